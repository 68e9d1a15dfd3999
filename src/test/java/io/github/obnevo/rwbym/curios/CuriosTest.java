/*
 * Tests two things about the mutation ears and tail. First, that they act as curio items whose
 * check on an enchanted stack stays false, as it also does for a plain coin. Second, that each has
 * a registered curio renderer that draws it from the wearer's model. `drawnAt` runs a renderer
 * once and reads back the last model and pose recorded by the test host's item renderer.
 * `earsAreDrawnOnTheHeadAndTailsOnTheBody` moves the shared player model's head between two draws
 * to see which drawing follows it.
 */
package io.github.obnevo.rwbym.curios;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.mojang.blaze3d.vertex.PoseStack;

import io.github.obnevo.rwbym.TestHost;
import io.github.obnevo.rwbym.registry.RWBYMItems;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.client.CuriosRendererRegistry;
import top.theillusivec4.curios.api.client.ICurioRenderer;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

class CuriosTest {
    /**
     * Looks up an item by its registry path in the mod's simple-item table and unwraps the
     * registry object, so it needs the registries to be filled first, which `TestHost.server()`
     * does in the test.
     */
    private static Item item(String name) {
        return RWBYMItems.SIMPLE_ITEMS.get(name).get();
    }

    /**
     * Builds a fresh stack of the item and stores under "Enchantments" a list holding one compound
     * whose "id" is "minecraft:sharpness". The stack then carries an enchantment entry without any
     * real enchanting step.
     */
    private static ItemStack enchanted(Item item) {
        ItemStack stack = new ItemStack(item);
        ListTag enchantments = new ListTag();
        CompoundTag sharpness = new CompoundTag();
        sharpness.m_128359_("id", "minecraft:sharpness");
        enchantments.add(sharpness);
        stack.m_41784_().m_128365_("Enchantments", enchantments);
        return stack;
    }

    @Test
    void mutationAndPlainItemsGlintByTheirNameNotTheirEnchantments() {
        TestHost.server();
        // Both mutation items must be curio items, and the check on an enchanted stack must still
        // answer false for each.
        for (String name : List.of("mutationears", "mutationtail")) {
            assertInstanceOf(ICurioItem.class, item(name));
            assertFalse(item(name).m_5812_(enchanted(item(name))));
        }
        // The same check on a plain coin shows the behaviour is not limited to curio items.
        assertFalse(item("lien1").m_5812_(enchanted(item("lien1"))));
    }

    /** Where the wearer's renderer has the renderer draw the item, as Curios' layer would ask it to. */
    private static Vector3f drawnAt(ICurioRenderer renderer, String name, PlayerRenderer parent, LocalPlayer wearer) {
        // Returns where the renderer's last draw was placed. It reads the translation of the
        // newest pose in `items.poses` after checking that the newest model in `items.rendered` is
        // rwbym:item/<name>. Only the last entries are read, so earlier draws in the same run do
        // not interfere.
        ItemRenderer items = Minecraft.m_91087_().m_91291_();
        // The slot context puts the curio in slot 0 of the "curio" slot type. The buffer source
        // returns null for every render type and the light value is 0xF000F0. The trailing zeros
        // leave limb swing, ticks and head angles at rest, so two calls differ only by the model's
        // state.
        renderer.render(new ItemStack(item(name)), new SlotContext("curio", wearer, 0, false, true), new PoseStack(),
                parent, type -> null, 0xF000F0, 0, 0, 0, 0, 0, 0);
        assertEquals(new ResourceLocation("rwbym", "item/" + name), items.rendered.get(items.rendered.size() - 1).location());
        Matrix4f pose = items.poses.get(items.poses.size() - 1);
        return pose.getTranslation(new Vector3f());
    }

    @Test
    void earsAreDrawnOnTheHeadAndTailsOnTheBody() {
        LocalPlayer wearer = TestHost.clientPlayer();
        // Scans every registered item and keeps those with a Curios renderer, keyed by registry
        // path. `Collectors.toMap` would throw on a duplicate path.
        Map<String, ICurioRenderer> renderers = ForgeRegistries.ITEMS.getValues().stream()
                .filter(i -> CuriosRendererRegistry.getRenderer(i).isPresent())
                .collect(Collectors.toMap(i -> ForgeRegistries.ITEMS.getKey(i).m_135815_(),
                        i -> CuriosRendererRegistry.getRenderer(i).get()));
        // Exactly the two mutation items may have renderers; any new renderer must be added to
        // this set.
        assertEquals(Set.of("mutationears", "mutationtail"), renderers.keySet());

        // This is the shared "default" skin renderer, so any change to its model is seen by every
        // later draw until undone.
        PlayerRenderer parent = (PlayerRenderer) Minecraft.m_91087_().m_91290_().getSkinMap().get("default");
        Vector3f ears = drawnAt(renderers.get("mutationears"), "mutationears", parent, wearer);
        Vector3f tail = drawnAt(renderers.get("mutationtail"), "mutationtail", parent, wearer);
        // Lowering the head four pixels lowers the ears with it and leaves the tail where it was.
        parent.m_7200_().f_102808_.f_104201_ += 4.0F;
        try {
            // Four pixels are a quarter of a block unit (4 / 16 = 0.25), so the ears' translation
            // must move by exactly 0.25 on y, within 1e-5.
            assertEquals(ears.y + 0.25F, drawnAt(renderers.get("mutationears"), "mutationears", parent, wearer).y, 1e-5);
            assertEquals(tail, drawnAt(renderers.get("mutationtail"), "mutationtail", parent, wearer));
        } finally {
            // The head is put back in `finally` so that a failed assertion does not leave the
            // shared model displaced for other tests.
            parent.m_7200_().f_102808_.f_104201_ -= 4.0F;
        }
    }
}
