// Stand-in for GregTech 5U: global API registry.
package gregtech.api;

import gregtech.api.enums.Materials;
import gregtech.api.interfaces.internal.IThaumcraftCompat;
import gregtech.api.interfaces.metatileentity.IMetaTileEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.creativetab.CreativeTabs;

public final class GregTechAPI {

    public static final IMetaTileEntity[] METATILEENTITIES = new IMetaTileEntity[32768];
    public static final Materials[] sGeneratedMaterials = new Materials[1000];
    public static final CreativeTabs TAB_GREGTECH_MATERIALS = new CreativeTabs("gregtech.materials");
    public static List<Runnable> sGTCompleteLoad = new ArrayList<>();
    public static Block sBlockMachines, sBlockCasings1, sBlockCasingsBEC;
    public static boolean sMachineExplosions = true;
    public static IThaumcraftCompat sThaumcraftCompat;

    private GregTechAPI() {}
}
