// Stand-in for GregTech 5U: multiblock hatch kinds.
package gregtech.api.enums;

import gregtech.api.interfaces.IHatchElement;
import gregtech.api.metatileentity.implementations.MTEMultiBlockBase;

public enum HatchElement implements IHatchElement<MTEMultiBlockBase> {
    Energy,
    ExoticEnergy,
    InputBus,
    InputHatch,
    Maintenance,
    OutputBus,
    OutputHatch;
}
