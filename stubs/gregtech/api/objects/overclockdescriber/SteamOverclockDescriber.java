// Stand-in for GregTech 5U: steam overclock text.
package gregtech.api.objects.overclockdescriber;

public class SteamOverclockDescriber {

    public static long convertEUToSteam(long eu) {
        return eu * 2;
    }
}
