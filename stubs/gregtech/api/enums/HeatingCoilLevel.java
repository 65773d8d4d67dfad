// Stand-in for GregTech 5U: heating coil tiers.
package gregtech.api.enums;

public enum HeatingCoilLevel {

    UMV(11701L),
    UXV(12601L);

    private final long heat;

    HeatingCoilLevel(long heat) {
        this.heat = heat;
    }

    public long getHeat() {
        return heat;
    }
}
