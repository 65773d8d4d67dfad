// Stand-in for FML's mod discovery: the class-path roots whose manifest names a core plugin, and their annotated classes.
package net.minecraft.launchwrapper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public final class ModSources {

    /** One mod jar (or class folder): its core plugin and whether it also holds FML mods. */
    public record Source(File file, String corePlugin, boolean containsMods) {}

    private static List<Source> sources;
    private static Map<String, List<String>> annotations;

    private ModSources() {}

    public static synchronized List<Source> sources() {
        if (sources != null) return sources;
        sources = new ArrayList<>();
        try {
            Enumeration<URL> manifests = ClassLoader.getSystemClassLoader().getResources(JarFile.MANIFEST_NAME);
            while (manifests.hasMoreElements()) {
                URL url = manifests.nextElement();
                Manifest manifest;
                try (InputStream input = url.openStream()) {
                    manifest = new Manifest(input);
                }
                Attributes attributes = manifest.getMainAttributes();
                String plugin = attributes.getValue("FMLCorePlugin");
                if (plugin == null) continue;
                sources.add(new Source(root(url), plugin,
                    Boolean.parseBoolean(attributes.getValue("FMLCorePluginContainsFMLMod"))));
            }
        } catch (IOException | URISyntaxException failure) {
            throw new IllegalStateException("Could not list the mod sources", failure);
        }
        return sources;
    }

    private static File root(URL manifest) throws URISyntaxException, IOException {
        String path = manifest.toString();
        path = path.substring(0, path.length() - JarFile.MANIFEST_NAME.length());
        if (path.startsWith("jar:")) path = path.substring(4, path.length() - 2);
        return Paths.get(new URL(path).toURI()).toFile();
    }

    /** Classes of the mod sources that carry the annotation with this descriptor. */
    public static List<String> annotated(String descriptor) {
        return annotations().getOrDefault(descriptor, List.of());
    }

    /** The mod sources' classes by the annotations they carry, read once. */
    private static synchronized Map<String, List<String>> annotations() {
        if (annotations != null) return annotations;
        annotations = new HashMap<>();
        for (Source source : sources()) {
            // Only roots that name a core plugin and declare mods are scanned, while FML also
            // scans plain mod jars.
            if (!source.containsMods()) continue;
            try {
                if (source.file().isDirectory()) {
                    Path root = source.file().toPath();
                    try (Stream<Path> files = Files.walk(root)) {
                        for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator)
                            index(Files.readAllBytes(file), className(root.relativize(file).toString()));
                    }
                } else {
                    try (JarFile jar = new JarFile(source.file())) {
                        for (var entry : (Iterable<java.util.jar.JarEntry>) jar.stream()::iterator) {
                            if (!entry.getName().endsWith(".class")) continue;
                            try (InputStream input = jar.getInputStream(entry)) {
                                index(input.readAllBytes(), className(entry.getName()));
                            }
                        }
                    }
                }
            } catch (IOException failure) {
                throw new IllegalStateException("Could not scan " + source.file(), failure);
            }
        }
        return annotations;
    }

    private static String className(String path) {
        return path.substring(0, path.length() - ".class".length()).replace(File.separatorChar, '.').replace('/', '.');
    }

    private static void index(byte[] bytes, String name) {
        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {

            @Override
            public AnnotationVisitor visitAnnotation(String annotation, boolean visible) {
                // Only class annotations arrive here, because no field or method visitor is
                // returned; FML's ASM data table also records field and method annotations and
                // their values.
                annotations.computeIfAbsent(annotation, key -> new ArrayList<>()).add(name);
                return null;
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
    }
}
