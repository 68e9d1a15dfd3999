/*
 * Builds a weapon item whose mainhand attribute modifiers are fixed once at construction from a
 * damage value and a speed value. Per-stack lookups drop those modifiers while RWBYMDurability
 * reports the stack broken. Item damage is routed through RWBYMDurability.cap and the glint
 * decision through RWBYMFoil. Hits that meet the checks on a BasicGrimmEntity add aura to the
 * attacker.
 */
package io.github.obnevo.rwbym.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import io.github.obnevo.rwbym.capability.RWBYMCapabilities;
import io.github.obnevo.rwbym.entity.BasicGrimmEntity;

import java.util.function.Consumer;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** A weapon with base-game attack attributes and RWBYM durability/enchant-glint hooks. */
public class BasicWeaponItem extends Item {

    /**
     * Built once in the constructor and immutable, so every stack of this item shares the same
     * instance.
     */
    private final Multimap<Attribute, AttributeModifier> defaultModifiers;

    public BasicWeaponItem(Item.Properties properties, double attackDamage, double attackSpeed) {
        super(properties);
        // attackDamage goes under Attributes.f_22281_ with id f_41374_, and attackSpeed goes under
        // Attributes.f_22283_ with id f_41375_, both as ADDITION modifiers.
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        builder.put(
                Attributes.f_22281_,
                new AttributeModifier(f_41374_, "Weapon modifier", attackDamage, AttributeModifier.Operation.ADDITION));
        builder.put(
                Attributes.f_22283_,
                new AttributeModifier(f_41375_, "Weapon modifier", attackSpeed, AttributeModifier.Operation.ADDITION));
        this.defaultModifiers = builder.build();
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        // Only MAINHAND gets the weapon modifiers; every other slot falls back to the parent's
        // result.
        return slot == EquipmentSlot.MAINHAND ? this.defaultModifiers : super.m_7167_(slot);
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        // A broken stack in the mainhand contributes an empty multimap, so the weapon adds nothing
        // there; intact stacks and other slots use the parent's per-stack result.
        if (slot == EquipmentSlot.MAINHAND && RWBYMDurability.isBroken(stack)) {
            return ImmutableMultimap.of();
        }
        return super.getAttributeModifiers(slot, stack);
    }

    public <T extends LivingEntity> int damageItem(
            ItemStack stack, int amount, T entity, Consumer<T> onBroken) {
        // The requested amount is passed through RWBYMDurability.cap, and its return value is what
        // gets reported back to the caller.
        return RWBYMDurability.cap(stack, amount);
    }

    public boolean m_5812_(ItemStack stack) {
        return RWBYMFoil.shouldGlint(stack);
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Aura is added only when attacker.m_9236_().m_5776_() is false, the target is a
        // BasicGrimmEntity and target.m_21224_() is true; an attacker without the AURA capability
        // is skipped by ifPresent.
        if (!attacker.m_9236_().m_5776_() && target instanceof BasicGrimmEntity && target.m_21224_()) {
            attacker.getCapability(RWBYMCapabilities.AURA).ifPresent(aura -> aura.addAmount(4f));
        }
        return super.m_7579_(stack, target, attacker);
    }
}
