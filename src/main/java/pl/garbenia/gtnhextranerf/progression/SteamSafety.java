/*
 * Passes steam-tier incidents to CertificationIncidents, with the incident id and the source
 * machine's coordinates, when GregTech pipes or bronze machines actually hurt a player.
 * PipeDamageHook and ExhaustDamageHook are empty marker interfaces. verify checks, through
 * AuditManager, that MTEFluidPipe and MTEBasicMachineBronze implement them, and throws otherwise.
 */
package pl.garbenia.gtnhextranerf.progression;

import gregtech.api.interfaces.tileentity.IGregTechTileEntity;
import gregtech.api.metatileentity.implementations.MTEBasicMachineBronze;
import gregtech.api.metatileentity.implementations.MTEFluidPipe;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayerMP;

import pl.garbenia.gtnhextranerf.audit.AuditManager;
import pl.garbenia.gtnhextranerf.audit.AuditScope;

public final class SteamSafety {

    public enum Incident {
        PIPE_DAMAGE("pipe_damage"),
        EXHAUST_DAMAGE("exhaust_damage");

        /**
         * This is the string recorded as the incident's id.
         */
        private final String id;

        Incident(String id) {
            this.id = id;
        }
    }

    public interface PipeDamageHook {}

    public interface ExhaustDamageHook {}

    private SteamSafety() {}

    /** Record only damage that actually lowered this server player's health or absorption. */
    public static void observeDamage(
            EntityLivingBase victim,
            float healthBefore,
            float absorptionBefore,
            boolean accepted,
            Incident incident,
            IGregTechTileEntity source) {
        // The incident is skipped unless the hit was accepted, the victim is a player on the
        // server in the same world as the source, and health or absorption fell below the value
        // captured before. A hit fully soaked by absorption still counts, because absorption
        // dropped.
        if (!accepted
                || !(victim instanceof EntityPlayerMP)
                || victim.field_70170_p.field_72995_K
                || source == null
                || source.getWorld() != victim.field_70170_p
                || (victim.func_110143_aJ() >= healthBefore && victim.func_110139_bj() >= absorptionBefore))
            return;
        CertificationIncidents.record(victim.field_70170_p, ProgressionTier.STEAM, incident.id,
                source.getXCoord(), source.getYCoord(), source.getZCoord());
    }

    public static void verify() {
        AuditManager.run(AuditScope.VERIFY_STEAM_SAFETY_HOOKS, audit -> {
            if (!(PipeDamageHook.class.isAssignableFrom(MTEFluidPipe.class))
                    || !(ExhaustDamageHook.class.isAssignableFrom(MTEBasicMachineBronze.class)))
                throw new IllegalStateException("Steam injury hooks are missing");
            audit.success();
        });
    }
}
