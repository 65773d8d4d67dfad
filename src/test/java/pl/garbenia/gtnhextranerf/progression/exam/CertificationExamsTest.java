/*
 * Works through the paid certification exams. The test opens a tier's exam through
 * CertificationExams.factory and pays the CertificationCost fee from the player's inventory. It
 * answers and submits the paper through the client-side ExamSyncHandler and grades sheets with
 * ExamAttempt. Payments and submissions sent through the handler only take effect after
 * server.tick(), which is when admission, the paper and the result come back. A passed exam hands
 * over a certificate that still has to be used, while a tier without an exam is certified straight
 * away on payment.
 */
package pl.garbenia.gtnhextranerf.progression.exam;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pl.garbenia.gtnhextranerf.progression.exam.ExamAttempt.Status.*;

import com.cleanroommc.modularui.screen.ModularContainer;

import gregtech.api.enums.Materials;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.util.GTOreDictUnificator;

import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;

import org.junit.jupiter.api.Test;

import pl.garbenia.gtnhextranerf.DevelopmentHost;
import pl.garbenia.gtnhextranerf.progression.CertificationCost;
import pl.garbenia.gtnhextranerf.progression.MachineProgression;
import pl.garbenia.gtnhextranerf.progression.ProgressionCertificates;
import pl.garbenia.gtnhextranerf.progression.ProgressionTier;
import pl.garbenia.gtnhextranerf.progression.exam.ExamSyncHandler.Admission;

class CertificationExamsTest extends DevelopmentHost {

    /** Opens the tier's exam for the player; returns the handler of the client half. */
    static ExamSyncHandler open(EntityPlayerMP player, ProgressionTier tier) {
        // The handler is found by the panel name tier.id() plus "_exam" on the remote side of the
        // open container, so it only sees what has been synced to it.
        CertificationExams.factory(tier).open(player);
        return (ExamSyncHandler) ((ModularContainer) player.field_71070_bA).getSyncManager().getRemote()
            .getPanelSyncManager(tier.id() + "_exam").getSyncHandler(ExamSyncHandler.SYNC_ID);
    }

    static ItemStack stack(ItemStack material, int size) {
        ItemStack stack = material.func_77946_l();
        stack.field_77994_a = size;
        return stack;
    }

    /** Fills the inventory from its first slot with full stacks of the material. */
    static void give(EntityPlayerMP player, ItemStack material, int amount) {
        // Writes stacks of at most 64 into slots 0, 1, 2 and on, overwriting whatever was there,
        // with no bounds check. For 999, slots 0 to 14 get 64 each and slot 15 gets 999 - 960 =
        // 39.
        for (int slot = 0; amount > 0; slot++, amount -= 64)
            player.field_71071_by.field_70462_a[slot] = stack(material, Math.min(64, amount));
    }

    static int count(EntityPlayerMP player, ItemStack material) {
        int count = 0;
        // Adds up the sizes of every non-null stack that matches the material, in any slot.
        for (ItemStack stack : player.field_71071_by.field_70462_a)
            if (stack != null && stack.func_77969_a(material)) count += stack.field_77994_a;
        return count;
    }

    static int[] answers(String letters) {
        int[] masks = new int[letters.length()];
        // Turns each letter into a one-bit mask: A gives 1, B 2, C 4 and D 8. Any other letter
        // gives indexOf -1, and 1 << -1 is the sign bit.
        for (int i = 0; i < masks.length; i++) masks[i] = 1 << "ABCD".indexOf(letters.charAt(i));
        return masks;
    }

    @Test
    void thePaidSteamExamPassedWithEightRightAnswersIssuesACertificateThatCertifies() {
        EntityPlayerMP player = server.join("Alex", UUID.randomUUID());
        ItemStack bronze = CertificationCost.material(ProgressionTier.STEAM);
        give(player, bronze, 999);
        ExamSyncHandler exam = open(player, ProgressionTier.STEAM);
        assertEquals(Admission.OFFERED, exam.admission());
        // pay returns true for sending the request. The shortfall only shows after the tick: 999
        // is too little, and nothing is taken.
        assertTrue(exam.pay());
        server.tick();
        assertEquals(Admission.INSUFFICIENT, exam.admission());
        assertEquals(999, count(player, bronze));

        // give overwrites from slot 0, so the inventory now holds exactly 1000 rather than 1999.
        give(player, bronze, 1000);
        assertTrue(exam.pay());
        server.tick();
        assertTrue(exam.admitted());
        // A count of 0 means the fee took all 1000.
        assertEquals(0, count(player, bronze));
        assertEquals(10, exam.paper().questions().size());
        // Eight of these ten answers are right, which passes the steam paper, as the assertions
        // below confirm.
        int[] sheet = answers("BDACBADCBA");
        // Each answer is sent as a mask for its question before submit.
        for (int question = 0; question < sheet.length; question++) exam.choose(question, sheet[question]);
        assertTrue(exam.submit());
        server.tick();
        assertEquals(PASSED, exam.result().status());
        assertEquals(8, exam.result().correct());

        // The certificate lands in slot 0, which the fee emptied.
        ItemStack certificate = player.field_71071_by.field_70462_a[0];
        assertEquals(ProgressionTier.STEAM, ProgressionCertificates.tierOf(certificate));
        player.field_71071_by.field_70461_c = 0;
        // The exam only issues the item; the world is certified when the item is used.
        certificate.func_77973_b().func_77659_a(certificate, world, player);
        assertTrue(MachineProgression.isCertified(world, ProgressionTier.STEAM));
    }

    @Test
    void aTierWithoutAnExamIsCertifiedOnPaymentAndPaidForOnce() {
        EntityPlayerMP player = server.join("Steve", UUID.randomUUID());
        ItemStack steel = CertificationCost.material(ProgressionTier.MV);
        // Ten more than the fee, so the leftover shows exactly one fee was taken.
        give(player, steel, CertificationCost.amount(ProgressionTier.MV) + 10);
        ExamSyncHandler exam = open(player, ProgressionTier.MV);
        assertTrue(exam.pay());
        server.tick();
        // MV has no exam, so payment certifies it at once.
        assertEquals(Admission.CERTIFIED, exam.admission());
        assertTrue(MachineProgression.isCertified(world, ProgressionTier.MV));
        assertEquals(10, count(player, steel));
        // A second pay returns false straight away, so MV cannot be paid for twice.
        assertFalse(exam.pay());
        assertEquals(Admission.ALREADY_CERTIFIED, open(player, ProgressionTier.MV).admission());
    }

    @Test
    void gradingRefusesOthersAndUnfinishedSheetsAndThenGradesOnceForGood() {
        UUID owner = UUID.randomUUID();
        int[] awards = new int[1];
        // The callback counts how often a pass hands out an award.
        ExamAttempt attempt = new ExamAttempt(owner, BundledExams.of(ProgressionTier.LV), () -> awards[0]++);
        int[] right = answers("BCADBCADCB");
        // A sheet from a different UUID is INVALID.
        assertEquals(INVALID, attempt.submit(UUID.randomUUID(), right).status());
        // Nine answers for a ten-question paper is INVALID.
        assertEquals(INVALID, attempt.submit(owner, new int[9]).status());
        int[] unfinished = right.clone();
        // A mask of 0 (no choice) or 3 (two choices) makes the sheet INCOMPLETE; only single-bit
        // masks count as answered.
        unfinished[4] = 0;
        assertEquals(INCOMPLETE, attempt.submit(owner, unfinished).status());
        unfinished[4] = 3;
        assertEquals(INCOMPLETE, attempt.submit(owner, unfinished).status());
        // Against the right sheet BCADBCADCB, only positions 0 to 5 and 7 match, which gives 7 of
        // 10 and a fail.
        ExamAttempt.Result failed = attempt.submit(owner, answers("BCADBCDDDD"));
        assertEquals(FAILED, failed.status());
        assertEquals(7, failed.correct());
        // Once failed, the attempt stays failed even for the right sheet, and nothing was awarded.
        assertEquals(FAILED, attempt.submit(owner, right).status());
        assertEquals(0, awards[0]);

        ExamAttempt second = new ExamAttempt(owner, BundledExams.of(ProgressionTier.LV), () -> awards[0]++);
        // A new attempt passes, and grading it again returns PASSED without a second award.
        assertEquals(PASSED, second.submit(owner, right).status());
        assertEquals(PASSED, second.submit(owner, right).status());
        assertEquals(1, awards[0]);
    }

    @Test
    void theFeeIsTakenWholeAcrossStacksOrNotAtAll() {
        ItemStack bronze = CertificationCost.material(ProgressionTier.STEAM);
        ItemStack tin = GTOreDictUnificator.get(OrePrefixes.ingot, Materials.Tin, 64L);
        ItemStack[] inventory = { stack(bronze, 64), tin, null, stack(bronze, 40) };
        // The inventory holds 64 + 40 = 104 bronze, so 105 cannot be paid and no stack is touched.
        assertFalse(CertificationCost.consume(inventory, bronze, 105));
        assertArrayEquals(new int[] { 64, 64, 40 },
            new int[] { inventory[0].field_77994_a, inventory[1].field_77994_a, inventory[3].field_77994_a });
        // 100 takes all 64 from slot 0, which becomes null, and 36 from slot 3, which leaves 4.
        // The tin stack between them is never touched.
        assertTrue(CertificationCost.consume(inventory, bronze, 100));
        assertNull(inventory[0]);
        assertEquals(64, tin.field_77994_a);
        assertEquals(4, inventory[3].field_77994_a);
    }
}
