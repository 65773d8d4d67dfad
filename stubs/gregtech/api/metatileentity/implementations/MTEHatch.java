// Stand-in for GregTech 5U: hatch base.
package gregtech.api.metatileentity.implementations;

import gregtech.api.interfaces.ITexture;

public abstract class MTEHatch extends MTETieredMachineBlock {

    public enum ConnectionType {
        CABLE,
        LASER
    }

    public MTEHatch(int id, String name, String nameRegional, int tier, int invSlotCount, String[] description,
        ITexture... textures) {
        super(id, name, nameRegional, tier, invSlotCount, description, textures);
    }

    public MTEHatch(String name, int tier, int invSlotCount, String[] description, ITexture[][][] textures) {
        super(name, tier, invSlotCount, description, textures);
    }

    public ConnectionType getConnectionType() {
        return ConnectionType.CABLE;
    }

    public int getTierForStructure() {
        return mTier;
    }
}
