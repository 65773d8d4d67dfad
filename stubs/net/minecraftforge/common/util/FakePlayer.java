// Stand-in for Forge: server-side player not backed by a connection.
package net.minecraftforge.common.util;

import com.mojang.authlib.GameProfile;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.WorldServer;

public class FakePlayer extends EntityPlayerMP {

    public FakePlayer(WorldServer world, GameProfile name) {
        super(null, world, name);
    }
}
