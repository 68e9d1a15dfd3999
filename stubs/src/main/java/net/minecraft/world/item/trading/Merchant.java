// Stand-in for Minecraft's Merchant (1.20.1, SRG names): what a merchant menu asks of its merchant.
package net.minecraft.world.item.trading;

import net.minecraft.world.entity.player.Player;

public interface Merchant {
    void m_7189_(Player player);

    Player m_7962_();

    MerchantOffers m_6616_();

    void m_6996_(MerchantOffer offer);

    boolean m_183595_();
}
