package io.github.obnevo.rwbym;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModLoader;

/** Boots the mod once through the host's part and hands out the server, its overworld, a player
 * and the client's player. */
public final class TestHost {
    private static MinecraftServer server;

    private TestHost() {
    }

    public static synchronized MinecraftServer server() {
        if (server == null) {
            ModLoader.load(RWBYM.class);
            server = new MinecraftServer();
            server.m_6846_().logIn("Tester");
        }
        return server;
    }

    public static ServerLevel level() {
        return server().m_129783_();
    }

    /** The logged-in player as the server has it now (a respawn replaces it). */
    public static ServerPlayer player() {
        return server().m_6846_().m_11314_().get(0);
    }

    /** The client's own player. */
    public static LocalPlayer clientPlayer() {
        server();
        return Minecraft.m_91087_().f_91074_;
    }
}
