// Stand-in for Minecraft 1.7.10: NBT tag base.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public abstract class NBTBase {

    public abstract byte func_74732_a();

    public abstract NBTBase func_74737_b();

    abstract void write(DataOutput output) throws IOException;

    static NBTBase read(byte type, DataInput input) throws IOException {
        switch (type) {
            case 9: {
                NBTTagList list = new NBTTagList();
                list.readPayload(input);
                return list;
            }
            case 10: {
                NBTTagCompound compound = new NBTTagCompound();
                compound.readPayload(input);
                return compound;
            }
            default:
                // Byte and int arrays (types 7 and 11) throw here; Minecraft reads them.
                return NBTValue.readValue(type, input);
        }
    }
}
