// Stand-in for StructureLib: machine that can build its structure in survival.
package com.gtnewhorizon.structurelib.alignment.constructable;

import com.gtnewhorizon.structurelib.structure.ISurvivalBuildEnvironment;

import net.minecraft.item.ItemStack;

public interface ISurvivalConstructable extends IConstructable {

    int survivalConstruct(ItemStack stackSize, int elementBudget, ISurvivalBuildEnvironment env);
}
