/*
 * Pairs each fabrication ingredient's registry id with the ComponentType it stands in for.
 * UfoAssemblyRegistry turns each constant into one FabricationItem. Its constructor fails if two
 * constants share a component or if any ComponentType has no constant, so adding a ComponentType
 * requires adding a constant here.
 */
package pl.garbenia.gtnhextranerf.fabrication;

import pl.garbenia.gtnhextranerf.components.ComponentType;

public enum FabricationIngredient {

    UNIDENTIFIED_FLYING_ROTOR("unidentified_flying_rotor", ComponentType.MOTOR),
    NEGATIVE_VOLUME_CHAMBER("negative_volume_chamber", ComponentType.PUMP),
    MISSING_RETURN_BELT("missing_return_belt", ComponentType.CONVEYOR),
    IMMOVABLE_TELESCOPIC_ROD("immovable_telescopic_rod", ComponentType.PISTON),
    UNOBSERVED_PHOTON_SOURCE("unobserved_photon_source", ComponentType.EMITTER),
    UNCERTAINTY_DETECTOR("uncertainty_detector", ComponentType.SENSOR),
    UNIDENTIFIED_HELPING_HAND("unidentified_helping_hand", ComponentType.ROBOT_ARM),
    UNDEFINED_FIELD_BOUNDARY("undefined_field_boundary", ComponentType.FIELD_GENERATOR);

    /**
     * Used as the item's registry name and inside the "gtnhextranerf." and "gtnhextranerf:"
     * strings that FabricationItem builds from it.
     */
    private final String id;
    private final ComponentType component;

    FabricationIngredient(String id, ComponentType component) {
        this.id = id;
        this.component = component;
    }

    public String id() {
        return id;
    }

    public ComponentType component() {
        return component;
    }
}
