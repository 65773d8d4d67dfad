/*
 * Detects energy and dynamo hatches and warns a server player when one they place or right-click
 * with an empty hand lacks its tier certificate. The warning includes a chat link that runs a
 * client command to open that certificate. The event handlers queue the check on the progression
 * task queue and read cancellation only when it runs. verify audits the hook interfaces and
 * requires at least one registered hatch prototype.
 */
package pl.garbenia.gtnhextranerf.progression;

import cpw.mods.fml.common.eventhandler.EventPriority;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import gregtech.api.GregTechAPI;
import gregtech.api.interfaces.metatileentity.IMetaTileEntity;
import gregtech.api.metatileentity.BaseMetaTileEntity;
import gregtech.api.metatileentity.MetaTileEntity;
import gregtech.api.metatileentity.implementations.MTEHatchDynamo;
import gregtech.api.metatileentity.implementations.MTEHatchEnergy;
import gregtech.api.metatileentity.implementations.MTEWirelessEnergy;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.event.ClickEvent;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.world.World;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;

import pl.garbenia.gtnhextranerf.GTNHExtraNerf;
import pl.garbenia.gtnhextranerf.audit.AuditManager;
import pl.garbenia.gtnhextranerf.audit.AuditScope;

import tectech.thing.metaTileEntity.hatch.MTEHatchEnergyMulti;
import tectech.thing.metaTileEntity.hatch.MTEHatchWirelessMulti;

public final class EnergyHatchCertification {

    public static final String OPEN_COMMAND = "extranerf-certificate";

    public static boolean isEnergyHatch(IMetaTileEntity machine) {
        return machine instanceof MTEHatchEnergy
                || machine instanceof MTEHatchDynamo
                || machine instanceof MTEHatchEnergyMulti;
    }

    public static boolean isLocked(IMetaTileEntity machine) {
        // Short-circuit evaluation means the cast runs only for machines that matched a hatch
        // class.
        return isEnergyHatch(machine) && MachineProgression.isLocked((MetaTileEntity) machine);
    }

    /**
     * Lowest priority plus deferral means the warning is skipped if any handler cancelled the
     * placement before the queued task runs.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onPlaced(BlockEvent.PlaceEvent event) {
        // Client worlds and fake players are skipped.
        if (event.world.field_72995_K || event.player instanceof FakePlayer) return;
        ProgressionServerTasks.enqueue(() -> {
            if (!event.isCanceled()) warn(event.player, event.world, event.x, event.y, event.z);
        });
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onInteract(PlayerInteractEvent event) {
        if (event.world.field_72995_K || event.entityPlayer instanceof FakePlayer) return;
        // Only right clicks on a block with an empty hand trigger the check, so using an item on a
        // hatch gives no warning.
        if (event.action != PlayerInteractEvent.Action.RIGHT_CLICK_BLOCK
                || event.entityPlayer.func_70694_bm() != null) return;
        ProgressionServerTasks.enqueue(() -> {
            if (!event.isCanceled())
                warn(event.entityPlayer, event.world, event.x, event.y, event.z);
        });
    }

    private static void warn(EntityPlayer player, World world, int x, int y, int z) {
        var placed = world.func_147438_o(x, y, z);
        // Anything that is not a GregTech meta tile entity holding an energy or dynamo hatch
        // returns without a message.
        if (!(placed instanceof BaseMetaTileEntity)) return;
        var machine = ((BaseMetaTileEntity) placed).getMetaTileEntity();
        if (!isEnergyHatch(machine)) return;
        var missing = MachineProgression.missingTier((MetaTileEntity) machine);
        if (missing == null) return;
        var message = new ChatComponentTranslation(
                "gtnhextranerf.progression.hatch.disabled",
                machine.getLocalName(),
                new ChatComponentTranslation("item.gtnhextranerf." + missing.id() + "_certificate.name"));
        // The notice is red and is followed by a space and an underlined aqua link. Clicking the
        // link runs the open command with the tier id, as in /extranerf-certificate followed by
        // that id.
        message.func_150256_b().func_150238_a(EnumChatFormatting.RED);
        var link = new ChatComponentTranslation("gtnhextranerf.progression.hatch.open");
        link.func_150256_b()
                .func_150238_a(EnumChatFormatting.AQUA)
                .func_150228_d(true)
                .func_150241_a(new ClickEvent(
                        ClickEvent.Action.RUN_COMMAND,
                        "/" + OPEN_COMMAND + " " + missing.id()));
        player.func_145747_a(message.func_150258_a(" ").func_150257_a(link));
    }

    /**
     * This client-only command is reached through that link, and permission level 0 lets any
     * player run it.
     */
    @SideOnly(Side.CLIENT)
    public static final class OpenCertificateCommand extends CommandBase {

        @Override
        public String func_71517_b() {
            return OPEN_COMMAND;
        }

        @Override
        public String func_71518_a(ICommandSender sender) {
            return "/" + OPEN_COMMAND + " <tier>";
        }

        @Override
        public int func_82362_a() {
            return 0;
        }

        @Override
        public void func_71515_b(ICommandSender sender, String[] args) {
            // Exactly one argument is required, and it must equal some tier's id. Anything else
            // throws the usage message.
            if (args.length != 1) throw new WrongUsageException(func_71518_a(sender));
            for (var tier : ProgressionTier.values())
                if (tier.id().equals(args[0])) {
                    GTNHExtraNerf.proxy.showCertificate(tier);
                    return;
                }
            throw new WrongUsageException(func_71518_a(sender));
        }
    }

    public static void verify() {
        AuditManager.run(AuditScope.VERIFY_ENERGY_HATCH_CERTIFICATION, audit -> {
            // All four hook interfaces must be implemented by their GregTech or TecTech classes
            // before the registry scan runs.
            if (!(PortHook.class.isAssignableFrom(BaseMetaTileEntity.class)
                    && BufferHook.class.isAssignableFrom(MetaTileEntity.class)
                    && WirelessInputHook.class.isAssignableFrom(MTEWirelessEnergy.class)
                    && WirelessInputHook.class.isAssignableFrom(MTEHatchWirelessMulti.class)))
                throw new IllegalStateException("Energy hatch certification hooks are missing");
            int hatches = 0;
            // Counts registered prototypes that match isEnergyHatch. A count of zero means hatch
            // detection matched nothing, and the audit fails.
            for (IMetaTileEntity prototype : GregTechAPI.METATILEENTITIES)
                if (isEnergyHatch(prototype)) hatches++;
            if (hatches == 0) throw new IllegalStateException("No native energy or dynamo hatches registered");
            audit.success();
        });
    }

    public interface PortHook {}

    public interface BufferHook {}

    public interface WirelessInputHook {}
}
