package io.github.obnevo.rwbym.menu;

import io.github.obnevo.rwbym.item.DaedalusItem;
import io.github.obnevo.rwbym.registry.RWBYMBlocks;
import io.github.obnevo.rwbym.registry.RWBYMMenuTypes;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;

/**
 * Customize GUI for a single Daedalus stack. Each {@code clickMenuButton} id maps
 * to an edit in {@link DaedalusItem}; the container is marked changed afterwards.
 */
public class DaedalusCustomizeMenu extends AbstractContainerMenu {

	/** Color button id bases (see {@link #clickColorButton}). */
	private static final int BUTTON_PRIMARY_BASE = 100;
	/**
	 * Button ids 100 up to 100 plus the dye count set the primary color; ids from 200 set the
	 * secondary color.
	 */
	private static final int BUTTON_SECONDARY_BASE = 200;

	/** Weapon slot position. */
	public static final int WEAPON_SLOT_X = 104;
	public static final int WEAPON_SLOT_Y = 30;

	/**
	 * Index into the one-slot container; weapon() and the slot both use it.
	 */
	private static final int WEAPON_SLOT = 0;

	private final Container container;
	private final ContainerLevelAccess access;

	public DaedalusCustomizeMenu(int id, Inventory inventory) {
		// Client-side constructor with a null level access, so the close handler below returns
		// nothing on the client.
		this(id, inventory, new SimpleContainer(1), ContainerLevelAccess.f_39287_);
	}

	public DaedalusCustomizeMenu(int id, Inventory inventory, Container container, ContainerLevelAccess access) {
		super(RWBYMMenuTypes.DAEDALUS_CUSTOMIZE.get(), id);
		this.container = container;
		this.access = access;

		// Only the weapon slot; this screen has no player inventory slots.
		m_38869_(container, 1);

		m_38897_(new Slot(container, WEAPON_SLOT, WEAPON_SLOT_X, WEAPON_SLOT_Y) {
			@Override
			public boolean m_5857_(ItemStack stack) {
				// Only Daedalus items may be placed, which is what hasWeapon later relies on.
				return stack.m_41720_() instanceof DaedalusItem;
			}
		});
	}

	/** The Daedalus currently under customization. */
	public ItemStack weapon() {
		return container.m_8020_(WEAPON_SLOT);
	}

	private boolean hasWeapon() {
		return weapon().m_41720_() instanceof DaedalusItem;
	}

	@Override
	public boolean m_6366_(Player player, int id) {
		// With no Daedalus in the slot every button is rejected, so edits never touch another
		// item.
		if (!hasWeapon()) {
			return false;
		}
		ItemStack stack = weapon();
		boolean handled = true;
		switch (id) {
			case 0 -> DaedalusItem.cycleChassis(stack, -1);
			case 1 -> DaedalusItem.cycleChassis(stack, 1);
			case 2 -> DaedalusItem.cycleMagazine(stack, -1);
			case 3 -> DaedalusItem.cycleMagazine(stack, 1);
			case 4 -> DaedalusItem.cycleUnderbarrel(stack, -1);
			case 5 -> DaedalusItem.cycleUnderbarrel(stack, 1);
			case 6 -> DaedalusItem.cycleStock(stack, -1);
			case 7 -> DaedalusItem.cycleStock(stack, 1);
			case 8 -> DaedalusItem.cycleBarrel(stack, -1);
			case 9 -> DaedalusItem.cycleBarrel(stack, 1);
			case 10 -> DaedalusItem.cycleElement(stack, -1);
			case 11 -> DaedalusItem.cycleElement(stack, 1);
			// Both ids toggle, so either fire-mode button gives the same result.
			case 12, 13 ->
					DaedalusItem.toggleFireMode(stack, player);
			case 14 -> DaedalusItem.cycleFireSound(stack, -1);
			case 15 -> DaedalusItem.cycleFireSound(stack, 1);
			case 16 -> DaedalusItem.cycleName(stack, -1);
			case 17 -> DaedalusItem.cycleName(stack, 1);
			// Ids that are neither fixed buttons nor in a color range return false and leave the
			// container unchanged.
			default -> handled = clickColorButton(stack, id);
		}
		if (handled) {
			// Mark the container changed so the edited stack is picked up.
			container.m_6596_();
		}
		return handled;
	}

	/** Sets the primary or secondary color from a {@link DyeColor} index. */
	private boolean clickColorButton(ItemStack stack, int id) {
		DyeColor[] colors = DyeColor.values();
		// The upper bound keeps the index within DyeColor.values(); e.g. with 16 dyes, ids 100 to
		// 115 are valid.
		if (id >= BUTTON_PRIMARY_BASE && id < BUTTON_PRIMARY_BASE + colors.length) {
			DaedalusItem.setPrimaryColor(stack, colors[id - BUTTON_PRIMARY_BASE].m_41070_());
			return true;
		} else if (id >= BUTTON_SECONDARY_BASE && id < BUTTON_SECONDARY_BASE + colors.length) {
			DaedalusItem.setSecondaryColor(stack, colors[id - BUTTON_SECONDARY_BASE].m_41070_());
			return true;
		}
		return false;
	}

	@Override
	public ItemStack m_7648_(Player player, int index) {
		// Only one slot total (no player slots to shift into) - nothing is ever quick-moved.
		return ItemStack.f_41583_;
	}

	@Override
	public void m_6877_(Player player) {
		super.m_6877_(player);
		// On close the weapon goes back to the player, so it is not lost when the screen shuts.
		this.access.m_39292_((level, pos) -> this.m_150411_(player, this.container));
	}

	@Override
	public boolean m_6875_(Player player) {
		// Closes the menu when the player moves out of range of the toolkit block at the access
		// position.
		return m_38889_(access, player, RWBYMBlocks.BLOCKS_BY_NAME.get("toolkit").get());
	}

}
