// Stand-in for Minecraft's DamageSources (1.20.1, SRG names): the vanilla sources this mod asks for.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    private static Holder<DamageType> type(String msgId) {
        return Holder.m_205709_(new DamageType(msgId));
    }

    /**
     * Every type here has exhaustion 0.1, though in the game generic, magic and indirectMagic have
     * 0.
     */
    private final Holder<DamageType> generic = type("generic");
    private final Holder<DamageType> magic = type("magic");
    private final Holder<DamageType> indirectMagic = type("indirectMagic");
    private final Holder<DamageType> mob = type("mob");
    private final Holder<DamageType> player = type("player");
    private final Holder<DamageType> cactus = type("cactus");
    private final Holder<DamageType> mobProjectile = type("mob_projectile");

    /**
     * A new source per call; the game keeps one shared instance.
     */
    public DamageSource m_269264_() {
        return new DamageSource(generic);
    }

    public DamageSource m_269425_() {
        return new DamageSource(magic);
    }

    public DamageSource m_269104_(Entity direct, Entity causing) {
        return new DamageSource(indirectMagic, direct, causing);
    }

    public DamageSource m_269333_(LivingEntity attacker) {
        return new DamageSource(mob, attacker);
    }

    public DamageSource m_269075_(Player attacker) {
        return new DamageSource(player, attacker);
    }

    public DamageSource m_269299_(Entity projectile, LivingEntity owner) {
        return new DamageSource(mobProjectile, projectile, owner);
    }

    public DamageSource m_269325_() {
        return new DamageSource(cactus);
    }
}
