/*
 * Creates one ProgressionCertificateItem per tier, registers them, builds certificate stacks and
 * maps a stack back to its tier. The items are built in the static initializer, and register
 * throws if called a second time. verify then checks, through AuditManager, that each item is
 * found in the game registry under the gtnhextranerf domain and that MTEBasicMachine implements
 * ProgressionMachine. Issued stacks carry the tier's current epoch in NBT so that revocation can
 * expire them.
 */
package pl.garbenia.gtnhextranerf.progression;

import cpw.mods.fml.common.registry.GameRegistry;

import gregtech.api.metatileentity.implementations.MTEBasicMachine;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

import pl.garbenia.gtnhextranerf.audit.AuditManager;
import pl.garbenia.gtnhextranerf.audit.AuditScope;

public final class ProgressionCertificates {

    /**
     * The map is keyed by enum, so iteration follows declaration order with LV first.
     */
    private static final Map<ProgressionTier, ProgressionCertificateItem> ITEMS =
            new EnumMap<>(ProgressionTier.class);
    private static boolean registered;
    private static final String ISSUED_EPOCH = "gtnhextranerf_certificate_epoch";

    static {
        for (ProgressionTier tier : ProgressionTier.values())
            ITEMS.put(tier, new ProgressionCertificateItem(tier));
    }

    private ProgressionCertificates() {}

    public static void register() {
        // A second call throws instead of registering duplicate items.
        if (registered) throw new IllegalStateException("Progression certificates already registered");
        for (ProgressionCertificateItem item : ITEMS.values())
            GameRegistry.registerItem(item, item.registryName());
        registered = true;
    }

    public static Collection<ProgressionCertificateItem> items() {
        return Collections.unmodifiableCollection(ITEMS.values());
    }

    public static ItemStack stack(ProgressionTier tier) {
        // A plain stack has no epoch tag and therefore reads as epoch 0.
        return new ItemStack(ITEMS.get(Objects.requireNonNull(tier)), 1);
    }

    /** Issues a certificate tagged with the world's current epoch for the tier. */
    public static ItemStack issue(World world, ProgressionTier tier) {
        // The stack gets a fresh tag holding only the epoch. This needs a server world, because
        // certificateEpoch goes through MachineProgression.data.
        ItemStack certificate = stack(tier);
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74772_a(ISSUED_EPOCH, MachineProgression.certificateEpoch(world, tier));
        certificate.func_77982_d(tag);
        return certificate;
    }

    public static long issuedEpoch(ItemStack certificate) {
        // A missing tag and a missing key both give 0, which matches the starting epoch.
        return certificate.func_77942_o() ? certificate.func_77978_p().func_74763_f(ISSUED_EPOCH) : 0;
    }

    public static ProgressionTier tierOf(ItemStack stack) {
        // Only stacks with damage 0 count, and the tier is found by comparing item identity over
        // the map's fifteen entries.
        if (stack == null || stack.func_77960_j() != 0) return null;
        for (Map.Entry<ProgressionTier, ProgressionCertificateItem> entry : ITEMS.entrySet())
            if (stack.func_77973_b() == entry.getValue()) return entry.getKey();
        return null;
    }

    public static void verify() {
        AuditManager.run(AuditScope.VERIFY_PROGRESSION_CERTIFICATES, audit -> {
            // The isAssignableFrom test passes only if MTEBasicMachine implements
            // ProgressionMachine. Any failed check throws inside the audit and never reaches
            // success.
            if (!registered
                    || !ProgressionMachine.class.isAssignableFrom(MTEBasicMachine.class))
                throw new IllegalStateException("Progression items or machine hooks are missing");
            for (ProgressionCertificateItem item : ITEMS.values()) {
                if (GameRegistry.findItem("gtnhextranerf", item.registryName()) != item)
                    throw new IllegalStateException("Missing certificate: " + item.registryName());
            }
            audit.success();
        });
    }
}
