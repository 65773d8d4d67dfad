// Stand-in for Applied Energistics 2: spatial storage world provider.
package appeng.spatial;

import net.minecraft.world.WorldProvider;

public class StorageWorldProvider extends WorldProvider {
}
