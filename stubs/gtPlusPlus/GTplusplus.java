// Stand-in for GT++'s mod class: its load steps on the host.
package gtPlusPlus;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.registry.GameRegistry;

import gtPlusPlus.core.block.ModBlocks;
import gtPlusPlus.core.fluids.GTPPFluids;
import gtPlusPlus.core.material.MaterialMisc;
import gtPlusPlus.core.material.MaterialsAlloy;
import gtPlusPlus.core.material.MaterialsElements;
import gtPlusPlus.core.material.MaterialsOres;
import gtPlusPlus.core.material.nuclear.MaterialsFluorides;
import gtPlusPlus.xmod.gregtech.api.enums.GregtechItemList;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;

/**
 * Unlike GT++, whose materials carry full properties, materials here carry only a name taken from
 * their field plus a dust, gear and molten fluid; fluids, casing blocks and the item list are bare
 * registrations, with every item list entry a meta of one item until the machine registration
 * replaces four of them.
 */
@Mod(modid = "miscutils")
public class GTplusplus {

    /**
     * GT++'s materials (named after their holder fields, e.g. BLOODSTEEL as Bloodsteel), its fluids,
     * its casing blocks and its item list entries as metas of one item.
     */
    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) throws IllegalAccessException {
        for (Class<?> holder : new Class<?>[] { MaterialsAlloy.class, MaterialsElements.class, MaterialMisc.class,
            MaterialsFluorides.class, MaterialsOres.class })
            for (Field field : holder.getFields()) {
                if (field.getType() != gtPlusPlus.core.material.Material.class) continue;
                Object owner = Modifier.isStatic(field.getModifiers()) ? null : MaterialsElements.getInstance();
                field.set(owner, new gtPlusPlus.core.material.Material(camelCase(field.getName())));
            }
        for (Field field : GTPPFluids.class.getFields()) {
            Fluid fluid = new Fluid(field.getName().toLowerCase());
            FluidRegistry.registerFluid(fluid);
            field.set(null, fluid);
        }
        ModBlocks.blockCasings3Misc = GameRegistry.registerBlock(new Block(net.minecraft.block.material.Material.field_151573_f) {}, ItemBlock.class,
            "gtplusplus.blockcasings.3");
        ModBlocks.blockCasings6Misc = GameRegistry.registerBlock(new Block(net.minecraft.block.material.Material.field_151573_f) {}, ItemBlock.class,
            "gtplusplus.blockcasings.6");
        Item items = GameRegistry.registerItem(new Item(), "gtplusplus.metaitem", "miscutils");
        for (GregtechItemList entry : GregtechItemList.values()) entry.set(new ItemStack(items, 1, entry.ordinal()));
        gtPlusPlus.xmod.gregtech.registration.gregtech.GregtechProgressionMachines.run();
        for (int tier = 1; tier <= 3; tier++) new gtPlusPlus.xmod.gregtech.common.tileentities.generators.MTESemiFluidGenerator(
            7711 + tier, "basicgenerator.semifluid.tier.0" + tier, gregtech.api.enums.GTValues.VN[tier] + " Semi-Fluid Generator", tier);
    }

    @Mod.EventHandler
    public void postInit(cpw.mods.fml.common.event.FMLPostInitializationEvent event) {
        new gtPlusPlus.core.recipe.RecipeLoaderGTPP().run();
    }

    private static String camelCase(String constant) {
        StringBuilder name = new StringBuilder();
        for (String word : constant.split("_"))
            if (!word.isEmpty()) name.append(word.charAt(0)).append(word.substring(1).toLowerCase());
        return name.toString();
    }
}
