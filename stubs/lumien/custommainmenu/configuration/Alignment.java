// Stand-in for Custom Main Menu: element alignment.
package lumien.custommainmenu.configuration;

public class Alignment {

    public final String name;
    public final float factorWidth;
    public final float factorHeight;

    public Alignment(String name, float factorWidth, float factorHeight) {
        this.name = name;
        this.factorWidth = factorWidth;
        this.factorHeight = factorHeight;
    }
}
