/*
 * Boots the mod through TestHost.server and checks that registration ran. The rwbym:mod_loaded
 * entry and both petal particle types must exist, and each coin must resolve to the same item
 * through SIMPLE_ITEMS as through the Forge item registry.
 */
package io.github.obnevo.rwbym;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import io.github.obnevo.rwbym.registry.RWBYMItems;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

import org.junit.jupiter.api.Test;

class ModStartTest {
    @Test
    void loadingFillsTheRegistries() {
        TestHost.server();
        assertNotNull(ForgeRegistry.of(Registries.f_256976_).m_7745_(new ResourceLocation("rwbym", "mod_loaded")));
        assertNotNull(ForgeRegistries.PARTICLE_TYPES.getValue(new ResourceLocation("rwbym", "rose_petal")));
        assertNotNull(ForgeRegistries.PARTICLE_TYPES.getValue(new ResourceLocation("rwbym", "summer_petal")));
        for (String coin : new String[] {"lien1", "lien5", "lien10", "lien20", "lien50", "lien100", "lien500", "lienwallet"}) {
            // Comparing the two objects ties the RWBYMItems map to the registry, so a coin
            // registered under another name fails here.
            assertEquals(RWBYMItems.SIMPLE_ITEMS.get(coin).get(), ForgeRegistries.ITEMS.getValue(new ResourceLocation("rwbym", coin)));
        }
    }
}
