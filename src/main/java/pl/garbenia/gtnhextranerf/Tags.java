/*
 * Holds the mod version string that CommonProxy passes to UpdateChecker when a server starts.
 */
package pl.garbenia.gtnhextranerf;

public class Tags {

    public static final String VERSION = "1.1.1";

    private Tags() {}
}
