// Stand-in for Forge's mod loading, the host's part: constructs the @Mod class with its mod event bus,
// registers each @Mod.EventBusSubscriber class of the mod's package on its bus for the client (the host
// runs as a client with an integrated server), then fires the registry events (blocks, fluids and items
// first), the setup events and then the client's: its setup, item colours, layer definitions, entity
// renderers, extra models, and the renderers made with their layers added. Loads once per JVM.
package net.minecraftforge.fml;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    private static final List<String> FIRST = List.of("block", "fluid", "item");
    private static IEventBus modBus;

    private ModLoader() {
    }

    public static synchronized IEventBus load(Class<?> modClass) {
        // A later call returns the first bus and constructs nothing, whichever class it is given;
        // Forge constructs every mod it finds.
        if (modBus != null) return modBus;
        String modId = modClass.getAnnotation(Mod.class).value();
        ModList.get().add(modId);
        IEventBus bus = new EventBus();
        FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(bus));
        try {
            modClass.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not construct " + modClass, e);
        }
        // Only classes under the mod class's own package are scanned; Forge finds
        // @Mod.EventBusSubscriber classes anywhere in the mod's file.
        for (Class<?> c : scan(modClass)) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null || !Arrays.asList(sub.value()).contains(Dist.CLIENT)) continue;
            if (!sub.modid().isEmpty() && !sub.modid().equals(modId)) continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? bus : MinecraftForge.EVENT_BUS).register(c);
        }
        // Only registries already made through ForgeRegistry.of get a RegisterEvent, such as
        // ForgeRegistries' fields once that class has been initialised; Forge fires one for every
        // registry.
        List<ForgeRegistry<?>> registries = new ArrayList<>(ForgeRegistry.all());
        registries.sort(Comparator.comparingInt(r -> {
            int i = FIRST.indexOf(r.getRegistryKey().m_135782_().m_135815_());
            return i < 0 ? FIRST.size() : i;
        }));
        for (ForgeRegistry<?> registry : registries) bus.post(new RegisterEvent(registry.getRegistryKey()));
        for (Event setup : setupEvents(modId)) bus.post(setup);
        modBus = bus;
        startClient(bus);
        return bus;
    }

    private static List<Event> setupEvents(String modId) {
        return List.of(new RegisterCapabilitiesEvent(), new EntityAttributeCreationEvent(), new RegisterKeyMappingsEvent(),
                new RegisterGuiOverlaysEvent(modId));
    }

    private static List<Class<?>> scan(Class<?> modClass) {
        String pkg = modClass.getPackageName().replace('.', '/');
        List<String> names = new ArrayList<>();
        try {
            File root = new File(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
            if (root.isDirectory()) {
                Path base = root.toPath();
                try (Stream<Path> files = Files.walk(base.resolve(pkg))) {
                    files.map(p -> base.relativize(p).toString().replace(File.separatorChar, '/')).forEach(names::add);
                }
            } else {
                try (JarFile jar = new JarFile(root)) {
                    jar.stream().map(e -> e.getName()).filter(n -> n.startsWith(pkg + "/")).forEach(names::add);
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Could not scan the mod's classes", e);
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            if (!name.endsWith(".class")) continue;
            try {
                classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, modClass.getClassLoader()));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return classes;
    }

    private static void startClient(IEventBus bus) {
        Minecraft minecraft = Minecraft.m_91087_();
        bus.post(new FMLClientSetupEvent());
        bus.post(new RegisterColorHandlersEvent.Item(minecraft.getItemColors()));
        bus.post(new EntityRenderersEvent.RegisterLayerDefinitions(minecraft.m_167973_()));
        bus.post(new EntityRenderersEvent.RegisterRenderers());
        bus.post(new ModelEvent.RegisterAdditional());
        minecraft.m_91290_().m_6213_(minecraft.m_91098_());
    }

    public static void postEvent(Event event) {
        modBus.post(event);
    }
}
