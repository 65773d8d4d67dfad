// Stand-in for StructureLib: environment of a survival build.
package com.gtnewhorizon.structurelib.structure;

import net.minecraft.entity.player.EntityPlayer;

public interface ISurvivalBuildEnvironment {

    IItemSource getSource();

    EntityPlayer getActor();
}
