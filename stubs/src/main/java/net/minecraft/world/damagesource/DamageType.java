// Stand-in for Minecraft's DamageType (1.20.1): its message id and exhaustion.
package net.minecraft.world.damagesource;

public record DamageType(String f_268677_, float f_268456_) {
    public DamageType(String msgId) {
        this(msgId, 0.1F);
    }
}
