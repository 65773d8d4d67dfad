/*
 * Keeps an append-only journal file named "claims.journal" that records loot claims and their
 * delivery outcomes, and rebuilds the in-memory counters and claim map by replaying the file on
 * open. Each record is framed as a 4-byte length, a 4-byte CRC32 and a payload that starts with a
 * type byte and a sequence number. The first record is a header (type 0, sequence 0), followed by
 * claims (type 1) and outcomes (type 2), whose sequence numbers rise by one each. Every append is
 * forced to disk before memory is updated. A failed write or a failed update after a write marks
 * the instance unhealthy, and all further writes then throw.
 */
package pl.garbenia.gtnhextranerf.loot.storage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.zip.CRC32;

import pl.garbenia.gtnhextranerf.loot.BagVariant;
import pl.garbenia.gtnhextranerf.loot.ItemKey;
import pl.garbenia.gtnhextranerf.loot.LootPlan;
import pl.garbenia.gtnhextranerf.loot.LootReward;
import pl.garbenia.gtnhextranerf.loot.LootState;

public final class FileLootLedger implements AutoCloseable {

    /**
     * The lock covers one byte at this position and serves only as an ownership marker; no journal
     * bytes are ever locked.
     */
    private static final long OWNER_LOCK_POSITION = Long.MAX_VALUE - 1;
    // "EXNL" in ASCII, big-endian
    private static final int MAGIC = 0x4558_4E4C;
    private static final int VERSION = 1;
    /**
     * Caps the payload length on both write and read at 16,777,216 bytes; the 8-byte frame prefix
     * comes on top of this.
     */
    private static final int MAX_FRAME = 16 * 1024 * 1024;
    /**
     * Limits the UTF-8 byte length of each string, not its char count.
     */
    private static final int MAX_STRING = 1024 * 1024;

    private final FileChannel channel;
    private final FileLock lock;
    /**
     * Keyed by opening ID in insertion order, so unresolved() lists claims in the order they were
     * committed or replayed.
     */
    private final Map<UUID, LootClaim> claims = new LinkedHashMap<>();
    /**
     * claim() compares the plan's before-state to this reference by identity, so it must be
     * replaced on every committed claim.
     */
    private LootState state = LootState.empty();
    /**
     * Sequence of the last applied record; the header uses 0, so the first claim is 1.
     */
    private long sequence;
    private UUID ledgerId;
    /**
     * Cleared by a failed write, a failed update after a write, or close(), and never set again;
     * the ledger must then be reopened.
     */
    private boolean healthy = true;
    /**
     * Bytes cut off the end by replay because the last frame was incomplete; 0 when nothing was
     * cut.
     */
    private long discardedTail;

    private FileLootLedger(FileChannel channel, FileLock lock) {
        this.channel = channel;
        this.lock = lock;
    }

    /**
     * createDirectory fails if the target already exists and CREATE_NEW fails if the journal
     * exists, so create never takes over an existing ledger.
     */
    public static FileLootLedger create(Path directory) throws IOException {
        Path absolute = directory.toAbsolutePath();
        Files.createDirectories(absolute.getParent());
        Files.createDirectory(absolute);
        return connect(absolute, true);
    }

    public static FileLootLedger open(Path directory) throws IOException {
        return connect(directory, false);
    }

    /**
     * The lock is taken before the header is written or the file is replayed; on any failure the
     * channel is closed and the first exception is rethrown, with any close failure attached as
     * suppressed.
     */
    private static FileLootLedger connect(Path directory, boolean create) throws IOException {
        Path file = directory.resolve("claims.journal");
        FileChannel channel = create
            ? FileChannel.open(file, StandardOpenOption.CREATE_NEW, StandardOpenOption.READ, StandardOpenOption.WRITE)
            : FileChannel.open(file, StandardOpenOption.READ, StandardOpenOption.WRITE);
        try {
            FileLock lock;
            try {
                // tryLock returns null when another process holds the byte, while an overlapping
                // lock in this JVM throws; both cases are reported as the ledger already being
                // open.
                lock = channel.tryLock(OWNER_LOCK_POSITION, 1, false);
            } catch (OverlappingFileLockException failure) {
                throw new IOException("Loot ledger is already open", failure);
            }
            if (lock == null) {
                throw new IOException("Loot ledger is already open");
            }
            FileLootLedger ledger = new FileLootLedger(channel, lock);
            if (create) {
                ledger.ledgerId = UUID.randomUUID();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(bytes);
                // Header payload is type, sequence, magic, version and ledger ID: 1+8+4+4+16 = 33
                // bytes, or 41 bytes once framed.
                out.writeByte(0);
                out.writeLong(0L);
                out.writeInt(MAGIC);
                out.writeInt(VERSION);
                writeUuid(out, ledger.ledgerId);
                ledger.append(bytes.toByteArray());
            } else {
                ledger.replay();
            }
            return ledger;
        } catch (IOException | RuntimeException failure) {
            try {
                channel.close();
            } catch (IOException closeFailure) {
                failure.addSuppressed(closeFailure);
            }
            throw failure;
        }
    }

    /**
     * Unlike usable(), this does not check the lock and throws IllegalStateException rather than
     * IOException.
     */
    public synchronized LootState snapshot() {
        if (!this.healthy || !this.channel.isOpen())
            throw new IllegalStateException("Loot ledger unavailable");
        return this.state;
    }

    /**
     * Returns PENDING and FAILED claims as a snapshot copy; claims added later do not appear in a
     * list already returned.
     */
    public synchronized List<LootClaim> unresolved() {
        List<LootClaim> result = new ArrayList<>();
        for (LootClaim claim : this.claims.values())
            if (claim.outcome() != LootClaim.Outcome.DELIVERED)
                result.add(claim);
        return Collections.unmodifiableList(result);
    }

    /**
     * Set inside connect before the instance is returned: random on create, read from the header
     * on open.
     */
    public UUID ledgerId() {
        return ledgerId;
    }

    public long discardedTail() {
        return discardedTail;
    }

    /**
     * Validates the plan, writes one claim record with only the changed counters, and then adopts
     * the plan's after-state and adds a PENDING claim.
     */
    public synchronized void claim(UUID opening, UUID player, String policyRevision, LootPlan plan) throws IOException {
        this.usable();
        Objects.requireNonNull(opening, "Opening ID");
        Objects.requireNonNull(player, "Player UUID");
        Objects.requireNonNull(policyRevision, "Policy revision");
        if (policyRevision.isEmpty())
            throw new IllegalArgumentException("Policy revision is required");
        // Any earlier claim for this opening blocks a new one, including claims already delivered
        // or failed.
        if (this.claims.containsKey(opening))
            throw new IllegalStateException("Opening was already claimed");
        // Identity check: a plan built before another claim committed holds an older state object
        // and is rejected.
        if (plan.beforeState() != this.state)
            throw new IllegalStateException("Stale or foreign loot plan");
        // A key missing from the next state defaults to -1, so dropping a counter that is 0 or
        // more is rejected just like lowering it.
        Map<String, Long> next = plan.stateAfterCommit().consumedUnits();
        for (Map.Entry<String, Long> previous : this.state.consumedUnits().entrySet())
            if (next.getOrDefault(previous.getKey(), -1L) < previous.getValue())
                throw new IllegalArgumentException("A claim cannot replenish an allowance");
        // Only counters whose value differs are journaled; e.g. current {a=3,b=1} and next
        // {a=5,b=1,c=2} write a=5 and c=2, and replay merges them back over the prior counters.
        Map<String, Long> changes = new LinkedHashMap<>();
        next.forEach((key, count) -> {
            if (!Objects.equals(this.state.consumedUnits().get(key), count))
                changes.put(key, count);
        });
        // These limits match count() on replay, which rejects an empty or oversized collection, so
        // any record written here can be read back; the check runs before any write, so the ledger
        // stays healthy.
        if (changes.size() > 100_000 || plan.rewards().isEmpty() || plan.rewards().size() > 100_000)
            throw new IOException("Loot claim exceeds journal collection limits");
        // addExact throws on overflow before anything is written.
        long nextSequence = Math.addExact(this.sequence, 1);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(1);
        out.writeLong(nextSequence);
        writeUuid(out, opening);
        writeUuid(out, player);
        writeString(out, policyRevision);
        out.writeInt(plan.bag().groupId());
        out.writeInt(plan.bag().fortune());
        out.writeInt(changes.size());
        for (Map.Entry<String, Long> change : changes.entrySet()) {
            writeString(out, change.getKey());
            out.writeLong(change.getValue());
        }
        out.writeInt(plan.rewards().size());
        for (LootReward reward : plan.rewards())
            writeReward(out, reward);
        // Once append returns, the record is durable; if it throws, memory is unchanged and the
        // ledger is already unhealthy.
        this.append(bytes.toByteArray());
        // If the update fails after the record is durable, memory no longer matches the file, so
        // the ledger is disabled; reopening replays the file.
        try {
            this.sequence = nextSequence;
            this.state = plan.stateAfterCommit();
            this.claims.put(opening, new LootClaim(
                opening,
                player,
                policyRevision,
                plan.bag(),
                plan.rewards(),
                LootClaim.Outcome.PENDING));
        } catch (RuntimeException | Error failure) {
            this.healthy = false;
            throw failure;
        }
    }

    /**
     * Only PENDING can move to DELIVERED or FAILED; an unknown opening, a second outcome or a
     * PENDING target throws before anything is written.
     */
    public synchronized void recordOutcome(UUID opening, LootClaim.Outcome outcome) throws IOException {
        this.usable();
        Objects.requireNonNull(outcome, "Outcome");
        LootClaim previous = this.claims.get(opening);
        if (previous == null || previous.outcome() != LootClaim.Outcome.PENDING
            || outcome == LootClaim.Outcome.PENDING)
            throw new IllegalStateException("Invalid delivery outcome transition");
        long nextSequence = Math.addExact(this.sequence, 1);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(2);
        out.writeLong(nextSequence);
        writeUuid(out, opening);
        // Outcome byte: 1 means DELIVERED and 2 means FAILED; readOutcome accepts only these two
        // values.
        out.writeByte(outcome == LootClaim.Outcome.DELIVERED ? 1 : 2);
        this.append(bytes.toByteArray());
        try {
            this.sequence = nextSequence;
            this.claims.put(opening, previous.withOutcome(outcome));
        } catch (RuntimeException | Error failure) {
            this.healthy = false;
            throw failure;
        }
    }

    // --- journal I/O

    private void append(byte[] payload) throws IOException {
        // Builds the frame as length, CRC32 of the payload, then the payload; e.g. a 33-byte
        // header becomes 41 bytes.
        this.usable();
        if (payload.length > MAX_FRAME)
            throw new IOException("Loot journal record too large");
        ByteBuffer frame = ByteBuffer.allocate(payload.length + Integer.BYTES * 2);
        frame.putInt(payload.length)
            .putInt(checksum(payload))
            .put(payload)
            .flip();
        try {
            // Seeking to the size before each write makes it append no matter where replay or an
            // earlier write left the position.
            this.channel.position(this.channel.size());
            while (frame.hasRemaining())
                if (this.channel.write(frame) <= 0)
                    throw new IOException("Loot journal write stalled");
            // force(true) also flushes metadata such as the file size; on any failure a partly
            // written frame may remain at the end, which replay later cuts off as a torn tail.
            this.channel.force(true);
        } catch (IOException | RuntimeException | Error failure) {
            this.healthy = false;
            throw failure;
        }
    }

    /**
     * Reads frames from the start; the header must come first, and each later record's sequence
     * must be exactly one more than the last.
     */
    private void replay() throws IOException {
        this.channel.position(0);
        boolean header = false;
        long tornAt = -1;
        try {
            while (this.channel.position() < this.channel.size()) {
                long frameStart = this.channel.position();
                // Fewer than 8 bytes left cannot hold a prefix, so the tail from here is treated
                // as torn.
                if (this.channel.size() - frameStart < Integer.BYTES * 2L) {
                    tornAt = frameStart;
                    break;
                }
                ByteBuffer prefix = ByteBuffer.allocate(Integer.BYTES * 2);
                this.readFully(prefix);
                prefix.flip();
                int length = prefix.getInt();
                int crc = prefix.getInt();
                // A bad length is treated as corruption rather than tearing, so it throws instead
                // of truncating.
                if (length <= 0 || length > MAX_FRAME)
                    throw new IOException("Invalid loot journal frame");
                // A declared length beyond the end of the file means the last frame was cut short,
                // so the tail is torn.
                if (length > this.channel.size() - this.channel.position()) {
                    tornAt = frameStart;
                    break;
                }
                ByteBuffer payload = ByteBuffer.allocate(length);
                this.readFully(payload);
                // A checksum mismatch throws even on the last complete frame; only short frames
                // are truncated.
                if (checksum(payload.array()) != crc)
                    throw new IOException("Loot journal checksum mismatch");
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(payload.array()));
                int type = in.readUnsignedByte();
                long number = in.readLong();
                if (!header) {
                    if (type != 0 || number != 0 || in.readInt() != MAGIC
                        || in.readInt() != VERSION)
                        throw new IOException("Unsupported loot journal header");
                    this.ledgerId = readUuid(in);
                    header = true;
                } else {
                    if (number != Math.addExact(this.sequence, 1))
                        throw new IOException("Loot journal sequence gap");
                    if (type == 1)
                        this.readClaim(in);
                    else if (type == 2)
                        this.readOutcome(in);
                    else
                        throw new IOException("Unknown loot journal record");
                    this.sequence = number;
                }
                // Each payload must be consumed exactly; extra bytes mean a format mismatch.
                if (in.available() != 0)
                    throw new IOException("Trailing loot journal data");
            }
            if (!header)
                throw new IOException("Missing loot journal header");
        } catch (RuntimeException failure) {
            throw new IOException("Invalid loot journal data", failure);
        }
        // Truncation happens only after the whole file has parsed; e.g. a 41-byte header followed
        // by 5 stray bytes gives discardedTail 5 and a 41-byte file.
        if (tornAt >= 0) {
            this.discardedTail = this.channel.size() - tornAt;
            this.channel.truncate(tornAt);
            this.channel.force(true);
        }
    }

    private void readClaim(DataInputStream in) throws IOException {
        UUID opening = readUuid(in);
        UUID player = readUuid(in);
        String policy = readString(in);
        // Rejects empty policies and repeated openings, mirroring the checks in claim().
        if (policy.isEmpty() || this.claims.containsKey(opening))
            throw new IOException("Invalid duplicate/unnamed claim");
        // Java evaluates arguments left to right, so the group ID is read before fortune, matching
        // the write order.
        BagVariant bag = BagVariant.of(in.readInt(), in.readInt());
        // Each journaled counter must be non-negative, not below the current value (a missing key
        // counts as 0), and must appear once in the record.
        Map<String, Long> next = new LinkedHashMap<>(this.state.consumedUnits());
        int size = count(in);
        Map<String, Long> changes = new LinkedHashMap<>();
        for (int i = 0; i < size; i++) {
            String key = readString(in);
            long value = in.readLong();
            if (value < 0 || value < next.getOrDefault(key, 0L)
                || changes.putIfAbsent(key, value) != null)
                throw new IOException("Invalid counter transition");
        }
        next.putAll(changes);
        int rewardsCount = count(in);
        if (rewardsCount == 0)
            throw new IOException("Empty loot claim");
        List<LootReward> rewards = new ArrayList<>();
        for (int i = 0; i < rewardsCount; i++) {
            // Fields are read in write order: name, metadata, amount, max stack, then NBT;
            // maxStack goes into a local first because the constructor takes NBT before it.
            ItemKey item = ItemKey.of(readString(in), in.readInt());
            int amount = in.readInt();
            int maxStack = in.readInt();
            rewards.add(new LootReward(item, amount, readString(in), maxStack));
        }
        // State and claim are applied only after the whole record has parsed.
        this.state = LootState.fromConsumed(next);
        this.claims.put(opening, new LootClaim(opening, player, policy, bag, rewards, LootClaim.Outcome.PENDING));
    }

    private void readOutcome(DataInputStream in) throws IOException {
        UUID opening = readUuid(in);
        int status = in.readUnsignedByte();
        LootClaim previous = this.claims.get(opening);
        if (previous == null || previous.outcome() != LootClaim.Outcome.PENDING
            || (status != 1 && status != 2))
            throw new IOException("Invalid outcome record");
        this.claims.put(opening, previous.withOutcome(
            status == 1 ? LootClaim.Outcome.DELIVERED : LootClaim.Outcome.FAILED));
    }

    /**
     * A read that returns -1 or 0 before the buffer fills ends the replay with EOFException.
     */
    private void readFully(ByteBuffer target) throws IOException {
        while (target.hasRemaining())
            if (this.channel.read(target) <= 0)
                throw new EOFException("Incomplete loot journal");
    }

    /**
     * A count larger than the bytes left cannot be valid, since every element takes at least one
     * byte, so it is rejected before any looping or allocation.
     */
    private static int count(DataInputStream in) throws IOException {
        int count = in.readInt();
        if (count < 0 || count > 100_000 || count > in.available())
            throw new IOException("Invalid journal collection length");
        return count;
    }

    private static void writeReward(DataOutputStream out, LootReward reward) throws IOException {
        writeString(out, reward.item().registryName());
        out.writeInt(reward.item().metadata());
        out.writeInt(reward.amount());
        out.writeInt(reward.maxStackSize());
        writeString(out, reward.nbt());
    }

    /**
     * An encoder from newEncoder reports bad input instead of replacing it, so an unpaired
     * surrogate throws CharacterCodingException rather than being journaled altered.
     */
    private static void writeString(DataOutputStream out, String value) throws IOException {
        ByteBuffer bytes = StandardCharsets.UTF_8.newEncoder()
            .encode(CharBuffer.wrap(value));
        if (bytes.remaining() > MAX_STRING)
            throw new IOException("Loot journal string too large");
        byte[] copy = new byte[bytes.remaining()];
        bytes.get(copy);
        out.writeInt(copy.length);
        out.write(copy);
    }

    /**
     * The strict decoder rejects malformed UTF-8 with CharacterCodingException, which is an
     * IOException.
     */
    private static String readString(DataInputStream in) throws IOException {
        int size = in.readInt();
        if (size < 0 || size > MAX_STRING || size > in.available())
            throw new IOException("Invalid journal string length");
        byte[] bytes = new byte[size];
        in.readFully(bytes);
        return StandardCharsets.UTF_8.newDecoder()
            .decode(ByteBuffer.wrap(bytes)).toString();
    }

    private static void writeUuid(DataOutputStream out, UUID uuid) throws IOException {
        out.writeLong(uuid.getMostSignificantBits());
        out.writeLong(uuid.getLeastSignificantBits());
    }

    private static UUID readUuid(DataInputStream in) throws IOException {
        return new UUID(in.readLong(), in.readLong());
    }

    /**
     * The unsigned 32-bit CRC is cast to int; write and read both use this method, so the signed
     * values compare bit for bit.
     */
    private static int checksum(byte[] bytes) {
        CRC32 crc = new CRC32();
        crc.update(bytes);
        return (int) crc.getValue();
    }

    /**
     * Also checks the lock, so a lock released outside close() blocks writes.
     */
    private void usable() throws IOException {
        if (!this.healthy || !this.channel.isOpen() || !this.lock.isValid())
            throw new IOException("Loot ledger closed or failed");
    }

    /**
     * Marks the ledger unhealthy first, so it stays unusable even if releasing the lock throws; a
     * second call skips the invalid lock and closes the already closed channel again.
     */
    @Override
    public synchronized void close() throws IOException {
        this.healthy = false;
        try {
            if (this.lock.isValid())
                this.lock.release();
        } finally {
            this.channel.close();
        }
    }
}
