// Stand-in for GregTech 5U: storage block of metal materials, one metadata per material, each named "Block of <material>".
package gregtech.common.blocks;

import cpw.mods.fml.common.registry.GameRegistry;

import gregtech.api.enums.Materials;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.interfaces.IIconContainer;
import gregtech.api.util.GTLanguageManager;
import gregtech.api.util.GTOreDictUnificator;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.item.ItemStack;

public class BlockMetal extends Block {

    private final Materials[] materials;
    private final OrePrefixes prefix;
    private final IIconContainer[] icons;

    public BlockMetal(String name, Materials[] materials, OrePrefixes prefix, IIconContainer[] icons) {
        super(Material.field_151573_f);
        this.materials = materials;
        this.prefix = prefix;
        this.icons = icons;
        func_149663_c(name);
        GameRegistry.registerBlock(this, ItemStorage.class, name);
        for (int meta = 0; meta < materials.length; meta++) {
            GTOreDictUnificator.set(prefix, materials[meta], new ItemStack(this, 1, meta));
            GTLanguageManager.addStringLocalization(name + "." + meta + ".name", "Block of " + materials[meta].mDefaultLocalName);
        }
    }

    /** GregTech's blocks go by their own name, without the "tile." prefix. */
    @Override
    public String func_149739_a() {
        return super.func_149739_a().substring("tile.".length());
    }
}
