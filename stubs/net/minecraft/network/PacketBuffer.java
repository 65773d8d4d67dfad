// Stand-in for Minecraft 1.7.10: packet buffer over a netty ByteBuf.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;

/**
 * Wraps a ByteBuf instead of being one, unlike Minecraft's PacketBuffer, which extends ByteBuf and
 * forwards its calls.
 */
public class PacketBuffer {

    private final ByteBuf buffer;

    public PacketBuffer(ByteBuf buffer) {
        this.buffer = buffer;
    }

    public PacketBuffer writeByte(int value) {
        buffer.writeByte(value);
        return this;
    }

    public short readUnsignedByte() {
        return buffer.readUnsignedByte();
    }

    public PacketBuffer writeBoolean(boolean value) {
        buffer.writeBoolean(value);
        return this;
    }

    public boolean readBoolean() {
        return buffer.readBoolean();
    }

    public PacketBuffer writeLong(long value) {
        buffer.writeLong(value);
        return this;
    }

    public long readLong() {
        return buffer.readLong();
    }

    public boolean isReadable() {
        return buffer.isReadable();
    }

    public int readableBytes() {
        return buffer.readableBytes();
    }

    public boolean release() {
        return buffer.release();
    }

    public void func_150787_b(int value) {
        while ((value & -128) != 0) {
            buffer.writeByte(value & 127 | 128);
            value >>>= 7;
        }
        buffer.writeByte(value);
    }

    public int func_150792_a() {
        int value = 0;
        for (int shift = 0;; shift += 7) {
            byte part = buffer.readByte();
            value |= (part & 127) << shift;
            if (shift > 28) throw new RuntimeException("VarInt too big");
            if ((part & 128) == 0) return value;
        }
    }

    public void func_150785_a(String value) throws IOException {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > 32767) throw new IOException("String too big (was " + bytes.length + " bytes encoded, max 32767)");
        func_150787_b(bytes.length);
        buffer.writeBytes(bytes);
    }

    public String func_150789_c(int maximum) throws IOException {
        int length = func_150792_a();
        if (length > maximum * 4) throw new IOException("The received encoded string buffer length is longer than maximum allowed (" + length + " > " + maximum * 4 + ")");
        if (length < 0) throw new IOException("The received encoded string buffer length is less than zero! Weird string!");
        byte[] bytes = new byte[length];
        buffer.readBytes(bytes);
        String value = new String(bytes, StandardCharsets.UTF_8);
        if (value.length() > maximum) throw new IOException("The received string length is longer than maximum allowed (" + value.length() + " > " + maximum + ")");
        return value;
    }

    public void func_150788_a(ItemStack stack) throws IOException {
        if (stack == null) {
            buffer.writeShort(-1);
            return;
        }
        buffer.writeShort(Item.func_150891_b(stack.func_77973_b()));
        buffer.writeByte(stack.field_77994_a);
        buffer.writeShort(stack.func_77960_j());
        // The tag is sent whenever the stack has one; Minecraft sends it only if the item is
        // damageable or shares its tag.
        NBTTagCompound tag = stack.func_77978_p();
        if (tag == null) {
            buffer.writeShort(-1);
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CompressedStreamTools.func_74799_a(tag, bytes);
        buffer.writeShort(bytes.size());
        buffer.writeBytes(bytes.toByteArray());
    }

    public ItemStack func_150791_c() throws IOException {
        short id = buffer.readShort();
        if (id < 0) return null;
        byte size = buffer.readByte();
        short damage = buffer.readShort();
        ItemStack stack = new ItemStack(Item.func_150899_d(id), size, damage);
        short length = buffer.readShort();
        if (length >= 0) {
            byte[] bytes = new byte[length];
            buffer.readBytes(bytes);
            // The compressed tag is read with no size limit, unlike Minecraft, which throws past
            // 2097152 bytes of NBT.
            stack.func_77982_d(CompressedStreamTools.func_74796_a(new ByteArrayInputStream(bytes)));
        }
        return stack;
    }
}
