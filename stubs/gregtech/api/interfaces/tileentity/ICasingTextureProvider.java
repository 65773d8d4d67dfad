// Stand-in for GregTech 5U: casing texture source.
package gregtech.api.interfaces.tileentity;

import gregtech.api.interfaces.ITexture;

public interface ICasingTextureProvider {

    ITexture getCasingTexture();
}
