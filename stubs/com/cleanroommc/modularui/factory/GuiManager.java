// Stand-in for ModularUI 2: registry of GUI factories.
package com.cleanroommc.modularui.factory;

import java.util.HashMap;
import java.util.Map;

public final class GuiManager {

    private static final Map<String, UIFactory<?>> FACTORIES = new HashMap<>();

    private GuiManager() {}

    public static void registerFactory(UIFactory<?> factory) {
        if (FACTORIES.putIfAbsent(factory.getFactoryName(), factory) != null)
            throw new IllegalArgumentException("Factory already registered: " + factory.getFactoryName());
    }

    public static UIFactory<?> getFactory(String name) {
        return FACTORIES.get(name);
    }
}
