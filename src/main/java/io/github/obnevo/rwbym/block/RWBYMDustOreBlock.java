package io.github.obnevo.rwbym.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Dust ore. When a player mines it, the drops proceed normally, but there is a fixed chance
 * that the mining triggers an explosion.
 */
public class RWBYMDustOreBlock extends Block {

    /** One in this many player breaks triggers an explosion. */
    private static final int EXPLOSION_CHANCE_DENOMINATOR = 20;

    /** Explosion power. */
    private static final float EXPLOSION_RADIUS = 4.0f;

    public RWBYMDustOreBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public void m_6240_(Level level, Player player, BlockPos pos, BlockState state,
                        BlockEntity blockEntity, ItemStack tool) {
        // The normal drops are handled first, so an explosion never replaces the loot of the mined
        // block.
        super.m_6240_(level, player, pos, state, blockEntity, tool);

        if (level instanceof ServerLevel serverLevel
                && serverLevel.f_46441_.m_188503_(EXPLOSION_CHANCE_DENOMINATOR) == 0) {
            // Centered on the block with no source entity; the BLOCK interaction lets the blast
            // break blocks, and the true argument sets fire.
            level.m_255391_(null, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                    EXPLOSION_RADIUS, true, Level.ExplosionInteraction.BLOCK);
        }
    }
}
