/*
 * Provides the extranerftelemetry command with status, off and on actions, where no argument means
 * status and anything else prints the usage key. Beyond the inherited permission check, the owner
 * of a non-dedicated server may also use it. Turning reporting on stops team tracking and restarts
 * the session. Turning it off stops the session. When saving the choice fails, both features are
 * stopped.
 */
package pl.garbenia.gtnhextranerf.telemetry;

import java.io.UncheckedIOException;
import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentTranslation;

import pl.garbenia.gtnhextranerf.Config;
import pl.garbenia.gtnhextranerf.GTNHExtraNerf;
import pl.garbenia.gtnhextranerf.teams.TeamTracking;

public final class TelemetryCommand extends CommandBase implements ICommand {

    @Override
    public String func_71517_b() {
        return "extranerftelemetry";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "gtnhextranerf.telemetry.usage";
    }

    @Override
    public int func_82362_a() {
        return 4;
    }

    /**
     * Grants access when the inherited check passes. Otherwise it is granted only to a player
     * whose name matches the owner of a non-dedicated server.
     */
    @Override
    public boolean func_71519_b(ICommandSender sender) {
        if (super.func_71519_b(sender)) return true;
        MinecraftServer server = MinecraftServer.func_71276_C();
        return server != null && sender instanceof EntityPlayerMP
            && isIntegratedOwner(server.func_71262_S(), server.func_71214_G(), sender.func_70005_c_());
    }

    /**
     * Compares names case-insensitively: "Owner" matches "owner". A dedicated server or a null
     * owner never matches.
     */
    public static boolean isIntegratedOwner(boolean dedicated, String owner, String sender) {
        return !dedicated && owner != null && owner.equalsIgnoreCase(sender);
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] arguments) {
        if (!Config.worldAvailable()) {
            sender.func_145747_a(new ChatComponentTranslation("gtnhextranerf.telemetry.save_failed"));
            return;
        }
        try {
            processAction(sender, arguments);
        } catch (UncheckedIOException failure) {
            ServerTelemetry.stop();
            TeamTracking.stop();
            GTNHExtraNerf.LOG.error("Could not save the reporting choice; reporting is stopped", failure);
            sender.func_145747_a(new ChatComponentTranslation("gtnhextranerf.telemetry.save_failed"));
        }
    }

    private void processAction(ICommandSender sender, String[] arguments) {
        String action = arguments.length == 0 ? "status" : arguments[0];
        if ("status".equals(action)) {
            sender.func_145747_a(ServerTelemetry.status());
        } else if ("off".equals(action)) {
            Config.setTelemetryEnabled(false);
            ServerTelemetry.stop();
            sender.func_145747_a(new ChatComponentTranslation("gtnhextranerf.telemetry.off"));
        } else if ("on".equals(action)) {
            Config.setTelemetryEnabled(true);
            // Team tracking is stopped before the session starts, so both are never active at once
            // after this command.
            TeamTracking.stop();
            ServerTelemetry.start(MinecraftServer.func_71276_C());
            sender.func_145747_a(ServerTelemetry.status());
        } else {
            sender.func_145747_a(new ChatComponentTranslation(func_71518_a(sender)));
        }
    }

    @Override
    public List<String> func_71516_a(ICommandSender sender, String[] arguments) {
        return arguments.length == 1 ? func_71530_a(arguments, new String[] { "status", "off", "on" }) : null;
    }
}
