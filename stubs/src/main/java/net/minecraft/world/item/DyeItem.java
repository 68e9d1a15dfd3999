// Stand-in for Minecraft's DyeItem (1.20.1, SRG names), with vanilla's dye items registered.
package net.minecraft.world.item;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistry;

public class DyeItem extends Item {
    private static final Map<DyeColor, DyeItem> BY_COLOR = new EnumMap<>(DyeColor.class);
    private final DyeColor dyeColor;

    public DyeItem(DyeColor color, Properties properties) {
        super(properties);
        this.dyeColor = color;
    }

    public DyeColor m_41089_() {
        return dyeColor;
    }

    public static DyeItem m_41082_(DyeColor color) {
        // Makes and registers the item on first lookup, whereas vanilla's lookup only finds dye
        // items already constructed.
        return BY_COLOR.computeIfAbsent(color, c -> {
            DyeItem item = new DyeItem(c, new Properties());
            ForgeRegistry.<Item>of("item").register(new ResourceLocation(c.name().toLowerCase() + "_dye"), item);
            return item;
        });
    }
}
