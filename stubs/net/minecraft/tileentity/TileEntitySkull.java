// Stand-in for Minecraft 1.7.10: skull tile entity.
package net.minecraft.tileentity;

import net.minecraft.nbt.NBTTagCompound;

public class TileEntitySkull extends TileEntity {

    private int skullType;
    private int skullRotation;
    private NBTTagCompound owner;

    @Override
    public void func_145841_b(NBTTagCompound tag) {
        super.func_145841_b(tag);
        tag.func_74774_a("SkullType", (byte) (skullType & 255));
        tag.func_74774_a("Rot", (byte) (skullRotation & 255));
        if (owner != null) tag.func_74782_a("Owner", owner.func_74737_b());
    }

    @Override
    public void func_145839_a(NBTTagCompound tag) {
        super.func_145839_a(tag);
        skullType = tag.func_74771_c("SkullType");
        skullRotation = tag.func_74771_c("Rot");
        // Keeps Owner raw; Minecraft parses it into a profile, only for type 3.
        owner = tag.func_150297_b("Owner", 10) ? (NBTTagCompound) tag.func_74775_l("Owner").func_74737_b() : null;
    }
}
