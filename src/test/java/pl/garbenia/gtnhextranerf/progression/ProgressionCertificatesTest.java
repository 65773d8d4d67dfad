/*
 * Checks certificate items, the telemetry block and tier ordering. Using a certificate from
 * ProgressionCertificates certifies its tier for the whole world, and the stack is used up unless
 * the player is in creative mode. A certificate is left untouched when its tier is already
 * certified, and it is refused as expired once a revocation has moved the epoch on.
 * ProgressionData tracks which tiers are unlocked and which one a tier still lacks. It blocks
 * telemetry for good once an electric tier is certified before
 * TelemetryEligibility.MINIMUM_WORLD_TICKS.
 */
package pl.garbenia.gtnhextranerf.progression;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pl.garbenia.gtnhextranerf.progression.ProgressionTier.*;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.world.storage.MapStorage;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pl.garbenia.gtnhextranerf.DevelopmentHost;

class ProgressionCertificatesTest extends DevelopmentHost {

    @BeforeEach
    void freshRecord() {
        world.field_72988_C.func_75745_a(ProgressionData.NAME, new ProgressionData());
    }

    /** Right-clicks the certificate from the first hotbar slot; returns the chat key it answered with. */
    static String use(EntityPlayerMP player, ItemStack certificate) {
        player.field_71071_by.field_70462_a[0] = certificate;
        player.field_71071_by.field_70461_c = 0;
        certificate.func_77973_b().func_77659_a(certificate, world, player);
        return ((ChatComponentTranslation) player.receivedChat.get(player.receivedChat.size() - 1)).func_150268_i();
    }

    @Test
    void aCertificateCertifiesTheWorldOnceAndARevokedOneHasExpired() {
        EntityPlayerMP player = server.join("Alex", UUID.randomUUID());
        ItemStack first = ProgressionCertificates.issue(world, LV);
        assertEquals("gtnhextranerf.progression.certified", use(player, first));
        assertTrue(MachineProgression.isCertified(world, LV));
        // A stack size of 0 means the certificate was used up.
        assertEquals(0, first.field_77994_a);
        ItemStack spare = ProgressionCertificates.issue(world, LV);
        assertEquals("gtnhextranerf.progression.already_certified", use(player, spare));
        // A refused use leaves the spare stack whole.
        assertEquals(1, spare.field_77994_a);

        // revoke returns true because LV was certified.
        assertTrue(MachineProgression.revoke(world, LV));
        // The spare carries the epoch from before the revocation, so it is refused and does not
        // certify LV again.
        assertEquals("gtnhextranerf.progression.expired_certificate", use(player, spare));
        assertFalse(MachineProgression.isCertified(world, LV));
        assertEquals(1, spare.field_77994_a);
        // One issued after the revocation carries the new epoch; a creative player keeps it.
        player.field_71075_bZ.field_75098_d = true;
        ItemStack fresh = ProgressionCertificates.issue(world, LV);
        assertEquals("gtnhextranerf.progression.certified", use(player, fresh));
        // The creative flag set above is why this stack was not used up.
        assertEquals(1, fresh.field_77994_a);

        List<String> tooltip = new ArrayList<>();
        fresh.func_77973_b().func_77624_a(fresh, player, tooltip, false);
        assertEquals(List.of("Use to certify this world for the tier", "Certification counts for everyone in the world"),
            tooltip);
    }

    @Test
    void certifyingAnElectricTierBeforeFiveHoursOfWorldTimeBlocksReportingForGood() {
        world.setTotalWorldTime(TelemetryEligibility.MINIMUM_WORLD_TICKS - 1);
        MachineProgression.certify(world, STEAM);
        world.setTotalWorldTime(TelemetryEligibility.MINIMUM_WORLD_TICKS);
        // STEAM one tick early does not block, because only electric tiers count. LV exactly at
        // the threshold is allowed, so the limit is inclusive.
        MachineProgression.certify(world, LV);
        assertFalse(saved().isTelemetryBlocked());

        world.setTotalWorldTime(TelemetryEligibility.MINIMUM_WORLD_TICKS - 1);
        // MV one tick early blocks telemetry. Neither revoking MV nor moving the clock far past
        // the threshold lifts the block.
        MachineProgression.certify(world, MV);
        MachineProgression.revoke(world, MV);
        world.setTotalWorldTime(10 * TelemetryEligibility.MINIMUM_WORLD_TICKS);
        assertTrue(saved().isTelemetryBlocked());
    }

    /** The record as reporting reads it after a save and reload of the world's data. */
    private static ProgressionData saved() {
        // Saving first and reading through a new MapStorage checks that the flag survives being
        // written out, not only the record in memory.
        server.save();
        return (ProgressionData) new MapStorage(world.func_72860_G()).func_75742_a(ProgressionData.class, ProgressionData.NAME);
    }

    @Test
    void everyElectricTierNeedsSteamAndEachLowerTier() {
        // Level 0 maps to no tier, 3 to HV and 20 to MAX, and the steam flag gives STEAM whatever
        // the number.
        assertNull(ProgressionTier.forMachine(0, false));
        assertEquals(HV, ProgressionTier.forMachine(3, false));
        assertEquals(MAX, ProgressionTier.forMachine(20, false));
        assertEquals(STEAM, ProgressionTier.forMachine(5, true));

        ProgressionData data = new ProgressionData();
        data.unlock(LV);
        data.unlock(HV);
        // missing returns the lowest absent requirement: with LV and HV unlocked but not STEAM,
        // both HV and STEAM report STEAM.
        assertEquals(STEAM, data.missing(HV));
        assertEquals(STEAM, data.missing(STEAM));
        data.unlock(STEAM);
        assertFalse(data.isMissing(LV));
        // With STEAM present, HV's first gap is MV, so HV still counts as missing although it was
        // unlocked.
        assertEquals(MV, data.missing(HV));
        assertTrue(data.isMissing(HV));
        // unlock returns false for a tier that is already unlocked.
        assertFalse(data.unlock(HV));
        data.unlock(MV);
        // Null means nothing is missing.
        assertNull(data.missing(HV));
    }
}
