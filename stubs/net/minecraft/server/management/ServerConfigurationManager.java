// Stand-in for Minecraft 1.7.10: the server's player list and operators.
package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

public class ServerConfigurationManager {

    private final MinecraftServer mcServer;
    public final List field_72404_b = new ArrayList();
    /**
     * Operators live by UUID in memory only; Minecraft saves them to ops.json and also treats the
     * single-player owner with cheats on as an operator.
     */
    private final Set<UUID> ops = new HashSet<>();

    public ServerConfigurationManager(MinecraftServer server) {
        this.mcServer = server;
    }

    public EntityPlayerMP func_152612_a(String name) {
        for (Object entry : field_72404_b) {
            EntityPlayerMP player = (EntityPlayerMP) entry;
            if (player.func_70005_c_().equalsIgnoreCase(name)) return player;
        }
        return null;
    }

    public String[] func_72369_d() {
        String[] names = new String[field_72404_b.size()];
        for (int i = 0; i < names.length; i++) names[i] = ((EntityPlayerMP) field_72404_b.get(i)).func_70005_c_();
        return names;
    }

    public void func_152605_a(GameProfile profile) {
        ops.add(profile.getId());
    }

    public boolean func_152596_g(GameProfile profile) {
        return ops.contains(profile.getId());
    }
}
