// Stand-in for GregTech 5U: steam water pump.
package gregtech.common.tileentities.machines.multi.steam;

import com.gtnewhorizon.structurelib.structure.IStructureDefinition;

import gregtech.api.interfaces.metatileentity.IMetaTileEntity;
import gregtech.api.interfaces.tileentity.IGregTechTileEntity;

import gtPlusPlus.xmod.gregtech.api.metatileentity.implementations.base.MTESteamMultiBlockBase;

public class MTESteamWaterPump extends MTESteamMultiBlockBase<MTESteamWaterPump> {

    public MTESteamWaterPump(int id, String name, String nameRegional) {
        super(id, name, nameRegional);
    }

    public MTESteamWaterPump(String name) {
        super(name);
    }

    @Override
    public IMetaTileEntity newMetaEntity(IGregTechTileEntity tileEntity) {
        return new MTESteamWaterPump(mName);
    }

    @Override
    public IStructureDefinition<MTESteamWaterPump> getStructureDefinition() {
        // Null in this stub, where GregTech's pump returns its structure definition.
        return null;
    }
}
