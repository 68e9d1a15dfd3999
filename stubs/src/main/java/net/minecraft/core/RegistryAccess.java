// Stand-in for Minecraft's RegistryAccess (1.20.1, SRG names): the registries by key.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraftforge.registries.ForgeRegistry;

public class RegistryAccess {
    public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
        @SuppressWarnings("unchecked")
        ResourceKey<Registry<E>> typed = (ResourceKey<Registry<E>>) key;
        return ForgeRegistry.of(typed);
    }
}
