// Stand-in for Toxic Everglades: dimension world provider.
package toxiceverglades.world;

import net.minecraft.world.WorldProvider;

public class WorldProviderMod extends WorldProvider {
}
