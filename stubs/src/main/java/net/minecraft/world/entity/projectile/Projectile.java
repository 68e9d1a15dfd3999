// Stand-in for Minecraft's Projectile (1.20.1, SRG names): an entity with an owner that is shot along a
// direction and calls onHit for what it hits.
package net.minecraft.world.entity.projectile;

import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void m_5602_(Entity owner) {
        this.owner = owner;
    }

    public Entity m_19749_() {
        return owner;
    }

    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        RandomSource random = m_217043_();
        Vec3 motion = new Vec3(x, y, z).m_82541_()
                .m_82520_(random.m_188583_() * 0.0075 * inaccuracy, random.m_188583_() * 0.0075 * inaccuracy,
                        random.m_188583_() * 0.0075 * inaccuracy)
                .m_82490_(velocity);
        m_20256_(motion);
        m_146922_((float) (Math.atan2(motion.f_82479_, motion.f_82481_) * 180.0 / Math.PI));
        m_146926_((float) (Math.atan2(motion.f_82480_, motion.m_165924_()) * 180.0 / Math.PI));
    }

    public void m_37251_(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
        float f = -Mth.m_14031_(yRot * Mth.f_144830_) * Mth.m_14089_(xRot * Mth.f_144830_);
        float f1 = -Mth.m_14031_((xRot + roll) * Mth.f_144830_);
        float f2 = Mth.m_14089_(yRot * Mth.f_144830_) * Mth.m_14089_(xRot * Mth.f_144830_);
        // Vanilla then adds the shooter's motion, dropping its vertical part on the ground; the
        // shooter is unused here.
        m_6686_(f, f1, f2, velocity, inaccuracy);
    }

    protected void m_6532_(HitResult result) {
        if (result instanceof EntityHitResult entityHit) m_5790_(entityHit);
    }

    protected void m_5790_(EntityHitResult result) {
    }

    protected boolean m_5603_(Entity target) {
        // Vanilla needs a pickable target and lets the owner be hit once the projectile has left
        // it.
        return target != owner && !target.m_5833_() && target.m_6084_();
    }
}
