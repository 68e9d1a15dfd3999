package io.github.obnevo.rwbym;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModLoader;

/** Boots the mod once through the host's part and hands out the server, its overworld and a player. */
public final class TestHost {
    private static MinecraftServer server;
    private static ServerPlayer player;

    private TestHost() {
    }

    public static synchronized MinecraftServer server() {
        if (server == null) {
            ModLoader.load(RWBYM.class);
            server = new MinecraftServer();
            player = server.m_6846_().logIn("Tester");
        }
        return server;
    }

    public static ServerLevel level() {
        return server().m_129783_();
    }

    public static ServerPlayer player() {
        server();
        return player;
    }
}
