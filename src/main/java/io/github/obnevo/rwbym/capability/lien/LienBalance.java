/*
 * Keeps a single long balance in memory and saves it in a tag under the key "balance".
 */
package io.github.obnevo.rwbym.capability.lien;

import net.minecraft.nbt.CompoundTag;

public class LienBalance implements ILienBalance {

    private long balance;

    @Override
    public long getBalance() {
        return balance;
    }

    @Override
    public void deposit(long amount) {
        if (amount > 0) { balance += amount; }
    }

    @Override
    public boolean withdraw(long amount) {
        // Zero, negative or too-large amounts are rejected and the balance is left as it was: with
        // 50 held, withdrawing 60 returns false, while withdrawing 50 returns true and leaves 0.
        if (amount <= 0 || amount > balance) { return false; }
        balance -= amount;
        return true;
    }

    @Override
    public void copyFrom(ILienBalance other) {
        this.balance = other.getBalance();
    }

    @Override
    public CompoundTag serialize() {
        CompoundTag tag = new CompoundTag();
        tag.m_128356_("balance", balance);
        return tag;
    }

    @Override
    public void deserialize(CompoundTag tag) {
        // A negative saved value loads as 0.
        balance = Math.max(0L, tag.m_128454_("balance"));
    }
}
