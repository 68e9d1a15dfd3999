/*
 * Wires the player capabilities to game events. The outer class listens on the FORGE bus, while
 * the nested ModBus class registers the five interfaces on the MOD bus. Attachment runs only for
 * Player entities, with one new provider per key. On clone, the original's capabilities are
 * revived, copied into the new player and invalidated again. In the END phase of each player tick,
 * away from m_5776_() levels, aura is ticked, then maiden state, then the aura sync check runs.
 * Log-in, respawn and dimension change all go through syncAll, which sends lien, aura, maiden and
 * semblance but not the locker.
 */
package io.github.obnevo.rwbym.capability;

import io.github.obnevo.rwbym.capability.aura.AuraProvider;
import io.github.obnevo.rwbym.capability.aura.IAura;
import io.github.obnevo.rwbym.capability.lien.ILienBalance;
import io.github.obnevo.rwbym.capability.lien.LienBalanceProvider;
import io.github.obnevo.rwbym.capability.locker.ILockerInventory;
import io.github.obnevo.rwbym.capability.locker.LockerInventoryProvider;
import io.github.obnevo.rwbym.capability.maiden.IMaidenPower;
import io.github.obnevo.rwbym.capability.maiden.MaidenPowerProvider;
import io.github.obnevo.rwbym.capability.semblance.ISemblance;
import io.github.obnevo.rwbym.capability.semblance.SemblanceProvider;
import io.github.obnevo.rwbym.network.RWBYMNetwork;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Attaches the five player capabilities on both sides, copies them when the server clones a player,
 * ticks aura and maiden state, and sends the server's copy to the player's client on log-in, respawn and
 * change of dimension, and the aura whenever its amount has changed.
 */
@Mod.EventBusSubscriber(modid = "rwbym", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class RWBYMCapabilityEvents {
    private RWBYMCapabilityEvents() {
    }

    @SubscribeEvent
    public static void attach(AttachCapabilitiesEvent<Entity> event) {
        // Non-player entities get none of the capabilities; each player gets fresh providers, so
        // no state is shared between players.
        if (!(event.getObject() instanceof Player)) return;
        event.addCapability(new ResourceLocation("rwbym", "lien_balance"), new LienBalanceProvider());
        event.addCapability(new ResourceLocation("rwbym", "locker"), new LockerInventoryProvider());
        event.addCapability(new ResourceLocation("rwbym", "maiden"), new MaidenPowerProvider());
        event.addCapability(new ResourceLocation("rwbym", "aura"), new AuraProvider());
        event.addCapability(new ResourceLocation("rwbym", "semblance"), new SemblanceProvider());
    }

    @SubscribeEvent
    public static void clone(PlayerEvent.Clone event) {
        Player original = event.getOriginal();
        Player player = event.getEntity();
        // The original's capabilities are invalidated once it is removed, so they are revived for the copy.
        original.reviveCaps();
        // Each pair copies only when both the old and the new player expose the capability; Aura
        // and MaidenPower copy by round-tripping through their own serialize and deserialize.
        original.getCapability(RWBYMCapabilities.LIEN_BALANCE).ifPresent((ILienBalance old) ->
                player.getCapability(RWBYMCapabilities.LIEN_BALANCE).ifPresent((ILienBalance now) -> now.copyFrom(old)));
        original.getCapability(RWBYMCapabilities.LOCKER).ifPresent((ILockerInventory old) ->
                player.getCapability(RWBYMCapabilities.LOCKER).ifPresent((ILockerInventory now) -> now.copyFrom(old)));
        original.getCapability(RWBYMCapabilities.MAIDEN).ifPresent((IMaidenPower old) ->
                player.getCapability(RWBYMCapabilities.MAIDEN).ifPresent((IMaidenPower now) -> now.copyFrom(old)));
        original.getCapability(RWBYMCapabilities.AURA).ifPresent((IAura old) ->
                player.getCapability(RWBYMCapabilities.AURA).ifPresent((IAura now) -> now.copyFrom(old)));
        original.getCapability(RWBYMCapabilities.SEMBLANCE).ifPresent((ISemblance old) ->
                player.getCapability(RWBYMCapabilities.SEMBLANCE).ifPresent((ISemblance now) -> now.copyFrom(old)));
        // Invalidated again once the copies are made, so the original's data stops being handed
        // out.
        original.invalidateCaps();
    }

    @SubscribeEvent
    public static void playerTick(TickEvent.PlayerTickEvent event) {
        // Runs once per tick, only in the END phase, and only when m_9236_().m_5776_() is false.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_()) return;
        // The refill runs before syncAuraIfChanged, so the sync check sees this tick's value.
        event.player.getCapability(RWBYMCapabilities.AURA).ifPresent(IAura::tick);
        event.player.getCapability(RWBYMCapabilities.MAIDEN).ifPresent(maiden -> maiden.tick(event.player));
        if (event.player instanceof ServerPlayer serverPlayer) RWBYMNetwork.syncAuraIfChanged(serverPlayer);
    }

    @SubscribeEvent
    public static void loggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        syncAll(event.getEntity());
    }

    @SubscribeEvent
    public static void respawned(PlayerEvent.PlayerRespawnEvent event) {
        syncAll(event.getEntity());
    }

    @SubscribeEvent
    public static void changedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        syncAll(event.getEntity());
    }

    private static void syncAll(Player player) {
        // Players that are not ServerPlayer are skipped; the locker is never sent from here.
        if (!(player instanceof ServerPlayer serverPlayer)) return;
        RWBYMNetwork.syncLien(serverPlayer);
        RWBYMNetwork.syncAura(serverPlayer);
        RWBYMNetwork.syncMaiden(serverPlayer);
        RWBYMNetwork.syncSemblance(serverPlayer);
    }

    @Mod.EventBusSubscriber(modid = "rwbym", bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class ModBus {
        private ModBus() {
        }

        /**
         * Registers each of the five capability interfaces once, from the MOD bus.
         */
        @SubscribeEvent
        public static void register(RegisterCapabilitiesEvent event) {
            event.register(ILienBalance.class);
            event.register(ILockerInventory.class);
            event.register(IMaidenPower.class);
            event.register(IAura.class);
            event.register(ISemblance.class);
        }
    }
}
