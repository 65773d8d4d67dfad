// Stand-in for GregTech 5U: mass fabricator, turning power (and optionally UU Amplifier) into UU Matter.
package gregtech.common.tileentities.machines.basic;

import gregtech.api.enums.GTValues;
import gregtech.api.enums.Materials;
import gregtech.api.interfaces.ITexture;
import gregtech.api.interfaces.metatileentity.IMetaTileEntity;
import gregtech.api.interfaces.tileentity.IGregTechTileEntity;
import gregtech.api.metatileentity.implementations.MTEBasicMachine;

import net.minecraftforge.fluids.FluidStack;

public class MTEMassfabricator extends MTEBasicMachine {

    public static int sUUAperUUM = 1;
    public static boolean sRequiresUUA = false;

    public MTEMassfabricator(int id, String name, String nameRegional, int tier) {
        super(id, name, nameRegional, tier, 8, new String[0], 1, 1);
    }

    public MTEMassfabricator(String name, int tier, String[] description, ITexture[][][] textures) {
        super(name, tier, 8, description, textures, 1, 1);
    }

    @Override
    public IMetaTileEntity newMetaEntity(IGregTechTileEntity tileEntity) {
        return new MTEMassfabricator(mName, mTier, mDescriptionArray, mTextures);
    }

    @Override
    public int checkRecipe() {
        FluidStack amplifier = getFillableStack();
        boolean amplified = amplifier != null && amplifier.amount >= sUUAperUUM
            && amplifier.isFluidEqual(Materials.UUAmplifier.getFluid(1L));
        if (sRequiresUUA && !amplified) return 1;
        // Here amplifier is only used up and the time stays 200 ticks. GregTech's fabricator
        // shortens the run when amplifier is present.
        if (amplified) amplifier.amount -= sUUAperUUM;
        mOutputFluid = Materials.UUMatter.getFluid(1L);
        mEUt = (int) GTValues.V[mTier];
        mMaxProgresstime = 200;
        mProgresstime = 0;
        return 2;
    }
}
