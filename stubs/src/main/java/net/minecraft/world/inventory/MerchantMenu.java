// Stand-in for Minecraft's MerchantMenu (1.20.1, SRG names): two payment slots and a result slot (0 to 2)
// before the player's inventory (3 to 38). The result shows the selected offer, or else the first offer,
// that the payment covers; taking it pays the offer and tells the merchant of the trade.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

public class MerchantMenu extends AbstractContainerMenu {
    private final Merchant trader;
    private final Payment tradeContainer = new Payment();

    public MerchantMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, new ClientMerchant(inventory.f_35978_));
    }

    public MerchantMenu(int containerId, Inventory inventory, Merchant trader) {
        super(MenuType.f_39970_, containerId);
        this.trader = trader;
        m_38897_(new Slot(tradeContainer, 0, 136, 37));
        m_38897_(new Slot(tradeContainer, 1, 162, 37));
        m_38897_(new Slot(tradeContainer, 2, 220, 37) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return false;
            }

            @Override
            public void m_142406_(Player player, ItemStack stack) {
                // Unlike vanilla's result slot, taking a trade here records no trade statistic for
                // the player.
                MerchantOffer offer = tradeContainer.activeOffer;
                if (offer == null) return;
                ItemStack a = tradeContainer.m_8020_(0);
                ItemStack b = tradeContainer.m_8020_(1);
                if (offer.m_45361_(a, b) || offer.m_45361_(b, a)) {
                    trader.m_6996_(offer);
                    tradeContainer.m_6836_(0, a);
                    tradeContainer.m_6836_(1, b);
                }
            }
        });
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) m_38897_(new Slot(inventory, col + row * 9 + 9, 108 + col * 18, 84 + row * 18));
        }
        for (int col = 0; col < 9; col++) m_38897_(new Slot(inventory, col, 108 + col * 18, 142));
    }

    public MerchantOffers m_40075_() {
        return trader.m_6616_();
    }

    public void m_40046_(MerchantOffers offers) {
        trader.m_6616_().clear();
        trader.m_6616_().addAll(offers);
    }

    public void m_40063_(int index) {
        tradeContainer.selectionHint = index;
        tradeContainer.update();
    }

    public void m_40072_(int index) {
        if (index < 0 || index >= m_40075_().size()) return;
        for (int i = 0; i < 2; i++) {
            ItemStack held = tradeContainer.m_8020_(i);
            if (!held.m_41619_()) {
                m_38903_(held, 3, 39, true);
                tradeContainer.m_6836_(i, held.m_41619_() ? ItemStack.f_41583_ : held);
            }
        }
        MerchantOffer offer = m_40075_().get(index);
        fill(0, offer.m_45358_());
        fill(1, offer.m_45364_());
    }

    private void fill(int paymentSlot, ItemStack cost) {
        if (cost.m_41619_()) return;
        for (int i = 3; i < 39; i++) {
            ItemStack held = f_38839_.get(i).m_7993_();
            ItemStack current = tradeContainer.m_8020_(paymentSlot);
            if (held.m_41619_() || !ItemStack.m_150942_(held, cost)) continue;
            if (!current.m_41619_() && !ItemStack.m_150942_(current, cost)) continue;
            int room = cost.m_41741_() - current.m_41613_();
            int moved = Math.min(room, held.m_41613_());
            if (moved <= 0) continue;
            ItemStack next = current.m_41619_() ? held.m_41777_() : current;
            next.m_41764_(current.m_41613_() + moved);
            held.m_41774_(moved);
            tradeContainer.m_6836_(paymentSlot, next);
        }
    }

    @Override
    public boolean m_6875_(Player player) {
        return trader.m_7962_() == player;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();
        if (index == 2) {
            if (!m_38903_(stack, 3, 39, true)) return ItemStack.f_41583_;
            slot.m_142406_(player, copy);
            tradeContainer.update();
            return copy;
        }
        // Vanilla moves a shift-clicked inventory stack between the main rows and the hotbar, not
        // into the payment slots as this does.
        if (index < 2 ? !m_38903_(stack, 3, 39, false) : !m_38903_(stack, 0, 2, false)) return ItemStack.f_41583_;
        slot.m_5852_(stack.m_41619_() ? ItemStack.f_41583_ : stack);
        return copy;
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        trader.m_7189_(null);
        // Payment items always go back into the inventory, whereas vanilla returns them only for a
        // server-side merchant and drops them for a dead or disconnected player.
        for (int i = 0; i < 2; i++) {
            ItemStack held = tradeContainer.m_8016_(i);
            if (!held.m_41619_()) player.m_150109_().m_150079_(held);
        }
    }

    private final class Payment extends SimpleContainer {
        int selectionHint = -1;
        MerchantOffer activeOffer;

        Payment() {
            super(3);
        }

        @Override
        public void m_6836_(int slot, ItemStack stack) {
            super.m_6836_(slot, stack);
            if (slot != 2) update();
        }

        void update() {
            ItemStack a = m_8020_(0);
            ItemStack b = m_8020_(1);
            activeOffer = null;
            MerchantOffers offers = trader.m_6616_();
            // Offers that are out of stock still match here, unlike vanilla, which passes over
            // them and leaves the result empty.
            if (selectionHint >= 0 && selectionHint < offers.size() && offers.get(selectionHint).m_45355_(a, b)) {
                activeOffer = offers.get(selectionHint);
            } else {
                for (MerchantOffer offer : offers) {
                    if (offer.m_45355_(a, b) || offer.m_45355_(b, a)) {
                        activeOffer = offer;
                        break;
                    }
                }
            }
            super.m_6836_(2, activeOffer == null ? ItemStack.f_41583_ : activeOffer.m_45370_());
        }
    }

    private static final class ClientMerchant implements Merchant {
        private final MerchantOffers offers = new MerchantOffers();
        private Player player;

        ClientMerchant(Player player) {
            this.player = player;
        }

        @Override
        public void m_7189_(Player player) {
            this.player = player;
        }

        @Override
        public Player m_7962_() {
            return player;
        }

        @Override
        public MerchantOffers m_6616_() {
            return offers;
        }

        @Override
        public void m_6996_(MerchantOffer offer) {
            offer.m_45374_();
        }

        @Override
        public boolean m_183595_() {
            return true;
        }
    }
}
