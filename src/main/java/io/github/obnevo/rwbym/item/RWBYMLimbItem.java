/*
 * An item that is drawn like a bow and then released or held to the end. It stores its own
 * namespaced id, or an empty string for names starting with clear, under a slot key in the
 * entity's persistent appearance data. On the server it then syncs that data and uses up one item.
 * The static helpers read and write that nested tag without needing an item instance.
 */
package io.github.obnevo.rwbym.item;

import io.github.obnevo.rwbym.network.RWBYMNetwork;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public class RWBYMLimbItem extends Item{
    /**
     * Key of the nested tag that holds one string per slot.
     */
    public static final String DATA_KEY = "rwbym_appearance";
    private final String name;
    private final String slot;
    private final String registryName;
    
    public RWBYMLimbItem(String nameIn, String slotIn, Properties props) {
        super(props);
        this.name = nameIn;
        this.slot = slotIn;
        // Value stored as the appearance; for example, the name arm gives rwbym:arm.
        this.registryName = new ResourceLocation("rwbym", nameIn).toString();
    }
    public boolean m_5812_(ItemStack stack) {
        return RWBYMFoil.shouldGlint(stack);
    }
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Only the main hand starts use; from the offhand, use is refused and nothing is applied.
        if (hand != InteractionHand.MAIN_HAND) {
            return InteractionResultHolder.m_19100_(stack);
        }
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }
    public void m_5551_(ItemStack stack, Level world, LivingEntity user, int timeRemaining) {
        // Runs on both client and server so each side updates its own copy at once; a name
        // starting with clear stores an empty string, which resets the slot.
        applyAppearance(user, slot, name.startsWith("clear")? "" : registryName);
        if (!world.f_46443_) {
            RWBYMNetwork.syncAppearance(user);
            // Non-players always consume one item; a player keeps it only when this ability flag
            // is set.
            if (!(user instanceof Player player) || !player.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }
        }
    }
    public ItemStack m_5922_(ItemStack stack, Level world, LivingEntity user) {
        // Holding use to the end applies the limb just as an earlier release does.
        m_5551_(stack, world, user, 0);
        return stack;
    }
    /**
     * After 32 ticks use finishes on its own; a release has no time check, so letting go at once
     * still applies the limb.
     */
    public int m_8105_(ItemStack stack) {
        return 32;
    }
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }
    public static void applyAppearance(LivingEntity user, String slot, String name) {
        CompoundTag mainTag = user.getPersistentData();
        CompoundTag appearance = mainTag.m_128469_(DATA_KEY);
        appearance.m_128359_(slot, name);
        // Writing the nested tag back keeps it stored even when the lookup created a new one.
        mainTag.m_128365_(DATA_KEY, appearance);
    }
    public static String getAppearance(LivingEntity user, String slot) {
        CompoundTag mainTag = user.getPersistentData();
        CompoundTag appearance = mainTag.m_128469_(DATA_KEY);
        // Returns the string that applyAppearance saved for this slot.
        return appearance.m_128461_(slot);
    }
}
