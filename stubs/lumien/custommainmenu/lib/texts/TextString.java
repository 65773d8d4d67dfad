// Stand-in for Custom Main Menu: literal text.
package lumien.custommainmenu.lib.texts;

public class TextString {

    private final String text;

    public TextString(String text) {
        this.text = text;
    }

    public String get() {
        return text;
    }
}
