// Stand-in for Minecraft's LootContext (1.20.1): only the type this mod names.
package net.minecraft.world.level.storage.loot;

public class LootContext {
}
