// Stand-in for GregTech 5U: ore dictionary prefixes.
package gregtech.api.enums;

import gregtech.api.objects.ItemData;
import gregtech.api.util.GTOreDictUnificator;

import net.minecraft.item.ItemStack;

public enum OrePrefixes {

    block, bolt, cableGt01, cableGt02, cableGt04, cableGt08, cableGt12, cableGt16, cell, circuit, crushed,
    crushedPurified, dust, dustImpure, dustPure, dustSmall, dustTiny, foil, frameGt, gear, gearGtSmall, gem, ingot,
    ingotHot, itemCasing, nugget, pipeLarge, pipeMedium, plate, plateDense, plateDouble, ring, rotor, spring,
    springSmall, stick, stickLong, wireFine, wireGt01, wireGt02, wireGt04, wireGt08, wireGt12, wireGt16;

    public StringBuilder get(Object material) {
        String name = material instanceof Materials m ? m.mName : String.valueOf(material);
        return new StringBuilder(name().length() + name.length()).append(name()).append(name);
    }

    public boolean contains(ItemStack stack) {
        ItemData data = GTOreDictUnificator.getAssociation(stack);
        return data != null && data.mPrefix == this;
    }

    public static OrePrefixes getOrePrefix(String oreName) {
        if (oreName == null) return null;
        OrePrefixes found = null;
        for (OrePrefixes prefix : values()) {
            if (oreName.startsWith(prefix.name())
                && (found == null || prefix.name().length() > found.name().length())) {
                found = prefix;
            }
        }
        return found;
    }
}
