/*
 * Runs the crusher through the static tick method. Each call counts burn down, checks that the
 * input has a result that fits in the output, lights new fuel when burn has reached zero, and
 * advances cook toward CRUSH_TICKS. The three ints burn, maxBurn and cook are shared three ways:
 * tick changes them, the ContainerData hands them to CrusherMenu by index, and save and load write
 * them under Burn, MaxBurn and Cook next to the item list. The Container methods read and write
 * the same items list, so the menu and tick act on one inventory.
 */
package io.github.obnevo.rwbym.block.entity;

import io.github.obnevo.rwbym.menu.CrusherMenu;
import io.github.obnevo.rwbym.registry.RWBYMBlockEntities;
import io.github.obnevo.rwbym.registry.RWBYMItems;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The crusher's four slots (input, fuel, extra, output) and its burn and crush progress. It burns fuel
 * like a furnace and crushes dust ore into dust, one every {@link #CRUSH_TICKS}. No item is named for
 * the extra slot, so it takes none.
 */
public class CrusherBlockEntity extends BlockEntity implements Container, MenuProvider {

    public static final int INPUT = 0;
    public static final int FUEL = 1;
    public static final int EXTRA = 2;
    public static final int OUTPUT = 3;
    /**
     * Working ticks per crushed item; also read back as ContainerData index 3.
     */
    private static final int CRUSH_TICKS = 200;
    /** What each input crushes into, by item name. */
    private static final Map<String, String> CRUSHING = Map.of("dustore", "dust");

    /**
     * Slots are indexed by INPUT, FUEL, EXTRA and OUTPUT; empty slots hold ItemStack.f_41583_.
     */
    private final NonNullList<ItemStack> items = NonNullList.m_122780_(4, ItemStack.f_41583_);
    /**
     * Ticks of fuel left; 0 means no fuel is burning.
     */
    private int burn;
    /**
     * Burn time of the fuel most recently lit; set only in tick and exposed as data index 1.
     */
    private int maxBurn;
    /**
     * Working ticks on the current item; between ticks it stays in 0 to CRUSH_TICKS - 1.
     */
    private int cook;

    /**
     * Index 0 is burn, 1 is maxBurn and 2 is cook; any other index reads CRUSH_TICKS and ignores
     * writes. There are four values in all.
     */
    private final ContainerData data = new ContainerData() {
        @Override
        public int m_6413_(int index) {
            return switch (index) {
                case 0 -> burn;
                case 1 -> maxBurn;
                case 2 -> cook;
                default -> CRUSH_TICKS;
            };
        }

        @Override
        public void m_8050_(int index, int value) {
            switch (index) {
                case 0 -> burn = value;
                case 1 -> maxBurn = value;
                case 2 -> cook = value;
                default -> {
                }
            }
        }

        @Override
        public int m_6499_() {
            return 4;
        }
    };

    public CrusherBlockEntity(BlockPos pos, BlockState state) {
        super(RWBYMBlockEntities.CRUSHER.get(), pos, state);
    }

    /**
     * Burn counts down first, even while idle, so lit fuel burns out with no input. New fuel is
     * lit only in a tick where burn is 0 and there is work, and that tick already counts toward
     * cook. So a fuel of 1600 ticks covers 1600 working ticks, which is 8 items.
     */
    public static void tick(CrusherBlockEntity crusher) {
        if (crusher.burn > 0) crusher.burn--;
        ItemStack result = crusher.resultFor(crusher.items.get(INPUT));
        // With no result or a full output, progress drops to 0, so a partly crushed item starts
        // over.
        if (result.m_41619_() || !crusher.outputFits(result)) {
            crusher.cook = 0;
            return;
        }
        if (crusher.burn == 0) {
            ItemStack fuel = crusher.items.get(FUEL);
            int burnTime = ForgeHooks.getBurnTime(fuel, null);
            // An empty or non-burnable fuel slot also loses all progress.
            if (burnTime <= 0) {
                crusher.cook = 0;
                return;
            }
            crusher.burn = crusher.maxBurn = burnTime;
            // As a furnace does, a fuel that leaves an item behind is replaced by it.
            if (fuel.m_41720_().hasCraftingRemainingItem(fuel)) crusher.items.set(FUEL, fuel.m_41720_().getCraftingRemainingItem(fuel));
            else fuel.m_41774_(1);
        }
        // Pre-increment, so the 200th working tick finishes the item: cook goes from 199 to 200,
        // is reset to 0, and one input becomes one result.
        if (++crusher.cook >= CRUSH_TICKS) {
            crusher.cook = 0;
            crusher.items.get(INPUT).m_41774_(1);
            ItemStack output = crusher.items.get(OUTPUT);
            // An empty output takes the fresh result stack itself; otherwise its count grows by
            // the result's count, which outputFits has already checked.
            if (output.m_41619_()) crusher.items.set(OUTPUT, result);
            else output.m_41769_(result.m_41613_());
        }
        crusher.m_6596_();
    }

    /**
     * Looks up id.m_135815_() of the input's registry key in CRUSHING, then looks up that name in
     * SIMPLE_ITEMS. For example, "dustore" gives a new single "dust" stack. An empty input, a
     * missing key, or a missing entry in either map gives the empty stack.
     */
    private ItemStack resultFor(ItemStack input) {
        if (input.m_41619_()) return ItemStack.f_41583_;
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(input.m_41720_());
        String result = id == null ? null : CRUSHING.get(id.m_135815_());
        return result == null || !RWBYMItems.SIMPLE_ITEMS.containsKey(result)
                ? ItemStack.f_41583_ : new ItemStack(RWBYMItems.SIMPLE_ITEMS.get(result).get());
    }

    /**
     * Fits when the output is empty, or when ItemStack.m_150942_ holds for output and result and
     * the summed count stays within output.m_41741_(). For example, 63 + 1 fits a limit of 64, but
     * 64 + 1 does not.
     */
    private boolean outputFits(ItemStack result) {
        ItemStack output = items.get(OUTPUT);
        return output.m_41619_() || ItemStack.m_150942_(output, result) && output.m_41613_() + result.m_41613_() <= output.m_41741_();
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("container.rwbym.crusher");
    }

    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        // Passes this entity as the Container together with the shared data, so the menu's slots
        // and values act on these fields directly.
        return new CrusherMenu(containerId, inventory, this, data);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // The items are written first, then the three ints under the fixed keys that the load
        // method below reads back.
        ContainerHelper.m_18973_(tag, items);
        tag.m_128405_("Burn", burn);
        tag.m_128405_("MaxBurn", maxBurn);
        tag.m_128405_("Cook", cook);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        ContainerHelper.m_18980_(tag, items);
        burn = tag.m_128451_("Burn");
        maxBurn = tag.m_128451_("MaxBurn");
        cook = tag.m_128451_("Cook");
    }

    @Override
    public boolean m_7013_(int slot, ItemStack stack) {
        // INPUT accepts any item and FUEL accepts only stacks with a positive burn time; OUTPUT,
        // like EXTRA, refuses all.
        return switch (slot) {
            case INPUT -> true;
            case FUEL -> ForgeHooks.getBurnTime(stack, null) > 0;
            default -> false;
        };
    }

    @Override public int m_6643_() { return items.size(); }
    @Override public boolean m_7983_() { return items.stream().allMatch(ItemStack::m_41619_); }
    @Override public ItemStack m_8020_(int slot) { return items.get(slot); }
    @Override public ItemStack m_7407_(int slot, int amount) { return ContainerHelper.m_18969_(items, slot, amount); }
    @Override public ItemStack m_8016_(int slot) { return ContainerHelper.m_18966_(items, slot); }
    @Override public void m_6836_(int slot, ItemStack stack) { items.set(slot, stack); }
    @Override public boolean m_6542_(Player player) { return Container.m_272074_(this, player); }
    @Override public void m_6211_() { items.clear(); }
}
