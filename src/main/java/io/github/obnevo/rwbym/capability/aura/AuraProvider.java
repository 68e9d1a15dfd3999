/*
 * Wraps one Aura for each attached player. getCapability returns the same LazyOptional for AURA
 * and an empty one for any other capability. The NBT methods pass straight to the Aura's serialize
 * and deserialize, so saved data uses Aura's keys.
 */
package io.github.obnevo.rwbym.capability.aura;

import io.github.obnevo.rwbym.capability.RWBYMCapabilities;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AuraProvider implements ICapabilitySerializable<CompoundTag> {

    private final IAura backend   = new Aura();
    private final LazyOptional<IAura> optional = LazyOptional.of(() -> backend);

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        return cap == RWBYMCapabilities.AURA ? optional.cast() : LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() { return backend.serialize(); }

    @Override
    public void deserializeNBT(CompoundTag nbt) { backend.deserialize(nbt); }
}
