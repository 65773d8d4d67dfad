// Stand-in for GregTech 5U: structure check errors.
package gregtech.api.structure.error;

public final class StructureErrors {

    private record Simple(String getKey, Object[] args) implements StructureError {}

    private StructureErrors() {}

    public static StructureError of(String key) {
        return new Simple(key, new Object[0]);
    }

    public static StructureError glassTierNotEnough(int tier) {
        return new Simple("GT5U.gui.missing_glass_tier", new Object[] { tier });
    }
}
