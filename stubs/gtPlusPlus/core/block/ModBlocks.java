// Stand-in for GT++: block holder.
package gtPlusPlus.core.block;

import net.minecraft.block.Block;

public final class ModBlocks {

    public static Block blockCasings3Misc;
    public static Block blockCasings6Misc;
}
