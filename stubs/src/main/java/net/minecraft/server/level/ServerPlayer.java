// Stand-in for Minecraft's ServerPlayer (1.20.1, SRG names): only what this mod calls.
package net.minecraft.server.level;

import java.util.OptionalInt;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    private int containerCounter;
    public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode(this);
    public final java.util.List<ServerBossEvent> bossBars = new java.util.ArrayList<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.f_8924_ = server;
    }

    public OptionalInt m_5893_(MenuProvider provider) {
        if (provider == null) return OptionalInt.empty();
        if (f_36096_ != null) m_6915_();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.m_7208_(containerCounter, m_150109_(), this);
        if (menu == null) return OptionalInt.empty();
        // No PlayerContainerEvent.Open is posted and no open-screen packet is sent, both of which
        // Minecraft with Forge does here.
        f_36096_ = menu;
        return OptionalInt.of(containerCounter);
    }

    // As the merchant-offers packet would: the client's open merchant menu with that id gets a copy of them.
    public void m_7662_(int containerId, MerchantOffers offers, int villagerLevel, int villagerXp, boolean showProgress,
                        boolean canRestock) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || !mc.f_91074_.m_20148_().equals(m_20148_())) return;
        if (!(mc.f_91074_.f_36096_ instanceof MerchantMenu menu) || menu.f_38840_ != containerId) return;
        MerchantOffers copy = new MerchantOffers();
        for (MerchantOffer offer : offers) copy.add(offer.copy());
        menu.m_40046_(copy);
    }

    // After the tick, as the motion packet would: motion the server marked reaches this player's client.
    @Override
    public void m_8119_() {
        super.m_8119_();
        Minecraft mc = Minecraft.m_91087_();
        if (f_19864_ && mc.f_91074_ != null && mc.f_91074_.m_20148_().equals(m_20148_())) mc.f_91074_.m_20256_(m_20184_());
        f_19864_ = false;
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        ServerLevel from = m_284548_();
        // Rotations are ignored here, whereas Minecraft also sets yaw and pitch.
        m_6034_(x, y, z);
        if (from == level) return;
        from.removeEntity(this);
        level.m_7967_(this);
        ResourceKey<Level> fromKey = from.m_46472_();
        Minecraft.m_91087_().respawn(this);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, fromKey, level.m_46472_()));
    }
}
