// Stand-in for TecTech: multiblock base; its processing check runs GregTech's processing logic, and it draws power per ampere flow.
package tectech.thing.metaTileEntity.multi.base;

import com.gtnewhorizon.structurelib.structure.IStructureDefinition;

import gregtech.api.metatileentity.implementations.MTEExtendedPowerMultiBlockBase;
import gregtech.api.recipe.check.CheckRecipeResult;

import net.minecraft.item.ItemStack;

public abstract class TTMultiblockBase extends MTEExtendedPowerMultiBlockBase<TTMultiblockBase> {

    public long eAmpereFlow = 1;

    protected TTMultiblockBase(int id, String name, String nameRegional) {
        super(id, name, nameRegional);
    }

    protected TTMultiblockBase(String name) {
        super(name);
    }

    protected abstract IStructureDefinition<TTMultiblockBase> getStructure_EM();

    @Override
    public IStructureDefinition<TTMultiblockBase> getStructureDefinition() {
        return getStructure_EM();
    }

    @Override
    public CheckRecipeResult checkProcessing() {
        return checkProcessing_EM();
    }

    public CheckRecipeResult checkProcessing_EM() {
        return super.checkProcessing();
    }

    protected long getPowerFlow() {
        return lEUt;
    }

    @Override
    public boolean onRunningTick(ItemStack stack) {
        if (lEUt >= 0 || getBaseMetaTileEntity() == null) return true;
        return getBaseMetaTileEntity().decreaseStoredEnergyUnits(-lEUt * eAmpereFlow, false);
    }
}
