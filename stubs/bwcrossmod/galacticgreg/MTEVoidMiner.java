// Stand-in for bartworks cross-mod: the void miners of each tier.
package bwcrossmod.galacticgreg;

import com.gtnewhorizon.structurelib.structure.IStructureDefinition;

import gregtech.api.interfaces.metatileentity.IMetaTileEntity;
import gregtech.api.interfaces.tileentity.IGregTechTileEntity;

public class MTEVoidMiner extends MTEVoidMinerBase {

    public MTEVoidMiner(int id, String name, String nameRegional, int tierMultiplier) {
        super(id, name, nameRegional, tierMultiplier);
    }

    public MTEVoidMiner(String name, int tierMultiplier) {
        super(name, tierMultiplier);
    }

    @Override
    public IMetaTileEntity newMetaEntity(IGregTechTileEntity tileEntity) {
        return new MTEVoidMiner(mName, TIER_MULTIPLIER);
    }

    @Override
    public IStructureDefinition<MTEVoidMinerBase> getStructureDefinition() {
        // This stub has no structure definition, while the real void miner is a multiblock that
        // has one.
        return null;
    }
}
