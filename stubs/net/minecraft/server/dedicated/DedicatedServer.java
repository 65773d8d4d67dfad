// Stand-in for Minecraft 1.7.10's dedicated server: one overworld, the console and the tick loop; no game simulation.
package net.minecraft.server.dedicated;

import com.mojang.authlib.GameProfile;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.gameevent.PlayerEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.SaveHandler;
import net.minecraftforge.common.DimensionManager;

public class DedicatedServer extends MinecraftServer {

    private final WorldServer overworld;
    private final BlockingQueue<String> console = new LinkedBlockingQueue<>();
    private volatile boolean running = true;

    /** The world folder's parent is the server's folder. */
    public DedicatedServer(File world) {
        super(world.getAbsoluteFile().getParentFile());
        overworld = new WorldServer(this, new SaveHandler(world.getAbsoluteFile().getParentFile(), world.getName(), true),
            new WorldProvider());
        DimensionManager.setWorld(0, overworld);
        func_71187_D().func_71560_a(new CommandBase() {

            public String func_71517_b() {
                return "help";
            }

            public String func_71518_a(ICommandSender sender) {
                return "/help";
            }

            public void func_71515_b(ICommandSender sender, String[] arguments) {
                // Lists the registered command names, sorted, one /name per line, without the
                // pages or usage text that Minecraft's help shows.
                for (String name : new java.util.TreeSet<>(func_71187_D().func_71555_a().keySet()))
                    sender.func_145747_a(new ChatComponentText("/" + name));
            }
        });
        func_71187_D().func_71560_a(new CommandBase() {

            public String func_71517_b() {
                return "stop";
            }

            public String func_71518_a(ICommandSender sender) {
                return "/stop";
            }

            public void func_71515_b(ICommandSender sender, String[] arguments) {
                sender.func_145747_a(new ChatComponentText("Stopping the server"));
                running = false;
            }
        });
    }

    @Override
    public boolean func_71262_S() {
        return true;
    }

    public WorldServer overworld() {
        return overworld;
    }

    /** Runs a command typed at the console, as an operator. */
    public int command(String line) {
        return func_71187_D().func_71556_a(this, line);
    }

    /** One server tick: the tick handlers see START, then END. */
    public void tick() {
        FMLCommonHandler.instance().bus().post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        FMLCommonHandler.instance().bus().post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    /** A player logs in as the network layer delivers them: onto the player list, then FML's PlayerLoggedInEvent. */
    public EntityPlayerMP join(String name, UUID id) {
        EntityPlayerMP player = new EntityPlayerMP(this, overworld, new GameProfile(id, name));
        func_71203_ab().field_72404_b.add(player);
        FMLCommonHandler.instance().bus().post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public void leave(EntityPlayerMP player) {
        // Only takes the player off the list; no PlayerLoggedOutEvent is posted and nothing is
        // saved, unlike Minecraft with FML.
        func_71203_ab().field_72404_b.remove(player);
    }

    public boolean isRunning() {
        return running;
    }

    /** Reads console lines until `stop` or the end of the input, ticking twenty times a second. */
    public void run() throws InterruptedException {
        Thread reader = new Thread(() -> {
            try (BufferedReader input = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = input.readLine()) != null;) if (!line.isBlank()) console.add(line);
            } catch (IOException ignored) {}
            console.add("stop");
        }, "Server console handler");
        reader.setDaemon(true);
        reader.start();
        while (running) {
            long next = System.nanoTime() + 50_000_000L;
            for (String line; running && (line = console.poll()) != null;) command(line);
            if (!running) break;
            tick();
            String line = console.poll(Math.max(0, next - System.nanoTime()), TimeUnit.NANOSECONDS);
            if (line != null) command(line);
        }
    }

    /** Saves the overworld's data. */
    public void save() {
        overworld.field_72988_C.func_75744_a();
    }
}
