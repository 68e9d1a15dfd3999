/*
 * Moves a damaging wave in a straight line from its owner's position for a fixed number of ticks.
 * The owner constructor fixes the damage, the start point and a heading. Each tick where m_5776_
 * is false then computes the next point 1.5 blocks along that heading, hits living entities in the
 * swept box, breaks blocks around the next point when a game rule allows it, and only then moves
 * there. Ticks where m_5776_ is true only emit trail particles. Damage, heading, age and owner id
 * go into NBT, so a saved wave resumes on the same path.
 */
package io.github.obnevo.rwbym.entity;

import io.github.obnevo.rwbym.registry.RWBYMEntityTypes;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class SlashWaveEntity extends Entity {
    /**
     * The wave is removed once life exceeds this value, so it steps 15 times: 15 × 1.5 = 22.5
     * blocks in all.
     */
    private static final int MAX_LIFE = 14;
    private static final double SPEED = 1.5D;
    private static final double HIT_RADIUS = 1.75D;
    /**
     * Half-width of the block cube cleared at each step; with 1 the cube is 3 × 3 × 3.
     */
    private static final int BLOCK_CLEAR_RADIUS = 1;

    /**
     * Set only by the owner constructor. It builds the damage source, and both it and entities
     * that m_7307_ reports as allied to it are skipped; ownerId is what NBT saves.
     */
    private LivingEntity owner;
    private UUID ownerId;
    /**
     * The owner constructor replaces this with the wave's heading; the type-only constructor keeps
     * the Vec3.f_82478_ default until NBT supplies one.
     */
    private Vec3 direction = Vec3.f_82478_;
    private float damage = 10.0F;
    private int life;
    // Ids of entities already struck, so each is hit only once per wave
    private final Set<Integer> hitEntities = new HashSet<>();

    public SlashWaveEntity(EntityType<? extends SlashWaveEntity> type, Level level) {
        super(type, level);
    }

    public SlashWaveEntity(Level level, LivingEntity owner, float damage) {
        this(RWBYMEntityTypes.SLASH_WAVE.get(), level);
        this.owner = owner;
        this.ownerId = owner.m_20148_();
        this.damage = damage;
        this.m_6034_(owner.m_20185_(), owner.m_20188_() - 0.25D, owner.m_20189_());
        Vec3 look = owner.m_20154_();
        // A look vector whose m_82556_ is under 0.0001 cannot give a heading, so the fixed heading
        // (0, 0, 1) is used instead.
        this.direction = look.m_82556_() < 0.0001D ? new Vec3(0.0D, 0.0D, 1.0D) : look.m_82541_();
        this.m_20256_(this.direction.m_82490_(SPEED));
        // Angles from Mth.m_14136_ are converted from radians to degrees by the 180/π factor.
        this.m_146922_((float) (Mth.m_14136_(this.direction.f_82479_, this.direction.f_82481_) * (180.0D / Math.PI)));
        this.m_146926_((float) (Mth.m_14136_(this.direction.f_82480_, this.direction.m_165924_()) * (180.0D / Math.PI)));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Ticks where m_5776_ is true only draw particles; they never move the wave, damage
        // entities or break blocks.
        if (this.m_9236_().m_5776_()) {
            this.spawnTrailParticles();
            return;
        }

        // The step comes from the stored direction, not from velocity. Entities and blocks are
        // handled before the move so the hit box spans both the old and the new position.
        Vec3 next = this.m_20182_().m_82549_(this.direction.m_82490_(SPEED));
        this.damageEntitiesAlong(next);
        this.clearBlocksAt(next);
        this.m_6034_(next.f_82479_, next.f_82480_, next.f_82481_);

        // Incremented after the move: life reaches 15 on the 15th tick, which exceeds MAX_LIFE and
        // ends the wave.
        this.life++;
        if (this.life > MAX_LIFE) {
            this.m_146870_();
        }
    }

    private void damageEntitiesAlong(Vec3 to) {
        // The box joins the current and next positions and is widened by HIT_RADIUS sideways and
        // 1.0 vertically, so consecutive checks leave no gaps along the path.
        AABB box = new AABB(this.m_20182_(), to).m_82377_(HIT_RADIUS, 1.0D, HIT_RADIUS);
        for (LivingEntity target : this.m_9236_().m_45976_(LivingEntity.class, box)) {
            if (target == this.owner || (this.owner != null && this.owner.m_7307_(target))) {
                continue;
            }
            // Set.add returns false for an id already present, so an entity that overlaps several
            // consecutive boxes is knocked back and hurt only once.
            if (this.hitEntities.add(target.m_19879_())) {
                // Knockback strength 0.8, with the wave-minus-target offset on X and Z passed as
                // the direction.
                target.m_147240_(0.8D, this.m_20185_() - target.m_20185_(), this.m_20189_() - target.m_20189_());
                // Without an owner there is no damage source, so the target is only knocked back.
                if (this.owner != null) {
                    target.m_6469_(this.owner.m_269291_().m_269333_(this.owner), damage);
                }
            }
        }
    }

    private void clearBlocksAt(Vec3 center) {
        Level level = this.m_9236_();
        // Nothing is broken unless the GameRules.f_46132_ rule is on.
        if (!level.m_46469_().m_46207_(GameRules.f_46132_)) {
            return;
        }
        BlockPos centerPos = BlockPos.m_274446_(center);
        int r = BLOCK_CLEAR_RADIUS;
        // The vertical range is fixed at -1..1, while the horizontal range uses r; for r = 1 that
        // gives 27 positions.
        for (BlockPos pos : BlockPos.m_121940_(
                centerPos.m_7918_(-r, -1, -r),
                centerPos.m_7918_(r, 1, r))) {
            BlockState state = level.m_8055_(pos);
            // Skip air and unbreakable blocks
            if (state.m_60795_() || state.m_60800_(level, pos) < 0.0F) {
                continue;
            }
            // Each block left after the checks goes to m_46961_ with false as its second argument.
            level.m_46961_(pos, false);
        }
    }

    private void spawnTrailParticles() {
        Level level = this.m_9236_();
        // Three particles per tick, offset by (draw − 0.5) × HIT_RADIUS on X and Z and by draw ×
        // 1.5 on Y.
        for (int i = 0; i < 3; i++) {
            double x = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * HIT_RADIUS;
            double y = this.m_20186_() + this.f_19796_.m_188500_() * 1.5D;
            double z = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * HIT_RADIUS;
            level.m_7106_(ParticleTypes.f_123766_, x, y, z, 0.0D, 0.0D, 0.0D);
        }
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        this.damage = tag.m_128457_("Damage");
        this.direction = new Vec3(tag.m_128459_("DirX"), tag.m_128459_("DirY"), tag.m_128459_("DirZ"));
        this.life = tag.m_128451_("Life");
        // Owner is written only when ownerId is non-null, so its presence is checked before it is
        // read.
        if (tag.m_128403_("Owner")) {
            this.ownerId = tag.m_128342_("Owner");
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // These keys must match the ones read in m_7378_; the heading is stored one component at a
        // time.
        tag.m_128350_("Damage", this.damage);
        tag.m_128347_("DirX", this.direction.f_82479_);
        tag.m_128347_("DirY", this.direction.f_82480_);
        tag.m_128347_("DirZ", this.direction.f_82481_);
        tag.m_128405_("Life", this.life);
        if (this.ownerId != null) {
            tag.m_128362_("Owner", this.ownerId);
        }
    }
}
