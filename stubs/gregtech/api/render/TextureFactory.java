// Stand-in for GregTech 5U: texture factory.
package gregtech.api.render;

import gregtech.api.interfaces.IIconContainer;
import gregtech.api.interfaces.ITexture;

import java.util.Arrays;
import java.util.List;

public final class TextureFactory {

    private record IconTexture(List<IIconContainer> icons) implements ITexture {}

    private TextureFactory() {}

    /**
     * Only keeps the icons; GregTech's factory returns a texture that renders them on block faces.
     */
    public static ITexture of(IIconContainer... icons) {
        return new IconTexture(Arrays.asList(icons.clone()));
    }
}
