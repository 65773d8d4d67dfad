// Stand-in for GregTech 5U: dye colours.
package gregtech.api.enums;

public enum Dyes {
    _NULL;
}
