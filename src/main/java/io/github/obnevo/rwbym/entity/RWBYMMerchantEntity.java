/*
 * Runs a shopkeeper that opens a custom trading menu for one player at a time and fills its trade
 * list from its own registry path. On the server, a right click records the player, opens the menu
 * with the entity id attached, then sends the offers. m_6616_ builds the list on its first call,
 * either priced by tier for dust merchants or looked up in STOCK. Offers whose item or coin is
 * absent from RWBYMItems.SIMPLE_ITEMS are skipped. A trade only adds to that offer's use count.
 */
package io.github.obnevo.rwbym.entity;

import io.github.obnevo.rwbym.menu.RWBYMMerchantMenu;
import io.github.obnevo.rwbym.registry.RWBYMItems;

import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.registries.RegistryObject;

/**
 * A shopkeeper NPC. Its kind is its entity type: each kind sells a short list of the mod's items for Lien
 * coins, through {@link RWBYMMerchantMenu}.
 */
public class RWBYMMerchantEntity extends PathfinderMob implements Merchant, MenuProvider {

    /** What one item costs: a number of coins of one denomination. */
    private record Price(String coin, int count) {
    }

    /**
     * Every dust merchant sells each of these seven; addOffer drops any name absent from
     * SIMPLE_ITEMS.
     */
    private static final List<String> DUSTS =
            List.of("dust", "firedust", "icedust", "waterdust", "winddust", "gravitydust", "lightdust");

    /** Stock by entity type path; dust merchants are priced by their tier below. */
    private static final Map<String, Map<String, Price>> STOCK = Map.of(
            "store", Map.of("scroll", new Price("lien50", 1), "creditcard", new Price("lien100", 1)),
            "weapon_store", Map.of("wfp", new Price("lien100", 1), "whitefangrifle", new Price("lien500", 1)),
            "black_store", Map.of("cocogun", new Price("lien500", 2)),
            "crowbar", Map.of("henchmenhatglasses", new Price("lien50", 1), "henchman_chest", new Price("lien100", 1),
                    "henchman_legs", new Price("lien100", 1)),
            "armor_store", Map.of("atlas_head", new Price("lien100", 1), "atlas_chest", new Price("lien100", 1),
                    "atlas_legs", new Price("lien100", 1)));

    /**
     * Each offer can be traded this many times.
     */
    private static final int MAX_USES = 16;

    /**
     * Null until m_6616_ first runs; it is then built once and reused.
     */
    private MerchantOffers offers;
    /**
     * While this is set, m_6071_ passes on every click, so only one player trades at a time.
     */
    private Player tradingPlayer;

    public RWBYMMerchantEntity(EntityType<? extends RWBYMMerchantEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(9, new RandomLookAroundGoal(this));
    }

    @Override
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        // An off-hand click, a dead merchant or a merchant already busy all pass, so the
        // interaction goes on to other handling.
        if (hand != InteractionHand.MAIN_HAND || !this.m_6084_() || this.tradingPlayer != null) {
            return InteractionResult.PASS;
        }
        // Only the server opens the menu; the client just returns its result.
        if (!this.m_9236_().m_5776_() && player instanceof ServerPlayer serverPlayer) {
            this.m_7189_(player);
            // The client builds its copy of the menu from this merchant's entity id.
            NetworkHooks.openScreen(serverPlayer, this, buf -> buf.writeInt(this.m_19879_()));
            // The client's copy of the menu gets its offers as vanilla's trading screen does.
            serverPlayer.m_7662_(serverPlayer.f_36096_.f_38840_, this.m_6616_(), 1, 0, false, false);
        }
        // The result depends only on the side, not on whether a menu was opened.
        return InteractionResult.m_19078_(this.m_9236_().m_5776_());
    }

    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return new RWBYMMerchantMenu(containerId, inventory, this);
    }

    @Override
    public void m_7189_(Player player) {
        this.tradingPlayer = player;
    }

    @Override
    public Player m_7962_() {
        return tradingPlayer;
    }

    @Override
    public MerchantOffers m_6616_() {
        if (offers == null) {
            offers = new MerchantOffers();
            ResourceLocation id = EntityType.m_20613_(this.m_6095_());
            // A type with no registry id yields an empty kind, which matches no stock and leaves
            // the list empty.
            String kind = id == null ? "" : id.m_135815_();
            // A path such as dust_merchant_3 parses to tier 3, so each dust costs three lien5
            // coins. A non-number after the prefix makes parseInt throw.
            if (kind.startsWith("dust_merchant_")) {
                // Tier n asks n coins of five Lien for each dust.
                int tier = Integer.parseInt(kind.substring("dust_merchant_".length()));
                DUSTS.forEach(dust -> addOffer(dust, new Price("lien5", tier)));
            } else {
                // Paths not in STOCK get an empty map and so no offers. Map.of has no fixed
                // iteration order, so the order of offers may differ between runs.
                STOCK.getOrDefault(kind, Map.of()).forEach(this::addOffer);
            }
        }
        return offers;
    }

    private void addOffer(String itemName, Price price) {
        RegistryObject<Item> item = RWBYMItems.SIMPLE_ITEMS.get(itemName);
        RegistryObject<Item> coin = RWBYMItems.SIMPLE_ITEMS.get(price.coin());
        if (item == null || coin == null) return;
        // Cost comes first and result second. Each trade gives 1 experience, and the 0.0 price
        // multiplier keeps demand from raising the price.
        offers.add(new MerchantOffer(new ItemStack(coin.get(), price.count()), new ItemStack(item.get()), MAX_USES, 1, 0.0F));
    }

    @Override
    public void m_6996_(MerchantOffer offer) {
        // Counts the use toward MAX_USES; the merchant itself keeps no other record of the trade.
        offer.m_45374_();
    }

    @Override
    public boolean m_183595_() {
        return false;
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }
}
