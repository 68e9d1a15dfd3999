/*
 * A fishing rod that also works as a main-hand weapon. In the main hand it adds a fixed +15 to
 * f_22281_ and +1 to f_22283_. Once RWBYMDurability reports the stack broken, all of those
 * main-hand modifiers are dropped. Damage is capped so the rod stops one point short of breaking.
 * A hit on a BasicGrimmEntity for which m_21224_ is true gives the attacker 4 aura on the server.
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
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.ItemStack;

public class RWBYMFishingWeaponItem extends FishingRodItem {
    /**
     * Built once in the constructor and shared by every stack of this item.
     */
    private final Multimap<Attribute, AttributeModifier> defaultModifiers;

    public RWBYMFishingWeaponItem(Properties properties) {
        super(properties);
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        builder.put(
                Attributes.f_22281_,
                new AttributeModifier(f_41374_, "Weapon modifier", 15.0D, AttributeModifier.Operation.ADDITION)
        );
        builder.put(
                Attributes.f_22283_,
                new AttributeModifier(f_41375_, "Weapon modifier", 1.0D, AttributeModifier.Operation.ADDITION)
        );
        defaultModifiers = builder.build();
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        // Only the main hand gets the weapon modifiers; other slots fall back to the parent.
        return slot == EquipmentSlot.MAINHAND ? defaultModifiers : super.m_7167_(slot);
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        // This overload sees the stack, which m_7167_ does not, so it is where the broken check
        // can empty the main-hand modifiers.
        if (slot == EquipmentSlot.MAINHAND && RWBYMDurability.isBroken(stack)) {
            return ImmutableMultimap.of();
        }
        return super.getAttributeModifiers(slot, stack);
    }

    @Override
    public <T extends LivingEntity> int damageItem(ItemStack stack, int amount, T entity, Consumer<T> onBroken) {
        // The capped amount is returned without calling onBroken, so the rod stays usable at one
        // point short.
        return RWBYMDurability.cap(stack, amount);
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        return RWBYMFoil.shouldGlint(stack);
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Runs only when m_5776_ is false and the target is a Grimm with m_21224_ true. If the
        // attacker has no aura capability, nothing is added.
        if (!attacker.m_9236_().m_5776_() && target instanceof BasicGrimmEntity && target.m_21224_()) {
            attacker.getCapability(RWBYMCapabilities.AURA).ifPresent(aura -> aura.addAmount(4.0F));
        }
        // The parent's hit handling still runs after any aura is granted.
        return super.m_7579_(stack, target, attacker);
    }
}
