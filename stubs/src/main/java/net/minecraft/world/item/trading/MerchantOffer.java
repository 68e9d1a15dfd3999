// Stand-in for Minecraft's MerchantOffer (1.20.1, SRG names): up to two costs for a result, with uses.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    private final ItemStack costA;
    private final ItemStack costB;
    private final ItemStack result;
    private int uses;
    private final int maxUses;

    /**
     * The xp and price multiplier are ignored here; vanilla keeps both.
     */
    public MerchantOffer(ItemStack costA, ItemStack costB, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this.costA = costA;
        this.costB = costB;
        this.result = result;
        this.maxUses = maxUses;
    }

    public MerchantOffer(ItemStack costA, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this(costA, ItemStack.f_41583_, result, maxUses, xp, priceMultiplier);
    }

    // A copy, as the offer's trip to the client makes one.
    public MerchantOffer copy() {
        MerchantOffer copy = new MerchantOffer(costA.m_41777_(), costB.m_41777_(), result.m_41777_(), maxUses, 0, 0.0F);
        copy.uses = uses;
        return copy;
    }

    public ItemStack m_45358_() {
        return costA;
    }

    public ItemStack m_45364_() {
        return costB;
    }

    public ItemStack m_45368_() {
        return result;
    }

    public ItemStack m_45370_() {
        return result.m_41777_();
    }

    public boolean m_45380_() {
        return uses >= maxUses;
    }

    public void m_45374_() {
        uses++;
    }

    private static boolean covers(ItemStack offered, ItemStack cost) {
        if (cost.m_41619_()) return true;
        // Tags must match exactly here; vanilla accepts an offered tag that contains all of the
        // cost's tag.
        return ItemStack.m_150942_(offered, cost) && offered.m_41613_() >= cost.m_41613_();
    }

    public boolean m_45355_(ItemStack a, ItemStack b) {
        return covers(a, costA) && covers(b, costB) && !m_45380_();
    }

    public boolean m_45361_(ItemStack a, ItemStack b) {
        if (!m_45355_(a, b)) return false;
        a.m_41774_(costA.m_41613_());
        if (!costB.m_41619_()) b.m_41774_(costB.m_41613_());
        return true;
    }
}
