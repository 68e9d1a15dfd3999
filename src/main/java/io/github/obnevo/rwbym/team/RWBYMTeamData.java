/*
 * Keeps named map markers per player UUID as world saved data. get fetches or creates the one
 * instance named rwbym_teams, load rebuilds it from the "teams" list, and m_7176_ writes the same
 * shape back. addMarker and removeMarker change the in-memory maps and call m_77762_ so the change
 * gets saved.
 */
package io.github.obnevo.rwbym.team;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Teams and their map markers, saved with the world. No way to form a team exists, so each player's team
 * is the player alone; its markers are kept by name.
 */
public class RWBYMTeamData extends SavedData {

    private static final String NAME = "rwbym_teams";

    public record Marker(String dimension, BlockPos pos, int colorIndex) {
    }

    /**
     * Maps each owner to their markers by name. Each inner map is a LinkedHashMap, so markers are
     * saved in the order first added, and moving a marker keeps its place.
     */
    private final Map<UUID, Map<String, Marker>> markers = new HashMap<>();

    public static RWBYMTeamData get(ServerPlayer player) {
        // Always goes through the server's m_129783_ level, so every player, in any dimension,
        // shares one instance.
        return player.f_8924_.m_129783_().m_8895_().m_164861_(RWBYMTeamData::load, RWBYMTeamData::new, NAME);
    }

    public static RWBYMTeamData load(CompoundTag tag) {
        RWBYMTeamData data = new RWBYMTeamData();
        // 10 is the NBT compound tag type, which is the kind m_7176_ writes for each team and each
        // marker.
        ListTag teams = tag.m_128437_("teams", 10);
        for (int i = 0; i < teams.size(); i++) {
            CompoundTag team = teams.m_128728_(i);
            // computeIfAbsent merges two team entries with the same owner into one map, and a
            // repeated marker name keeps the later entry.
            Map<String, Marker> byName = data.markers.computeIfAbsent(team.m_128342_("owner"), id -> new LinkedHashMap<>());
            ListTag list = team.m_128437_("markers", 10);
            for (int j = 0; j < list.size(); j++) {
                CompoundTag marker = list.m_128728_(j);
                byName.put(marker.m_128461_("name"), new Marker(marker.m_128461_("dimension"),
                        NbtUtils.m_129239_(marker.m_128469_("pos")), marker.m_128451_("color")));
            }
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag teams = new ListTag();
        markers.forEach((owner, byName) -> {
            CompoundTag team = new CompoundTag();
            team.m_128362_("owner", owner);
            ListTag list = new ListTag();
            byName.forEach((name, marker) -> {
                CompoundTag entry = new CompoundTag();
                entry.m_128359_("name", name);
                entry.m_128359_("dimension", marker.dimension());
                entry.m_128365_("pos", NbtUtils.m_129224_(marker.pos()));
                entry.m_128405_("color", marker.colorIndex());
                list.add(entry);
            });
            team.m_128365_("markers", list);
            teams.add(team);
        });
        tag.m_128365_("teams", teams);
        return tag;
    }

    /** The players of this player's team, the player included. */
    public List<UUID> teamMemberIds(UUID player) {
        return List.of(player);
    }

    public Map<String, Marker> markers(UUID player) {
        // An owner with no markers gets an empty map; the wrapper is read-only, so changes must go
        // through addMarker or removeMarker.
        return Collections.unmodifiableMap(markers.getOrDefault(player, Map.of()));
    }

    /** Adds a marker, or moves the one of the same name. */
    public void addMarker(ServerPlayer player, String name, BlockPos pos, int colorIndex) {
        // The dimension is taken from the level the player is in now, not from pos.
        markers.computeIfAbsent(player.m_20148_(), id -> new LinkedHashMap<>())
                .put(name, new Marker(player.m_9236_().m_46472_().m_135782_().toString(), pos.m_7949_(), colorIndex));
        m_77762_();
    }

    public void removeMarker(ServerPlayer player, String name) {
        Map<String, Marker> byName = markers.get(player.m_20148_());
        // Marks the data changed only when a marker of that name was actually removed.
        if (byName != null && byName.remove(name) != null) m_77762_();
    }
}
