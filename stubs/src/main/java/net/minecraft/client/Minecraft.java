// Stand-in for Minecraft's client (1.20.1, SRG names). The host's part: join makes the LocalPlayer and
// ClientLevel for the single-player ServerPlayer; respawn replaces them as the respawn packet would and
// fires ClientPlayerNetworkEvent.Clone; tick fires ClientTickEvent around the client level's tick.
package net.minecraft.client;

import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public Screen f_91080_;
    public final MultiPlayerGameMode f_91072_ = new MultiPlayerGameMode();
    public final Font f_91062_ = new Font();
    public final Options f_91066_ = new Options();
    public final MouseHandler f_91067_ = new MouseHandler();
    public HitResult f_91077_;

    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final ModelManager modelManager = new ModelManager();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();

    private final ResourceManager resourceManager = new ResourceManager("assets");

    public ResourceManager m_91098_() {
        return resourceManager;
    }

    public ItemRenderer m_91291_() {
        return itemRenderer;
    }

    public ModelManager m_91304_() {
        return modelManager;
    }

    public BlockEntityRenderDispatcher m_167982_() {
        return blockEntityRenderDispatcher;
    }

    public EntityModelSet m_167973_() {
        return entityModels;
    }

    public EntityRenderDispatcher m_91290_() {
        return entityRenderDispatcher;
    }

    public void m_91152_(Screen screen) {
        if (f_91080_ != null) f_91080_.m_7861_();
        f_91080_ = screen;
        // Screens are always initialised at 427 by 240, unlike the game, which passes the window's
        // GUI-scaled width and height.
        if (screen != null) screen.m_6575_(this, 427, 240);
    }

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public void join(ServerPlayer player) {
        f_91073_ = new ClientLevel(player.m_9236_().m_46472_());
        f_91074_ = copyOf(player);
    }

    public void respawn(ServerPlayer player) {
        if (f_91074_ == null || !f_91074_.m_20148_().equals(player.m_20148_())) return;
        LocalPlayer old = f_91074_;
        old.m_146870_();
        f_91073_.removeEntity(old);
        if (f_91073_.m_46472_() != player.m_9236_().m_46472_()) f_91073_ = new ClientLevel(player.m_9236_().m_46472_());
        f_91074_ = copyOf(player);
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.Clone(old, f_91074_));
    }

    private LocalPlayer copyOf(ServerPlayer player) {
        LocalPlayer local = new LocalPlayer(f_91073_, player.m_36316_());
        local.m_20234_(player.m_19879_());
        local.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        f_91073_.m_7967_(local);
        return local;
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91073_ != null) f_91073_.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    private final ItemColors itemColors = new ItemColors();
    private final ClientPacketListener connection = new ClientPacketListener();

    public ItemColors getItemColors() {
        return itemColors;
    }

    public ClientPacketListener m_91403_() {
        return f_91074_ == null ? null : connection;
    }
}
