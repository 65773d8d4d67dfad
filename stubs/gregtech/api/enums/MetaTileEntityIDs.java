// Stand-in for GregTech 5U: machine id table.
package gregtech.api.enums;

public enum MetaTileEntityIDs {

    INDUSTRIAL_APIARY(9399),
    ManualTrafo(13006);

    public final int ID;

    MetaTileEntityIDs(int id) {
        ID = id;
    }
}
