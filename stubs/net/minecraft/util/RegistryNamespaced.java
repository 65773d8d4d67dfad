// Stand-in for Minecraft 1.7.10: registry of objects by name and numeric id.
package net.minecraft.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RegistryNamespaced implements Iterable<Object> {

    private final Map<String, Object> byName = new LinkedHashMap<>();
    private final Map<Object, String> names = new IdentityHashMap<>();
    private final Map<Integer, Object> byId = new HashMap<>();
    private final Map<Object, Integer> ids = new IdentityHashMap<>();
    private int nextId = 1;

    public void func_148756_a(int id, String name, Object object) {
        // Names are stored exactly as given; Minecraft prefixes a name that has no colon with
        // "minecraft:" before storing or looking it up.
        byName.put(name, object);
        names.put(object, name);
        byId.put(id, object);
        ids.put(object, id);
        nextId = Math.max(nextId, id + 1);
    }

    public void func_82595_a(String name, Object object) {
        func_148756_a(nextId, name, object);
    }

    public Object func_82594_a(String name) {
        return byName.get(name);
    }

    public String func_148750_c(Object object) {
        return names.get(object);
    }

    public boolean func_148741_d(String name) {
        return byName.containsKey(name);
    }

    public int func_148757_b(Object object) {
        Integer id = ids.get(object);
        return id == null ? -1 : id;
    }

    public Object func_148754_a(int id) {
        return byId.get(id);
    }

    @Override
    public Iterator<Object> iterator() {
        List<Object> values = new ArrayList<>(byName.values());
        return values.iterator();
    }
}
