package pl.garbenia.gtnhextranerf.client.nei;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.network.FMLNetworkEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.client.resources.I18n;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.network.NetworkManager;

import pl.garbenia.gtnhextranerf.loot.modules.MeControllerLootModule;

/**
 * The world's remaining ME Controller allowance as the server last sent it, shown on NEI's loot bag
 * page. The value belongs to the connection it came on and is forgotten when that one closes.
 */
@SideOnly(Side.CLIENT)
public final class LootAllowancePreview {

    public static final LootAllowancePreview INSTANCE = new LootAllowancePreview();

    private record Received(NetworkManager connection, int remaining) {}

    /** Replaced whole: values arrive on the netty thread, tooltips are read on the client thread. */
    private static final AtomicReference<Received> RECEIVED = new AtomicReference<>();

    private LootAllowancePreview() {}

    /** -1 when the server cannot tell, otherwise how many are left. */
    public static void receive(NetworkManager connection, int remaining) {
        RECEIVED.set(new Received(connection, remaining));
    }

    @SubscribeEvent
    public void disconnected(FMLNetworkEvent.ClientDisconnectionFromServerEvent event) {
        RECEIVED.updateAndGet(received -> received != null && received.connection() == event.manager ? null : received);
    }

    public static boolean isController(ItemStack stack) {
        if (stack == null || stack.func_77973_b() == null) return false;
        String name = Item.field_150901_e.func_148750_c(stack.func_77973_b());
        return MeControllerLootModule.ITEM.registryName().equals(name)
            && MeControllerLootModule.ITEM.metadata() == stack.func_77960_j();
    }

    /** Left, used up, or unknown when nothing (or -1) came on the open connection. */
    public static List<String> tooltip() {
        Received received = RECEIVED.get();
        int allowance = MeControllerLootModule.GLOBAL_ALLOWANCE;
        if (received == null || received.remaining() < 0)
            return List.of(I18n.func_135052_a("gtnhextranerf.loot.preview.controller.unknown", allowance));
        String key = received.remaining() > 0 ? "left" : "used";
        return List.of(I18n.func_135052_a("gtnhextranerf.loot.preview.controller." + key, received.remaining(), allowance));
    }
}
