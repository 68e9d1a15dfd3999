/*
 * An item that keeps a small inventory inside its own stack tag and shows it as a chest-style
 * menu. Using the item on the server builds a StoredContainer, which loads the list saved under
 * "Items" in the stack's tag. That container goes into a RestrictedChestMenu of one to six rows.
 * Each m_6596_ call on the container writes all of its slots back to the same stack's tag, so the
 * item carries its contents with it. Slots take only items whose registry id is in the accepted
 * list. When the item is used from the main hand, the hotbar slot it sits in is locked while the
 * menu is open.
 */
package io.github.obnevo.rwbym.item;

import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

public class RWBYMContainerItem extends Item {
    /**
     * Key of the sub-tag in the owner stack's tag. The StoredContainer constructor reads it and
     * m_6596_ rewrites it, so both must use the same key.
     */
    private static final String ITEMS_TAG = "Items";

    /**
     * Number of usable slots. The menu row count and the padded container size are both derived
     * from it.
     */
    private final int slots;
    private final Set<String> acceptedItems;

    public RWBYMContainerItem(int slots, String acceptedItems, Properties properties) {
        super(properties.m_41487_(1));
        this.slots = slots;
        // Parses the comma-separated ids. For example, "rwbym:a, rwbym:b,,rwbym:a" gives
        // {"rwbym:a", "rwbym:b"}: blanks are dropped and duplicates collapse. An empty string
        // yields an empty set, and then every item is rejected.
        this.acceptedItems = Stream.of(acceptedItems.split(","))
                .map(String::trim)
                .filter(id -> !id.isEmpty())
                .collect(Collectors.toUnmodifiableSet());
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        return RWBYMFoil.shouldGlint(stack);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // The menu reads from and writes to this exact stack object, so the saved contents end up
        // on the item the player is holding.
        ItemStack stack = player.m_21120_(hand);
        // The menu is built only when m_5776_ is false, and the cast to ServerPlayer depends on
        // that branch.
        if (!level.m_5776_()) {
            NetworkHooks.openScreen((ServerPlayer)player, new MenuProvider() {
                @Override
                public Component m_5446_() {
                    return stack.m_41786_();
                }

                @Override
                public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player menuPlayer) {
                    // A fresh container is made each time the menu is created, and it starts from
                    // whatever the stack's tag holds at that moment.
                    StoredContainer container = new StoredContainer(stack, slots, acceptedItems);
                    // The inventory's f_35977_ index is taken as the hotbar slot to lock. For the
                    // off hand, -1 leaves every player slot free.
                    int lockedHotbarSlot = hand == InteractionHand.MAIN_HAND ? inventory.f_35977_ : -1;
                    // One row for each nine slots begun, up to the six rows a chest layout has.
                    int rows = Math.max(1, Math.min(6, (slots + 8) / 9));
                    // Indexed by rows - 1. For example, 20 slots gives (20 + 8) / 9 = 3 rows,
                    // which selects types[2].
                    MenuType<?>[] types = {MenuType.f_39957_, MenuType.f_39958_, MenuType.f_39959_, MenuType.f_39960_, MenuType.f_39961_, MenuType.f_39962_};
                    return new RestrictedChestMenu(types[rows - 1], containerId, inventory, container, rows, lockedHotbarSlot);
                }
            });
        }
        // The same stack is returned on both sides, with the m_5776_ flag passed to m_19092_.
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    /**
     * A SimpleContainer backed by the owner stack's tag rather than by its own storage.
     */
    private static final class StoredContainer extends SimpleContainer {
        private final ItemStack owner;
        private final Set<String> acceptedItems;
        private final int slots;

        private StoredContainer(ItemStack owner, int slots, Set<String> acceptedItems) {
            // Filled out to whole rows of nine, as the chest layout shows them; only the first slots
            // take items.
            super(Math.max(9, (slots + 8) / 9 * 9));
            // For example, 20 slots gives a container size of 27, but only indexes 0 to 19 are
            // usable.
            this.slots = slots;
            this.owner = owner;
            this.acceptedItems = acceptedItems;

            // The list has exactly `slots` entries, so only the usable slots are filled from the
            // tag and the padding slots start empty.
            NonNullList<ItemStack> contents = NonNullList.m_122780_(slots, ItemStack.f_41583_);
            CompoundTag tag = owner.m_41784_();
            ContainerHelper.m_18980_(tag.m_128469_(ITEMS_TAG), contents);
            for (int i = 0; i < contents.size(); i++) {
                m_6836_(i, contents.get(i));
            }
        }

        @Override
        public boolean m_7013_(int slot, ItemStack stack) {
            // Items with no registry key, or put past the item's own slots, are always rejected;
            // others must match an accepted id string exactly.
            ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
            // The padding slots past `slots` fail the first test, so they refuse every item.
            return slot < slots && id != null && acceptedItems.contains(id.toString());
        }

        @Override
        public void m_6596_() {
            // The parent runs first, then the full contents are saved on every call.
            super.m_6596_();
            // Every container slot is copied, padding included, to build the list to save.
            NonNullList<ItemStack> contents = NonNullList.m_122780_(m_6643_(), ItemStack.f_41583_);
            for (int i = 0; i < contents.size(); i++) {
                contents.set(i, m_8020_(i));
            }
            CompoundTag itemsTag = new CompoundTag();
            ContainerHelper.m_18973_(itemsTag, contents);
            // The whole "Items" sub-tag is replaced, so the stack's tag never keeps entries from
            // an older state.
            owner.m_41784_().m_128365_(ITEMS_TAG, itemsTag);
        }
    }

    /**
     * A ChestMenu whose container slots check placement through StoredContainer, and which can
     * lock one hotbar slot.
     */
    private static final class RestrictedChestMenu extends ChestMenu {
        private RestrictedChestMenu(MenuType<?> type, int containerId, Inventory playerInventory, StoredContainer container, int rows, int lockedHotbarSlot) {
            super(type, containerId, playerInventory, container, rows);
            // The first rows * 9 menu slots are the container's; each one is swapped for a
            // RestrictedSlot at the same screen position.
            for (int i = 0; i < rows * 9; i++) {
                Slot original = f_38839_.get(i);
                f_38839_.set(i, new RestrictedSlot(container, i, original.f_40220_, original.f_40221_));
            }
            if (lockedHotbarSlot >= 0) {
                // The last nine menu slots are taken as the hotbar. For example, with 3 rows the
                // menu has 27 + 27 + 9 = 63 slots, so hotbar slot 4 maps to 63 - 9 + 4 = 58.
                int index = f_38839_.size() - 9 + lockedHotbarSlot;
                Slot original = f_38839_.get(index);
                // The replacement keeps the original container, index and position, so only its
                // pickup rule changes.
                f_38839_.set(index, new LockedSlot(original.f_40218_, original.getSlotIndex(), original.f_40220_, original.f_40221_));
            }
        }
    }

    private static final class RestrictedSlot extends Slot {
        private final Container restrictedContainer;

        private RestrictedSlot(Container container, int index, int x, int y) {
            super(container, index, x, y);
            this.restrictedContainer = container;
        }

        @Override
        public boolean m_5857_(ItemStack stack) {
            // Placement is left to the container's m_7013_, using this slot's own index, so the
            // accepted-id and slot-range rules apply.
            return this.restrictedContainer.m_7013_(m_150661_(), stack);
        }
    }

    private static final class LockedSlot extends Slot {
        private LockedSlot(Container container, int index, int x, int y) {
            super(container, index, x, y);
        }

        @Override
        public boolean m_8010_(Player player) {
            return false;
        }
    }
}
