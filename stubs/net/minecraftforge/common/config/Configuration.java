// Stand-in for Forge: plain config file of categories holding typed keys with comments.
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Configuration {

    private final File file;
    private final Map<String, Map<String, Property>> categories = new TreeMap<>();
    private boolean changed;

    public Configuration(File file) {
        this.file = file;
        if (file.exists()) load();
    }

    private void load() {
        List<String> lines;
        try {
            lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        } catch (IOException failure) {
            throw new UncheckedIOException("Cannot read " + file, failure);
        }
        Map<String, Property> category = null;
        List<String> comment = new ArrayList<>();
        for (String raw : lines) {
            String line = raw.trim();
            if (line.isEmpty()) {
                comment.clear();
            } else if (line.startsWith("#")) {
                comment.add(line.substring(1).trim());
            } else if (line.endsWith("{")) {
                category = categories.computeIfAbsent(unquote(line.substring(0, line.length() - 1).trim()), k -> new TreeMap<>());
                comment.clear();
            } else if (line.equals("}")) {
                category = null;
                comment.clear();
            } else if (category != null && line.length() > 2 && line.charAt(1) == ':' && line.indexOf('=') > 2) {
                int equals = line.indexOf('=');
                Property property = new Property(line.charAt(0), line.substring(equals + 1));
                property.comment = comment.isEmpty() ? null : String.join("\n", comment);
                category.put(unquote(line.substring(2, equals).trim()), property);
                comment.clear();
            }
        }
    }

    private static String unquote(String name) {
        return name.length() >= 2 && name.startsWith("\"") && name.endsWith("\"") ? name.substring(1, name.length() - 1) : name;
    }

    private static String quote(String name) {
        return name.matches("[A-Za-z0-9_.\\-]+") ? name : "\"" + name + "\"";
    }

    private Property get(String category, String key, char type, String defaultValue) {
        Map<String, Property> entries = categories.computeIfAbsent(category, k -> {
            changed = true;
            return new TreeMap<>();
        });
        // An existing entry keeps its stored type here; Forge replaces it with one of the
        // requested type.
        Property property = entries.get(key);
        if (property == null) {
            property = new Property(type, defaultValue);
            entries.put(key, property);
            changed = true;
        }
        return property;
    }

    public Property get(String category, String key, boolean defaultValue) {
        return get(category, key, 'B', Boolean.toString(defaultValue));
    }

    public Property get(String category, String key, String defaultValue) {
        return get(category, key, 'S', defaultValue);
    }

    private void comment(Property property, String comment) {
        if (comment != null && !comment.equals(property.comment)) {
            property.comment = comment;
            changed = true;
        }
    }

    public boolean getBoolean(String name, String category, boolean defaultValue, String comment) {
        Property property = get(category, name, defaultValue);
        // The comment is stored as given; Forge appends " [default: ...]" with the default value.
        comment(property, comment);
        return property.getBoolean(defaultValue);
    }

    public String getString(String name, String category, String defaultValue, String comment) {
        Property property = get(category, name, defaultValue);
        comment(property, comment);
        return property.getString();
    }

    public boolean hasChanged() {
        if (changed) return true;
        for (Map<String, Property> entries : categories.values())
            for (Property property : entries.values()) if (property.changed) return true;
        return false;
    }

    public void save() {
        StringBuilder out = new StringBuilder("# Configuration file\n");
        for (Map.Entry<String, Map<String, Property>> category : categories.entrySet()) {
            out.append('\n').append(quote(category.getKey())).append(" {\n");
            for (Map.Entry<String, Property> entry : category.getValue().entrySet()) {
                Property property = entry.getValue();
                if (property.comment != null)
                    for (String line : property.comment.split("\n", -1)) out.append("    # ").append(line).append('\n');
                out.append("    ").append(property.type).append(':').append(quote(entry.getKey())).append('=')
                    .append(property.value).append('\n');
            }
            out.append("}\n");
        }
        try {
            File parent = file.getAbsoluteFile().getParentFile();
            if (parent != null) Files.createDirectories(parent.toPath());
            Files.writeString(file.toPath(), out.toString(), StandardCharsets.UTF_8);
        } catch (IOException failure) {
            throw new UncheckedIOException("Cannot write " + file, failure);
        }
        changed = false;
        for (Map<String, Property> entries : categories.values())
            for (Property property : entries.values()) property.changed = false;
    }
}
