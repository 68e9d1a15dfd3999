/*
 * Stores a fixed 27-slot locker that is its own Container, so callers read and write slots through
 * the overridden methods while copyFrom, serialize and deserialize work on the same list.
 * Callbacks set through setOpenListener run from m_5856_ and m_5785_. The close call clears both
 * callbacks, so they must be set again before each opening. m_7013_ refuses any stack whose item
 * is a RWBYMScrollItem.
 */
package io.github.obnevo.rwbym.capability.locker;

import io.github.obnevo.rwbym.item.RWBYMScrollItem;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class LockerInventory implements Container, ILockerInventory {

    public static final int SIZE = 27;

    private final NonNullList<ItemStack> items = NonNullList.m_122780_(SIZE, ItemStack.f_41583_);
    private Runnable onOpen;
    private Runnable onClose;

    public Container getContainer() {
        return this;
    }

    @Override
    public void setOpenListener(Runnable onOpen, Runnable onClose) {
        this.onOpen = onOpen;
        this.onClose = onClose;
    }

    @Override
    public void m_5856_(Player pPlayer) {
        if (onOpen != null) { onOpen.run(); }
    }

    @Override
    public void m_5785_(Player pPlayer) {
        if (onClose != null) { onClose.run(); }
        // listeners only apply to one open/close cycle
        onOpen = null;
        onClose = null;
    }

    @Override
    public void copyFrom(ILockerInventory other) {
        Container source = other.getContainer();
        for (int i = 0; i < SIZE; i++) {
            // Slots past the source's size are filled with ItemStack.f_41583_, so a 9-slot source
            // fills slots 9 to 26 with it.
            items.set(i, i < source.m_6643_() ? source.m_8020_(i).m_41777_() : ItemStack.f_41583_);
        }
    }

    @Override
    public CompoundTag serialize() {
        CompoundTag tag = new CompoundTag();
        ContainerHelper.m_18973_(tag, items);
        return tag;
    }

    @Override
    public void deserialize(CompoundTag tag) {
        // Clearing first keeps earlier contents from surviving a load.
        items.clear();
        ContainerHelper.m_18980_(tag, items);
    }

    @Override
    public int m_6643_() { return SIZE; }

    @Override
    public boolean m_7983_() { return items.stream().allMatch(ItemStack::m_41619_); }

    @Override
    public ItemStack m_8020_(int pSlot) { return items.get(pSlot); }

    @Override
    public ItemStack m_7407_(int pSlot, int pAmount) {
        return ContainerHelper.m_18969_(items, pSlot, pAmount);
    }

    @Override
    public ItemStack m_8016_(int pSlot) {
        return ContainerHelper.m_18966_(items, pSlot);
    }

    @Override
    public void m_6836_(int pSlot, ItemStack pStack) {
        items.set(pSlot, pStack);
        // The slot holds pStack itself, so trimming its count to m_6893_() also changes the
        // caller's stack.
        if (pStack.m_41613_() > m_6893_()) { pStack.m_41764_(m_6893_()); }
    }

    @Override
    public boolean m_7013_(int pSlot, ItemStack pStack) {
        return !(pStack.m_41720_() instanceof RWBYMScrollItem);
    }

    @Override
    public void m_6596_() { }

    @Override
    public boolean m_6542_(Player pPlayer) { return true; }

    @Override
    public void m_6211_() { items.clear(); }
}
