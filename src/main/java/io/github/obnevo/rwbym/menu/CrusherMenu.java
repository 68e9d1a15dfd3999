package io.github.obnevo.rwbym.menu;

import io.github.obnevo.rwbym.registry.RWBYMMenuTypes;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * The Crusher's menu: input, fuel, a container-validated extra slot and an
 * output slot, plus the player inventory and hotbar.
 */
public class CrusherMenu extends AbstractContainerMenu {

	private final Container container;
	private final ContainerData data;

	public CrusherMenu(int id, Inventory playerInventory) {
		// Client-side constructor: four empty slots and four data values, synced from the server
		// through the data slots added below.
		this(id, playerInventory, new SimpleContainer(4), new SimpleContainerData(4));
	}

	public CrusherMenu(int id, Inventory playerInventory, Container container, ContainerData data) {
		super(RWBYMMenuTypes.CRUSHER.get(), id);
		this.container = container;
		this.data = data;

		// Both checks must match the four container slots and four data values the slot indices
		// and progress bars below rely on.
		m_38869_(container, 4);
		m_38886_(data, 4);

		// 0: input
		m_38897_(new Slot(container, 0, 26, 11));
		// 1: fuel
		m_38897_(new Slot(container, 1, 26, 59) {
			@Override
			public boolean m_5857_(ItemStack stack) {
				return f_40218_.m_7013_(1, stack);
			}
		});
		// 2: extra slot, validated by the container
		m_38897_(new Slot(container, 2, 8, 36) {
			@Override
			public boolean m_5857_(ItemStack stack) {
				return f_40218_.m_7013_(2, stack);
			}
		});
		// 3: output
		m_38897_(new Slot(container, 3, 82, 36) {
			@Override
			public boolean m_5857_(ItemStack stack) {
				return false;
			}
		});

		// Player inventory.
		for (int row = 0; row < 3; ++row) {
			for (int col = 0; col < 9; ++col) {
				// Inventory indices 9 to 35 are the main grid; hotbar indices 0 to 8 follow, so
				// menu slots 4 to 39 are player slots.
				m_38897_(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
			}
		}
		for (int col = 0; col < 9; ++col) {
			m_38897_(new Slot(playerInventory, col, 8 + col * 18, 142));
		}

		// Registers the data values for syncing; without this the client bars stay at zero.
		m_38884_(data);
	}

	/**
	 * Fuel bar fill, in pixels: {@code currentBurn * pixels / maxBurn}, where a
	 * {@code maxBurn} of 0 is treated as 200 rather than dividing by zero.
	 */
	public int burnProgress(int pixels) {
		int burn = data.m_6413_(0);
		int maxBurn = data.m_6413_(1);
		if (maxBurn == 0) {
			maxBurn = 200;
		}
		// Example: burn 100 of max 200 with 14 pixels gives 7.
		return burn * pixels / maxBurn;
	}

	/** Crush progress arrow fill, in pixels. */
	public int cookProgress(int pixels) {
		int cook = data.m_6413_(2);
		int maxCook = data.m_6413_(3);
		// Returns 0 when either value is 0, avoiding division by zero before any crush has
		// started.
		return maxCook != 0 && cook != 0 ? cook * pixels / maxCook : 0;
	}

	@Override
	public ItemStack m_7648_(Player player, int index) {
		ItemStack copy = ItemStack.f_41583_;
		Slot slot = f_38839_.get(index);
		if (slot != null && slot.m_6657_()) {
			ItemStack stack = slot.m_7993_();
			copy = stack.m_41777_();
			if (index == 3) {
				// Output: shift-click moves the stack into the player inventory.
				if (!m_38903_(stack, 4, 40, true)) {
					return ItemStack.f_41583_;
				}
				slot.m_40234_(stack, copy);
			} else if (index >= 4) {
				// Player inventory: items the container accepts go to slot 2 or 1 first,
				// everything else into the input slot.
				if (container.m_7013_(2, stack)) {
					if (!m_38903_(stack, 2, 3, false)) {
						return ItemStack.f_41583_;
					}
				} else if (container.m_7013_(1, stack)) {
					if (!m_38903_(stack, 1, 2, false)) {
						return ItemStack.f_41583_;
					}
				} else if (!m_38903_(stack, 0, 1, false)) {
					return ItemStack.f_41583_;
				}
			} else if (!m_38903_(stack, 4, 40, false)) {
				return ItemStack.f_41583_;
			}
			if (stack.m_41619_()) {
				slot.m_5852_(ItemStack.f_41583_);
			} else {
				slot.m_6654_();
			}
			// No items moved, so an empty stack stops the repeated shift-click loop.
			if (stack.m_41613_() == copy.m_41613_()) {
				return ItemStack.f_41583_;
			}
			slot.m_142406_(player, stack);
		}
		return copy;
	}

	@Override
	public boolean m_6875_(Player player) {
		// The crusher's own check: its block entity must still stand in its level within reach.
		return container.m_6542_(player);
	}

}
