// Stand-in for GregTech 5U: multiblock hatch kinds.
package gregtech.api.enums;

import gregtech.api.interfaces.IHatchElement;
import gregtech.api.metatileentity.MetaTileEntity;
import gregtech.api.metatileentity.implementations.MTEHatch;
import gregtech.api.metatileentity.implementations.MTEHatchEnergy;
import gregtech.api.metatileentity.implementations.MTEHatchInput;
import gregtech.api.metatileentity.implementations.MTEHatchInputBus;
import gregtech.api.metatileentity.implementations.MTEHatchMaintenance;
import gregtech.api.metatileentity.implementations.MTEHatchOutput;
import gregtech.api.metatileentity.implementations.MTEHatchOutputBus;
import gregtech.api.metatileentity.implementations.MTEMultiBlockBase;

import java.util.List;
import java.util.function.Function;

import tectech.thing.metaTileEntity.hatch.MTEHatchEnergyMulti;

public enum HatchElement implements IHatchElement<MTEMultiBlockBase> {

    Energy(MTEHatchEnergy.class, m -> m.mEnergyHatches),
    ExoticEnergy(MTEHatchEnergyMulti.class, m -> m.mExoticEnergyHatches),
    InputBus(MTEHatchInputBus.class, m -> m.mInputBusses),
    InputHatch(MTEHatchInput.class, m -> m.mInputHatches),
    Maintenance(MTEHatchMaintenance.class, m -> m.mMaintenanceHatches),
    OutputBus(MTEHatchOutputBus.class, m -> m.mOutputBusses),
    OutputHatch(MTEHatchOutput.class, m -> m.mOutputHatches);

    private final Class<? extends MTEHatch> type;
    private final Function<MTEMultiBlockBase, List<MTEHatch>> list;

    HatchElement(Class<? extends MTEHatch> type, Function<MTEMultiBlockBase, List<MTEHatch>> list) {
        this.type = type;
        this.list = list;
    }

    @Override
    public boolean add(MTEMultiBlockBase machine, MetaTileEntity hatch) {
        // Checks only the hatch class and appends to the machine's list, unlike GregTech, whose
        // elements add through the machine's own add-to-list methods, which also apply the casing
        // texture.
        return type.isInstance(hatch) && list.apply(machine).add((MTEHatch) hatch);
    }
}
