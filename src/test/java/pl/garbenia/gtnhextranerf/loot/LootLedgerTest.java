/*
 * Tests FileLootLedger's journal on disk directly. Each test writes claims through a ledger, then
 * reads the raw file frame by frame, changes bytes or whole records, and checks that reopening
 * fails with a specific exception and message. Each frame holds the payload length and a CRC32 as
 * two ints, followed by the payload. records and write split and rebuild frames, and write
 * computes fresh checksums so that the tampered payloads get past the checksum check and reach the
 * sequence, counter and UTF-8 checks.
 */
package pl.garbenia.gtnhextranerf.loot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pl.garbenia.gtnhextranerf.loot.storage.FileLootLedger;
import pl.garbenia.gtnhextranerf.loot.storage.LootClaim;

class LootLedgerTest {

    /**
     * The consumed-units key that claim advances; it is ASCII, so its character count equals its
     * UTF-8 byte count.
     */
    private static final String COUNTER = "test:counter";
    private static final ItemKey ITEM = ItemKey.of("mod:item", 0);

    @TempDir
    Path dir;

    /**
     * Journal inside the per-test temporary directory; create and open are given its parent
     * directory, not the file.
     */
    private Path journal() {
        return dir.resolve("loot/claims.journal");
    }

    /**
     * Copies the current consumed units, sets COUNTER to units, and claims a plan that moves the
     * ledger from its snapshot to that state, using random claim and player ids. The ledger itself
     * decides whether the transition is allowed, so a lower units value makes the call throw.
     */
    private static void claim(FileLootLedger ledger, String policy, long units) throws IOException {
        Map<String, Long> next = new LinkedHashMap<>(ledger.snapshot().consumedUnits());
        next.put(COUNTER, units);
        ledger.claim(UUID.randomUUID(), UUID.randomUUID(), policy, new LootPlan(BagVariant.of(38, 0), ledger.snapshot(),
            List.of(new LootReward(ITEM, 1)), LootState.fromConsumed(next)));
    }

    /** The journal's records; each frame is the payload's length, its CRC32, the payload. */
    private List<byte[]> records() throws IOException {
        // Assumes a well-formed file; a truncated last frame would throw BufferUnderflowException
        // here.
        ByteBuffer bytes = ByteBuffer.wrap(Files.readAllBytes(journal()));
        List<byte[]> records = new ArrayList<>();
        while (bytes.hasRemaining()) {
            byte[] payload = new byte[bytes.getInt()];
            // The stored checksum is skipped, because write recomputes it.
            bytes.getInt();
            bytes.get(payload);
            records.add(payload);
        }
        return records;
    }

    /**
     * Replaces the whole file with the given payloads, each framed with its length and a correct
     * CRC32.
     */
    private void write(List<byte[]> records) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (byte[] payload : records) {
            CRC32 crc = new CRC32();
            crc.update(payload);
            out.writeInt(payload.length);
            out.writeInt((int) crc.getValue());
            out.write(payload);
        }
        Files.write(journal(), bytes.toByteArray());
    }

    /**
     * Naive byte search that returns the first offset where part occurs; an AssertionError stops
     * the test if it is absent.
     */
    private static int indexOf(byte[] payload, byte[] part) {
        for (int i = 0; i + part.length <= payload.length; i++)
            if (ByteBuffer.wrap(payload, i, part.length).equals(ByteBuffer.wrap(part))) return i;
        throw new AssertionError("not found");
    }

    @Test
    void everyFrameIsCheckedAndRecordsAreNumberedWithoutGaps() throws Exception {
        try (FileLootLedger ledger = FileLootLedger.create(journal().getParent())) {
            claim(ledger, "first", 1);
            claim(ledger, "second", 2);
        }
        byte[] journal = Files.readAllBytes(journal());
        byte[] corrupt = journal.clone();
        // Flipping the low bit of the final byte corrupts the last record's payload but not its
        // length, so only the checksum check can catch it.
        corrupt[corrupt.length - 1] ^= 1;
        Files.write(journal(), corrupt);
        assertEquals("Loot journal checksum mismatch",
            assertThrows(IOException.class, () -> FileLootLedger.open(journal().getParent())).getMessage());
        // A failed open must leave the file as it was: it is neither trimmed nor repaired.
        assertEquals(journal.length, Files.size(journal()));

        // Record 0 is written by create, and records 1 and 2 are the two claims. Dropping record 1
        // leaves valid checksums but skips a sequence number.
        List<byte[]> records = records();
        records.remove(1);
        write(records);
        assertEquals("Loot journal sequence gap",
            assertThrows(IOException.class, () -> FileLootLedger.open(journal().getParent())).getMessage());
    }

    @Test
    void countersOnlyGrowWhenWrittenAndWhenReplayed() throws Exception {
        // The rejected lower claim must throw before writing, which the unchanged file size
        // proves. So the journal holds create's record, first and higher.
        try (FileLootLedger ledger = FileLootLedger.create(journal().getParent())) {
            claim(ledger, "first", 2);
            long size = Files.size(journal());
            assertThrows(IllegalArgumentException.class, () -> claim(ledger, "lower", 1));
            assertEquals(size, Files.size(journal()));
            claim(ledger, "higher", 3);
        }
        List<byte[]> records = records();
        // Index 2 is the higher claim, because the rejected lower claim left no record.
        byte[] last = records.get(2);
        // Overwrites the eight bytes right after the counter's name with 1, so on replay the
        // counter moves from 2 (first) down to 1, which open must refuse.
        ByteBuffer.wrap(last).putLong(indexOf(last, COUNTER.getBytes(StandardCharsets.UTF_8)) + COUNTER.length(), 1);
        write(records);
        assertEquals("Invalid counter transition",
            assertThrows(IOException.class, () -> FileLootLedger.open(journal().getParent())).getMessage());
    }

    @Test
    void stringsAreStrictUtf8BothWays() throws Exception {
        try (FileLootLedger ledger = FileLootLedger.create(journal().getParent())) {
            long size = Files.size(journal());
            // A lone high surrogate has no strict UTF-8 encoding, so the claim throws before
            // anything is written.
            assertThrows(CharacterCodingException.class, () -> claim(ledger, "\uD800", 1));
            assertEquals(size, Files.size(journal()));
            // pé encodes as 70 C3 A9, so offset +2 points at the A9 byte that gets replaced.
            claim(ledger, "pé", 1);
        }
        List<byte[]> records = records();
        // Record 1 is the pé claim, since the failed claim wrote no record.
        byte[] claim = records.get(1);
        // "é" is C3 A9; C3 28 is no UTF-8.
        claim[indexOf(claim, "pé".getBytes(StandardCharsets.UTF_8)) + 2] = 0x28;
        // write recomputes the checksum, so it is the strict decoding on open that has to reject
        // the bytes.
        write(records);
        assertThrows(CharacterCodingException.class, () -> FileLootLedger.open(journal().getParent()));
    }

    @Test
    void theLedgerIsLockedWhileOpen() throws Exception {
        // The first ledger stays open while a second open on the same directory is tried; after
        // close, the same open succeeds.
        FileLootLedger ledger = FileLootLedger.create(journal().getParent());
        assertEquals("Loot ledger is already open",
            assertThrows(IOException.class, () -> FileLootLedger.open(journal().getParent())).getMessage());
        ledger.close();
        FileLootLedger.open(journal().getParent()).close();
    }

    @Test
    void aClaimIsJournaledBeforeDeliveryAndEndsDeliveredOrFailedOnce() throws Exception {
        // A global cap of two units on ITEM, counted under the key test:item.
        GlobalItemLimit limit = new GlobalItemLimit("test:item", ITEM, 2);
        UUID player = UUID.randomUUID();
        UUID pending;
        try (FileLootLedger ledger = FileLootLedger.create(journal().getParent())) {
            GlobalLootLimits limits = new GlobalLootLimits(ledger, limit);
            // The first claim is delivered; the second is only journaled, so it is left pending
            // when the ledger closes.
            limits.outcome(limits.claim(player, BagVariant.of(38, 0), new LootReward(ITEM, 1)).get(), true);
            // The server stops before this one is handed out.
            pending = limits.claim(player, BagVariant.of(38, 0), new LootReward(ITEM, 1)).get();
        }
        // After reopening, the pending claim is the only unresolved one.
        try (FileLootLedger ledger = FileLootLedger.open(journal().getParent())) {
            assertEquals(List.of(pending), ledger.unresolved().stream().map(LootClaim::id).toList());
            assertEquals(LootClaim.Outcome.PENDING, ledger.unresolved().get(0).outcome());
            GlobalLootLimits limits = new GlobalLootLimits(ledger, limit);
            // Delivered plus pending already make 1 + 1 = 2 units, which reaches the cap of 2, so
            // a third claim gets an empty result.
            assertTrue(limits.claim(player, BagVariant.of(38, 0), new LootReward(ITEM, 1)).isEmpty());
            limits.outcome(pending, false);
            // A claim's outcome can be set only once, so a second outcome on the same claim
            // throws.
            assertThrows(IllegalStateException.class, () -> limits.outcome(pending, true));
        }
        // A failed claim is still listed with FAILED, and its unit is not given back: consumed
        // stays at 2.
        try (FileLootLedger ledger = FileLootLedger.open(journal().getParent())) {
            assertEquals(LootClaim.Outcome.FAILED, ledger.unresolved().get(0).outcome());
            assertEquals(2, ledger.snapshot().consumedUnits("test:item"));
        }
    }
}
