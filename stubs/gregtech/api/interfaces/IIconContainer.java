// Stand-in for GregTech 5U: icon holder.
package gregtech.api.interfaces;

public interface IIconContainer {
}
