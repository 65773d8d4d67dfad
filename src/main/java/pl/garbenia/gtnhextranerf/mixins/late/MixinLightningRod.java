/*
 * Reworks GregTech's lightning rod: the 50,000,000 EU buffer constant becomes 10,000,000, and
 * onPostTick is replaced. On every server tick, the rod is active while it holds energy and loses
 * 1% of its store plus one EU. Every 256 ticks during a thunderstorm it scans the column above for
 * an iron-fence mast. With at least 16 fences and only air above them, a random check can fill the
 * buffer, spawn a lightning bolt at the mast top and remove one fence of the mast.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import gregtech.api.casing.Casings;
import gregtech.api.interfaces.tileentity.IGregTechTileEntity;
import gregtech.common.tileentities.generators.MTELightningRod;

import net.minecraft.block.Block;
import net.minecraft.entity.effect.EntityLightningBolt;
import net.minecraft.init.Blocks;
import net.minecraft.world.World;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

import pl.garbenia.gtnhextranerf.machines.ProgressionMachineNerf;

@Mixin(value = MTELightningRod.class, remap = false)
public abstract class MixinLightningRod implements ProgressionMachineNerf.LightningRodHook {

    @ModifyConstant(
        method = "maxEUStore",
        constant = @Constant(longValue = 50000000L),
        require = 1,
        allow = 1)
    private long gtnhextranerf$buffer(long original) {
        return 10000000L;
    }

    @Overwrite
    public void onPostTick(IGregTechTileEntity base, long tick) {
        World world = base.getWorld();
        if (world.isRemote) {
            return;
        }
        long availableEu = base.getStoredEU();
        base.setActive(availableEu > 0);
        if (availableEu > 0) {
            // Example: 1,000,000 EU drains 10,001, while 50 EU drains 1. Because at least one EU
            // always goes, a small store runs down to zero.
            base.decreaseStoredEnergyUnits(availableEu / 100 + 1, false);
        }
        // Strike checks happen only on ticks that are multiples of 256, and only while the world
        // is thundering.
        if (tick % 256 != 0 || !world.isThundering()) {
            return;
        }

        int x = base.getXCoord(), y = base.getYCoord(), z = base.getZCoord();
        int fenceLength = 0;
        boolean checkingBlocks = false;
        // The scan counts the unbroken run of fences starting right above the rod. After the first
        // non-fence block, every block up to world height must be air, or the method returns
        // without a strike.
        for (int offset = y + 1; offset < world.getHeight(); offset++) {
            Block block = base.getBlock(x, offset, z);
            // Once checkingBlocks is set, a fence found higher up counts as a non-air block and
            // aborts the strike.
            if (!checkingBlocks && block == Casings.IronFence.getBlock()) {
                fenceLength++;
            } else {
                checkingBlocks = true;
                if (block != Blocks.air) {
                    return;
                }
            }
        }

        // The chance is min(fenceLength, 32) in 128: 16 fences give 16/128, or 1 in 8, and 32 or
        // more give 1 in 4.
        if (fenceLength >= 16 && world.rand.nextInt(128) < Math.min(fenceLength, 32)) {
            // Adding capacity minus the stored amount leaves the buffer exactly full.
            base.increaseStoredEnergyUnits(base.getEUCapacity() - base.getStoredEU(), false);
            world.addWeatherEffect(new EntityLightningBolt(world, x, y + fenceLength, z));
            // nextInt(fenceLength) + 1 picks an offset from 1 to fenceLength; with 20 fences, one
            // block from y+1 to y+20 is removed.
            world.setBlockToAir(x, y + world.rand.nextInt(fenceLength) + 1, z);
        }
    }
}
