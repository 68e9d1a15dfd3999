/*
 * Fills a nine-slot storage block with dust on the server side, at most once per in-game day. The
 * tick checks that the day changed, that the time is in the first 1000 ticks of that day, and that
 * the position is inside an active node claim. Only then does it add a random amount of a random
 * dust type. lastGeneratedDay records the day already served and is saved with the items, so a
 * reload does not repeat a day. Hoppers and players may insert only items that isDust accepts, but
 * may extract anything.
 */
package io.github.obnevo.rwbym.block.entity;

import io.github.obnevo.rwbym.node.RWBYMNodeClaimData;
import io.github.obnevo.rwbym.registry.RWBYMBlockEntities;
import io.github.obnevo.rwbym.registry.RWBYMItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.jetbrains.annotations.Nullable;

public class DustStallBlockEntity extends BlockEntity implements WorldlyContainer, MenuProvider {
    /**
     * Sizes both the item list and the slot array returned for every side; the menu shows these as
     * a single chest row.
     */
    private static final int SLOTS = 9;
    private static final long DAY_TICKS = 24000L;
    /**
     * Only day ticks 0 to 999 qualify, so a stall whose chunk is not ticking during that window
     * gets nothing that day.
     */
    private static final long DAWN_WINDOW_TICKS = 1000L;
    private static final int MIN_YIELD = 10;
    private static final int MAX_YIELD = 20;

    private static final String[] DUST_TYPES = new String[] {
        "dust", "firedust", "icedust", "waterdust", "winddust", "gravitydust", "lightdust"
    };

    private final NonNullList<ItemStack> items = NonNullList.m_122780_(SLOTS, ItemStack.f_41583_);
    /**
     * -1 marks that no day has been served yet.
     */
    private long lastGeneratedDay = -1L;

    public DustStallBlockEntity(BlockPos pos, BlockState state) {
        super(RWBYMBlockEntities.DUST_STALL.get(), pos, state);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, DustStallBlockEntity stall) {
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }

        long dayTime = serverLevel.m_46468_();
        // Example: a day time of 48500 gives day 2 and day tick 500, which is inside the window.
        long currentDay = Math.floorDiv(dayTime, DAY_TICKS);
        long dayTick = Math.floorMod(dayTime, DAY_TICKS);

        // Generate at most once per day, only during the first ticks after dawn.
        if (currentDay == stall.lastGeneratedDay || dayTick >= DAWN_WINDOW_TICKS) {
            return;
        }

        RWBYMNodeClaimData claimData = RWBYMNodeClaimData.get(serverLevel);
        if (!claimData.isWithinActiveClaim(serverLevel, pos)) {
            return;
        }

        // The day is marked before generating, so if the item lookup fails or storage is full,
        // that day is still used up and no retry happens later in the window.
        stall.lastGeneratedDay = currentDay;
        stall.m_6596_();
        stall.generateDust(serverLevel);
    }

    private void generateDust(ServerLevel level) {
        // The index is drawn from the level's random source with the list length as its bound.
        String dustName = DUST_TYPES[level.f_46441_.m_188503_(DUST_TYPES.length)];
        RegistryObject<Item> item = RWBYMItems.SIMPLE_ITEMS.get(dustName);
        // A name with no registered item ends generation quietly.
        if (item == null || !item.isPresent()) {
            return;
        }

        // The expression is built to give amounts from MIN_YIELD to MAX_YIELD inclusive, that is
        // 10 to 20.
        int amount = MIN_YIELD + level.f_46441_.m_188503_((MAX_YIELD - MIN_YIELD) + 1);
        ItemStack stack = new ItemStack(item.get(), amount);
        if (insertIntoStorage(stack)) {
            m_6596_();
        }
    }

    /**
     * Works in two passes: first it tops up matching non-empty stacks, then it fills empty slots.
     * For example, if a matching stack has room for 4 and 15 arrive, 4 merge and the other 11 go
     * to the first empty slot. Any count still left after both passes is not kept. Returns true
     * when anything moved.
     */
    private boolean insertIntoStorage(ItemStack stack) {
        boolean changed = false;
        for (int i = 0; i < items.size() && !stack.m_41619_(); i++) {
            ItemStack existing = items.get(i);
            if (existing.m_41619_() || !ItemStack.m_150942_(existing, stack)) {
                continue;
            }
            // Room is the existing stack's maximum minus its current count, limited by what
            // remains to insert.
            int move = Math.min(existing.m_41741_() - existing.m_41613_(), stack.m_41613_());
            if (move <= 0) {
                continue;
            }
            existing.m_41769_(move);
            stack.m_41774_(move);
            changed = true;
        }

        for (int i = 0; i < items.size() && !stack.m_41619_(); i++) {
            if (!items.get(i).m_41619_()) {
                continue;
            }
            // Caps each new slot at the incoming item's maximum stack size.
            int move = Math.min(stack.m_41613_(), stack.m_41741_());
            items.set(i, stack.m_41620_(move));
            changed = true;
        }

        return changed;
    }

    /**
     * Only the path of the registry key is compared and the namespace is ignored, so any item
     * whose path matches a listed name counts.
     */
    public static boolean isDust(ItemStack stack) {
        if (stack.m_41619_()) {
            return false;
        }
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (id == null) {
            return false;
        }
        String path = id.m_135815_();
        for (String dustName : DUST_TYPES) {
            if (dustName.equals(path)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128356_("LastGeneratedDay", lastGeneratedDay);
        ContainerHelper.m_18973_(tag, items);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // A tag without this key resets to -1, so that day can generate again.
        this.lastGeneratedDay = tag.m_128441_("LastGeneratedDay") ? tag.m_128454_("LastGeneratedDay") : -1L;
        ContainerHelper.m_18980_(tag, items);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("container.rwbym.duststall");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        // A one-row chest layout placed over this container's slots.
        return new ChestMenu(MenuType.f_39957_, containerId, inventory, this, 1);
    }

    @Override
    public int m_6643_() {
        return items.size();
    }

    @Override
    public boolean m_7983_() {
        return items.stream().allMatch(ItemStack::m_41619_);
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return items.get(slot);
    }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        ItemStack stack = ContainerHelper.m_18969_(items, slot, amount);
        if (!stack.m_41619_()) {
            m_6596_();
        }
        return stack;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        return ContainerHelper.m_18966_(items, slot);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        // The stack is stored first and then capped in place at m_6893_.
        items.set(slot, stack);
        if (stack.m_41613_() > this.m_6893_()) {
            stack.m_41764_(this.m_6893_());
        }
        m_6596_();
    }

    @Override
    public boolean m_6542_(Player player) {
        return Container.m_272074_(this, player);
    }

    @Override
    public void m_6211_() {
        items.clear();
    }

    @Override
    public int[] m_7071_(Direction side) {
        // Every slot is offered on every side.
        int[] slots = new int[SLOTS];
        for (int i = 0; i < SLOTS; i++) {
            slots[i] = i;
        }
        return slots;
    }

    @Override
    public boolean m_7155_(int slot, ItemStack stack, @Nullable Direction direction) {
        return m_7013_(slot, stack);
    }

    @Override
    public boolean m_7157_(int slot, ItemStack stack, Direction direction) {
        // Extraction is allowed from any slot; insertion goes through m_7013_ and accepts only
        // dust.
        return true;
    }

    @Override
    public boolean m_7013_(int slot, ItemStack stack) {
        return isDust(stack);
    }
}
