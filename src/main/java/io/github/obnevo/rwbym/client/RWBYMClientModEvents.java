/*
 * Mod-bus client setup. It registers menu screens, plus curio renderers when that integration is
 * loaded. It adds entity renderers, the merchant body layers and two extra player layers. It also
 * registers the models the Daedalus renderer needs, tint handlers for two items and the radar
 * overlay. Each handler runs once, when Forge fires its registration event.
 */
package io.github.obnevo.rwbym.client;

import io.github.obnevo.rwbym.client.model.grimm.ModelAtlasKnight;
import io.github.obnevo.rwbym.client.screen.CrusherScreen;
import io.github.obnevo.rwbym.client.screen.DaedalusCustomizeScreen;
import io.github.obnevo.rwbym.curios.RWBYMCurioBridge;
import io.github.obnevo.rwbym.curios.RWBYMCurioIntegration;
import io.github.obnevo.rwbym.item.DaedalusItem;
import io.github.obnevo.rwbym.item.Rwbym52PickupItem;
import io.github.obnevo.rwbym.registry.RWBYMEntityTypes;
import io.github.obnevo.rwbym.registry.RWBYMItems;
import io.github.obnevo.rwbym.registry.RWBYMMenuTypes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.client.renderer.entity.SkeletonRenderer;
import net.minecraft.client.renderer.entity.WolfRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.registries.RegistryObject;

/**
 * Client setup on the mod bus: menu screens and curio renderers, entity renderers and their layers, extra
 * models, item tints and the radar overlay.
 */
@Mod.EventBusSubscriber(modid = "rwbym", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class RWBYMClientModEvents {
    /**
     * Holds static event handlers only, so it is never instantiated.
     */
    private RWBYMClientModEvents() {
    }

    @SubscribeEvent
    public static void clientSetup(FMLClientSetupEvent event) {
        // The work is queued to run on the main thread after parallel setup, because menu screen
        // registration is not done from the setup threads.
        event.enqueueWork(() -> {
            MenuScreens.m_96206_(RWBYMMenuTypes.DAEDALUS_CUSTOMIZE.get(), DaedalusCustomizeScreen::new);
            MenuScreens.m_96206_(RWBYMMenuTypes.MERCHANT.get(), MerchantScreen::new);
            MenuScreens.m_96206_(RWBYMMenuTypes.CRUSHER.get(), CrusherScreen::new);
            // Curio renderers are only registered when the integration reports Curios as loaded.
            if (RWBYMCurioIntegration.isLoaded()) {
                RWBYMCurioBridge.registerRenderers();
            }
        });
    }

    @SubscribeEvent
    public static void registerOverlays(RegisterGuiOverlaysEvent event) {
        // The radar is drawn above every other overlay, under its own ID.
        event.registerAboveAll(RWBYMRadarOverlay.ID, new RWBYMRadarOverlay());
    }

    @SubscribeEvent
    public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Two body layers are registered under separate keys, one built with the slim flag and one
        // without, so a merchant renderer can bake either.
        event.registerLayerDefinition(RWBYMMerchantRenderer.LAYER, () -> RWBYMMerchantRenderer.createBodyLayer(false));
        event.registerLayerDefinition(RWBYMMerchantRenderer.SLIM_LAYER, () -> RWBYMMerchantRenderer.createBodyLayer(true));
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(RWBYMEntityTypes.HUNTSMAN.get(), HuntsmanRenderer::new);
        event.registerEntityRenderer(RWBYMEntityTypes.LOCKER.get(), LockerRenderer::new);
        event.registerEntityRenderer(RWBYMEntityTypes.OLD_MAN_OZ.get(), RWBYMOldManOzRenderer::new);
        event.registerEntityRenderer(RWBYMEntityTypes.JOB_DELIVERY.get(), JobDeliveryRenderer::new);
        event.registerEntityRenderer(RWBYMEntityTypes.SLASH_WAVE.get(), SlashWaveRenderer::new);
        event.registerEntityRenderer(RWBYMEntityTypes.MOTORCYCLE.get(), MotorcycleRenderer::new);
        // Types without a renderer class of their own draw as their vanilla parent does.
        event.registerEntityRenderer(RWBYMEntityTypes.CARD_ARCHER.get(), SkeletonRenderer::new);
        event.registerEntityRenderer(RWBYMEntityTypes.ZWEI.get(), WolfRenderer::new);
        event.registerEntityRenderer(RWBYMEntityTypes.PROJECTILE.get(), NoopRenderer::new);
        // Each merchant type gets its own renderer, named by its registry path (an id of
        // rwbym:smith gives "smith"). The name is read before the lambda so each renderer keeps
        // its own.
        for (var merchant : RWBYMEntityTypes.MERCHANTS) {
            String name = merchant.getId().m_135815_();
            event.registerEntityRenderer(merchant.get(), context -> new RWBYMMerchantRenderer(context, name, false));
        }
        // The legacy model stands two blocks tall at scale 1: the Atlas Knight is scaled to its 2.2
        // block height and Blake's summon to her 1.8.
        event.registerEntityRenderer(RWBYMEntityTypes.ATLAS_KNIGHT.get(), context ->
                new LegacyGrimmRenderer<>(context, new ModelAtlasKnight(), texture(RWBYMEntityTypes.ATLAS_KNIGHT), 1.1F, 0.5F));
        event.registerEntityRenderer(RWBYMEntityTypes.BLAKE_SUMMON.get(), context ->
                new BlakeSummonRenderer(context, new ModelAtlasKnight(), texture(RWBYMEntityTypes.BLAKE_SUMMON), 0.9F, 0.5F));
        // The Grimm list is copied before six more types are added, so the registry's own list is
        // left unchanged.
        List<RegistryObject<? extends EntityType<? extends Mob>>> legacy = new ArrayList<>(RWBYMEntityTypes.GRIMM_ENTITIES);
        legacy.addAll(List.of(RWBYMEntityTypes.APATHY, RWBYMEntityTypes.SEER, RWBYMEntityTypes.WINTER_ARMORGEIST,
                RWBYMEntityTypes.REN_SUMMON, RWBYMEntityTypes.WINTER_BOARBATUSK, RWBYMEntityTypes.WINTER_URSA));
        for (var type : legacy) {
            // Each renderer gets a new model instance, because ModelBase keeps the entity and pose
            // of the draw in progress.
            event.registerEntityRenderer(type.get(), context ->
                    new LegacyGrimmRenderer<>(context, new ModelAtlasKnight(), texture(type), 1.0F, 0.5F));
        }
    }

    /**
     * Builds rwbym:textures/entity/<path>.png from the type's id, so a type registered as
     * rwbym:ursa uses textures/entity/ursa.png.
     */
    private static ResourceLocation texture(RegistryObject<?> type) {
        return new ResourceLocation("rwbym", "textures/entity/" + type.getId().m_135815_() + ".png");
    }

    @SubscribeEvent
    public static void addLayers(EntityRenderersEvent.AddLayers event) {
        // Both layers are added to the renderer of every player skin type; a skin name with no
        // renderer is skipped.
        for (String skin : event.getSkins()) {
            PlayerRenderer renderer = event.getSkin(skin);
            if (renderer != null) {
                // The glider layer gets the baked model set from the event context to build its
                // parts.
                renderer.m_115326_(new RWBYMGliderLayer(renderer, event.getContext().m_234598_()));
                renderer.m_115326_(new RWBYMAccessoryLayer<>(renderer));
            }
        }
    }

    @SubscribeEvent
    public static void registerAdditionalModels(ModelEvent.RegisterAdditional event) {
        // Registering these extra model locations has them baked with the rest, so the Daedalus
        // renderer can look them up later.
        DaedalusItemRenderer.additionalModels().forEach(event::register);
    }

    /** Daedalus tints: 0 the primary colour, 1 the secondary, 2 the element's. The 52 Pickup card's tint 0 is its colour's. */
    @SubscribeEvent
    public static void registerItemColors(RegisterColorHandlersEvent.Item event) {
        // Any other tint index returns -1, which leaves that texture layer untinted.
        event.register((stack, tintIndex) -> switch (tintIndex) {
            case 0 -> DaedalusItem.primaryColor(stack);
            case 1 -> DaedalusItem.secondaryColor(stack);
            case 2 -> DaedalusItemRenderer.elementColor(DaedalusItem.element(stack));
            default -> -1;
        }, RWBYMItems.SIMPLE_ITEMS.get("daedalus").get());
        // Only layer 0 of the card is tinted; the colour stored on the stack is turned into a
        // tint.
        event.register((stack, tintIndex) -> tintIndex == 0 ? Rwbym52PickupItem.colorTint(Rwbym52PickupItem.getColor(stack)) : -1,
                RWBYMItems.SIMPLE_ITEMS.get("52pickup").get());
    }
}
