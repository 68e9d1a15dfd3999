/*
 * Builds a chest-style menu over a 27-slot locker container: menu indices 0-26 are the locker
 * grid, 27-53 the player's main inventory and 54-62 the hotbar. The container is told about the
 * player on construction and again in m_6877_ on close, and reach checks are left to the
 * container.
 */
package io.github.obnevo.rwbym.menu;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Container for the Locker block: a 3x9 locker grid plus the standard player
 * inventory and hotbar.
 */
public class LockerMenu extends AbstractContainerMenu {

	private static final int ROWS = 3;
	private static final int SLOTS_PER_ROW = 9;
	private static final int LOCKER_SLOTS = ROWS * SLOTS_PER_ROW;

	private final Container container;

	public LockerMenu(int containerId, Inventory playerInventory, Container container) {
		super(MenuType.f_39959_, containerId);
		// Checks that the container has at least the 27 slots the grid indexes into.
		m_38869_(container, LOCKER_SLOTS);
		this.container = container;
		container.m_5856_(playerInventory.f_35978_);

		// Locker grid.
		for (int row = 0; row < ROWS; ++row) {
			for (int col = 0; col < SLOTS_PER_ROW; ++col) {
				int index = col + row * SLOTS_PER_ROW;
				this.m_38897_(new Slot(container, index, 8 + col * 18, 18 + row * 18) {
					@Override
					public boolean m_5857_(ItemStack stack) {
						// Each slot asks the container about its own index, so any per-slot item
						// filtering lives in the container.
						return f_40218_.m_7013_(f_40219_, stack);
					}
				});
			}
		}

		// Standard player inventory + hotbar, shifted up by one row.
		int rowOffset = -18;
		for (int row = 0; row < 3; ++row) {
			for (int col = 0; col < 9; ++col) {
				// With the -18 offset the three inventory rows sit at y = 85, 103 and 121, and the
				// hotbar below at y = 143.
				this.m_38897_(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, 103 + row * 18 + rowOffset));
			}
		}
		for (int col = 0; col < 9; ++col) {
			this.m_38897_(new Slot(playerInventory, col, 8 + col * 18, 161 + rowOffset));
		}
	}

	@Override
	public boolean m_6875_(Player player) {
		return this.container.m_6542_(player);
	}

	@Override
	public ItemStack m_7648_(Player player, int index) {
		ItemStack result = ItemStack.f_41583_;
		Slot slot = this.f_38839_.get(index);
		if (slot != null && slot.m_6657_()) {
			ItemStack stack = slot.m_7993_();
			result = stack.m_41777_();
			if (index < LOCKER_SLOTS) {
				// Locker stacks go into the whole player range 27-62, filled from the end so the
				// hotbar is tried first.
				if (!this.m_38903_(stack, LOCKER_SLOTS, this.f_38839_.size(), true)) {
					return ItemStack.f_41583_;
				}
			} else if (!this.m_38903_(stack, 0, LOCKER_SLOTS, false)) {
				return ItemStack.f_41583_;
			}
			// An emptied source slot is cleared; a partly moved stack only marks the slot changed.
			if (stack.m_41619_()) {
				slot.m_269060_(ItemStack.f_41583_);
			} else {
				slot.m_6654_();
			}
		}
		return result;
	}

	@Override
	public void m_6877_(Player player) {
		super.m_6877_(player);
		this.container.m_5785_(player);
	}

}
