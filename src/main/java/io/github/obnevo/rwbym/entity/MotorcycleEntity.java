/*
 * Runs a one-seat rideable vehicle. On the side that controls it, each tick applies the rider
 * input stored by setInput to steer and accelerate. It then applies friction, gravity and a
 * horizontal speed cap, and moves by the result with collisions. The other side zeroes its
 * velocity and leaves positioning to the controlling side. Every tick, both sides then ease a
 * visual tilt toward the slope of that tick's height change. Steering and thrust work only while
 * the vehicle is grounded and carrying a passenger, and nothing is written to save data.
 */
package io.github.obnevo.rwbym.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * The motorcycle: a single-seat rideable entity with simple arcade physics. The rider's input
 * steers and accelerates it while on the ground, turning gets slower as speed rises, and the
 * bike tilts visually with the slope it climbs or falls down.
 */
public class MotorcycleEntity extends Entity {

    /**
     * With throttle held on flat ground, speed settles where v = 0.92 × (v + 0.04), at about 0.46
     * per tick. Reverse settles at about 0.21.
     */
    private static final float ACCELERATION = 0.04F;
    private static final float REVERSE_ACCELERATION = 0.018F;
    private static final float MAX_SPEED = 0.7F;
    private static final float GROUND_FRICTION = 0.92F; // horizontal velocity kept per tick
    private static final float AIR_FRICTION = 0.98F;
    private static final float BASE_TURN_RATE = 10.0F; // degrees per tick at a standstill
    /**
     * At full speed the turn rate is 10 × 0.55 = 5.5 degrees per tick.
     */
    private static final float MIN_TURN_RATE_FACTOR = 0.55F; // turn rate factor at max speed
    private static final float GRAVITY = 0.06F;
    private static final float MAX_TILT = 40.0F;
    private static final float TILT_SMOOTHING = 0.35F;

    /**
     * These flags hold their last values until the next setInput call; the tick never resets them.
     */
    private boolean inputLeft;
    private boolean inputRight;
    private boolean inputUp;
    private boolean inputDown;
    private float visualTilt;

    public MotorcycleEntity(EntityType<? extends MotorcycleEntity> type, Level level) {
        super(type, level);
        this.f_19850_ = true;
        // A step height of 1 lets the vehicle drive up single full blocks.
        this.m_274367_(1.0F);
    }

    @Override
    protected void m_8097_() {
    }

    public void setInput(boolean left, boolean right, boolean up, boolean down) {
        this.inputLeft = left;
        this.inputRight = right;
        this.inputUp = up;
        this.inputDown = down;
    }

    public float getVisualTilt() {
        return this.visualTilt;
    }

    @Override
    public void m_8119_() {
        // Captured before the superclass tick so that dy in updateTilt covers the whole tick's
        // movement.
        double yBefore = this.m_20186_();
        super.m_8119_();

        if (this.m_6109_()) {
            applyPhysics();
            // Moving as SELF applies block collisions to the velocity that applyPhysics just set.
            this.m_6478_(MoverType.SELF, this.m_20184_());
        } else {
            // not controlled on this side; its position comes from the controlling side
            this.m_20256_(Vec3.f_82478_);
        }

        updateTilt(yBefore);
    }

    private void applyPhysics() {
        boolean grounded = this.m_20096_();

        if (grounded && this.m_20160_()) {
            double flatSpeed = new Vec3(this.m_20184_().f_82479_, 0.0D, this.m_20184_().f_82481_).m_82553_();
            float speedFactor = Mth.m_14036_((float) (flatSpeed / MAX_SPEED), 0.0F, 1.0F);
            // At a flat speed of 0.35, the speed factor is 0.5, so the turn rate is 10 × (1 − 0.45
            // × 0.5) = 7.75 degrees.
            float turnRate = BASE_TURN_RATE * (1.0F - (1.0F - MIN_TURN_RATE_FACTOR) * speedFactor);
            // Pressing left and right together cancels out to no turn.
            float turnInput = (this.inputRight ? 1.0F : 0.0F) - (this.inputLeft ? 1.0F : 0.0F);
            if (turnInput != 0.0F) {
                this.m_146922_(this.m_146908_() + turnInput * turnRate);
            }

            float acceleration = 0.0F;
            if (this.inputUp) {
                acceleration += ACCELERATION;
            }
            if (this.inputDown) {
                acceleration -= REVERSE_ACCELERATION;
            }
            if (acceleration != 0.0F) {
                // Converts yaw to radians. The forward vector (−sin, cos) points along +Z at yaw
                // 0, matching the game's yaw convention.
                float yawRad = this.m_146908_() * Mth.f_144830_;
                this.m_20256_(this.m_20184_().m_82520_(
                        Mth.m_14031_(-yawRad) * acceleration, 0.0D, Mth.m_14089_(yawRad) * acceleration));
            }
        }

        float friction = grounded ? GROUND_FRICTION : AIR_FRICTION;
        Vec3 movement = this.m_20184_();
        // On the ground, only upward velocity is kept. In the air, 0.06 is subtracted each tick
        // and air friction applies only to the horizontal components.
        double verticalMovement = grounded ? Math.max(movement.f_82480_, 0.0D) : movement.f_82480_ - GRAVITY;
        movement = new Vec3(movement.f_82479_ * friction, verticalMovement, movement.f_82481_ * friction);

        Vec3 flat = new Vec3(movement.f_82479_, 0.0D, movement.f_82481_);
        double speed = flat.m_82553_();
        // The cap rescales only X and Z after friction, so their direction is kept and vertical
        // speed is untouched.
        if (speed > MAX_SPEED) {
            double scale = MAX_SPEED / speed;
            movement = new Vec3(movement.f_82479_ * scale, movement.f_82480_, movement.f_82481_ * scale);
        }
        this.m_20256_(movement);
    }

    private void updateTilt(double yBefore) {
        double dy = this.m_20186_() - yBefore;
        double horizontalSpeed = new Vec3(this.m_20184_().f_82479_, 0.0D, this.m_20184_().f_82481_).m_82553_();
        float targetTilt = 0.0F;
        // The small threshold keeps tiny vertical jitter from producing a tilt.
        if (Math.abs(dy) > 1.0E-4D) {
            // arctangent of the vertical displacement over the horizontal speed: a shallow
            // ramp barely registers, while climbing steeply (or falling off a ledge) tilts hard
            targetTilt = (float) Mth.m_14008_(Math.toDegrees(Math.atan2(dy, Math.max(horizontalSpeed, 0.1D))),
                    -MAX_TILT, MAX_TILT);
        }
        // Closes 35% of the gap each tick: going from 0 toward 40, the tilt reads 14, then 23.1,
        // then about 29.
        this.visualTilt += (targetTilt - this.visualTilt) * TILT_SMOOTHING;
    }

    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        if (hand != InteractionHand.MAIN_HAND) {
            return InteractionResult.PASS; // interact fires for both hands — handle MAIN_HAND only
        }
        // Only the server mounts the rider, and only while the single seat is free.
        if (!this.m_9236_().m_5776_() && this.m_20197_().isEmpty()) {
            player.m_20329_(this);
        }
        // Returns SUCCESS on the client and CONSUME on the server.
        return InteractionResult.m_19078_(this.m_9236_().m_5776_());
    }

    // the first passenger, if living, drives the motorcycle
    @Nullable
    @Override
    public LivingEntity m_6688_() {
        Entity passenger = this.m_146895_();
        return passenger instanceof LivingEntity living ? living : null;
    }

    @Override
    protected boolean m_7310_(Entity passenger) {
        // one seat
        return this.m_20197_().isEmpty();
    }

    @Override
    public double m_6048_() {
        return 0.55D;
    }

    @Override
    protected void m_19956_(Entity passenger, Entity.MoveFunction moveFunction) {
        if (this.m_20363_(passenger)) {
            // The rider sits 0.55 above the vehicle's position, plus the rider's own riding
            // offset.
            moveFunction.m_20372_(passenger,
                    this.m_20185_(),
                    this.m_20186_() + this.m_6048_() + passenger.m_6049_(),
                    this.m_20189_());
            if (passenger instanceof LivingEntity living) {
                // align the rider's body with the motorcycle's yaw.
                living.m_5618_(this.m_146908_());
            }
        }
    }

    @Override
    public boolean m_6087_() {
        return true;
    }

    @Override
    public boolean m_6094_() {
        return true;
    }

    /**
     * Returning false means the vehicle never takes fall damage.
     */
    @Override
    public boolean m_142535_(float fallDistance, float damageMultiplier, DamageSource source) {
        return false;
    }

    /**
     * With nothing saved, inputs and tilt start from their defaults after a reload.
     */
    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }
}
