// Stand-in for bartworks: material holder and its generated items per prefix.
package bartworks.system.material;

import gregtech.api.enums.OrePrefixes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.item.Item;

public class WerkstoffLoader {

    public static final Map<OrePrefixes, Item> items = new HashMap<>();

    public static Werkstoff CalciumChloride;
    public static Werkstoff HotRutheniumTetroxideSollution;
    public static Werkstoff Krypton;
    public static Werkstoff Neon;
    public static Werkstoff Oganesson;
    public static Werkstoff PTMetallicPowder;
    public static Werkstoff PTRawPowder;
    public static Werkstoff PTSaltRefined;
    public static Werkstoff RhodiumPlatedPalladium;
    public static Werkstoff Roquesit;
    public static Werkstoff RutheniumTetroxide;
    public static Werkstoff Thorianit;
    public static Werkstoff Thorium232;
    public static Werkstoff Xenon;
    public static Werkstoff ZincSulfate;
}
