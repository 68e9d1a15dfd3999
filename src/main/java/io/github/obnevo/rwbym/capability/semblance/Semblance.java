/*
 * Keeps a semblance's on/off flag, a level from 1 to MAX_LEVEL and an RGB colour, and turns them
 * to and from a tag. Copying one instance into another goes through that same tag round trip.
 */
package io.github.obnevo.rwbym.capability.semblance;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

public class Semblance implements ISemblance {

    public static final int MAX_LEVEL = 3;

    private boolean active;
    private int selectedLevel = 1;
    private float[] color = {1f, 1f, 1f};

    @Override
    public boolean activate(Player player) {
        // Activating twice reports false the second time and changes nothing; deactivate follows
        // the same rule the other way round.
        if (active) { return false; }
        active = true;
        return true;
    }

    @Override
    public boolean deactivate(Player player) {
        if (!active) { return false; }
        active = false;
        return true;
    }

    @Override
    public boolean cycleSelectedLevel(Player player) {
        // Wraps round the levels: 1 gives 2, 2 gives 3 and 3 gives 1, so it always reports a
        // change.
        selectedLevel = selectedLevel % MAX_LEVEL + 1;
        return true;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public int getSelectedLevel() {
        return selectedLevel;
    }

    @Override
    public float[] getColor() {
        return color;
    }

    @Override
    public void copyFrom(ISemblance other) {
        // The tag round trip copies the flag, level and colour, and the copy gets a fresh colour
        // array rather than sharing the other's.
        deserialize(other.serialize());
    }

    @Override
    public CompoundTag serialize() {
        CompoundTag tag = new CompoundTag();
        tag.m_128379_("active", active);
        tag.m_128405_("selectedLevel", selectedLevel);
        tag.m_128350_("red", color[0]);
        tag.m_128350_("green", color[1]);
        tag.m_128350_("blue", color[2]);
        return tag;
    }

    @Override
    public void deserialize(CompoundTag tag) {
        active = tag.m_128471_("active");
        // Stored levels are clamped into 1..MAX_LEVEL, so a stored 0 reads as 1 and a 7 reads as
        // 3.
        selectedLevel = Math.max(1, Math.min(MAX_LEVEL, tag.m_128451_("selectedLevel")));
        // The colour is read only when a red entry exists; otherwise it falls back to white, the
        // same as a new instance.
        color = tag.m_128441_("red")
                ? new float[] {tag.m_128457_("red"), tag.m_128457_("green"), tag.m_128457_("blue")}
                : new float[] {1f, 1f, 1f};
    }
}
