package io.github.obnevo.rwbym.example;

import io.github.obnevo.rwbym.RWBYM;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistry;

/**
 * Starts the mod in the stand-in host: loads it, starts the server, logs one player in, ticks 20 times
 * and prints, for each registry, the ids the mod registered.
 */
public final class Example {
    private Example() {
    }

    public static void main(String[] args) {
        ModLoader.load(RWBYM.class);
        MinecraftServer server = new MinecraftServer();
        server.m_6846_().logIn("Dev");
        // Each pass calls tick once, and the closing line prints the server's own tick count next
        // to the player count.
        for (int i = 0; i < 20; i++) server.tick();
        for (ForgeRegistry<?> registry : ForgeRegistry.all()) {
            // Only ids in the rwbym namespace are printed, sorted so each registry's listing comes
            // out in a fixed order.
            registry.getKeys().stream().filter(id -> id.m_135827_().equals("rwbym")).sorted()
                    .forEach(id -> System.out.println(registry.getRegistryKey().m_135782_() + " " + id));
        }
        System.out.println("Ticked " + server.m_129921_() + " times with " + server.m_6846_().m_11314_().size() + " player(s).");
    }
}
