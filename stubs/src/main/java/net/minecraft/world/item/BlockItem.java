// Stand-in for Minecraft's BlockItem (1.20.1, SRG names): places its block as vanilla does.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
    }

    public Block m_40614_() {
        return block;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        BlockPlaceContext place = new BlockPlaceContext(context);
        if (!place.m_7058_()) return InteractionResult.FAIL;
        BlockState state = block.m_5573_(place);
        if (state == null || !state.m_60710_(place.m_43725_(), place.m_8083_())) return InteractionResult.FAIL;
        // Unlike vanilla, placing plays no sound, sends no game event and copies no block-entity
        // data from the stack.
        if (!place.m_43725_().m_7731_(place.m_8083_(), state, 11)) return InteractionResult.FAIL;
        block.m_6402_(place.m_43725_(), place.m_8083_(), place.m_43725_().m_8055_(place.m_8083_()), place.m_43723_(), place.m_43722_());
        if (place.m_43723_() == null || !place.m_43723_().m_7500_()) place.m_43722_().m_41774_(1);
        return InteractionResult.m_19078_(place.m_43725_().f_46443_);
    }
}
