package io.github.obnevo.rwbym.job;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Event glue for the job system: progresses kill objectives for players and
 * periodically runs the daily reset check on the server.
 */
@Mod.EventBusSubscriber(modid = "rwbym", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class RWBYMJobEvents {

	/** How often (in ticks) the server tick listener re-checks for a new day. */
	private static final int RESET_CHECK_INTERVAL_TICKS = 200;

	private RWBYMJobEvents() {
	}

	@SubscribeEvent
	public static void onEntityKilled(LivingDeathEvent event) {
		// Kills are only counted on the logical server; client-side death events stop here.
		if (event.getEntity().m_9236_().m_5776_()) {
			return;
		}
		// Only deaths whose attacking entity is a server player count, so environmental and mob
		// kills are ignored.
		if (!(event.getSource().m_7639_() instanceof ServerPlayer player)) {
			return;
		}
		// The dimension is passed as its registry id string so progress can match a job area's
		// dimension.
		String dimension = event.getEntity().m_9236_().m_46472_().m_135782_().toString();
		RWBYMJobData.get(player).progressKill(player, event.getEntity(), dimension);
	}

	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		// Server ticks fire in both phases; acting only on END keeps the check to once per tick.
		if (event.phase != TickEvent.Phase.END) {
			return;
		}
		MinecraftServer server = event.getServer();
		// With an interval of 200 the check runs roughly every ten seconds at 20 ticks per second,
		// not every tick.
		if (server.m_129921_() % RESET_CHECK_INTERVAL_TICKS != 0) {
			return;
		}
		// Job data is read from the overworld, so one daily reset covers every dimension.
		ServerLevel overworld = server.m_129783_();
		RWBYMJobData.get(overworld).maybeDailyReset(overworld);
	}
}
