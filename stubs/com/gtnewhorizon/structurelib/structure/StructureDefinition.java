// Stand-in for StructureLib: structure definition holding named shapes and element mappings.
package com.gtnewhorizon.structurelib.structure;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Only stores shapes and elements for lookup; unlike StructureLib's definition, it cannot check,
 * hint or build a structure in the world.
 */
public class StructureDefinition<T> implements IStructureDefinition<T> {

    private final Map<String, String[][]> shapes;
    private final Map<Character, IStructureElement<T>> elements;

    private StructureDefinition(Map<String, String[][]> shapes, Map<Character, IStructureElement<T>> elements) {
        this.shapes = shapes;
        this.elements = elements;
    }

    public static <T> Builder<T> builder() {
        return new Builder<>();
    }

    @Override
    public String[][] getShape(String name) {
        return shapes.get(name);
    }

    @Override
    public IStructureElement<T> getElement(char symbol) {
        return elements.get(symbol);
    }

    public static class Builder<T> {

        private final Map<String, String[][]> shapes = new LinkedHashMap<>();
        private final Map<Character, IStructureElement<T>> elements = new HashMap<>();

        public Builder<T> addShape(String name, String[][] shape) {
            if (shapes.putIfAbsent(name, shape) != null)
                throw new IllegalArgumentException("Shape already defined: " + name);
            return this;
        }

        public Builder<T> addElement(Character symbol, IStructureElement<T> element) {
            if (elements.putIfAbsent(symbol, element) != null)
                throw new IllegalArgumentException("Element already defined: " + symbol);
            return this;
        }

        public IStructureDefinition<T> build() {
            return new StructureDefinition<>(new LinkedHashMap<>(shapes), new HashMap<>(elements));
        }
    }
}
