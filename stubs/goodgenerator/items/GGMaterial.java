// Stand-in for GoodGenerator: material holder.
package goodgenerator.items;

import bartworks.system.material.Werkstoff;

public class GGMaterial {

    public static Werkstoff enrichedNaquadahSulphate;
    public static Werkstoff indiumPhosphate;
    public static Werkstoff magnesiumSulphate;
    public static Werkstoff marCeM200;
    public static Werkstoff naquadahine;
    public static Werkstoff naquadriaSulphate;
    public static Werkstoff thoriumBasedLiquidFuelDepleted;
}
