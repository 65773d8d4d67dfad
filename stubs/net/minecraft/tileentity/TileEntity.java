// Stand-in for Minecraft 1.7.10: tile entity.
package net.minecraft.tileentity;

import net.minecraft.block.Block;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class TileEntity {

    public World field_145850_b;
    // SRG and MCP names of the position; World.func_147455_a sets both.
    public int field_145851_c;
    public int field_145848_d;
    public int field_145849_e;
    public int xCoord;
    public int yCoord;
    public int zCoord;
    protected boolean field_145846_f;

    public void func_145834_a(World world) {
        this.field_145850_b = world;
    }

    public void func_145839_a(NBTTagCompound tag) {
        field_145851_c = xCoord = tag.func_74762_e("x");
        field_145848_d = yCoord = tag.func_74762_e("y");
        field_145849_e = zCoord = tag.func_74762_e("z");
    }

    /**
     * Writes only x, y and z; Minecraft also writes the registered id and throws for an
     * unregistered class.
     */
    public void func_145841_b(NBTTagCompound tag) {
        tag.func_74768_a("x", field_145851_c);
        tag.func_74768_a("y", field_145848_d);
        tag.func_74768_a("z", field_145849_e);
    }

    public Block func_145838_q() {
        return field_145850_b == null ? null : field_145850_b.func_147439_a(field_145851_c, field_145848_d, field_145849_e);
    }

    public int func_145832_p() {
        return field_145850_b == null ? 0 : field_145850_b.func_72805_g(field_145851_c, field_145848_d, field_145849_e);
    }

    /**
     * Empty here; Minecraft marks the chunk as changed.
     */
    public void func_70296_d() {}

    public boolean func_145837_r() {
        return field_145846_f;
    }

    public void func_145843_s() {
        field_145846_f = true;
    }

    public void func_145829_t() {
        field_145846_f = false;
    }
}
