// Stand-in for GregTech 5U: material icon sets.
package gregtech.api.enums;

public class TextureSet {

    public static final TextureSet SET_METALLIC = new TextureSet("METALLIC");

    public final String mSetName;

    public TextureSet(String setName) {
        mSetName = setName;
    }
}
