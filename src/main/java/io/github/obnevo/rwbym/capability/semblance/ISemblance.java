package io.github.obnevo.rwbym.capability.semblance;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

/** A player's semblance: on or off, with a selected level. */
public interface ISemblance {

    /** Returns whether the semblance was turned on. */
    boolean activate(Player player);

    /** Returns whether the semblance was turned off. */
    boolean deactivate(Player player);

    /** Steps to the next level; returns whether the selection changed. */
    boolean cycleSelectedLevel(Player player);

    boolean isActive();

    /**
     * Semblance keeps this between 1 and its MAX_LEVEL.
     */
    int getSelectedLevel();

    /** RGB, each component in [0.0, 1.0]. */
    float[] getColor();

    /**
     * Replaces this semblance's whole state with other's.
     */
    void copyFrom(ISemblance other);

    CompoundTag serialize();

    /**
     * Restores what serialize wrote.
     */
    void deserialize(CompoundTag tag);
}
