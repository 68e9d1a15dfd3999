/*
 * A glider item that applies two fixed attribute modifiers when held in the main hand. While it is
 * the entity's active use item and the entity passes the gliding check, it steers the entity
 * toward where it looks, but only if a wind dust crystal is in the offhand. Use starts in the
 * right-click handler and can last a long time. During that time the per-tick inventory hook does
 * the steering, and on the server the crystal loses durability every 90 ticks.
 */
package io.github.obnevo.rwbym.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import io.github.obnevo.rwbym.registry.RWBYMItems;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class RWBYMGliderItem extends Item {
    /**
     * Built once in the constructor and shared by every stack; it is immutable, so callers of the
     * slot lookup cannot change it.
     */
    private final Multimap<Attribute, AttributeModifier> defaultModifiers;

    public RWBYMGliderItem(Item.Properties props) {
        super(props);
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        // Both modifiers use ADDITION: the first attribute gains 15.0 and the second loses 1.0,
        // with their UUIDs taken from the inherited item fields.
        builder.put(Attributes.f_22281_, new AttributeModifier(f_41374_, "Weapon modifier", 15.0, AttributeModifier.Operation.ADDITION));
        builder.put(Attributes.f_22283_, new AttributeModifier(f_41375_, "Weapon modifier", -1.0, AttributeModifier.Operation.ADDITION));
        this.defaultModifiers = builder.build();
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        // Only the main hand gets these modifiers; every other slot falls back to the inherited
        // result.
        return slot == EquipmentSlot.MAINHAND ? this.defaultModifiers : super.m_7167_(slot);
    }

    public boolean m_5812_(ItemStack stack) {
        return RWBYMFoil.shouldGlint(stack);
    }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);
        // Starting use here makes this stack the entity's active use item, which the tick check
        // below requires.
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(itemstack);
    }

    public int m_8105_(ItemStack item) {
        // Upper bound on the use duration in ticks; steering only continues while this use lasts.
        return 6000;
    }

    public UseAnim m_6164_(ItemStack item) {
        return UseAnim.NONE;
    }

    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean isSelected) {
        if (entity instanceof LivingEntity) {
            LivingEntity livingEntity = (LivingEntity)entity;
            // The stack is compared by identity, so only the exact stack being used steers, not
            // another copy elsewhere in the inventory.
            if (livingEntity.m_21211_() == stack && livingEntity.m_21255_()) {
                Vec3 looking = livingEntity.m_20154_();
                ItemStack offhand = livingEntity.m_21206_();
                if (offhand.m_41720_() == RWBYMItems.SIMPLE_ITEMS.get("winddustcrystal").get()) {
                    // On each axis the velocity v gets L*0.1 + (L*0.5 - v)*0.5 added, where L is
                    // the look vector, so v tends toward 0.7*L. With L=1 and v=0 it becomes 0.35,
                    // then 0.525, and the step reaches zero once v=0.7.
                    livingEntity.m_20256_(livingEntity.m_20184_().m_82520_(
                            looking.f_82479_ * 0.1 + (looking.f_82479_ * 0.5 - livingEntity.m_20184_().f_82479_) * 0.5,
                            looking.f_82480_ * 0.1 + (looking.f_82480_ * 0.5 - livingEntity.m_20184_().f_82480_) * 0.5,
                            looking.f_82481_ * 0.1 + (looking.f_82481_ * 0.5 - livingEntity.m_20184_().f_82481_) * 0.5));
                    // Wind dust in the offhand wears down while gliding (server side, non-creative only)
                    if (!level.f_46443_ && entity.f_19797_ % 90 == 0 && livingEntity instanceof Player) {
                        Player player = (Player)livingEntity;
                        // Players with this ability flag set never wear the crystal down; the
                        // break callback is given the offhand so the break is reported for that
                        // hand.
                        if (!player.m_150110_().f_35937_) {
                            offhand.m_41622_(1, player, (user) -> {
                                user.m_21190_(InteractionHand.OFF_HAND);
                            });
                        }
                    }
                    return;
                }
            }
        }
    }
}
