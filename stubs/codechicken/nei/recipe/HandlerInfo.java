// Stand-in for NotEnoughItems: display information of a recipe handler.
package codechicken.nei.recipe;

import net.minecraft.item.ItemStack;

/**
 * The builder collects name, mod and display settings, but only the display stack and height can
 * be read back.
 */
public class HandlerInfo {

    private final String handlerName;
    private final String modName;
    private final String modId;
    private final ItemStack displayStack;
    private final int height;

    private HandlerInfo(String handlerName, String modName, String modId, ItemStack displayStack, int height) {
        this.handlerName = handlerName;
        this.modName = modName;
        this.modId = modId;
        this.displayStack = displayStack;
        this.height = height;
    }

    public ItemStack getDisplayStack() {
        return displayStack;
    }

    public int getHeight() {
        return height;
    }

    public static class Builder {

        private final String handlerName;
        private final String modName;
        private final String modId;
        private ItemStack displayStack;
        private int height;

        public Builder(String handlerName, String modName, String modId) {
            this.handlerName = handlerName;
            this.modName = modName;
            this.modId = modId;
        }

        public Builder setDisplayStack(ItemStack displayStack) {
            this.displayStack = displayStack;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public HandlerInfo build() {
            return new HandlerInfo(handlerName, modName, modId, displayStack, height);
        }
    }
}
