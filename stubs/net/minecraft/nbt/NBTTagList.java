// Stand-in for Minecraft 1.7.10: NBT list tag.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase {

    private final List<NBTBase> tags = new ArrayList<>();
    private byte tagType;

    @Override
    public byte func_74732_a() {
        return 9;
    }

    public void func_74742_a(NBTBase tag) {
        // A tag of another type is dropped silently; Minecraft drops it too but prints a warning
        // to standard error.
        if (tags.isEmpty()) tagType = tag.func_74732_a();
        else if (tag.func_74732_a() != tagType) return;
        tags.add(tag);
    }

    public NBTTagCompound func_150305_b(int index) {
        return index >= 0 && index < tags.size() && tags.get(index) instanceof NBTTagCompound compound
            ? compound
            : new NBTTagCompound();
    }

    public int func_74745_c() {
        return tags.size();
    }

    public int func_150303_d() {
        return tagType;
    }

    @Override
    public NBTBase func_74737_b() {
        NBTTagList copy = new NBTTagList();
        copy.tagType = tagType;
        for (NBTBase tag : tags) copy.tags.add(tag.func_74737_b());
        return copy;
    }

    @Override
    void write(DataOutput output) throws IOException {
        output.writeByte(tags.isEmpty() ? 0 : tagType);
        output.writeInt(tags.size());
        for (NBTBase tag : tags) tag.write(output);
    }

    void readPayload(DataInput input) throws IOException {
        // Nothing limits nesting depth here, unlike Minecraft's limit of 512.
        tagType = input.readByte();
        int size = input.readInt();
        tags.clear();
        for (int i = 0; i < size; i++) tags.add(NBTBase.read(tagType, input));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NBTTagList list && list.tagType == tagType && list.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        return tags.toString();
    }
}
