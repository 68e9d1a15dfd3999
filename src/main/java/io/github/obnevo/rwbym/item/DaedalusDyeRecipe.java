/*
 * Implements a crafting recipe that recolours one Daedalus with any number of dyes. matches
 * accepts a grid holding exactly one DaedalusItem, at least one DyeItem and nothing else. assemble
 * copies that Daedalus as a single item and applies the per-channel average of the dyes' colours
 * through DaedalusItem.setColorFromDye. The m_5818_ and m_5874_ overloads take a plain Container,
 * cast it, and delegate to these two methods.
 */
package io.github.obnevo.rwbym.item;

import io.github.obnevo.rwbym.registry.RWBYMRecipeSerializers;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

/** Dying a Daedalus blends the dyes' RGB into the shell (any count of dyes on one Daedalus). */
public class DaedalusDyeRecipe extends CustomRecipe {

    public DaedalusDyeRecipe(ResourceLocation id, CraftingBookCategory category) {
        super(id, category);
    }

    public boolean matches(CraftingContainer container, Level level) {
        boolean foundDaedalus = false;
        int dyeCount = 0;
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            // Slots where m_41619_ is true are ignored, so empty grid positions do not affect the
            // match.
            if (stack.m_41619_()) {
                continue;
            }
            if (stack.m_41720_() instanceof DaedalusItem) {
                // A second Daedalus rejects the whole grid.
                if (foundDaedalus) {
                    return false;
                }
                foundDaedalus = true;
            } else if (stack.m_41720_() instanceof DyeItem) {
                dyeCount++;
            } else {
                // Any item that is neither a Daedalus nor a dye rejects the grid.
                return false;
            }
        }
        return foundDaedalus && dyeCount > 0;
    }

    public ItemStack assemble(CraftingContainer container, RegistryAccess registryAccess) {
        ItemStack result = ItemStack.f_41583_;
        List<DyeColor> dyes = new ArrayList<>();
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (stack.m_41720_() instanceof DaedalusItem) {
                // The copy keeps the input's data but is forced to a count of 1.
                result = stack.m_41777_();
                result.m_41764_(1);
            } else if (stack.m_41720_() instanceof DyeItem dyeItem) {
                dyes.add(dyeItem.m_41089_());
            }
        }
        // Returns nothing for a grid without both parts, which also keeps blend from dividing by a
        // zero count.
        if (result.m_41619_() || dyes.isEmpty()) {
            return ItemStack.f_41583_;
        }
        DaedalusItem.setColorFromDye(result, blend(dyes));
        return result;
    }

    /**
     * Each channel is averaged with integer division. For example, dyes coloured 0xFF0000 and
     * 0x0000FF give r=255, b=255 and count 2, so each channel becomes 127 and the result is
     * 0x7F007F.
     */
    private static int blend(List<DyeColor> dyes) {
        // The sums are longs. Each channel average stays at most 255, so the packed value fits in
        // 24 bits before the int cast.
        long r = 0;
        long g = 0;
        long b = 0;
        for (DyeColor dye : dyes) {
            int color = dye.m_41070_();
            r += (color >> 16) & 0xFF;
            g += (color >> 8) & 0xFF;
            b += color & 0xFF;
        }
        int count = dyes.size();
        return (int) ((r / count << 16) | (g / count << 8) | (b / count));
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // A grid smaller than two slots cannot hold a Daedalus and a dye together.
        return width * height >= 2;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return RWBYMRecipeSerializers.DAEDALUS_DYE.get();
    }

    /**
     * The cast throws ClassCastException for any Container that is not a CraftingContainer.
     */
    public ItemStack m_5874_(Container container, RegistryAccess access) {
        return assemble((CraftingContainer) container, access);
    }

    public boolean m_5818_(Container container, Level level) {
        return matches((CraftingContainer) container, level);
    }
}
