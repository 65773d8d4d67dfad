// Stand-in for GregTech 5U: ozonation purification unit.
package gregtech.common.tileentities.machines.multi.purification;

import com.gtnewhorizon.gtnhlib.util.numberformatting.NumberFormatUtil;
import com.gtnewhorizon.structurelib.structure.IStructureDefinition;

import gregtech.api.enums.Materials;
import gregtech.api.interfaces.metatileentity.IMetaTileEntity;
import gregtech.api.interfaces.tileentity.IGregTechTileEntity;
import gregtech.api.metatileentity.implementations.MTEExtendedPowerMultiBlockBase;
import gregtech.api.recipe.check.CheckRecipeResult;
import gregtech.api.recipe.check.CheckRecipeResultRegistry;
import gregtech.api.recipe.check.SimpleCheckRecipeResult;
import gregtech.api.util.MultiblockTooltipBuilder;

import java.util.Collections;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fluids.FluidStack;

public class MTEPurificationUnitOzonation extends MTEExtendedPowerMultiBlockBase<MTEPurificationUnitOzonation> {

    public MTEPurificationUnitOzonation(int id, String name, String nameRegional) {
        super(id, name, nameRegional);
    }

    public MTEPurificationUnitOzonation(String name) {
        super(name);
    }

    @Override
    public IMetaTileEntity newMetaEntity(IGregTechTileEntity tileEntity) {
        return new MTEPurificationUnitOzonation(mName);
    }

    @Override
    public IStructureDefinition<MTEPurificationUnitOzonation> getStructureDefinition() {
        return null;
    }

    public static int MAX_OZONE_GAS_FOR_EXPLOSION = 1000;

    /**
     * Only ozone is looked at, with no recipe lookup, while GregTech's unit also checks its recipe
     * map. The first ozone stack decides: 1000 L succeeds, 1001 L explodes the machine, and no
     * ozone fails as no_recipe.
     */
    public CheckRecipeResult checkProcessing() {
        FluidStack ozone = Materials.Ozone.getGas(1L);
        if (ozone == null) return SimpleCheckRecipeResult.ofFailure("no_recipe");
        for (FluidStack fluid : getStoredFluids()) {
            if (!ozone.isFluidEqual(fluid)) continue;
            if (fluid.amount > MAX_OZONE_GAS_FOR_EXPLOSION) {
                explodeMultiblock();
                return SimpleCheckRecipeResult.ofFailure("explosion");
            }
            return CheckRecipeResultRegistry.SUCCESSFUL;
        }
        return SimpleCheckRecipeResult.ofFailure("no_recipe");
    }

    @Override
    protected MultiblockTooltipBuilder createTooltip() {
        int limit = MAX_OZONE_GAS_FOR_EXPLOSION;
        return new MultiblockTooltipBuilder().addMachineType("Purification Unit")
            .addInfo("Explodes if more than " + NumberFormatUtil.formatNumber(limit) + " L of ozone is present")
            .addMarkdown(new ResourceLocation("gregtech", "purification-unit-ozonation"),
                Collections.<String, Object>singletonMap("limit", limit))
            .toolTipFinisher();
    }
}
