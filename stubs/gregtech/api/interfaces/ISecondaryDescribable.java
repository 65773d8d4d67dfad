// Stand-in for GregTech 5U: two-level machine description.
package gregtech.api.interfaces;

public interface ISecondaryDescribable {

    String[] getPrimaryDescription();

    String[] getSecondaryDescription();
}
