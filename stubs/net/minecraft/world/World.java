// Stand-in for Minecraft 1.7.10: world holding blocks, tile entities and entities in plain maps.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.init.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.storage.ISaveHandler;
import net.minecraft.world.storage.MapStorage;

public abstract class World {

    // SRG and MCP names of the same values; both are fixed at construction.
    public final boolean field_72995_K;
    public final boolean isRemote;
    public final WorldProvider field_73011_w;
    public final WorldProvider provider;
    public Random rand = new Random();
    public MapStorage field_72988_C;
    protected final ISaveHandler field_73019_z;
    public final List<Entity> field_72996_f = new ArrayList<>();
    public final List<Entity> field_73007_j = new ArrayList<>();
    private final Map<Long, Block> blocks = new HashMap<>();
    private final Map<Long, Integer> metadata = new HashMap<>();
    private final Map<Long, TileEntity> tileEntities = new HashMap<>();
    private long totalWorldTime;
    private boolean thundering;

    public World(ISaveHandler saveHandler, WorldProvider provider, boolean isRemote) {
        this.field_73019_z = saveHandler;
        this.field_73011_w = provider;
        this.provider = provider;
        this.field_72995_K = isRemote;
        this.isRemote = isRemote;
        this.field_72988_C = new MapStorage(saveHandler);
    }

    private static long key(int x, int y, int z) {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (long) y & 0xFFFL;
    }

    public int getHeight() {
        return 256;
    }

    /**
     * Checks only 0 <= y < getHeight(); Minecraft also needs the chunk holding x and z to be
     * loaded.
     */
    public boolean func_72899_e(int x, int y, int z) {
        return y >= 0 && y < getHeight();
    }

    public Block func_147439_a(int x, int y, int z) {
        return blocks.getOrDefault(key(x, y, z), Blocks.air);
    }

    public int func_72805_g(int x, int y, int z) {
        return metadata.getOrDefault(key(x, y, z), 0);
    }

    /**
     * The flags argument is ignored: no neighbour or client updates, and the new block's
     * onBlockAdded is not called, unlike Minecraft, which also returns false when block and meta
     * are unchanged.
     */
    public boolean func_147465_d(int x, int y, int z, Block block, int meta, int flags) {
        if (!func_72899_e(x, y, z)) return false;
        long key = key(x, y, z);
        Block previous = blocks.get(key);
        if (previous != null && previous != block) previous.breakBlock(this, x, y, z, previous, func_72805_g(x, y, z));
        TileEntity old = tileEntities.remove(key);
        if (old != null) old.func_145843_s();
        if (block == null || block == Blocks.air) {
            blocks.remove(key);
            metadata.remove(key);
        } else {
            blocks.put(key, block);
            metadata.put(key, meta);
            if (block.hasTileEntity(meta)) {
                TileEntity created = block.createTileEntity(this, meta);
                if (created != null) func_147455_a(x, y, z, created);
            }
        }
        return true;
    }

    public boolean setBlock(int x, int y, int z, Block block) {
        return func_147465_d(x, y, z, block, 0, 3);
    }

    public boolean func_147468_f(int x, int y, int z) {
        return func_147465_d(x, y, z, Blocks.air, 0, 3);
    }

    public boolean setBlockToAir(int x, int y, int z) {
        return func_147468_f(x, y, z);
    }

    /**
     * Empty here; Minecraft marks the block to be resent to clients.
     */
    public void func_147471_g(int x, int y, int z) {}

    public TileEntity func_147438_o(int x, int y, int z) {
        return tileEntities.get(key(x, y, z));
    }

    public TileEntity getTileEntity(int x, int y, int z) {
        return func_147438_o(x, y, z);
    }

    public void func_147455_a(int x, int y, int z, TileEntity tileEntity) {
        tileEntity.func_145834_a(this);
        tileEntity.field_145851_c = tileEntity.xCoord = x;
        tileEntity.field_145848_d = tileEntity.yCoord = y;
        tileEntity.field_145849_e = tileEntity.zCoord = z;
        tileEntity.func_145829_t();
        TileEntity old = tileEntities.put(key(x, y, z), tileEntity);
        if (old != null && old != tileEntity) old.func_145843_s();
    }

    /**
     * Always adds and returns true; Minecraft returns false for an unloaded chunk or a cancelled
     * Forge join event.
     */
    public boolean spawnEntityInWorld(Entity entity) {
        field_72996_f.add(entity);
        return true;
    }

    public boolean addWeatherEffect(Entity entity) {
        field_73007_j.add(entity);
        return true;
    }

    /**
     * Only builds the record; Minecraft also runs the explosion, with smoking deciding block
     * damage.
     */
    public Explosion createExplosion(Entity exploder, double x, double y, double z, float size, boolean smoking) {
        return new Explosion(this, exploder, x, y, z, size);
    }

    public boolean isThundering() {
        return thundering;
    }

    public void setThundering(boolean thundering) {
        this.thundering = thundering;
    }

    public long func_82737_E() {
        return totalWorldTime;
    }

    public void setTotalWorldTime(long time) {
        this.totalWorldTime = time;
    }

    public ISaveHandler func_72860_G() {
        return field_73019_z;
    }
}
