// Stand-in for GregTech 5U: multiblock with long power.
package gregtech.api.metatileentity.implementations;

import gregtech.api.interfaces.tileentity.IGregTechTileEntity;
import gregtech.api.logic.ProcessingLogic;
import gregtech.api.structure.error.StructureError;
import gregtech.api.structure.error.StructureErrors;
import gregtech.api.util.shutdown.SimpleShutDownReason;

import com.gtnewhorizon.structurelib.structure.IStructureDefinition;
import com.gtnewhorizon.structurelib.structure.IStructureElement;
import com.gtnewhorizon.structurelib.structure.ISurvivalBuildEnvironment;

import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public abstract class MTEExtendedPowerMultiBlockBase<T extends MTEExtendedPowerMultiBlockBase<T>>
    extends MTEMultiBlockBase {

    public long lEUt;

    protected MTEExtendedPowerMultiBlockBase(int id, String name, String nameRegional) {
        super(id, name, nameRegional);
    }

    protected MTEExtendedPowerMultiBlockBase(String name) {
        super(name);
    }

    public abstract IStructureDefinition<T> getStructureDefinition();

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    private interface ElementAction<T> {

        boolean apply(IStructureElement<T> element, World world, int x, int y, int z);
    }

    /**
     * Shape offsets are applied along fixed world axes: columns go to +x, rows go downward, and
     * depth goes to +z. The shape is not turned by the controller's facing, as it is in GregTech.
     */
    private int walkPiece(String piece, int horizontalOffset, int verticalOffset, int depthOffset, int budget,
        ElementAction<T> action) {
        IGregTechTileEntity base = getBaseMetaTileEntity();
        IStructureDefinition<T> definition = getStructureDefinition();
        World world = base == null ? null : base.getWorld();
        String[][] shape = definition == null ? null : definition.getShape(piece);
        if (world == null || shape == null) return -1;
        int done = 0;
        for (int depth = 0; depth < shape.length; depth++) {
            for (int row = 0; row < shape[depth].length; row++) {
                for (int column = 0; column < shape[depth][row].length(); column++) {
                    char symbol = shape[depth][row].charAt(column);
                    if (symbol == ' ' || symbol == '~' || symbol == '-') continue;
                    IStructureElement<T> element = definition.getElement(symbol);
                    if (element == null) return -1;
                    if (!action.apply(element, world, base.getXCoord() + column - horizontalOffset,
                        base.getYCoord() - row + verticalOffset, base.getZCoord() + depth - depthOffset)) continue;
                    if (++done >= budget) return done;
                }
            }
        }
        return done;
    }

    protected final boolean checkPiece(String piece, int horizontalOffset, int verticalOffset, int depthOffset,
        List<StructureError> errors) {
        boolean[] failed = { false };
        int walked = walkPiece(piece, horizontalOffset, verticalOffset, depthOffset, Integer.MAX_VALUE,
            (element, world, x, y, z) -> {
                if (!element.check(self(), world, x, y, z)) failed[0] = true;
                return false;
            });
        if (walked >= 0 && !failed[0]) return true;
        errors.add(StructureErrors.of("GT5U.structure_error.wrong_block"));
        return false;
    }

    protected final boolean buildPiece(String piece, ItemStack trigger, boolean hintsOnly, int horizontalOffset,
        int verticalOffset, int depthOffset) {
        return walkPiece(piece, horizontalOffset, verticalOffset, depthOffset, Integer.MAX_VALUE,
            (element, world, x, y, z) -> hintsOnly ? element.spawnHint(self(), world, x, y, z, trigger)
                : element.placeBlock(self(), world, x, y, z, trigger)) >= 0;
    }

    /**
     * Ignores env, check and hintsOnly. Blocks go through placeBlock rather than being taken from
     * the survival environment. A piece with nothing left to place returns -1, the same as a walk
     * that fails.
     */
    protected final int survivalBuildPiece(String piece, ItemStack trigger, int horizontalOffset, int verticalOffset,
        int depthOffset, int elementBudget, ISurvivalBuildEnvironment env, boolean check, boolean hintsOnly) {
        int placed = walkPiece(piece, horizontalOffset, verticalOffset, depthOffset, elementBudget,
            (element, world, x, y, z) -> !element.check(self(), world, x, y, z)
                && element.placeBlock(self(), world, x, y, z, trigger));
        return placed <= 0 ? -1 : placed;
    }

    @Override
    protected void setEnergyUsage(ProcessingLogic logic) {
        lEUt = -logic.getCalculatedEut();
        mEUt = 0;
    }

    /** A consuming recipe (negative lEUt) takes its power from an energy hatch each tick, or stops. */
    @Override
    public boolean onRunningTick(ItemStack stack) {
        if (lEUt >= 0) return super.onRunningTick(stack);
        // The whole draw must come from a single hatch. GregTech instead drains what it can from
        // each hatch in turn, so here two half-full hatches that together cover the draw still
        // stop the machine.
        for (MTEHatch hatch : getExoticAndNormalEnergyHatchList())
            if (hatch.getBaseMetaTileEntity().decreaseStoredEnergyUnits(-lEUt, false)) return true;
        stopMachine(SimpleShutDownReason.ofCritical("power_loss"));
        return false;
    }

    public void getWailaNBTData(EntityPlayerMP player, TileEntity tile, NBTTagCompound tag, World world, int x, int y,
        int z) {
        tag.func_74768_a("progress", mProgresstime);
        tag.func_74768_a("maxProgress", mMaxProgresstime);
        tag.func_74757_a("incompleteStructure", !mMachine);
    }

    @Override
    public void saveNBTData(NBTTagCompound nbt) {
        super.saveNBTData(nbt);
        nbt.func_74772_a("lEUt", lEUt);
    }

    @Override
    public void loadNBTData(NBTTagCompound nbt) {
        super.loadNBTData(nbt);
        lEUt = nbt.func_74763_f("lEUt");
    }
}
