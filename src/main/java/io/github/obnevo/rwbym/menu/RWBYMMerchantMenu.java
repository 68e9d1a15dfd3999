package io.github.obnevo.rwbym.menu;

import io.github.obnevo.rwbym.capability.RWBYMCapabilities;
import io.github.obnevo.rwbym.capability.lien.ILienBalance;
import io.github.obnevo.rwbym.economy.RWBYMLienEconomy;
import io.github.obnevo.rwbym.registry.RWBYMItems;
import io.github.obnevo.rwbym.registry.RWBYMMenuTypes;

import java.lang.reflect.Field;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraftforge.registries.RegistryObject;

/**
 * Vanilla merchant menu, but:
 *
 * <ul>
 *   <li>The two payment slots and the result slot are moved to new
 *       positions.</li>
 *   <li>Credit-card top-up: if an offer needs more of a Lien item in a
 *       payment slot than the player is holding and the player carries a
 *       credit card, the shortfall is withdrawn from the player's Lien
 *       balance. Applied on selectTrade and again on take.</li>
 *   <li>{@link #performBookTrade} repeats taking slot 2 while inputs
 *       and top-up allow it.</li>
 * </ul>
 */
public class RWBYMMerchantMenu extends MerchantMenu {

    // Payment slots 0/1 and result slot 2.
    private static final int[] TRADE_SLOT_X = {176, 176, 234};
    /**
     * Indexed in step with TRADE_SLOT_X, so both arrays must stay the same length and order.
     */
    private static final int[] TRADE_SLOT_Y = {22, 48, 35};
    /**
     * Resolved once at class load; if Slot's int fields cannot be matched, class initialisation
     * fails and the menu cannot be built at all.
     */
    private static final Field[] SLOT_POSITION_FIELDS = resolveSlotPositionFields();
    private static final Field SLOT_X_FIELD = SLOT_POSITION_FIELDS[0];
    private static final Field SLOT_Y_FIELD = SLOT_POSITION_FIELDS[1];

    private final int merchantEntityId;
    private final Player tradingPlayer;
    /**
     * -1 means no offer has been selected yet, which disables the pre-take top-up in the click
     * handler.
     */
    private int selectedOfferIndex = -1;

    public RWBYMMerchantMenu(int containerId, Inventory playerInventory, int merchantEntityId) {
        super(containerId, playerInventory);
        this.merchantEntityId = merchantEntityId;
        // Captured here because the top-up paths need the player outside of click handling, when
        // no player argument is available.
        this.tradingPlayer = playerInventory.f_35978_;
        repositionTradeSlots();
    }

    public RWBYMMerchantMenu(int containerId, Inventory playerInventory, Merchant merchant) {
        super(containerId, playerInventory, merchant);
        // A merchant that is not an entity gets -1, so callers must treat -1 as having no entity
        // to look up.
        this.merchantEntityId = merchant instanceof Entity e ? e.m_19879_() : -1;
        this.tradingPlayer = playerInventory.f_35978_;
        repositionTradeSlots();
    }

    /**
     * Must run after the super constructor, which is what adds the slots at indices 0 to 2.
     */
    private void repositionTradeSlots() {
        for (int i = 0; i < TRADE_SLOT_X.length; i++) {
            moveSlot(this.f_38839_.get(i), TRADE_SLOT_X[i], TRADE_SLOT_Y[i]);
        }
    }

    private static void moveSlot(Slot slot, int x, int y) {
        try {
            SLOT_X_FIELD.set(slot, x);
            SLOT_Y_FIELD.set(slot, y);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to reposition merchant trade slot", e);
        }
    }

    // Finds Slot's x/y fields by probing a slot built with distinctive coordinates.
    private static Field[] resolveSlotPositionFields() {
        // The two probe values only need to differ from each other and from any int Slot sets on
        // its own, so each field is matched unambiguously.
        int probeX = 726354871;
        int probeY = 384719260;
        // A null container is fine here because the probe is only read through reflection and
        // never used as a real slot.
        Slot probe = new Slot(null, 0, probeX, probeY);
        Field xField = null;
        Field yField = null;

        for (Field field : Slot.class.getDeclaredFields()) {
            if (field.getType() != int.class) {
                continue;
            }
            // Slot's position fields are final, so access has to be forced before they can be read
            // now and written later in moveSlot.
            field.setAccessible(true);
            try {
                int value = field.getInt(probe);
                if (value == probeX) {
                    xField = field;
                } else if (value == probeY) {
                    yField = field;
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("Failed to inspect Slot fields", e);
            }
        }

        // Both fields must be found; a partial match would move slots along only one axis.
        if (xField == null || yField == null) {
            throw new IllegalStateException("Could not resolve Slot x/y fields");
        }
        return new Field[]{xField, yField};
    }

    @Override
    public MenuType<?> m_6772_() {
        return RWBYMMenuTypes.MERCHANT.get();
    }

    public int getMerchantEntityId() {
        return merchantEntityId;
    }

    @Override
    public void m_40063_(int offerIndex) {
        super.m_40063_(offerIndex);
        this.selectedOfferIndex = offerIndex;
        // The selection index is recorded even when it is out of range, so a later take sees the
        // same index the vanilla menu saw.
        if (offerIndex < 0 || offerIndex >= this.m_40075_().size()
                || tradingPlayer == null || tradingPlayer.m_9236_().m_5776_()) {
            return;
        }
        // Move the offer's payment items into the input slots, then top up
        // any remaining shortfall from the Lien balance.
        this.m_40072_(offerIndex);
        applyCreditCardTopUp(tradingPlayer, this.m_40075_().get(offerIndex));
    }

    @Override
    public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        // Slot 2 is the result slot; topping up before super handles the click lets the take
        // succeed in the same click.
        if (slotId == 2 && !player.m_9236_().m_5776_()) {
            // Pre-take top-up path for the currently selected offer.
            if (selectedOfferIndex >= 0 && selectedOfferIndex < this.m_40075_().size()
                    && !this.f_38839_.get(2).m_6657_()) {
                applyCreditCardTopUp(player, this.m_40075_().get(selectedOfferIndex));
            }
        }
        super.m_150399_(slotId, button, clickType, player);
    }

    // ---- Card top-up ----

    /** Takes the result of the given offer once, or up to 64 times when tradeAll is set. */
    public void performBookTrade(Player player, int offerIndex, boolean tradeAll) {
        if (offerIndex < 0 || offerIndex >= this.m_40075_().size()) {
            return;
        }
        // A cap of 64 keeps the loop bounded even if the result never comes back empty.
        int attempts = tradeAll ? 64 : 1;
        for (int i = 0; i < attempts; i++) {
            // Selection and refill are redone on every pass because each take uses up the inputs
            // of the previous one.
            this.m_40063_(offerIndex);
            this.m_40072_(offerIndex);
            applyCreditCardTopUp(player, this.m_40075_().get(offerIndex));
            ItemStack result = this.m_7648_(player, 2);
            // An empty result means the inputs and balance could not pay for another trade, so the
            // loop stops.
            if (result.m_41619_() || !tradeAll) {
                break;
            }
        }
    }

    private void applyCreditCardTopUp(Player player, MerchantOffer offer) {
        // If the vanilla stock check already passes, there is nothing
        // to top up.
        if (offer.m_45355_(this.f_38839_.get(0).m_7993_(),
                this.f_38839_.get(1).m_7993_())) {
            return;
        }
        if (!isCarryingCreditCard(player)) {
            return;
        }
        // Each cost is priced on its own; a cost that is not a Lien denomination adds 0.
        long shortfallA = shortfallValue(offer.m_45358_(), this.f_38839_.get(0).m_7993_());
        long shortfallB = shortfallValue(offer.m_45364_(), this.f_38839_.get(1).m_7993_());
        long totalShortfall = shortfallA + shortfallB;
        // Zero happens when the missing items are not Lien items, which a balance cannot stand in
        // for.
        if (totalShortfall <= 0) {
            return;
        }
        ILienBalance balance = player.getCapability(RWBYMCapabilities.LIEN_BALANCE).orElse(null);
        // The withdrawal is all or nothing: if it fails, neither slot is changed and nothing is
        // charged.
        if (balance == null || !balance.withdraw(totalShortfall)) {
            return;
        }
        // Overwrites the slot with a full copy of the cost: matching items already in the slot are
        // part of it, as only the missing part was charged; any other item goes back to the player.
        if (shortfallA > 0) {
            returnOtherItem(player, 0, offer.m_45358_());
            this.f_38839_.get(0).m_5852_(offer.m_45358_().m_41777_());
        }
        if (shortfallB > 0) {
            returnOtherItem(player, 1, offer.m_45364_());
            this.f_38839_.get(1).m_5852_(offer.m_45364_().m_41777_());
        }
    }

    private void returnOtherItem(Player player, int slot, ItemStack cost) {
        ItemStack held = this.f_38839_.get(slot).m_7993_();
        if (!held.m_41619_() && !ItemStack.m_150942_(held, cost)) {
            player.m_150109_().m_150079_(held.m_41777_());
        }
    }

    /** Returns the Lien value of the items missing from {@code have} to cover a Lien-item cost. */
    private static long shortfallValue(ItemStack required, ItemStack have) {
        // A non-positive denomination value marks an item that is not Lien currency.
        if (required.m_41619_() || RWBYMLienEconomy.denominationValue(required.m_41720_()) <= 0) {
            return 0;
        }
        // Items that differ from the cost in type or tag count as none held. Example: need 10 of a
        // denomination worth 5 and hold 3 matching gives 7 times 5 = 35.
        int haveCount = ItemStack.m_150942_(have, required) ? have.m_41613_() : 0;
        int needCount = required.m_41613_() - haveCount;
        // Cast to long before multiplying so a large count times value cannot overflow an int.
        return needCount <= 0 ? 0 : (long) needCount * RWBYMLienEconomy.denominationValue(required.m_41720_());
    }

    private static boolean isCarryingCreditCard(Player player) {
        RegistryObject<Item> card = RWBYMItems.SIMPLE_ITEMS.get("creditcard");
        // A missing registry entry means no card exists, so the top-up never happens.
        if (card == null) {
            return false;
        }
        // Every inventory slot is searched, so a card anywhere in the inventory counts, not only
        // one in hand.
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            if (player.m_150109_().m_8020_(i).m_150930_(card.get())) {
                return true;
            }
        }
        return false;
    }
}
