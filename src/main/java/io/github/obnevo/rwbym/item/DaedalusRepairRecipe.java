/*
 * A crafting recipe that takes exactly one damaged Daedalus and one or more scrap items, in any
 * slots, and returns that weapon with its damage lowered. matches checks the grid and rejects any
 * other item. assemble scans the grid again, takes the weapon stack with its count set to one, and
 * subtracts a heal amount that grows with the scrap count. The Container overrides cast the
 * container to a crafting grid and delegate to these two methods.
 */
package io.github.obnevo.rwbym.item;

import io.github.obnevo.rwbym.registry.RWBYMItems;
import io.github.obnevo.rwbym.registry.RWBYMRecipeSerializers;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

/**
 * Shapeless repair recipe: a damaged Daedalus + scrap metal = the Daedalus with part of its
 * durability restored, its configuration intact. The restore scales with how much scrap was
 * thrown in.
 */
public class DaedalusRepairRecipe extends CustomRecipe {

    /** Each scrap metal restores this fraction of the weapon's max durability. */
    private static final float HEAL_FRACTION_PER_SCRAP = 0.25f;

    public DaedalusRepairRecipe(ResourceLocation id, CraftingBookCategory category) {
        super(id, category);
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // The grid must hold at least two slots, one for the weapon and one for scrap, so a 1x1
        // grid never matches.
        return width * height >= 2;
    }

    public boolean matches(CraftingContainer container, Level level) {
        boolean foundDamaged = false;
        int scrapCount = 0;

        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (stack.m_41619_()) continue;

            if (stack.m_41720_() instanceof DaedalusItem) {
                if (foundDamaged || !stack.m_41768_()) return false; // needs exactly one, damaged
                foundDamaged = true;
            } else if (isScrap(stack)) {
                scrapCount++;
            } else {
                // Any other non-empty item fails the match, so a stray item in the grid is never
                // consumed.
                return false;
            }
        }

        return foundDamaged && scrapCount > 0;
    }

    public ItemStack assemble(CraftingContainer container, RegistryAccess registryAccess) {
        ItemStack result = ItemStack.f_41583_;
        int scrapCount = 0;

        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            // Does not check damage or duplicates itself; it relies on matches having accepted the
            // grid. If more than one weapon were present, the last one scanned would win.
            if (stack.m_41720_() instanceof DaedalusItem) {
                result = stack.m_41777_();
                result.m_41764_(1);
            } else if (isScrap(stack)) {
                scrapCount++;
            }
        }

        if (result.m_41619_() || scrapCount <= 0) return ItemStack.f_41583_;

        int maxDamage = result.m_41776_();
        // For example, a max durability of 400 and two scrap give round(400 * 0.25 * 2) = 200.
        int healAmount = Math.round(maxDamage * HEAL_FRACTION_PER_SCRAP * scrapCount);
        // The clamp keeps damage from going negative, so four or more scrap fully repair the
        // weapon; with 200 healed, a damage of 300 becomes 100.
        result.m_41721_(Math.max(0, result.m_41773_() - healAmount)); // ItemStack.m_41721_ = setDamageValue
        return result;
    }

    private static boolean isScrap(ItemStack stack) {
        // The scrap item is looked up in SIMPLE_ITEMS under the key "scrap" on every call.
        Item scrap = RWBYMItems.SIMPLE_ITEMS.get("scrap").get();
        return stack.m_150930_(scrap); // ItemStack.m_150930_ = is(item)
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return RWBYMRecipeSerializers.DAEDALUS_REPAIR.get();
    }

    /* Container-typed entry points, delegating to the crafting-grid versions above. */

    @Override
    public ItemStack m_5874_(Container container, RegistryAccess registryAccess) {
        return assemble((CraftingContainer) container, registryAccess);
    }

    @Override
    public boolean m_5818_(Container container, Level level) {
        return matches((CraftingContainer) container, level);
    }
}
