/*
 * Handles the extranerfteam chat command with the actions status, on and off, and answers the
 * sender through chat. Each run first checks that a world is available, then dispatches on the
 * first argument. "on" resolves a leader player and calls TeamTracking.enable, while "off" clears
 * the config flag and stops the running session. If applying the choice throws
 * UncheckedIOException, both server telemetry and team tracking are stopped, so neither keeps
 * reporting on a choice that was not saved.
 */
package pl.garbenia.gtnhextranerf.teams;

import java.io.UncheckedIOException;
import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.IChatComponent;

import pl.garbenia.gtnhextranerf.Config;
import pl.garbenia.gtnhextranerf.GTNHExtraNerf;
import pl.garbenia.gtnhextranerf.telemetry.ServerTelemetry;
import pl.garbenia.gtnhextranerf.telemetry.TelemetryCommand;

public final class TeamCommand extends CommandBase implements ICommand {

    @Override
    public String func_71517_b() {
        return "extranerfteam";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "gtnhextranerf.team.usage";
    }

    @Override
    public int func_82362_a() {
        return 4;
    }

    @Override
    public boolean func_71519_b(ICommandSender sender) {
        // Access passes through the base check, or as a fallback for a player sender on a running
        // server when TelemetryCommand.isIntegratedOwner accepts the two server values and the
        // sender's name.
        if (super.func_71519_b(sender)) return true;
        MinecraftServer server = MinecraftServer.func_71276_C();
        return server != null && sender instanceof EntityPlayerMP && TelemetryCommand.isIntegratedOwner(
            server.func_71262_S(), server.func_71214_G(), sender.func_70005_c_());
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
        // With no arguments the command reports status; any unknown action falls through to the
        // usage message.
        String action = arguments.length == 0 ? "status" : arguments[0];
        if ("status".equals(action)) {
            reply(sender, TeamTracking.status());
        } else if ("on".equals(action)) {
            enable(sender, arguments);
        } else if ("off".equals(action)) {
            Config.disableTeamTracking();
            TeamTracking.stop();
            // The removal notice, which carries the contact and the id file name, is shown only
            // while Config.teamId is non-empty; with an empty id the plain status is shown
            // instead.
            reply(sender, Config.teamId.isEmpty() ? TeamTracking.status() : TeamTracking.removalNotice());
        } else {
            reply(sender, new ChatComponentTranslation(this.func_71518_a(sender)));
        }
    }

    private void enable(ICommandSender sender, String[] arguments) {
        // Accepts at most "on" plus one player name; any more arguments print usage.
        if (arguments.length > 2) {
            reply(sender, new ChatComponentTranslation(this.func_71518_a(sender)));
            return;
        }
        MinecraftServer server = MinecraftServer.func_71276_C();
        EntityPlayerMP player;
        // A named player must be online. Without a name the sender must itself be a player, so a
        // console sender gets the leader_required message.
        if (arguments.length == 2) {
            player = server.func_71203_ab()
                .func_152612_a(arguments[1]);
            if (player == null) {
                reply(sender, new ChatComponentTranslation("gtnhextranerf.team.player_not_online", arguments[1]));
                return;
            }
        } else if (sender instanceof EntityPlayerMP) {
            player = (EntityPlayerMP) sender;
        } else {
            reply(sender, new ChatComponentTranslation("gtnhextranerf.team.leader_required"));
            return;
        }
        // enable returns false only when the chosen player has a null id or a name outside
        // Member's allowed pattern.
        if (!TeamTracking.enable(server, player)) {
            reply(sender, new ChatComponentTranslation("gtnhextranerf.team.needs_player"));
            return;
        }
        reply(sender, TeamTracking.status());
    }

    private static void reply(ICommandSender sender, IChatComponent message) {
        sender.func_145747_a(message);
    }

    @Override
    public List<String> func_71516_a(ICommandSender sender, String[] arguments) {
        // The first argument completes to the three actions, and the second argument of "on"
        // completes from server.func_71213_z(); null means no suggestions.
        if (arguments.length == 1) return CommandBase.func_71530_a(arguments, new String[]{"status", "on", "off"});
        MinecraftServer server = MinecraftServer.func_71276_C();
        if (arguments.length == 2 && "on".equals(arguments[0]) && server != null)
            return CommandBase.func_71530_a(arguments, server.func_71213_z());
        return null;
    }

}
