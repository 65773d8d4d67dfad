/*
 * Holds one GUI factory per progression tier, and one exam definition per tier that has an exam,
 * both filled once by register. Tiers without an exam get a GUI with no definition, so
 * definition(tier) throws for them while factory(tier) still works. verify later checks that
 * GuiManager holds each factory under its id. It also checks that each exam's paper survives a
 * write and read through ExamProtocol.
 */
package pl.garbenia.gtnhextranerf.progression.exam;

import com.cleanroommc.modularui.factory.GuiManager;
import com.cleanroommc.modularui.factory.SimpleGuiFactory;

import java.io.File;
import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;

import pl.garbenia.gtnhextranerf.GTNHExtraNerf;
import pl.garbenia.gtnhextranerf.audit.AuditManager;
import pl.garbenia.gtnhextranerf.audit.AuditScope;
import pl.garbenia.gtnhextranerf.progression.ProgressionTier;

/** Registers the GUI factory and the bundled exam definition for each certification tier. */
public final class CertificationExams {

    public static final String FACTORY_ID = "gtnhextranerf.lv_exam";
    private static final Map<ProgressionTier, ExamDefinition> DEFINITIONS = new EnumMap<>(ProgressionTier.class);
    private static final Map<ProgressionTier, SimpleGuiFactory> FACTORIES = new EnumMap<>(
        ProgressionTier.class);

    private CertificationExams() {}

    public static void register(File configDirectory) {
        // The non-empty factory map marks an earlier call, and a second call would rebuild every
        // factory, so it is refused.
        if (!FACTORIES.isEmpty()) throw new IllegalStateException("Certification exams already registered");
        for (ProgressionTier tier : ProgressionTier.values()) register(configDirectory, tier);
    }

    private static void register(File configDirectory, ProgressionTier tier) {
        if (!tier.hasExam()) {
            FACTORIES.put(tier, new SimpleGuiFactory(factoryId(tier), new ExamGui(tier, null)));
            return;
        }
        ExamDefinition definition = BundledExams.of(tier);
        // A leftover gtnhextranerf/<tier id>-exam.json in the config directory is only logged; the
        // exam always comes from BundledExams.
        java.nio.file.Path obsolete = configDirectory.toPath()
            .resolve("gtnhextranerf")
            .resolve(tier.id() + "-exam.json");
        if (java.nio.file.Files.exists(obsolete)) GTNHExtraNerf.LOG
            .info("Ignoring {}: the {} exam is part of the mod and no longer read from the configuration", obsolete, tier.id());
        DEFINITIONS.put(tier, definition);
        FACTORIES.put(tier, new SimpleGuiFactory(
            factoryId(tier),
            new ExamGui(definition)));
    }

    /**
     * Shorthand for the LV tier.
     */
    public static ExamDefinition definition() {
        return definition(ProgressionTier.LV);
    }

    public static SimpleGuiFactory factory() {
        return factory(ProgressionTier.LV);
    }

    /**
     * Until register has run, and always for tiers without an exam, this throws a
     * NullPointerException with the tier in its message.
     */
    public static ExamDefinition definition(ProgressionTier tier) {
        return Objects.requireNonNull(DEFINITIONS.get(tier), "Exam has not been registered: " + tier);
    }

    public static SimpleGuiFactory factory(ProgressionTier tier) {
        return Objects.requireNonNull(FACTORIES.get(tier), "Exam has not been registered: " + tier);
    }

    private static String factoryId(ProgressionTier tier) {
        return "gtnhextranerf." + tier.id() + "_exam";
    }

    public static void verify() {
        AuditManager.run(AuditScope.VERIFY_CERTIFICATION_EXAM, audit -> {
            for (ProgressionTier tier : ProgressionTier.values()) {
                // The comparison is by identity, so the registry must hold the very instance that
                // register built, not just any factory with that id.
                if (GuiManager.getFactory(factoryId(tier)) != factory(tier))
                    throw new IllegalStateException(tier.id() + " exam GUI factory is missing");
                if (!tier.hasExam()) continue;
                // Writing and then reading the paper on a throwaway heap buffer surfaces any
                // serialization failure here. The finally block releases the buffer even when that
                // throws.
                io.netty.buffer.ByteBuf bytes = io.netty.buffer.Unpooled.buffer();
                net.minecraft.network.PacketBuffer buffer = new net.minecraft.network.PacketBuffer(bytes);
                try {
                    ExamProtocol.writePaper(buffer, definition(tier).paper());
                    ExamProtocol.readPaper(buffer);
                } catch (java.io.IOException failure) {
                    throw new IllegalStateException(tier.id() + " exam cannot be synchronized", failure);
                } finally {
                    buffer.release();
                }
            }
            // Reached only after every tier has passed both checks.
            audit.success();
        });
    }
}
