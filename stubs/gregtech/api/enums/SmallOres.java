// Stand-in for GregTech 5U: small ore definitions.
package gregtech.api.enums;

import gregtech.common.SmallOreBuilder;

public enum SmallOres {

    Copper(new SmallOreBuilder().name("ore.small.copper").amount(16)),
    Naquadah(new SmallOreBuilder().name("ore.small.naquadah").amount(8));

    public final SmallOreBuilder smallOre;

    SmallOres(SmallOreBuilder smallOre) {
        this.smallOre = smallOre;
    }
}
