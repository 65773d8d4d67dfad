/*
 * Runs paid certification for one progression tier between a server handler that holds the player
 * and a client handler that drives the screen. The client sends PAY, then SUBMIT with its choices.
 * The server queues each request on ProgressionServerTasks, one at a time per handler, and answers
 * with ADMISSION, PAPER or RESULT. On PAY, the server certifies directly when the tier has no
 * exam, or else creates an ExamAttempt and sends the paper.
 */
package pl.garbenia.gtnhextranerf.progression.exam;

import com.cleanroommc.modularui.value.sync.SyncHandler;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.network.PacketBuffer;

import pl.garbenia.gtnhextranerf.progression.CertificationCost;
import pl.garbenia.gtnhextranerf.progression.MachineProgression;
import pl.garbenia.gtnhextranerf.progression.ProgressionCertificates;
import pl.garbenia.gtnhextranerf.progression.ProgressionServerTasks;
import pl.garbenia.gtnhextranerf.progression.ProgressionTier;

public final class ExamSyncHandler extends SyncHandler<ExamSyncHandler> {

    public static final String SYNC_ID = "gtnhextranerf.exam";
    public static final int PAPER = 0;
    public static final int RESULT = 1;
    public static final int SUBMIT = 2;
    public static final int PAY = 3;
    public static final int ADMISSION = 4;
    private final EntityPlayerMP serverPlayer;
    private final ProgressionTier tier;
    private final ExamDefinition definition;
    /**
     * Set only by admit(); a SUBMIT that arrives while it is null is answered with the admission
     * state.
     */
    private ExamAttempt attempt;

    /**
     * Sent as an ordinal and decoded with values()[status], so the order of the constants is part
     * of the packet format.
     */
    public enum Admission {
        OFFERED, INSUFFICIENT, ADMITTED, CERTIFIED, ALREADY_CERTIFIED, UNAVAILABLE
    }

    /**
     * True while a task for this handler is queued; PAY or SUBMIT packets that arrive meanwhile
     * are dropped.
     */
    private final AtomicBoolean queued = new AtomicBoolean();
    private volatile Admission admission = Admission.OFFERED;
    private volatile ItemStack feeMaterial;
    private volatile int feeAmount;
    private volatile ExamPaper paper;
    /**
     * Starting as READY with 0 of 0 keeps finished() false until a PASSED or FAILED result
     * arrives.
     */
    private volatile ExamAttempt.Result result = new ExamAttempt.Result(ExamAttempt.Status.READY, 0, 0);
    private volatile boolean waiting;
    private int page = -1;
    private int[] choices = new int[0];

    public ExamSyncHandler() {
        this(ProgressionTier.LV);
    }

    public ExamSyncHandler(ProgressionTier tier) {
        allowC2S();
        this.tier = tier;
        this.definition = null;
        serverPlayer = null;
    }
    public ExamSyncHandler(EntityPlayerMP player, ExamDefinition definition) {
        this(player, definition.tier(), definition);
    }

    /**
     * definition may be null only for tiers without an exam, because every read of it follows a
     * hasExam() check.
     */
    public ExamSyncHandler(EntityPlayerMP player, ProgressionTier tier, ExamDefinition definition) {
        allowC2S();
        this.tier = tier;
        this.definition = definition;
        serverPlayer = player;
        if (tier.hasExam() && (definition == null || definition.tier() != tier)) {
            throw new IllegalArgumentException("Missing or mismatched exam for " + tier);
        }
    }

    @Override
    public void detectAndSendChanges(boolean init) {
        // Only the initial sync sends the admission, and that packet also delivers the fee
        // material canPay needs. The state stays OFFERED unless the tier is already certified or
        // its exam is disabled.
        if(init && serverPlayer != null) {
            if(MachineProgression.isCertified(serverPlayer.field_70170_p, tier)) admission = Admission.ALREADY_CERTIFIED;
            else if(tier.hasExam() && !definition.enabled()) admission = Admission.UNAVAILABLE;
            sendAdmission();
        }
    }

    @Override
    public void readOnServer(int id, PacketBuffer buffer) throws IOException {
        if (serverPlayer == null || id != SUBMIT && id != PAY) return;
        // The choices are decoded before the queued check, so a malformed SUBMIT throws even when
        // a task is pending. The queued task only captures the resulting array.
        int[] submitted = id == SUBMIT ? ExamProtocol.readChoices(buffer) : null;
        if (!queued.compareAndSet(false, true)) return;
        ProgressionServerTasks.enqueue(() -> {
            try {
                // The request is abandoned if, by the time the task runs, the handler is invalid,
                // the UI was closed, or the player's field_71070_bA is no longer this UI's
                // container.
                if (!isValid() || getSyncManager().getModularSyncManager().isClosed() || serverPlayer.field_71070_bA != getSyncManager().getModularSyncManager().getContainer())
                    return;
                if(id == PAY) admit();
                else if (attempt != null) {
                    result = attempt.submit(serverPlayer.func_110124_au(), submitted);
                    sendResult();
                } else sendAdmission();
            } finally {
                // The flag is reset in finally so that an exception inside the task does not block
                // later requests.
                queued.set(false);
            }
        });
    }

    /**
     * The checks run in priority order: already certified, disabled exam, fee, then either direct
     * certification or a new attempt. A repeated PAY after ADMITTED or CERTIFIED only resends the
     * state, so the fee is not requested twice.
     */
    private void admit() {
        if (admission == Admission.ADMITTED || admission == Admission.CERTIFIED) {
            sendAdmission();
            return;
        }
        if (MachineProgression.isCertified(serverPlayer.field_70170_p, tier)) admission = Admission.ALREADY_CERTIFIED;
        else if (tier.hasExam() && !definition.enabled()) admission = Admission.UNAVAILABLE;
        else if (!CertificationCost.take(serverPlayer, tier)) admission = Admission.INSUFFICIENT;
        else if (!tier.hasExam()) {
            MachineProgression.certify(serverPlayer.field_70170_p, tier);
            admission = Admission.CERTIFIED;
        } else {
            // ExamAttempt keeps this callback. When it runs, it issues a certificate stack and
            // falls back to func_70099_a if func_70441_a returns false.
            attempt = new ExamAttempt(serverPlayer.func_110124_au(), definition, () -> {
                ItemStack stack = ProgressionCertificates.issue(serverPlayer.field_70170_p, tier);
                if (!serverPlayer.field_71071_by.func_70441_a(stack)) serverPlayer.func_70099_a(stack, 0);
                serverPlayer.field_71069_bz.func_75142_b();
            });
            paper = definition.paper();
            admission = Admission.ADMITTED;
            syncToClient(PAPER, buffer -> ExamProtocol.writePaper(buffer, paper));
        }
        sendAdmission();
    }

    private void sendAdmission() {
        Admission snapshot = admission;
        ItemStack material = CertificationCost.material(tier);
        int amount = CertificationCost.amount(tier);
        syncToClient(ADMISSION, buffer -> { buffer.writeByte(snapshot.ordinal()); buffer.func_150788_a(material); buffer.func_150787_b(amount); });
    }
    private void sendResult() {
        ExamAttempt.Result snapshot = result;
        syncToClient(RESULT, buffer -> { buffer.writeByte(snapshot.status().ordinal()); buffer.writeByte(snapshot.correct()); buffer.writeByte(snapshot.total()); });
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void readOnClient(int id, PacketBuffer buffer) throws IOException {
        if(id == ADMISSION) {
            int status = buffer.readUnsignedByte();
            ItemStack material = buffer.func_150791_c();
            int amount = buffer.func_150792_a();
            // Everything is validated before any field is written, so a rejected packet leaves the
            // state and waiting unchanged. The amount must be between 1 and 2304.
            if(status >= Admission.values().length || material == null || amount <= 0 || amount > 64 * 36) throw new IOException("Invalid certification fee");
            feeMaterial = material;
            feeAmount = amount;
            admission = Admission.values()[status];
            waiting = false;
            return;
        }
        if (id == PAPER) {
            paper = ExamProtocol.readPaper(buffer);
        } else if (id == RESULT) {
            int status = buffer.readUnsignedByte();
            int correct = buffer.readUnsignedByte();
            int total = buffer.readUnsignedByte();
            // Example: correct 7 of total 10 passes this check, while correct 11 of total 10
            // throws.
            if (status >= ExamAttempt.Status.values().length || total > ExamDefinition.MAX_QUESTIONS || correct > total)
                throw new IOException("Invalid exam result");
            result = new ExamAttempt.Result(ExamAttempt.Status.values()[status], correct, total);
            waiting = false;
        }
    }

    public ExamPaper paper() {
        return paper;
    }

    public ExamAttempt.Result result() {
        return result;
    }

    public int page() {
        return page;
    }

    /**
     * Example with five questions: page 3 and delta +4 gives min(4, 7) = 4, and page 0 and delta
     * -3 gives max(-1, -3) = -1.
     */
    public void changePage(int delta) {
        if (finished()) return;
        ExamPaper snapshot = paper;
        if (snapshot != null)
            page = Math.max(-1, Math.min(snapshot.questions().size() - 1, page + delta));
    }

    public void choose(int question, int mask) {
        ExamPaper snapshot = paper;
        if (snapshot == null) return;
        // Reallocating clears earlier answers whenever the paper's question count differs from the
        // array length.
        if (choices.length != snapshot.questions().size()) choices = new int[snapshot.questions().size()];
        choices[question] = mask;
    }

    public int answeredCount() {
        int answered = 0;
        // Only masks with exactly one bit set count as answered; 0 and two-option masks such as 5
        // do not.
        for (int choice : choices) if (Integer.bitCount(choice) == 1) answered++;
        return answered;
    }

    @SideOnly(Side.CLIENT)
    public boolean submit() {
        ExamPaper snapshot = paper;
        if (!admitted() || snapshot == null || waiting || finished()) return false;
        if (choices.length != snapshot.questions().size())
            choices = new int[snapshot.questions().size()];
        // The clone fixes the sent answers so that later choose calls cannot change them.
        int[] submission = choices.clone();
        waiting = true;
        syncToServer(SUBMIT, buffer -> ExamProtocol.writeChoices(buffer, submission));
        return true;
    }

    public boolean waiting() {
        return waiting;
    }

    public boolean admitted() {
        return admission == Admission.ADMITTED;
    }

    public Admission admission() {
        return admission;
    }

    /**
     * feeMaterial stays null until the first ADMISSION packet, so paying must wait for it. Only
     * the OFFERED and INSUFFICIENT states allow paying.
     */
    public boolean canPay() {
        return feeMaterial != null && !waiting && (admission == Admission.OFFERED || admission == Admission.INSUFFICIENT);
    }

    @SideOnly(Side.CLIENT)
    public boolean pay() {
        if (!canPay()) return false;
        waiting = true;
        syncToServer(PAY, buffer -> {});
        return true;
    }

    @SideOnly(Side.CLIENT)
    public String paymentText() {
        ItemStack material = feeMaterial;
        if (material == null) return net.minecraft.util.StatCollector.func_74838_a("gtnhextranerf.exam.loading");
        String fee = net.minecraft.util.StatCollector.func_74837_a("gtnhextranerf.certification.cost", new Object[] {feeAmount, material.func_82833_r()});
        String tierName = tier.id().toUpperCase(java.util.Locale.ROOT);
        String summary = net.minecraft.util.StatCollector.func_74837_a(
            "gtnhextranerf.certification." + (tier.hasExam() ? "exam_fee" : "payment_only"), new Object[] {tierName});
        return fee + "\n\n" + summary + "\n\n" + net.minecraft.util.StatCollector.func_74837_a(
            "gtnhextranerf.certification.admission." + admission.name().toLowerCase(java.util.Locale.ROOT),
            new Object[] {tierName});
    }

    /**
     * Only PASSED or FAILED count as finished; the initial READY result does not, so submitting
     * and paging stay open until grading.
     */
    public boolean finished() {
        ExamAttempt.Status status = result.status();
        return status == ExamAttempt.Status.PASSED || status == ExamAttempt.Status.FAILED;
    }
}
