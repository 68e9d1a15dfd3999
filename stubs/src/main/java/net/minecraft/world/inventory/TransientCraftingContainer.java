// Stand-in for Minecraft's TransientCraftingContainer (1.20.1, SRG names): a crafting grid.
package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class TransientCraftingContainer extends SimpleContainer implements CraftingContainer {
    private final int width;
    private final int height;

    /**
     * Ignores the menu, unlike vanilla, which notifies it whenever the grid changes.
     */
    public TransientCraftingContainer(AbstractContainerMenu menu, int width, int height) {
        super(width * height);
        this.width = width;
        this.height = height;
    }

    @Override
    public int m_39347_() {
        return width;
    }

    @Override
    public int m_39346_() {
        return height;
    }

    @Override
    public List<ItemStack> m_280657_() {
        return java.util.stream.IntStream.range(0, m_6643_()).mapToObj(this::m_8020_).toList();
    }
}
