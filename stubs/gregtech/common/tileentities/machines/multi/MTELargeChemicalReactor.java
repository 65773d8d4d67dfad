// Stand-in for GregTech 5U: large chemical reactor.
package gregtech.common.tileentities.machines.multi;

import com.gtnewhorizon.structurelib.structure.IStructureDefinition;

import gregtech.api.interfaces.metatileentity.IMetaTileEntity;
import gregtech.api.interfaces.tileentity.IGregTechTileEntity;
import gregtech.api.logic.ProcessingLogic;
import gregtech.api.metatileentity.implementations.MTEExtendedPowerMultiBlockBase;
import gregtech.api.recipe.RecipeMap;
import gregtech.api.recipe.RecipeMaps;
import gregtech.api.util.MultiblockTooltipBuilder;

import net.minecraft.util.ResourceLocation;

public class MTELargeChemicalReactor extends MTEExtendedPowerMultiBlockBase<MTELargeChemicalReactor> {

    public MTELargeChemicalReactor(int id, String name, String nameRegional) {
        super(id, name, nameRegional);
    }

    public MTELargeChemicalReactor(String name) {
        super(name);
    }

    @Override
    public IMetaTileEntity newMetaEntity(IGregTechTileEntity tileEntity) {
        return new MTELargeChemicalReactor(mName);
    }

    @Override
    public IStructureDefinition<MTELargeChemicalReactor> getStructureDefinition() {
        return null;
    }

    @Override
    public RecipeMap<?> getRecipeMap() {
        // This stub hands out the single-block chemicalReactorRecipes map, while GregTech's large
        // chemical reactor uses its own multiblock chemical reactor map.
        return RecipeMaps.chemicalReactorRecipes;
    }

    @Override
    protected ProcessingLogic createProcessingLogic() {
        return new ProcessingLogic();
    }

    @Override
    protected MultiblockTooltipBuilder createTooltip() {
        return new MultiblockTooltipBuilder().addMachineType("Chemical Reactor")
            .addMarkdown(new ResourceLocation("gregtech", "large-chemical-reactor"))
            .toolTipFinisher();
    }
}
