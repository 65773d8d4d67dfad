// Stand-in for Minecraft 1.7.10: NBT file reading and writing.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class CompressedStreamTools {

    private CompressedStreamTools() {}

    public static NBTTagCompound func_74796_a(InputStream input) throws IOException {
        DataInputStream data = new DataInputStream(new BufferedInputStream(new GZIPInputStream(input)));
        if (data.readByte() != 10) throw new IOException("Root tag must be a compound");
        data.readUTF();
        NBTTagCompound root = new NBTTagCompound();
        root.readPayload(data);
        return root;
    }

    public static void func_74799_a(NBTTagCompound tag, OutputStream output) throws IOException {
        GZIPOutputStream gzip = new GZIPOutputStream(output);
        DataOutputStream data = new DataOutputStream(new BufferedOutputStream(gzip));
        data.writeByte(10);
        data.writeUTF("");
        tag.write(data);
        data.flush();
        // Finishes the gzip data but leaves the given stream open, unlike Minecraft, which closes
        // it after writing.
        gzip.finish();
    }
}
