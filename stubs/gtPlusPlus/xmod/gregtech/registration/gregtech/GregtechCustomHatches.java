// Stand-in for GT++: custom hatch registration.
package gtPlusPlus.xmod.gregtech.registration.gregtech;

public class GregtechCustomHatches {

    public static int steamInputHatchCapacity;

    public static void run() {
        run1();
    }

    private static void run1() {
        steamInputHatchCapacity = 64000;
    }
}
