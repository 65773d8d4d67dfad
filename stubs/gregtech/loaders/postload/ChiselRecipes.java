// Stand-in for GregTech 5U: the industrial chisel's recipes, read from Chisel's carving groups once loading is complete.
package gregtech.loaders.postload;

import com.cricketcraft.chisel.carving.Carving;

import gregtech.api.enums.Mods;
import gregtech.api.recipe.RecipeMaps;
import gregtech.api.util.GTRecipeBuilder;

import java.util.List;

import net.minecraft.item.ItemStack;

/** Each variation of a group chisels into each other variation of it. */
public class ChiselRecipes implements Runnable {

    @Override
    public void run() {
        if (!Mods.Chisel.isModLoaded()) return;
        for (String name : Carving.chisel.getSortedGroupNames()) {
            List<ItemStack> variations = Carving.chisel.getGroup(name).getItems();
            for (ItemStack input : variations) for (ItemStack output : variations) if (input != output)
                GTRecipeBuilder.builder().itemInputs(input).itemOutputs(output).duration(20).eut(16)
                    .addTo(RecipeMaps.industrialChiselRecipes);
        }
    }
}
