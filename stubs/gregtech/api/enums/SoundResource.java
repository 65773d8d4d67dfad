// Stand-in for GregTech 5U: sound names.
package gregtech.api.enums;

import net.minecraft.util.ResourceLocation;

public enum SoundResource {

    IC2_MACHINES_MACHINE_OVERLOAD("ic2", "machines.MachineOverload");

    public final ResourceLocation resourceLocation;

    SoundResource(String domain, String path) {
        resourceLocation = new ResourceLocation(domain, path);
    }

    @Override
    public String toString() {
        return resourceLocation.toString();
    }
}
