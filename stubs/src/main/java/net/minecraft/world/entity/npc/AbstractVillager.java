// Stand-in for Minecraft's AbstractVillager (1.20.1, SRG names): a merchant mob whose offers are made by
// updateTrades on first use.
package net.minecraft.world.entity.npc;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

public abstract class AbstractVillager extends AgeableMob implements Merchant {
    protected MerchantOffers f_35261_;
    private Player tradingPlayer;

    protected AbstractVillager(EntityType<? extends AbstractVillager> type, Level level) {
        super(type, level);
    }

    @Override
    public void m_7189_(Player player) {
        tradingPlayer = player;
    }

    @Override
    public Player m_7962_() {
        return tradingPlayer;
    }

    @Override
    public MerchantOffers m_6616_() {
        if (f_35261_ == null) {
            f_35261_ = new MerchantOffers();
            m_7604_();
        }
        return f_35261_;
    }

    @Override
    public void m_6996_(MerchantOffer offer) {
        // Vanilla also resets the ambient sound timer, fires the trade advancement for a server
        // player and, with Forge, posts a trade event.
        offer.m_45374_();
        m_8058_(offer);
    }

    @Override
    public boolean m_183595_() {
        return true;
    }

    protected abstract void m_7604_();

    protected abstract void m_8058_(MerchantOffer offer);

    public abstract SoundEvent m_7596_();
}
