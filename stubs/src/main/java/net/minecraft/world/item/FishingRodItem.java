// Stand-in for Minecraft's FishingRodItem (1.20.1): fishing is not simulated.
package net.minecraft.world.item;

public class FishingRodItem extends Item {
    /**
     * Using it does nothing, unlike vanilla, which casts the hook.
     */
    public FishingRodItem(Properties properties) {
        super(properties);
    }
}
