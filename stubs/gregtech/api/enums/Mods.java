// Stand-in for GregTech 5U: known mod ids.
package gregtech.api.enums;

import cpw.mods.fml.common.Loader;

public enum Mods {

    AE2FluidCraft("ae2fc"),
    AppliedEnergistics2("appliedenergistics2"),
    Botania("Botania"),
    Chisel("chisel"),
    CropsNH("cropsnh"),
    ElectroMagicTools("EMT"),
    EnhancedLootBags("enhancedlootbags"),
    Forestry("Forestry"),
    GTNHIntergalactic("gtnhintergalactic"),
    GTPlusPlus("miscutils"),
    GTPlusPlusEverglades("toxiceverglades"),
    GregTech("gregtech"),
    IndustrialCraft2("IC2"),
    NewHorizonsCoreMod("dreamcraft"),
    Thaumcraft("Thaumcraft"),
    TinkerConstruct("TConstruct"),
    WitchingGadgets("WitchingGadgets");

    public final String ID;

    Mods(String id) {
        ID = id;
    }

    /**
     * Asks the loader again on every call, whereas GregTech's Mods caches the first answer.
     */
    public boolean isModLoaded() {
        return Loader.isModLoaded(ID);
    }
}
