// Stand-in for Forge: config property.
package net.minecraftforge.common.config;

public class Property {

    final char type;
    String value;
    String comment;
    boolean changed;

    Property(char type, String value) {
        this.type = type;
        this.value = value;
    }

    public boolean getBoolean(boolean defaultValue) {
        if ("true".equalsIgnoreCase(value)) return true;
        if ("false".equalsIgnoreCase(value)) return false;
        return defaultValue;
    }

    public String getString() {
        return value;
    }

    public void set(boolean value) {
        set(Boolean.toString(value));
    }

    public void set(String value) {
        // Only a different value marks the property changed here; Forge marks it on every set.
        if (!value.equals(this.value)) changed = true;
        this.value = value;
    }
}
