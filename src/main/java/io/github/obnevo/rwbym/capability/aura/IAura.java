package io.github.obnevo.rwbym.capability.aura;

import net.minecraft.nbt.CompoundTag;

/**
 * A player's aura: an amount up to a maximum that refills over time once a recharge delay has run out,
 * and the aura-protection switch.
 */
public interface IAura {

    float getAmount();

    /** Adds aura, capped at the maximum. */
    void addAmount(float amount);

    /**
     * Takes aura. Unless forced, an amount above the current aura is refused and nothing is taken.
     */
    boolean useAura(float amount, boolean force);

    /** Holds off refilling for the given ticks. */
    void delayRecharge(int ticks);

    /** Current aura as a fraction of the maximum, from 0 to 1. */
    float getPercentage();

    /**
     * Only stores the flag; what it changes is up to whoever reads it.
     */
    void setBlockingDamage(boolean blocking);

    boolean isBlockingDamage();

    /** Per-tick refill. */
    void tick();

    /**
     * Replaces this aura's whole state with the other's.
     */
    void copyFrom(IAura other);

    CompoundTag serialize();

    void deserialize(CompoundTag tag);
}
