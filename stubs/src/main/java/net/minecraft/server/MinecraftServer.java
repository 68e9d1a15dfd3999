// Stand-in for Minecraft's MinecraftServer (1.20.1, SRG names): the host's integrated server, with an
// overworld, a nether and an end. Each tick fires ServerTickEvent and LevelTickEvent with START and END
// around the levels' own ticks.
package net.minecraft.server;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraftforge.registries.ForgeRegistry;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.GameProfileCache;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private int tickCount;
    private final GameProfileCache profileCache = new GameProfileCache();

    private final RegistryAccess registryAccess = new RegistryAccess();
    private final RecipeManager recipeManager = new RecipeManager();

    /** Starts the server: loads the data (damage types, recipes, the village structures) and makes its levels. */
    public MinecraftServer() {
        ResourceManager data = new ResourceManager("data");
        // Damage types go into a Forge registry here; in Minecraft they are a datapack registry
        // reached through RegistryAccess.
        loadDamageTypes(data);
        ForgeRegistry<Structure> structures = ForgeRegistry.of(Registries.f_256944_);
        for (String village : java.util.List.of("plains", "desert", "savanna", "snowy", "taiga")) {
            ResourceLocation id = new ResourceLocation("village_" + village);
            // Villages are empty Structure objects known only by id, unlike Minecraft, which loads
            // them from the worldgen data.
            if (!structures.containsKey(id)) structures.register(id, new Structure());
        }
        recipeManager.load(data);
        for (ResourceKey<Level> key : java.util.List.of(Level.f_46428_, Level.f_46429_, Level.f_46430_)) {
            levels.put(key, new ServerLevel(this, key));
        }
        // No ServerAboutToStart, Starting or Started events fire here, unlike Forge, which posts
        // them while the server starts.
        ServerLifecycleHooks.setCurrentServer(this);
    }

    private static void loadDamageTypes(ResourceManager data) {
        ForgeRegistry<DamageType> registry = ForgeRegistry.of(Registries.f_268580_);
        data.m_214159_("damage_type", id -> id.m_135815_().endsWith(".json")).forEach((file, resource) -> {
            String path = file.m_135815_();
            ResourceLocation id = new ResourceLocation(file.m_135827_(), path.substring("damage_type/".length(), path.length() - 5));
            if (registry.containsKey(id)) return;
            try (Reader reader = new InputStreamReader(resource.m_215507_(), StandardCharsets.UTF_8)) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                registry.register(id, new DamageType(json.get("message_id").getAsString(), json.get("exhaustion").getAsFloat()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    public RegistryAccess m_206579_() {
        return registryAccess;
    }

    public RecipeManager m_129894_() {
        return recipeManager;
    }

    public ServerLevel m_129880_(ResourceKey<Level> key) {
        return levels.get(key);
    }

    public ServerLevel m_129783_() {
        return levels.get(Level.f_46428_);
    }

    public Iterable<ServerLevel> m_129785_() {
        return levels.values();
    }

    public GameProfileCache m_129927_() {
        return profileCache;
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public int m_129921_() {
        return tickCount;
    }

    public void tick() {
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerLevel level : levels.values()) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
            level.tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    /** Stops the server: fires ServerStoppingEvent. The stand-in keeps no files, so nothing is written. */
    public void m_7041_() {
        // Players stay logged in and levels stay open, unlike Minecraft, which removes players and
        // closes levels on stopping.
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(this));
    }
}
