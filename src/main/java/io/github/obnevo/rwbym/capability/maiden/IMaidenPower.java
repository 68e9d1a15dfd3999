/*
 * Defines the per-player maiden power state: the unlocked maiden names, the active maiden and its
 * theme color, three numbered ability slots that can be turned on and off, per-tick updates, and
 * NBT save and load plus copying from another instance.
 */
package io.github.obnevo.rwbym.capability.maiden;

import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

public interface IMaidenPower {

    /**
     * Slot indices passed to activate, deactivate and isActive.
     */
    int ABILITY_ONE = 0;
    int ABILITY_TWO = 1;
    int ULTIMATE = 2;

    /** Per-tick logic. */
    void tick(Player player);

    boolean activate(Player player, int slot);

    boolean deactivate(Player player, int slot);

    String getName();

    void setName(Player player, String name);

    boolean isUnlocked(String name);

    Set<String> getUnlocked();

    /** Select an unlocked maiden. */
    boolean selectActive(Player player, String name);

    /** Active maiden's RGB theme color. */
    float[] getColor();

    boolean isActive(int slot);

    boolean isMovementBlocked();

    /** Copy maiden state from another instance. */
    void copyFrom(IMaidenPower other);

    CompoundTag serialize();

    void deserialize(CompoundTag tag);
}
