/*
 * Moves a held DaedalusItem stack into a new one-slot SimpleContainer and empties the hand before
 * opening the customize menu, so the weapon is not held while it sits in the menu. An anonymous
 * MenuProvider closes over that container, the level and the position, and builds
 * DaedalusCustomizeMenu with a ContainerLevelAccess for this block. Any other held item makes the
 * block pass.
 */
package io.github.obnevo.rwbym.block;

import io.github.obnevo.rwbym.item.DaedalusItem;
import io.github.obnevo.rwbym.menu.DaedalusCustomizeMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

/**
 * The toolkit: a player holding a Daedalus who uses it gets the customize menu, with the weapon moved
 * from the hand into the menu's slot; the menu gives it back when closed.
 */
public class ToolkitBlock extends Block {

    public ToolkitBlock(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        ItemStack held = player.m_21120_(hand);
        // The item is checked before the side test, so a hand without a Daedalus gets PASS on both
        // sides.
        if (!(held.m_41720_() instanceof DaedalusItem)) {
            return InteractionResult.PASS;
        }
        // Returns SUCCESS without opening anything when m_5776_() is true or the player is not a
        // ServerPlayer.
        if (level.m_5776_() || !(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResult.SUCCESS;
        }
        // A new container for each use, so two openings never share a slot.
        SimpleContainer container = new SimpleContainer(1);
        container.m_6836_(0, held);
        // The hand is emptied only after the stack is in slot 0.
        player.m_21008_(hand, ItemStack.f_41583_);
        NetworkHooks.openScreen(serverPlayer, new MenuProvider() {
            @Override
            public Component m_5446_() {
                return Component.m_237115_("container.rwbym.toolkit");
            }

            @Override
            public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player menuPlayer) {
                // Reuses the container built above, so the menu works on the moved weapon rather
                // than on a copy made here.
                return new DaedalusCustomizeMenu(containerId, inventory, container, ContainerLevelAccess.m_39289_(level, pos));
            }
        }, pos);
        return InteractionResult.CONSUME;
    }
}
