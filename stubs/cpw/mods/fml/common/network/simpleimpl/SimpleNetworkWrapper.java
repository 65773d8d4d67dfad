// Stand-in for FML: simple network channel; a message sent to players is encoded and decoded in memory for the client side's handler, once per player.
package cpw.mods.fml.common.network.simpleimpl;

import cpw.mods.fml.relauncher.Side;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

public class SimpleNetworkWrapper {

    private final String channelName;
    private final Map<Class<? extends IMessage>, Integer> discriminators = new ConcurrentHashMap<>();
    private final Map<Integer, Class<? extends IMessage>> types = new ConcurrentHashMap<>();
    private final Map<Side, Map<Integer, IMessageHandler<IMessage, ?>>> handlers = new ConcurrentHashMap<>();

    public SimpleNetworkWrapper(String channelName) {
        this.channelName = channelName;
    }

    @SuppressWarnings("unchecked")
    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(
        Class<? extends IMessageHandler<REQ, REPLY>> handler, Class<REQ> type, int discriminator, Side side) {
        IMessageHandler<REQ, REPLY> instance;
        try {
            var constructor = handler.getDeclaredConstructor();
            constructor.setAccessible(true);
            instance = constructor.newInstance();
        } catch (ReflectiveOperationException failure) {
            throw new RuntimeException("Cannot create message handler " + handler.getName(), failure);
        }
        discriminators.put(type, discriminator);
        types.put(discriminator, type);
        handlers.computeIfAbsent(side, ignored -> new ConcurrentHashMap<>())
            .put(discriminator, (IMessageHandler<IMessage, ?>) instance);
    }

    /**
     * The player argument is ignored here: the message is encoded, decoded and handled at once in
     * this process, whereas FML sends a packet to that player's client.
     */
    public void sendTo(IMessage message, EntityPlayerMP player) {
        deliver(encode(message), Side.CLIENT);
    }

    /** Every player in the running server's player list receives the message. */
    public void sendToAll(IMessage message) {
        MinecraftServer server = MinecraftServer.func_71276_C();
        if (server == null) return;
        for (Object player : server.func_71203_ab().field_72404_b) deliver(encode(message), Side.CLIENT);
    }

    private ByteBuf encode(IMessage message) {
        Integer discriminator = discriminators.get(message.getClass());
        if (discriminator == null)
            throw new IllegalArgumentException(
                "Undefined discriminator for message type " + message.getClass().getName() + " in channel " + channelName);
        ByteBuf buffer = Unpooled.buffer();
        buffer.writeByte(discriminator);
        message.toBytes(buffer);
        return buffer;
    }

    private void deliver(ByteBuf packet, Side side) {
        int discriminator = packet.readUnsignedByte();
        IMessageHandler<IMessage, ?> handler = handlers.getOrDefault(side, Map.of()).get(discriminator);
        if (handler == null)
            throw new IllegalStateException("No " + side + " handler for discriminator " + discriminator + " in channel " + channelName);
        IMessage message;
        try {
            message = types.get(discriminator).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException failure) {
            throw new RuntimeException("Cannot create message " + types.get(discriminator).getName(), failure);
        }
        message.fromBytes(packet);
        // The reply is discarded and the context has no net handler; FML sends a non-null reply
        // back to the sender.
        handler.onMessage(message, new MessageContext(side));
    }
}
