/*
 * Contract for a Lien balance: read it, deposit, withdraw only when allowed, copy from another
 * holder, and save or load through a tag.
 */
package io.github.obnevo.rwbym.capability.lien;

import net.minecraft.nbt.CompoundTag;

/**
 * Stores and mutates a Lien balance.
 */
public interface ILienBalance {

    long getBalance();

    void deposit(long amount);

    boolean withdraw(long amount);

    void copyFrom(ILienBalance other);

    CompoundTag serialize();

    void deserialize(CompoundTag tag);
}
