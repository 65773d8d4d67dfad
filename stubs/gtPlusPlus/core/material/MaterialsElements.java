// Stand-in for GT++: element material holder.
package gtPlusPlus.core.material;

public final class MaterialsElements {

    private static final MaterialsElements INSTANCE = new MaterialsElements();

    public Material GERMANIUM;
    public Material PROTACTINIUM;
    public Material TITANIUM;
    public Material URANIUM238;

    public static MaterialsElements getInstance() {
        return INSTANCE;
    }
}
