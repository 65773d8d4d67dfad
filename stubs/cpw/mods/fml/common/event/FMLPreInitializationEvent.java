// Stand-in for FML: pre-init lifecycle event.
package cpw.mods.fml.common.event;

import java.io.File;

/**
 * Carries only three files, without FML's mod log, metadata or ASM data.
 */
public class FMLPreInitializationEvent {

    private final File sourceFile;
    private final File modConfigurationDirectory;
    private final File suggestedConfigurationFile;

    public FMLPreInitializationEvent(File sourceFile, File modConfigurationDirectory, File suggestedConfigurationFile) {
        this.sourceFile = sourceFile;
        this.modConfigurationDirectory = modConfigurationDirectory;
        this.suggestedConfigurationFile = suggestedConfigurationFile;
    }

    public File getSourceFile() {
        return sourceFile;
    }

    public File getModConfigurationDirectory() {
        return modConfigurationDirectory;
    }

    public File getSuggestedConfigurationFile() {
        return suggestedConfigurationFile;
    }
}
