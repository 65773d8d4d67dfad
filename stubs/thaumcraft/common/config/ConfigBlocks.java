// Stand-in for Thaumcraft 4: block registry.
package thaumcraft.common.config;

import net.minecraft.block.Block;

public class ConfigBlocks {

    public static Block blockStoneDevice;
    public static Block blockTable;
}
