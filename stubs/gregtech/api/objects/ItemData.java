// Stand-in for GregTech 5U: material data of an item.
package gregtech.api.objects;

import gregtech.api.enums.Materials;
import gregtech.api.enums.OrePrefixes;

public class ItemData {

    public final OrePrefixes mPrefix;
    public final MaterialStack mMaterial;

    public ItemData(OrePrefixes prefix, Materials material) {
        mPrefix = prefix;
        mMaterial = material == null ? null : new MaterialStack(material, 1L);
    }
}
