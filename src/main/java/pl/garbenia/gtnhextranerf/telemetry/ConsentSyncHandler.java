package pl.garbenia.gtnhextranerf.telemetry;

import com.cleanroommc.modularui.factory.ClientGUI;
import com.cleanroommc.modularui.value.sync.SyncHandler;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.io.IOException;
import java.io.UncheckedIOException;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.PacketBuffer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentTranslation;

import pl.garbenia.gtnhextranerf.GTNHExtraNerf;
import pl.garbenia.gtnhextranerf.progression.ProgressionServerTasks;
import pl.garbenia.gtnhextranerf.teams.TeamTracking;

/**
 * Carries one three-way reporting decision from the consent screen to the
 * server and tells the client to close that screen afterwards.
 */
public final class ConsentSyncHandler extends SyncHandler<ConsentSyncHandler> {

    public static final String SYNC_ID = "gtnhextranerf.consent";

    /**
     * CHOOSE travels client to server; CLOSE travels server to client.
     */
    private static final int CHOOSE = 0;
    private static final int CLOSE = 1;

    /**
     * The player the window was opened for; null on the client.
     */
    private final EntityPlayerMP serverPlayer;

    /**
     * Client-side handler.
     */
    public ConsentSyncHandler() {
        allowC2S();
        this.serverPlayer = null;
    }

    /** Server-side handler for the player who opened the window. */
    public ConsentSyncHandler(EntityPlayerMP player) {
        allowC2S();
        this.serverPlayer = player;
    }

    @SideOnly(Side.CLIENT)
    public void choose(int choice) {
        // One byte is enough for the choices 0..2.
        syncToServer(CHOOSE, buffer -> buffer.writeByte(choice));
    }

    @Override
    public void readOnServer(int id, PacketBuffer buffer) throws IOException {
        // The client-built handler has no player, so it ignores incoming data. Unknown ids are
        // ignored too.
        if (serverPlayer == null || id != CHOOSE) return;
        // The answer is applied later through the server task queue.
        int choice = buffer.readUnsignedByte();
        // The byte is read now while the buffer is valid and applied later. The checks inside skip
        // the answer if the window closed or the player switched container in the meantime.
        ProgressionServerTasks.enqueue(() -> {
            if (!this.isValid() || this.getSyncManager().getModularSyncManager().isClosed()
                || serverPlayer.field_71070_bA != this.getSyncManager().getModularSyncManager().getContainer())
                return;
            try {
                ConsentPrompt.answer(MinecraftServer.func_71276_C(), serverPlayer, choice);
            } catch (UncheckedIOException e) {
                // Saving the choice failed; stop all reporting.
                ServerTelemetry.stop();
                TeamTracking.stop();
                GTNHExtraNerf.LOG.error("Could not save the reporting choice; reporting is stopped", e);
                serverPlayer.func_145747_a(new ChatComponentTranslation("gtnhextranerf.telemetry.save_failed"));
                return;
            } finally {
                // Closes the client window after success, a save failure, or an answer that
                // answer() ignored. It also runs when another exception propagates. The early
                // return above skips it.
                syncToClient(CLOSE);
            }
        });
    }

    @Override
    public void readOnClient(int id, PacketBuffer buffer) {
        if (id == CLOSE) closeWindow();
    }

    @SideOnly(Side.CLIENT)
    private static void closeWindow() {
        ClientGUI.close();
    }
}
