package io.github.obnevo.rwbym.registry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Places temporary Staff of Creation blocks and reverts them to air once their
 * game-time expiry has passed, unless the block has changed in the meantime.
 */
@Mod.EventBusSubscriber(modid = "rwbym", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class StaffOfCreationEvents {
    /**
     * Stores the exact state that was placed so the revert can tell whether anything changed the
     * block since. Expiry is an absolute game time in the block's own dimension.
     */
    private record PendingRevert(ResourceKey<Level> dimension, BlockPos pos, BlockState placed, long expiry) {}

    private static final List<PendingRevert> PENDING = new ArrayList<>();

    public static void placeTemporary(ServerLevel level, BlockPos pos, BlockState state, int ticks) {
        // If this check on the existing block fails, nothing is placed or recorded, so only blocks
        // placed here are ever reverted.
        if (!level.m_8055_(pos).m_60795_()) return;
        level.m_46597_(pos, state);
        // With ticks of zero or less, the expiry has already passed, and the block is cleared on
        // the next end-of-tick pass.
        PENDING.add(new PendingRevert(level.m_46472_(), pos.m_7949_(), state, level.m_46467_() + ticks));
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Runs once per server tick, only in the END phase, and returns early when nothing is
        // pending.
        if (event.phase != TickEvent.Phase.END || PENDING.isEmpty()) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        Iterator<PendingRevert> it = PENDING.iterator();
        while (it.hasNext()) {
            PendingRevert p = it.next();
            ServerLevel level = server.m_129880_(p.dimension());
            // A dimension the server no longer returns can never be reverted, so its entry is
            // dropped instead of kept forever.
            if (level == null) {
                it.remove();
                continue;
            }
            // Not yet expired, so the entry stays for a later tick. Each entry is compared against
            // the game time of its own level.
            if (level.m_46467_() < p.expiry()) continue;

            BlockState current = level.m_8055_(p.pos());
            // Reference comparison against the placed state: if anything replaced or altered the
            // block, it is left as is, and the entry is still removed.
            if (current == p.placed()) {
                level.m_46597_(p.pos(), Blocks.f_50016_.m_49966_());
            }
            it.remove();
        }
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // Blocks still pending are reverted before the world is saved, so none outlives its server
        // and no entry carries over to a world loaded later in the same process.
        for (PendingRevert p : PENDING) {
            ServerLevel level = event.getServer().m_129880_(p.dimension());
            if (level != null && level.m_8055_(p.pos()) == p.placed()) {
                level.m_46597_(p.pos(), Blocks.f_50016_.m_49966_());
            }
        }
        PENDING.clear();
    }

    private StaffOfCreationEvents() {}
}
