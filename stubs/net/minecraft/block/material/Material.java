// Stand-in for Minecraft 1.7.10: block material.
package net.minecraft.block.material;

/**
 * Bare instances here; Minecraft's materials carry properties.
 */
public class Material {

    public static final Material field_151579_a = new Material();
    public static final Material field_151575_d = new Material();
    public static final Material field_151576_e = new Material();
    public static final Material field_151573_f = new Material();
    public static final Material field_151581_o = new Material();
    public static final Material field_151585_k = new Material();
}
