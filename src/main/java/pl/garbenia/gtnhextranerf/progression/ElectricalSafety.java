/*
 * Sends electrical incidents such as cable fires and machine explosions to LV certificate
 * revocation. It also audits that the GregTech tile classes carry the hook marker interfaces.
 */
package pl.garbenia.gtnhextranerf.progression;

import gregtech.api.metatileentity.BaseMetaTileEntity;
import gregtech.api.metatileentity.BaseTileEntity;

import net.minecraft.world.World;

import pl.garbenia.gtnhextranerf.audit.AuditManager;
import pl.garbenia.gtnhextranerf.audit.AuditScope;

public final class ElectricalSafety {

    public enum Incident {
        CABLE_FIRE("cable_fire"),
        MACHINE_EXPLOSION("machine_explosion");

        private final String id;

        Incident(String id) {
            this.id = id;
        }
    }

    private ElectricalSafety() {}

    public static void record(World world, Incident incident, int x, int y, int z) {
        // Every electrical incident counts against the LV tier.
        CertificationIncidents.record(world, ProgressionTier.LV, incident.id, x, y, z);
    }

    public interface CableFireHook {}

    public interface MachineExplosionHook {}

    public static void verify() {
        AuditManager.run(AuditScope.VERIFY_ELECTRICAL_SAFETY_HOOKS, audit -> {
            // The audit succeeds only when BaseTileEntity implements CableFireHook and
            // BaseMetaTileEntity implements MachineExplosionHook, and it throws otherwise.
            if (CableFireHook.class.isAssignableFrom(BaseTileEntity.class)
                    && MachineExplosionHook.class.isAssignableFrom(BaseMetaTileEntity.class)) audit.success();
            else throw new IllegalStateException("Electrical accident hooks are missing");
        });
    }
}
