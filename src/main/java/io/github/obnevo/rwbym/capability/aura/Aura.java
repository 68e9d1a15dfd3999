/*
 * Stores one player's aura as a float kept in 0 to MAX_AURA, a recharge delay in ticks, and the
 * blocking flag. tick either spends one tick of delay or refills by RECHARGE_PER_TICK through
 * addAmount, so the same clamp applies. serialize and deserialize carry all three fields, and
 * copyFrom reuses them. A new Aura starts full with no delay.
 */
package io.github.obnevo.rwbym.capability.aura;

import net.minecraft.nbt.CompoundTag;

public class Aura implements IAura {

    public static final float MAX_AURA = 100f;
    /** Aura regained per tick once no recharge delay is left. */
    public static final float RECHARGE_PER_TICK = 0.25f;

    private float amount = MAX_AURA;
    private int rechargeDelay;
    private boolean blockingDamage;

    @Override
    public float getAmount() {
        return amount;
    }

    @Override
    public void addAmount(float add) {
        // Clamped at both ends, so a negative add never goes below 0; for example, 99.9 + 0.25
        // gives 100.
        amount = Math.min(MAX_AURA, Math.max(0f, amount + add));
    }

    @Override
    public boolean useAura(float use, boolean force) {
        // Zero or negative use is refused even when forced. Forced use may exceed the amount and
        // leaves 0: using 10 with 4 left returns true and leaves 0.
        if (use <= 0 || (!force && use > amount)) { return false; }
        amount = Math.max(0f, amount - use);
        return true;
    }

    @Override
    public void delayRecharge(int ticks) {
        // Keeps the longer delay, so a shorter request never cuts a running delay short.
        rechargeDelay = Math.max(rechargeDelay, ticks);
    }

    @Override
    public float getPercentage() {
        return amount / MAX_AURA;
    }

    @Override
    public void setBlockingDamage(boolean blocking) {
        blockingDamage = blocking;
    }

    @Override
    public boolean isBlockingDamage() {
        return blockingDamage;
    }

    @Override
    public void tick() {
        // A delayed tick refills nothing; with no delay, refilling from 0 to full takes 400 ticks
        // at 0.25 each.
        if (rechargeDelay > 0) { rechargeDelay--; return; }
        addAmount(RECHARGE_PER_TICK);
    }

    @Override
    public void copyFrom(IAura other) {
        deserialize(other.serialize());
    }

    @Override
    public CompoundTag serialize() {
        CompoundTag tag = new CompoundTag();
        tag.m_128350_("amount", amount);
        tag.m_128405_("rechargeDelay", rechargeDelay);
        tag.m_128379_("blockingDamage", blockingDamage);
        return tag;
    }

    @Override
    public void deserialize(CompoundTag tag) {
        // The loaded amount is clamped; the delay and the flag are taken as stored.
        amount = Math.min(MAX_AURA, Math.max(0f, tag.m_128457_("amount")));
        rechargeDelay = tag.m_128451_("rechargeDelay");
        blockingDamage = tag.m_128471_("blockingDamage");
    }
}
