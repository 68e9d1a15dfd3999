// Stand-in for Minecraft's ServerPlayerGameMode (1.20.1, SRG names), the host's part of a player breaking
// and using blocks: destroying calls playerWillDestroy, removes the block and, outside creative,
// playerDestroy; using calls the block's use unless the player sneaks with an item, then the item's useOn.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayerGameMode {
    protected final ServerPlayer f_9245_;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.f_9245_ = player;
    }

    public boolean m_9280_(BlockPos pos) {
        Level level = f_9245_.m_9236_();
        BlockState state = level.m_8055_(pos);
        // Unlike Forge, no BlockEvent.BreakEvent is posted before breaking.
        if (state.m_60795_()) return false;
        BlockEntity blockEntity = level.m_7702_(pos);
        state.m_60734_().m_5707_(level, pos, state, f_9245_);
        boolean removed = level.m_7471_(pos, false);
        // Minecraft also requires the right tool for drops; not here.
        if (removed && !f_9245_.m_7500_()) {
            state.m_60734_().m_6240_(level, f_9245_, pos, state, blockEntity, f_9245_.m_21205_().m_41777_());
        }
        return removed;
    }

    /** The player uses the item in a hand on nothing, as a right click in the air does. */
    public InteractionResult m_6261_(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        if (player.m_36335_().m_41519_(stack.m_41720_())) return InteractionResult.PASS;
        InteractionResultHolder<ItemStack> holder = stack.m_41682_(level, player, hand);
        if (holder.m_19095_() != stack) player.m_21008_(hand, holder.m_19095_());
        return holder.m_19089_();
    }

    public InteractionResult m_7179_(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        BlockState state = level.m_8055_(hit.m_82425_());
        boolean bypass = player.m_6144_() && (!player.m_21205_().m_41619_() || !player.m_21206_().m_41619_());
        if (!bypass) {
            InteractionResult result = state.m_60734_().m_6227_(state, level, hit.m_82425_(), player, hand, hit);
            if (result.m_19077_()) return result;
        }
        if (stack.m_41619_()) return InteractionResult.PASS;
        return stack.m_41720_().m_6225_(new UseOnContext(player, hand, hit));
    }
}
