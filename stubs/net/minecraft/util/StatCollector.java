// Stand-in for Minecraft 1.7.10: translation lookup from the en_US.lang files on the class path, then FML's language registry.
package net.minecraft.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import cpw.mods.fml.common.registry.LanguageRegistry;

public final class StatCollector {

    private static Map<String, String> entries;

    private StatCollector() {}

    public static String func_74838_a(String key) {
        String value = entries().get(key);
        if (value != null) return value;
        value = LanguageRegistry.instance().getStringLocalization(key);
        return value.isEmpty() ? key : value;
    }

    public static String func_74837_a(String key, Object... arguments) {
        String value = func_74838_a(key);
        try {
            return String.format(value, arguments);
        } catch (IllegalFormatException failure) {
            return "Format error: " + value;
        }
    }

    public static boolean func_94522_b(String key) {
        return entries().containsKey(key) || !LanguageRegistry.instance().getStringLocalization(key).isEmpty();
    }

    private static synchronized Map<String, String> entries() {
        if (entries == null) {
            Map<String, String> loaded = new HashMap<>();
            try {
                ClassLoader loader = Thread.currentThread().getContextClassLoader();
                if (loader == null) loader = StatCollector.class.getClassLoader();
                Enumeration<URL> roots = loader.getResources("assets");
                while (roots.hasMoreElements()) load(roots.nextElement(), loaded);
            } catch (IOException failure) {
                throw new UncheckedIOException(failure);
            }
            entries = loaded;
        }
        return entries;
    }

    private static void load(URL root, Map<String, String> loaded) throws IOException {
        if ("jar".equals(root.getProtocol())) {
            JarURLConnection connection = (JarURLConnection) root.openConnection();
            connection.setUseCaches(false);
            try (JarFile jar = connection.getJarFile()) {
                for (Enumeration<JarEntry> all = jar.entries(); all.hasMoreElements();) {
                    JarEntry entry = all.nextElement();
                    if (entry.getName().matches("assets/[^/]+/lang/en_US\\.lang")) {
                        try (InputStream input = jar.getInputStream(entry)) {
                            read(input, loaded);
                        }
                    }
                }
            }
        } else if ("file".equals(root.getProtocol())) {
            Path assets;
            try {
                assets = Paths.get(root.toURI());
            } catch (URISyntaxException failure) {
                throw new IOException(failure);
            }
            try (Stream<Path> domains = Files.list(assets)) {
                for (Path domain : (Iterable<Path>) domains::iterator) {
                    Path lang = domain.resolve("lang").resolve("en_US.lang");
                    if (Files.isRegularFile(lang)) {
                        try (InputStream input = Files.newInputStream(lang)) {
                            read(input, loaded);
                        }
                    }
                }
            }
        }
    }

    private static void read(InputStream input, Map<String, String> loaded) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8));
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            if (line.isEmpty() || line.charAt(0) == '#') continue;
            int split = line.indexOf('=');
            // Values are stored as written, while Minecraft rewrites %d and %f style placeholders
            // to %s when it reads a lang file, so here a format string with %d given a string
            // argument ends in "Format error:".
            if (split > 0) loaded.put(line.substring(0, split), line.substring(split + 1));
        }
    }
}
