// Stand-in for Minecraft's FallingBlockEntity (1.20.1, SRG names): a block that falls; it drops one block
// a tick and lands as its block on the first solid block below, hurting what it lands on.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class FallingBlockEntity extends Entity {
    private BlockState blockState;
    private float fallDamagePerDistance;
    private int fallDamageMax = 40;
    private double startY;

    public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level) {
        super(type, level);
    }

    public static FallingBlockEntity m_201971_(Level level, BlockPos pos, BlockState state) {
        FallingBlockEntity entity = new FallingBlockEntity(EntityType.f_20450_, level);
        entity.blockState = state;
        entity.startY = pos.m_123342_();
        entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        level.m_7731_(pos, level.m_8055_(pos).m_60819_().m_76188_(), 3);
        level.m_7967_(entity);
        return entity;
    }

    public BlockState m_31980_() {
        return blockState;
    }

    public void m_149656_(float damagePerDistance, int max) {
        this.fallDamagePerDistance = damagePerDistance;
        this.fallDamageMax = max;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_) return;
        BlockPos below = m_20183_().m_7495_();
        if (m_9236_().m_8055_(below).m_280296_() || m_20186_() <= m_9236_().m_141937_()) {
            // Vanilla takes one block off the fall distance and floors the damage before capping
            // it; here the whole drop counts.
            float damage = Math.min(fallDamageMax, (float) Math.ceil(startY - m_20186_()) * fallDamagePerDistance);
            for (LivingEntity hit : m_9236_().m_45976_(LivingEntity.class, m_20191_())) {
                if (damage > 0) hit.m_6469_(m_269291_().m_269264_(), damage);
            }
            // Vanilla drops the block as an item when it cannot be placed; here it is always set.
            m_9236_().m_46597_(m_20183_(), blockState);
            m_146870_();
        } else {
            m_6034_(m_20185_(), m_20186_() - 1, m_20189_());
        }
    }
}
