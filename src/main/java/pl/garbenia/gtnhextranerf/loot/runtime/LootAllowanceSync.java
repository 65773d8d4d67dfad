/*
 * Sends clients the number of ME Controller drops left in the global allowance over a dedicated
 * channel. initialize must run first: it registers the single client-bound message and subscribes
 * to login events. Each joining player is then sent the value. broadcast sends it to everyone and
 * does nothing before initialize. Send failures are logged instead of thrown.
 */
package pl.garbenia.gtnhextranerf.loot.runtime;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.PlayerEvent;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.relauncher.Side;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;

import pl.garbenia.gtnhextranerf.GTNHExtraNerf;

public final class LootAllowanceSync {

    private static SimpleNetworkWrapper channel;

    private LootAllowanceSync() {}

    public static void initialize() {
        channel = NetworkRegistry.INSTANCE.newSimpleChannel("gtnhextra_loot");
        channel.registerMessage(Handler.class, Message.class, 0, Side.CLIENT);
        FMLCommonHandler.instance()
            .bus()
            .register(new LootAllowanceSync());
    }

    @SubscribeEvent
    public void playerJoined(PlayerEvent.PlayerLoggedInEvent event) {
        // sendTo needs a server-side player, so any other player type is skipped.
        if (!(event.player instanceof EntityPlayerMP)) return;
        try {
            channel.sendTo(new Message(ServerLootRuntime.controllerAllowance()), (EntityPlayerMP) event.player);
        } catch (RuntimeException failure) {
            GTNHExtraNerf.LOG.warn("Cannot send loot allowance to joining player", failure);
        }
    }

    public static void broadcast() {
        if (channel == null) return;
        try {
            channel.sendToAll(new Message(ServerLootRuntime.controllerAllowance()));
        } catch (RuntimeException failure) {
            GTNHExtraNerf.LOG.warn("Cannot broadcast loot allowance", failure);
        }
    }

    /**
     * Carries one byte, where -1 means the allowance is unknown.
     */
    public static final class Message implements IMessage {

        private int remaining;

        public Message() {}

        private Message(int remaining) {
            this.remaining = remaining;
        }

        @Override
        public void fromBytes(ByteBuf buffer) {
            // readByte is signed, so -1 survives the round trip. With an allowance of 1,
            // controllerAllowance yields -1, 0 or 1, and anything outside 0..1 is read as -1.
            int value = buffer.readByte();
            remaining = value < 0 || value > 1 ? -1 : value;
        }

        @Override
        public void toBytes(ByteBuf buffer) {
            // writeByte keeps only the low eight bits of the int.
            buffer.writeByte(remaining);
        }
    }

    public static final class Handler implements IMessageHandler<Message, IMessage> {

        @Override
        public IMessage onMessage(Message message, MessageContext context) {
            // Runs on the client side, as registered, and passes -1, 0 or 1 to the proxy.
            GTNHExtraNerf.proxy.receiveControllerAllowance(message.remaining, context);
            return null;
        }
    }
}
