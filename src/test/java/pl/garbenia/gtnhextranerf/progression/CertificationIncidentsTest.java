/*
 * Checks that incidents in the world take a progression tier's certification away. A cable set on
 * fire or an exploding machine revokes LV, and steam that hurts a player revokes STEAM. Every test
 * starts from a new ProgressionData record with STEAM and LV certified. A revocation only shows
 * after server.tick(), so incidents are handled on the next tick rather than where they happen. A
 * revocation advances the tier's certificate epoch and sends a translated chat key to each joined
 * player, and certificates issued under the older epoch then read as expired.
 */
package pl.garbenia.gtnhextranerf.progression;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pl.garbenia.gtnhextranerf.progression.ProgressionTier.*;

import gregtech.api.enums.GTValues;
import gregtech.api.metatileentity.BaseMetaPipeEntity;
import gregtech.api.metatileentity.BaseMetaTileEntity;
import gregtech.api.metatileentity.implementations.MTEFluidPipe;

import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraftforge.fluids.FluidRegistry;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pl.garbenia.gtnhextranerf.DevelopmentHost;

class CertificationIncidentsTest extends DevelopmentHost {

    @BeforeEach
    void certifiedForSteamAndLv() {
        // Registering a new ProgressionData under its NAME gives each test its own record; the
        // certify calls after it write into that record, so the order matters.
        world.field_72988_C.func_75745_a(ProgressionData.NAME, new ProgressionData());
        MachineProgression.certify(world, STEAM);
        MachineProgression.certify(world, LV);
    }

    /**
     * Returns the translation key of the newest chat message. It throws when the player has
     * received nothing, and it assumes the message is a ChatComponentTranslation.
     */
    static String lastChat(EntityPlayerMP player) {
        return ((ChatComponentTranslation) player.receivedChat.get(player.receivedChat.size() - 1)).func_150268_i();
    }

    @Test
    void aBurningCableRevokesLvOnceAndTellsEveryone() {
        EntityPlayerMP alex = server.join("Alex", UUID.randomUUID()), steve = server.join("Steve", UUID.randomUUID());
        // Issued before the fire, under the epoch the revocation is about to advance.
        ItemStack old = ProgressionCertificates.issue(world, LV);
        BaseMetaPipeEntity cable = new BaseMetaPipeEntity();
        cable.setMetaTileID((short) 1200);
        world.func_147455_a(0, 64, 0, cable);
        cable.setToFire();
        // The fire is already in the world while LV is still certified: the revocation waits for
        // the next server tick.
        assertSame(Blocks.fire, world.func_147439_a(0, 64, 0));
        assertTrue(MachineProgression.isCertified(world, LV));
        server.tick();
        assertFalse(MachineProgression.isCertified(world, LV));
        // One revocation moves the epoch to 1.
        assertEquals(1, MachineProgression.certificateEpoch(world, LV));
        assertEquals("gtnhextranerf.progression.lv.revoked", lastChat(alex));
        assertEquals("gtnhextranerf.progression.lv.revoked", lastChat(steve));

        // A second fire finds nothing left to revoke: no new epoch, no message.
        world.func_147455_a(0, 64, 0, cable);
        cable.setToFire();
        server.tick();
        assertEquals(1, MachineProgression.certificateEpoch(world, LV));
        // Alex still has only the one revocation message, so a tier that is already uncertified is
        // not announced again.
        assertEquals(1, alex.receivedChat.size());
        // The fire affects only LV; STEAM stays certified.
        assertTrue(MachineProgression.isCertified(world, STEAM));
        // A certificate issued before the fire is refused as expired.
        alex.field_71071_by.field_70462_a[0] = old;
        // Using the old stack under epoch 1 fails the epoch check instead of certifying LV again.
        old.func_77973_b().func_77659_a(old, world, alex);
        assertEquals("gtnhextranerf.progression.expired_certificate", lastChat(alex));
    }

    @Test
    void anExplodingMachineRevokesLv() {
        BaseMetaTileEntity hammer = new BaseMetaTileEntity();
        hammer.setMetaTileID((short) 201);
        world.func_147455_a(1, 64, 0, hammer);
        // No player has joined here, so the revocation does not depend on anyone being online to
        // receive the message.
        hammer.doExplosion(GTValues.V[2]);
        server.tick();
        assertFalse(MachineProgression.isCertified(world, LV));
    }

    @Test
    void steamThatHurtsAPlayerRevokesSteam() {
        EntityPlayerMP player = server.join("Alex", UUID.randomUUID());
        BaseMetaPipeEntity pipe = new BaseMetaPipeEntity();
        pipe.setMetaTileID((short) 5120);
        world.func_147455_a(2, 64, 0, pipe);
        MTEFluidPipe bronze = (MTEFluidPipe) pipe.getMetaTileEntity();
        // The pipe holds steam before the collision, and that is what lets touching it hurt the
        // player.
        bronze.mFluid = FluidRegistry.getFluidStack("steam", 1000);
        bronze.onEntityCollidedWithBlock(world, 2, 64, 0, player);
        server.tick();
        // Health below 20.0F shows that the collision really did damage before the tier was
        // revoked.
        assertTrue(player.func_110143_aJ() < 20.0F);
        assertFalse(MachineProgression.isCertified(world, STEAM));
        assertEquals("gtnhextranerf.progression.steam.revoked", lastChat(player));

        // Exhaust from a working steam machine scalds the player standing on it.
        MachineProgression.certify(world, STEAM);
        BaseMetaTileEntity macerator = new BaseMetaTileEntity();
        macerator.setMetaTileID((short) 100);
        world.func_147455_a(3, 64, 0, macerator);
        // The position (3.5, 65, 0.5) is over the middle of the macerator's block at (3, 64, 0),
        // where the exhaust reaches.
        player.func_70107_b(3.5, 65, 0.5);
        world.spawnEntityInWorld(player);
        // One machine update releases the exhaust; the revocation still lands on the following
        // tick.
        macerator.updateEntityProfiled();
        server.tick();
        assertFalse(MachineProgression.isCertified(world, STEAM));
    }
}
