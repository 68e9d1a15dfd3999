// Stand-in for Minecraft's ResourceManager (1.20.1, SRG names), over the classpath: a resource
// <namespace>:<path> of a pack type is the file <root>/<namespace>/<path>, root "data" or "assets".
package net.minecraft.server.packs.resources;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public class ResourceManager {
    private final String root;

    public ResourceManager(String root) {
        this.root = root;
    }

    public Optional<Resource> m_213713_(ResourceLocation location) {
        // Looks up only the classpath, not datapacks or resource packs as Minecraft's manager
        // does.
        URL url = ResourceManager.class.getClassLoader().getResource(root + "/" + location.m_135827_() + "/" + location.m_135815_());
        return Optional.ofNullable(url).map(Resource::new);
    }

    /** Every resource whose path starts with the given folder, by its location, e.g. rwbym:recipes/x.json. */
    public Map<ResourceLocation, Resource> m_214159_(String folder, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> found = new TreeMap<>();
        try {
            Enumeration<URL> roots = ResourceManager.class.getClassLoader().getResources(root);
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if (url.getProtocol().equals("file")) {
                    Path base = new File(url.toURI()).toPath();
                    try (Stream<Path> files = Files.walk(base)) {
                        files.filter(Files::isRegularFile).forEach(file -> add(found, base.relativize(file).toString().replace(File.separatorChar, '/'), folder, filter));
                    }
                } else if (url.getProtocol().equals("jar")) {
                    String jarPath = url.getPath().substring("file:".length(), url.getPath().indexOf('!'));
                    try (JarFile jar = new JarFile(jarPath)) {
                        jar.stream().map(e -> e.getName()).filter(n -> n.startsWith(root + "/") && !n.endsWith("/"))
                                .forEach(n -> add(found, n.substring(root.length() + 1), folder, filter));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }

    private void add(Map<ResourceLocation, Resource> found, String relative, String folder, Predicate<ResourceLocation> filter) {
        int slash = relative.indexOf('/');
        if (slash < 0) return;
        ResourceLocation location = new ResourceLocation(relative.substring(0, slash), relative.substring(slash + 1));
        // Every match resolves to the classpath's first copy of that file, so several roots never
        // override one another as stacked packs do in Minecraft.
        if (location.m_135815_().startsWith(folder + "/") && filter.test(location)) m_213713_(location).ifPresent(r -> found.put(location, r));
    }
}
