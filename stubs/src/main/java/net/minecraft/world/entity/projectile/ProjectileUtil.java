// Stand-in for Minecraft's ProjectileUtil (1.20.1, SRG names): the nearest entity a segment passes through.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    public static EntityHitResult m_37304_(Level level, Entity source, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter) {
        EntityHitResult nearest = null;
        double best = Double.MAX_VALUE;
        for (Entity candidate : level.m_6249_(source, box, filter)) {
            Optional<Vec3> hit = candidate.m_20191_().m_82400_(0.3).m_82371_(from, to);
            if (hit.isPresent() && from.m_82557_(hit.get()) < best) {
                best = from.m_82557_(hit.get());
                // Vanilla builds the result from the entity alone, so its location is the entity's
                // position, not this clip point.
                nearest = new EntityHitResult(candidate, hit.get());
            }
        }
        return nearest;
    }
}
