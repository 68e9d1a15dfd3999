/*
 * Contract for a locker's item storage, exposed as a Container, with open and close callbacks,
 * copying, and save or load through a tag.
 */
package io.github.obnevo.rwbym.capability.locker;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;

public interface ILockerInventory {

    Container getContainer();

    void setOpenListener(Runnable onOpen, Runnable onClose);

    void copyFrom(ILockerInventory other);

    CompoundTag serialize();

    void deserialize(CompoundTag tag);
}
