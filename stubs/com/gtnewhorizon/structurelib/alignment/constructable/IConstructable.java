// Stand-in for StructureLib: machine that can build its structure.
package com.gtnewhorizon.structurelib.alignment.constructable;

import net.minecraft.item.ItemStack;

public interface IConstructable {

    void construct(ItemStack stackSize, boolean hintsOnly);
}
