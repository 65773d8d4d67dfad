// Stand-in for Minecraft 1.7.10: NBT compound tag.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class NBTTagCompound extends NBTBase {

    /**
     * Keeps keys in insertion order, so write and toString follow the order they were set;
     * Minecraft's compound uses a HashMap with no fixed order.
     */
    private final Map<String, NBTBase> tagMap = new LinkedHashMap<>();

    @Override
    public byte func_74732_a() {
        return 10;
    }

    public void func_74782_a(String key, NBTBase tag) {
        tagMap.put(key, tag);
    }

    public void func_74774_a(String key, byte value) {
        tagMap.put(key, new NBTValue((byte) 1, value));
    }

    public void func_74777_a(String key, short value) {
        tagMap.put(key, new NBTValue((byte) 2, value));
    }

    public void func_74768_a(String key, int value) {
        tagMap.put(key, new NBTValue((byte) 3, value));
    }

    public void func_74772_a(String key, long value) {
        tagMap.put(key, new NBTValue((byte) 4, value));
    }

    public void func_74776_a(String key, float value) {
        tagMap.put(key, new NBTValue((byte) 5, value));
    }

    public void func_74778_a(String key, String value) {
        tagMap.put(key, new NBTValue((byte) 8, value));
    }

    public void func_74757_a(String key, boolean value) {
        func_74774_a(key, (byte) (value ? 1 : 0));
    }

    public NBTBase func_74781_a(String key) {
        return tagMap.get(key);
    }

    public boolean func_74764_b(String key) {
        return tagMap.containsKey(key);
    }

    public boolean func_150297_b(String key, int type) {
        NBTBase tag = tagMap.get(key);
        if (tag == null) return false;
        byte id = tag.func_74732_a();
        return id == type || type == 99 && id >= 1 && id <= 6;
    }

    private Number number(String key) {
        return tagMap.get(key) instanceof NBTValue value ? value.number() : 0;
    }

    public byte func_74771_c(String key) {
        return number(key).byteValue();
    }

    public short func_74765_d(String key) {
        return number(key).shortValue();
    }

    public int func_74762_e(String key) {
        return number(key).intValue();
    }

    public long func_74763_f(String key) {
        return number(key).longValue();
    }

    public float func_74760_g(String key) {
        return number(key).floatValue();
    }

    public boolean func_74767_n(String key) {
        return func_74771_c(key) != 0;
    }

    public String func_74779_i(String key) {
        return tagMap.get(key) instanceof NBTValue value && value.type == 8 ? (String) value.value : "";
    }

    public NBTTagCompound func_74775_l(String key) {
        return tagMap.get(key) instanceof NBTTagCompound compound ? compound : new NBTTagCompound();
    }

    public NBTTagList func_150295_c(String key, int type) {
        return tagMap.get(key) instanceof NBTTagList list && (list.func_74745_c() == 0 || list.func_150303_d() == type)
            ? list
            : new NBTTagList();
    }

    public void func_82580_o(String key) {
        tagMap.remove(key);
    }

    public boolean func_82582_d() {
        return tagMap.isEmpty();
    }

    @Override
    public NBTBase func_74737_b() {
        NBTTagCompound copy = new NBTTagCompound();
        for (Map.Entry<String, NBTBase> entry : tagMap.entrySet())
            copy.tagMap.put(entry.getKey(), entry.getValue().func_74737_b());
        return copy;
    }

    @Override
    void write(DataOutput output) throws IOException {
        for (Map.Entry<String, NBTBase> entry : tagMap.entrySet()) {
            output.writeByte(entry.getValue().func_74732_a());
            output.writeUTF(entry.getKey());
            entry.getValue().write(output);
        }
        output.writeByte(0);
    }

    void readPayload(DataInput input) throws IOException {
        tagMap.clear();
        // No nesting depth is checked while reading, unlike Minecraft, which throws once a tag is
        // nested deeper than 512.
        for (byte type = input.readByte(); type != 0; type = input.readByte()) {
            String key = input.readUTF();
            tagMap.put(key, NBTBase.read(type, input));
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NBTTagCompound compound && compound.tagMap.equals(tagMap);
    }

    @Override
    public int hashCode() {
        return tagMap.hashCode();
    }

    /**
     * Prints the Java map form {key=value, ...}; Minecraft prints key:value pairs instead.
     */
    @Override
    public String toString() {
        return tagMap.toString();
    }
}
