// Stand-in for FML: simple network channel keeping message handlers; delivery is not wired yet.
package cpw.mods.fml.common.network.simpleimpl;

import cpw.mods.fml.relauncher.Side;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.entity.player.EntityPlayerMP;

public class SimpleNetworkWrapper {

    private final String channelName;
    private final Map<Class<? extends IMessage>, Integer> discriminators = new ConcurrentHashMap<>();
    private final Map<Side, Map<Integer, IMessageHandler<?, ?>>> handlers = new ConcurrentHashMap<>();

    public SimpleNetworkWrapper(String channelName) {
        this.channelName = channelName;
    }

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
        handlers.computeIfAbsent(side, ignored -> new ConcurrentHashMap<>()).put(discriminator, instance);
    }

    public void sendTo(IMessage message, EntityPlayerMP player) {
        encode(message);
    }

    public void sendToAll(IMessage message) {
        encode(message);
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
}
