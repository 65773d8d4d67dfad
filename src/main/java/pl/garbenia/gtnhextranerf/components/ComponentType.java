/*
 * Lists the component kinds, each with the id used in item names and translation keys and a
 * supplier of one UEV GregTech part of that kind. The supplier runs on every call, so the ItemList
 * lookup happens when an appearance is requested, not when the enum loads.
 */
package pl.garbenia.gtnhextranerf.components;

import gregtech.api.enums.ItemList;

import java.util.function.Supplier;

import net.minecraft.item.ItemStack;

public enum ComponentType {
    MOTOR("motor", () -> ItemList.Electric_Motor_UEV.get(1)),
    PISTON("piston", () -> ItemList.Electric_Piston_UEV.get(1)),
    PUMP("pump", () -> ItemList.Electric_Pump_UEV.get(1)),
    CONVEYOR("conveyor", () -> ItemList.Conveyor_Module_UEV.get(1)),
    ROBOT_ARM("robot_arm", () -> ItemList.Robot_Arm_UEV.get(1)),
    SENSOR("sensor", () -> ItemList.Sensor_UEV.get(1)),
    EMITTER("emitter", () -> ItemList.Emitter_UEV.get(1)),
    FIELD_GENERATOR("field_generator", () -> ItemList.Field_Generator_UEV.get(1));

    private final String id;
    private final Supplier<ItemStack> uevAppearance;

    ComponentType(String id, Supplier<ItemStack> uevAppearance) {
        this.id = id;
        this.uevAppearance = uevAppearance;
    }

    public String id() { return id; }
    /**
     * Package-private; reached through the method reference in ComponentTier.
     */
    ItemStack uevAppearance() { return uevAppearance.get(); }
}
