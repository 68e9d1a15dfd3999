// Stand-in for Minecraft's PlayerList (1.20.1, SRG names): the logged-in players. logIn is the host's
// part of a player joining: it places the player in the overworld, joins the client as the first player
// (single player), and fires PlayerLoggedInEvent. Respawn fires Clone and PlayerRespawnEvent.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> m_11314_() {
        return players;
    }

    public ServerPlayer m_11259_(UUID id) {
        for (ServerPlayer p : players) if (p.m_20148_().equals(id)) return p;
        return null;
    }

    public ServerPlayer logIn(String name) {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()), name);
        ServerPlayer player = new ServerPlayer(server, server.m_129783_(), profile);
        server.m_129927_().m_10991_(profile);
        players.add(player);
        server.m_129783_().m_7967_(player);
        Minecraft client = Minecraft.m_91087_();
        if (client.f_91074_ == null) client.join(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public ServerPlayer m_11236_(ServerPlayer old, boolean keepEverything) {
        players.remove(old);
        old.m_146870_();
        // The new player stays in the old level here; Minecraft uses its respawn dimension, by
        // default the overworld.
        ServerPlayer player = new ServerPlayer(server, old.m_284548_(), old.m_36316_());
        player.m_20234_(old.m_19879_());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, !keepEverything));
        players.add(player);
        old.m_284548_().m_7967_(player);
        Minecraft.m_91087_().respawn(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
        return player;
    }
}
