// Stand-in for FML: a loaded mod's container.
package cpw.mods.fml.common;

public interface ModContainer {

    String getModId();

    String getVersion();
}
