/*
 * Attaches one LockerInventory to its owner, answers capability queries only for
 * RWBYMCapabilities.LOCKER, and passes tag save and load straight to that one backend.
 */
package io.github.obnevo.rwbym.capability.locker;

import io.github.obnevo.rwbym.capability.RWBYMCapabilities;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LockerInventoryProvider implements ICapabilitySerializable<CompoundTag> {

    private final ILockerInventory backend   = new LockerInventory();
    /**
     * Every resolved optional hands out this same backend, so all callers share one set of slots
     * and listeners.
     */
    private final LazyOptional<ILockerInventory> optional = LazyOptional.of(() -> backend);

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // Direction is not consulted, and other capabilities get an empty optional.
        return cap == RWBYMCapabilities.LOCKER ? optional.cast() : LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() { return backend.serialize(); }

    @Override
    public void deserializeNBT(CompoundTag nbt) { backend.deserialize(nbt); }
}
