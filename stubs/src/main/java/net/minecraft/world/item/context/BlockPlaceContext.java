// Stand-in for Minecraft's BlockPlaceContext (1.20.1, SRG names): where a block item places its block:
// the clicked block when it can be replaced, else the block next to the clicked face.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos relativePos;
    private final boolean replaceClicked;

    public BlockPlaceContext(UseOnContext context) {
        super(context.m_43725_(), context.m_43723_(), context.m_43724_(), context.m_43722_(), context.m_43718_());
        // Unlike Minecraft, the replace check here is not passed this context.
        this.replaceClicked = m_43725_().m_8055_(context.m_8083_()).m_247087_();
        this.relativePos = replaceClicked ? context.m_8083_() : context.m_8083_().m_121945_(context.m_43719_());
    }

    @Override
    public BlockPos m_8083_() {
        return relativePos;
    }

    public boolean m_7059_() {
        return replaceClicked;
    }

    public boolean m_7058_() {
        return m_43725_().m_8055_(relativePos).m_247087_();
    }
}
