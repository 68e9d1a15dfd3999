package io.github.obnevo.rwbym.registry;

import io.github.obnevo.rwbym.item.WeaponModifierEnchantment;

import java.util.List;

import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The weapon modifiers; ENCHANTMENTS must be added to the mod event bus. Modifiers built with one group
 * list exclude each other.
 */
public final class RWBYMEnchantments {
    private RWBYMEnchantments() {
    }

    public static final DeferredRegister<Enchantment> ENCHANTMENTS = DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, "rwbym");

    /**
     * Every modifier built with this list excludes the others in it. A new edge modifier belongs
     * in this list and must be built with it.
     */
    private static final List<String> EDGE_GROUP = List.of("sharpened", "weighted");

    public static final RegistryObject<Enchantment> SHARPENED = ENCHANTMENTS.register("sharpened", () -> new WeaponModifierEnchantment(EDGE_GROUP));
    public static final RegistryObject<Enchantment> WEIGHTED = ENCHANTMENTS.register("weighted", () -> new WeaponModifierEnchantment(EDGE_GROUP));
}
