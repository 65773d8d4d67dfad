// Stand-in for GoodGenerator: coolant tower.
package goodgenerator.blocks.tileEntity;

import com.gtnewhorizon.structurelib.structure.IStructureDefinition;
import com.gtnewhorizon.structurelib.structure.StructureDefinition;

import gregtech.api.enums.HatchElement;
import gregtech.api.interfaces.metatileentity.IMetaTileEntity;
import gregtech.api.interfaces.tileentity.IGregTechTileEntity;
import gregtech.api.recipe.check.CheckRecipeResult;
import gregtech.api.util.GTStructureUtility;

import net.minecraft.item.ItemStack;

import tectech.thing.metaTileEntity.multi.base.TTMultiblockBase;

public class MTECoolantTower extends TTMultiblockBase {

    public MTECoolantTower(int id, String name, String nameRegional) {
        super(id, name, nameRegional);
    }

    public MTECoolantTower(String name) {
        super(name);
    }

    @Override
    public IMetaTileEntity newMetaEntity(IGregTechTileEntity tileEntity) {
        return new MTECoolantTower(mName);
    }

    @Override
    protected IStructureDefinition<TTMultiblockBase> getStructure_EM() {
        // Defines only the hatch element 'H' and no shape, unlike GoodGenerator, whose coolant
        // tower defines its full structure of casings and hatches.
        return StructureDefinition.<TTMultiblockBase>builder()
            .addElement(
                'H',
                GTStructureUtility.buildHatchAdder(TTMultiblockBase.class)
                    .atLeast(HatchElement.InputHatch, HatchElement.OutputHatch)
                    .hint(1)
                    .buildAndChain())
            .build();
    }

    @Override
    public CheckRecipeResult checkProcessing_EM() {
        return super.checkProcessing_EM();
    }

    @Override
    public boolean onRunningTick(ItemStack stack) {
        return super.onRunningTick(stack);
    }
}
