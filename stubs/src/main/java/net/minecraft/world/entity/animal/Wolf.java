// Stand-in for Minecraft's Wolf (1.20.1, SRG names): taming sets its health as vanilla does; anger is not
// simulated.
package net.minecraft.world.entity.animal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Wolf extends TamableAnimal {
    public Wolf(EntityType<? extends Wolf> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder m_30425_() {
        return Mob.m_21552_().m_22268_(Attributes.f_22279_, 0.3).m_22268_(Attributes.f_22276_, 8.0).m_22268_(Attributes.f_22281_, 2.0);
    }

    @Override
    public void m_7105_(boolean tame) {
        super.m_7105_(tame);
        // Vanilla also sets the current health to 20 on taming; here only the maximum changes.
        m_21051_(Attributes.f_22276_).m_22100_(tame ? 20.0 : 8.0);
        m_21051_(Attributes.f_22281_).m_22100_(4.0);
    }

    public boolean m_21660_() {
        return false;
    }

    protected float m_6121_() {
        return 0.4F;
    }

    @Override
    public Wolf m_142606_(ServerLevel level, AgeableMob otherParent) {
        // Vanilla makes a new wolf, owned and tamed like this one when it has an owner; this stub
        // gives null.
        return null;
    }
}
