// Stand-in for GregTech 5U: texture tables.
package gregtech.api.enums;

import gregtech.api.interfaces.IIconContainer;
import gregtech.api.interfaces.ITexture;
import gregtech.api.interfaces.tileentity.ICasingTextureProvider;
import gregtech.api.render.TextureFactory;

import net.minecraftforge.common.util.ForgeDirection;

public class Textures {

    public enum BlockIcons implements IIconContainer {

        BLOCK_STEEL;

        public static final ITexture[][] casingTexturePages = new ITexture[128][];

        public static IIconContainer custom(String modId, String path) {
            return new CustomIcon(modId + ":" + path);
        }

        public static ITexture getCasingTextureForId(int id) {
            ITexture[] page = casingTexturePages[(id >> 7) & 127];
            return page == null ? null : page[id & 127];
        }

        public static void setCasingTextureForId(int id, ITexture texture) {
            ITexture[] page = casingTexturePages[(id >> 7) & 127];
            if (page == null) throw new IllegalStateException("Casing texture page " + (id >> 7) + " does not exist");
            page[id & 127] = texture;
        }

        public static ITexture[] createTextureWithCasing(ICasingTextureProvider casing, ForgeDirection side,
            ForgeDirection facing, boolean active, IIconContainer front, IIconContainer frontGlow,
            IIconContainer frontActive, IIconContainer frontActiveGlow) {
            if (side != facing) return new ITexture[] { casing.getCasingTexture() };
            return new ITexture[] { casing.getCasingTexture(), TextureFactory.of(active ? frontActive : front),
                TextureFactory.of(active ? frontActiveGlow : frontGlow) };
        }

        /**
         * Only stores the name. No icon is loaded or returned, because IIconContainer declares no
         * methods here, whereas GregTech's CustomIcon supplies the block icon of that name.
         */
        public static class CustomIcon implements IIconContainer {

            public final String mIconName;

            public CustomIcon(String iconName) {
                mIconName = iconName;
            }
        }
    }
}
