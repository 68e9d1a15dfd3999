package io.github.obnevo.rwbym.network;

import io.github.obnevo.rwbym.entity.LockerEntity;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.network.NetworkEvent;

/**
 * C→S — request to summon the player's Locker. The server checks the
 * dimension, sky access and that no Locker is already active before spawning.
 */
public record SummonLockerPacket() {

    public static void encode(SummonLockerPacket msg, FriendlyByteBuf buf) {}

    public static SummonLockerPacket decode(FriendlyByteBuf buf) {
        return new SummonLockerPacket();
    }

    public static void handle(SummonLockerPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            trySummon(player);
        });
        ctx.get().setPacketHandled(true);
    }

    private static void trySummon(ServerPlayer player) {
        ServerLevel level = player.m_284548_();

        // 1. Blocked dimensions — the nether and the end are rejected.
        ResourceKey<Level> dimension = level.m_46472_();
        // These checks share one rejection message and sound with the sky check below.
        if (dimension == Level.f_46429_ || dimension == Level.f_46430_) {
            player.m_5661_(
                    Component.m_237115_("message.rwbym.locker.no_sky"), true);
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11937_, SoundSource.PLAYERS, 0.5f, 0.6f);
            return;
        }

        // 2. Sky access — open-air only.
        BlockPos feetPos = player.m_20183_();
        // Only the block at the player's feet is tested, so standing under any roof fails.
        if (!level.m_45527_(feetPos)) {
            player.m_5661_(
                    Component.m_237115_("message.rwbym.locker.no_sky"), true);
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11937_, SoundSource.PLAYERS, 0.5f, 0.6f);
            return;
        }

        // 3. Dedup — only one Locker per player on the field.
        if (LockerEntity.hasActive(player.m_20148_())) {
            player.m_5661_(
                    Component.m_237115_("message.rwbym.locker.already_active"), true);
            return;
        }

        // 4. Spawn point — 2 blocks in front of the player, snapped to the
        //    motion-blocking surface.
        BlockPos front = feetPos.m_5484_(player.m_6350_(), 2);
        // Only Y is replaced with the top motion-blocking height ignoring leaves; X and Z stay as
        // computed.
        BlockPos surfaced = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, front);

        LockerEntity.summon(level, player, surfaced);

        player.m_5661_(
                Component.m_237115_("message.rwbym.locker.called"), true);
    }
}
