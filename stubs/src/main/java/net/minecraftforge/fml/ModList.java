// Stand-in for Forge's ModList: the ids of the mods the host has loaded, Curios among them while its
// stand-in is present.
package net.minecraftforge.fml;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> loaded = ConcurrentHashMap.newKeySet();

    private ModList() {
        loaded.add("minecraft");
        loaded.add("forge");
        // The Curios stand-in is on the class path, so Curios counts as loaded.
        try {
            Class.forName("top.theillusivec4.curios.api.SlotContext");
            loaded.add("curios");
        } catch (ClassNotFoundException e) {
            // no Curios
        }
    }

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }

    void add(String modId) {
        loaded.add(modId);
    }
}
