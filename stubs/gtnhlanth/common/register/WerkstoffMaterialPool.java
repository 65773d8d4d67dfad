// Stand-in for GTNH Lanthanides: material holder.
package gtnhlanth.common.register;

import bartworks.system.material.Werkstoff;

public class WerkstoffMaterialPool {

    public static Werkstoff DephosphatedSamariumConcentrate;
    public static Werkstoff RarestEarthResidue;
    public static Werkstoff SamariumChlorideSodiumChlorideBlend;
}
