// Stand-in for GregTech 5U: block texture.
package gregtech.api.interfaces;

public interface ITexture {
}
