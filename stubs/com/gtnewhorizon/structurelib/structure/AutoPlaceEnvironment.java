// Stand-in for StructureLib: environment of one automatic block placement.
package com.gtnewhorizon.structurelib.structure;

import java.util.function.Consumer;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.IChatComponent;

public interface AutoPlaceEnvironment {

    IItemSource getSource();

    EntityPlayer getActor();

    Consumer<IChatComponent> getChatter();
}
