// Stand-in for Forge: block events.
package net.minecraftforge.event.world;

import cpw.mods.fml.common.eventhandler.Cancelable;
import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class BlockEvent extends Event {

    public final int x;
    public final int y;
    public final int z;
    public final World world;

    /**
     * Takes no block or metadata, unlike Forge's BlockEvent, which records both.
     */
    public BlockEvent(int x, int y, int z, World world) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.world = world;
    }

    @Cancelable
    public static class PlaceEvent extends BlockEvent {

        public final EntityPlayer player;

        public PlaceEvent(int x, int y, int z, World world, EntityPlayer player) {
            super(x, y, z, world);
            this.player = player;
        }
    }
}
