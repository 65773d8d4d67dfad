// Stand-in for Enhanced Loot Bags: loot bag command.
package eu.usrv.enhancedlootbags.server;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.util.ChatComponentText;

import eu.usrv.enhancedlootbags.EnhancedLootBags;

public class LootBagCommand extends CommandBase {

    public String func_71517_b() {
        return "lootbag";
    }

    public String func_71518_a(ICommandSender sender) {
        return "/lootbag reload";
    }

    public void func_71515_b(ICommandSender sender, String[] args) {
        processCommand(sender, args);
    }

    public void processCommand(ICommandSender sender, String[] args) {
        if (args.length > 0 && args[0].equalsIgnoreCase("reload")) {
            boolean loaded = EnhancedLootBags.LootGroupHandler.reload();
            sender.func_145747_a(new ChatComponentText(loaded ? "Loot groups reloaded" : "Loot groups reload failed"));
            return;
        }
        sender.func_145747_a(new ChatComponentText(func_71518_a(sender)));
    }
}
