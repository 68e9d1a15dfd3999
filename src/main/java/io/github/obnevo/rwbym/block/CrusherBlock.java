/*
 * Ties the crusher block to CrusherBlockEntity, which holds the slots and progress; each placed
 * crusher gets its own block entity. A ticker is handed out only when level.m_5776_() is false and
 * the requested type is the registered CRUSHER type, and it just forwards to
 * CrusherBlockEntity.tick. Using the block returns SUCCESS at once when m_5776_() is true;
 * otherwise it opens the menu the block entity provides through NetworkHooks.openScreen, with the
 * block position as extra data.
 */
package io.github.obnevo.rwbym.block;

import io.github.obnevo.rwbym.block.entity.CrusherBlockEntity;
import io.github.obnevo.rwbym.registry.RWBYMBlockEntities;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

/** The crusher: burns fuel like a furnace to crush its input; using it opens its menu. */
public class CrusherBlock extends Block implements EntityBlock {

    public CrusherBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new CrusherBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Any other block entity type gets no ticker, so the cast in the lambda below only ever
        // sees a CrusherBlockEntity.
        if (level.m_5776_() || type != RWBYMBlockEntities.CRUSHER.get()) {
            return null;
        }
        return (tickerLevel, tickerPos, tickerState, blockEntity) -> CrusherBlockEntity.tick((CrusherBlockEntity) blockEntity);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (level.m_5776_()) {
            return InteractionResult.SUCCESS;
        }
        // Both checks must pass for the screen to open; if either fails nothing opens, yet CONSUME
        // is still returned.
        if (level.m_7702_(pos) instanceof CrusherBlockEntity crusher && player instanceof ServerPlayer serverPlayer) {
            NetworkHooks.openScreen(serverPlayer, crusher, pos);
        }
        return InteractionResult.CONSUME;
    }
}
