// Stand-in for StructureLib: API entry points.
package com.gtnewhorizon.structurelib;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public final class StructureLibAPI {

    private StructureLibAPI() {}

    /**
     * Does nothing here; StructureLib shows a hint particle there.
     */
    public static void hintParticle(World world, int x, int y, int z, Block block, int meta) {}

    public static boolean isBlockTriviallyReplaceable(World world, int x, int y, int z, EntityPlayer actor) {
        throw new UnsupportedOperationException("Checking blocks in a world is not written yet");
    }
}
