// Stand-in for Minecraft 1.7.10: NBT number and string tags.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

final class NBTValue extends NBTBase {

    final byte type;
    final Object value;

    NBTValue(byte type, Object value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public byte func_74732_a() {
        return type;
    }

    @Override
    public NBTBase func_74737_b() {
        return new NBTValue(type, value);
    }

    Number number() {
        return value instanceof Number number ? number : 0;
    }

    @Override
    void write(DataOutput output) throws IOException {
        switch (type) {
            case 1 -> output.writeByte((Byte) value);
            case 2 -> output.writeShort((Short) value);
            case 3 -> output.writeInt((Integer) value);
            case 4 -> output.writeLong((Long) value);
            case 5 -> output.writeFloat((Float) value);
            case 6 -> output.writeDouble((Double) value);
            case 8 -> output.writeUTF((String) value);
            default -> throw new IOException("Unknown NBT type " + type);
        }
    }

    static NBTValue readValue(byte type, DataInput input) throws IOException {
        return switch (type) {
            case 1 -> new NBTValue(type, input.readByte());
            case 2 -> new NBTValue(type, input.readShort());
            case 3 -> new NBTValue(type, input.readInt());
            case 4 -> new NBTValue(type, input.readLong());
            case 5 -> new NBTValue(type, input.readFloat());
            case 6 -> new NBTValue(type, input.readDouble());
            case 8 -> new NBTValue(type, input.readUTF());
            default -> throw new IOException("Unknown NBT type " + type);
        };
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NBTValue tag && tag.type == type && tag.value.equals(value);
    }

    @Override
    public int hashCode() {
        return type * 31 + value.hashCode();
    }

    /**
     * Prints the bare value, so 1 as a byte, short or int all look alike; Minecraft adds type
     * suffixes such as 1b, 1s and 1L and puts strings in quotes.
     */
    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
