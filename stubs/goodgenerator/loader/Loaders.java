// Stand-in for GoodGenerator: block holder.
package goodgenerator.loader;

import net.minecraft.block.Block;

public class Loaders {

    public static Block compactFusionCoil;
}
