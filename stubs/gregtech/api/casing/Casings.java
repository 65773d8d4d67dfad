// Stand-in for GregTech 5U: casing block entries.
package gregtech.api.casing;

import net.minecraft.block.Block;

public enum Casings {

    IronFence;

    private Block block;

    public Casings set(Block block) {
        this.block = block;
        return this;
    }

    public Block getBlock() {
        return block;
    }
}
