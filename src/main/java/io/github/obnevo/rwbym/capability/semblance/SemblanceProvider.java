/*
 * Gives each holder one semblance state as a capability. The provider builds a single Semblance,
 * hands it out through a lazy optional only for the SEMBLANCE capability, and saves and loads it
 * through the backend's tag form.
 */
package io.github.obnevo.rwbym.capability.semblance;

import io.github.obnevo.rwbym.capability.RWBYMCapabilities;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SemblanceProvider implements ICapabilitySerializable<CompoundTag> {

    private final ISemblance backend   = new Semblance();
    /**
     * The same backend instance stands behind every use of this optional, so values loaded by
     * deserializeNBT are what its holders read.
     */
    private final LazyOptional<ISemblance> optional = LazyOptional.of(() -> backend);

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // Every other capability gets an empty optional; the side argument plays no part.
        return cap == RWBYMCapabilities.SEMBLANCE ? optional.cast() : LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() { return backend.serialize(); }

    @Override
    public void deserializeNBT(CompoundTag nbt) { backend.deserialize(nbt); }
}
