/*
 * Keeps the active maiden name, an insertion-ordered set of unlocked names, and one on/off flag
 * per slot. Changing the active maiden turns every slot off, either through setName, which also
 * unlocks the name and sends the state to a ServerPlayer, or through selectActive, which accepts
 * only unlocked names and sends nothing. activate requires a maiden other than NONE; deactivate
 * does not. serialize and deserialize carry the name, the unlocked list and the keys active0 to
 * active2, and copyFrom reuses them.
 */
package io.github.obnevo.rwbym.capability.maiden;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import io.github.obnevo.rwbym.network.RWBYMNetwork;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * The maiden state of one player: the active maiden ("none" for none), the unlocked maidens and which
 * of the three slots are on. Movement is blocked while the ultimate is on.
 */
public class MaidenPower implements IMaidenPower {

    public static final String NONE = "none";
    private static final int SLOTS = 3;

    private String name = NONE;
    private final Set<String> unlocked = new LinkedHashSet<>();
    /**
     * Indexed 0 to SLOTS - 1; slot methods refuse or read false for out-of-range indexes instead
     * of throwing.
     */
    private final boolean[] active = new boolean[SLOTS];

    @Override
    public void tick(Player player) {
        // No maiden ability has a per-tick effect yet; the slots keep the state the player set.
    }

    @Override
    public boolean activate(Player player, int slot) {
        // Refused when there is no maiden, the slot is outside 0 to 2, or the slot is already on;
        // the result tells whether the flag changed.
        if (NONE.equals(name) || slot < 0 || slot >= SLOTS || active[slot]) { return false; }
        active[slot] = true;
        return true;
    }

    @Override
    public boolean deactivate(Player player, int slot) {
        if (slot < 0 || slot >= SLOTS || !active[slot]) { return false; }
        active[slot] = false;
        return true;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(Player player, String name) {
        this.name = name;
        // NONE is not added to unlocked here; every other name set this way becomes selectable
        // later.
        if (!NONE.equals(name)) { unlocked.add(name); }
        clearSlots();
        if (player instanceof ServerPlayer serverPlayer) { RWBYMNetwork.syncMaiden(serverPlayer); }
    }

    @Override
    public boolean isUnlocked(String name) {
        return unlocked.contains(name);
    }

    @Override
    public Set<String> getUnlocked() {
        // A read-only view that still reflects later unlocks.
        return Collections.unmodifiableSet(unlocked);
    }

    @Override
    public boolean selectActive(Player player, String name) {
        if (!unlocked.contains(name)) { return false; }
        this.name = name;
        clearSlots();
        return true;
    }

    @Override
    public float[] getColor() {
        return MaidenTheme.color(name);
    }

    @Override
    public boolean isActive(int slot) {
        return slot >= 0 && slot < SLOTS && active[slot];
    }

    @Override
    public boolean isMovementBlocked() {
        return active[ULTIMATE];
    }

    @Override
    public void copyFrom(IMaidenPower other) {
        deserialize(other.serialize());
    }

    @Override
    public CompoundTag serialize() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("name", name);
        ListTag list = new ListTag();
        for (String maiden : unlocked) { list.add(StringTag.m_129297_(maiden)); }
        tag.m_128365_("unlocked", list);
        for (int slot = 0; slot < SLOTS; slot++) { tag.m_128379_("active" + slot, active[slot]); }
        return tag;
    }

    @Override
    public void deserialize(CompoundTag tag) {
        // When tag.m_128441_("name") is false, the name falls back to NONE.
        name = tag.m_128441_("name") ? tag.m_128461_("name") : NONE;
        // Cleared first, so a load replaces the unlocked set instead of merging into it.
        unlocked.clear();
        ListTag list = tag.m_128437_("unlocked", 8);
        for (int i = 0; i < list.size(); i++) { unlocked.add(list.m_128778_(i)); }
        for (int slot = 0; slot < SLOTS; slot++) { active[slot] = tag.m_128471_("active" + slot); }
    }

    private void clearSlots() {
        for (int slot = 0; slot < SLOTS; slot++) { active[slot] = false; }
    }
}
