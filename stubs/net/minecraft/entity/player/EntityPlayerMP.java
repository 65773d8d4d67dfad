// Stand-in for Minecraft 1.7.10: server-side player; chat sent to it is kept in a list.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;

import net.minecraft.inventory.Container;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.WorldServer;

public class EntityPlayerMP extends EntityPlayer {

    public final MinecraftServer field_71133_b;
    public final List<IChatComponent> receivedChat = new ArrayList<>();

    public EntityPlayerMP(MinecraftServer server, WorldServer world, GameProfile profile) {
        super(world, profile);
        this.field_71133_b = server;
    }

    @Override
    public void func_145747_a(IChatComponent message) {
        receivedChat.add(message);
    }

    @Override
    public boolean func_70003_b(int level, String command) {
        return level <= 0 || field_71133_b != null && field_71133_b.func_71203_ab().func_152596_g(func_146103_bH());
    }

    /** Containers whose whole contents were sent to the player, in order. */
    public final List<Container> containersSent = new ArrayList<>();

    public void func_71120_a(Container container) {
        containersSent.add(container);
    }
}
