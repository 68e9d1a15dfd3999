package io.github.obnevo.rwbym.item;

import io.github.obnevo.rwbym.entity.SlashWaveEntity;
import io.github.obnevo.rwbym.registry.RWBYMItems;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A weapon of one of the kinds the code tells apart: a kinetic board, which lifts its rider while in use and the
 * "BoardJump" flag its input packet sets is on; a destruction sword, whose swing sends out a slash wave;
 * and a weapon with two forms, which a sneak swing switches between.
 */
public class RWBYMWeaponItem extends Item {

    /** Upward speed a kinetic board gives each tick while jump is held. */
    private static final double BOARD_LIFT = 0.42D;

    private final boolean kineticBoard;
    private final boolean destructionSword;
    @Nullable
    private final String otherForm;

    public RWBYMWeaponItem(Properties properties, boolean kineticBoard, boolean destructionSword, @Nullable String otherForm) {
        super(properties);
        this.kineticBoard = kineticBoard;
        this.destructionSword = destructionSword;
        this.otherForm = otherForm;
    }

    public boolean isKineticBoardItem() {
        return kineticBoard;
    }

    public boolean isDestructionSword() {
        return destructionSword;
    }

    /** A kinetic board is ridden while it is in use, for as long as use is held. */
    @Override
    public int m_8105_(ItemStack stack) {
        // 72000 ticks is an hour at 20 ticks a second, long enough to last as long as use is held.
        // Other weapons return 0.
        return kineticBoard ? 72000 : 0;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        if (!kineticBoard) {
            return super.m_7203_(level, player, hand);
        }
        // Starting to use the item is what lets the per-tick check below see the board as in use.
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // Lifts only on the server, only when this very stack (same reference) is the one in use,
        // and only when BoardJump is true. A stack without a tag never lifts.
        if (kineticBoard && entity instanceof LivingEntity living && living.m_21211_() == stack && !level.m_5776_()
                && stack.m_41782_() && stack.m_41783_().m_128471_("BoardJump")) {
            Vec3 motion = entity.m_20184_();
            // Math.max keeps any faster upward motion and only raises slower or falling motion to
            // BOARD_LIFT.
            entity.m_20334_(motion.f_82479_, Math.max(motion.f_82480_, BOARD_LIFT), motion.f_82481_);
            entity.f_19864_ = true;
        }
    }

    /** The swing sends a slash wave from the player, dealing the player's attack damage. */
    public void handleSwordSwing(ItemStack stack, ServerPlayer player) {
        Level level = player.m_9236_();
        level.m_7967_(new SlashWaveEntity(level, player, (float) player.m_21133_(Attributes.f_22281_)));
    }

    /** Switches the weapon in that hand to its other form, keeping its data. */
    public void handleSneakSwingMorph(ItemStack stack, ServerPlayer player, InteractionHand hand) {
        // Does nothing when there is no other form or its name is not in SIMPLE_ITEMS.
        if (otherForm == null || !RWBYMItems.SIMPLE_ITEMS.containsKey(otherForm)) return;
        // The new form keeps the stack's count.
        ItemStack morphed = new ItemStack(RWBYMItems.SIMPLE_ITEMS.get(otherForm).get(), stack.m_41613_());
        if (stack.m_41782_()) morphed.m_41751_(stack.m_41783_().m_6426_());
        // The new form replaces the stack in the same hand it was swung with.
        player.m_21008_(hand, morphed);
    }
}
