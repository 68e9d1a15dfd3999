// Stand-in for Minecraft's MerchantOffers (1.20.1).
package net.minecraft.world.item.trading;

import java.util.ArrayList;

public class MerchantOffers extends ArrayList<MerchantOffer> {
}
