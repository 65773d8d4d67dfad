// Stand-in for GregTech 5U: machine logic base.
package gregtech.api.metatileentity;

import gregtech.api.GregTechAPI;
import gregtech.api.interfaces.ITexture;
import gregtech.api.interfaces.metatileentity.IMetaTileEntity;
import gregtech.api.interfaces.tileentity.IGregTechTileEntity;
import gregtech.api.util.GTLanguageManager;

import com.cleanroommc.modularui.utils.item.IItemHandlerModifiable;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.fluids.FluidStack;

public abstract class MetaTileEntity implements IMetaTileEntity {

    public final String mName;
    public final ItemStack[] mInventory;
    public FluidStack mFluid;
    private final int mID;
    private String mRegionalName;
    private IGregTechTileEntity mBaseMetaTileEntity;
    private long mEUVar;
    private IItemHandlerModifiable inventoryHandler;

    public MetaTileEntity(int id, String basicName, String regionalName, int invSlotCount) {
        if (GregTechAPI.METATILEENTITIES[id] != null) {
            throw new IllegalArgumentException("MetaTileEntity id " + id + " is already occupied");
        }
        GregTechAPI.METATILEENTITIES[id] = this;
        mID = id;
        mName = basicName;
        mRegionalName = GTLanguageManager
            .addStringLocalization("gt.blockmachines." + basicName + ".name", regionalName);
        mInventory = new ItemStack[invSlotCount];
    }

    public MetaTileEntity(String name, int invSlotCount) {
        mID = -1;
        mName = name;
        mInventory = new ItemStack[invSlotCount];
    }

    @Override
    public IGregTechTileEntity getBaseMetaTileEntity() {
        return mBaseMetaTileEntity;
    }

    @Override
    public void setBaseMetaTileEntity(IGregTechTileEntity baseMetaTileEntity) {
        mBaseMetaTileEntity = baseMetaTileEntity;
    }

    @Override
    public String getLocalName() {
        if (mRegionalName == null) mRegionalName = GTLanguageManager.TEMPMAP.get("gt.blockmachines." + mName + ".name");
        return mRegionalName == null ? mName : mRegionalName;
    }

    public ItemStack getStackForm(long amount) {
        int id = mID >= 0 ? mID : mBaseMetaTileEntity == null ? 0 : mBaseMetaTileEntity.getMetaTileID();
        return new ItemStack(Item.func_150898_a(GregTechAPI.sBlockMachines), (int) amount, id);
    }

    @Override
    public IItemHandlerModifiable getInventoryHandler() {
        if (inventoryHandler == null) inventoryHandler = new InventoryHandler();
        return inventoryHandler;
    }

    public boolean isValidSlot(int index) {
        return index >= 0 && index < mInventory.length;
    }

    @Override
    public boolean isSteampowered() {
        return false;
    }

    public boolean isEnetInput() {
        return false;
    }

    public boolean isEnetOutput() {
        return false;
    }

    public long maxEUStore() {
        return 0;
    }

    public long maxEUOutput() {
        return 0;
    }

    public long maxAmperesOut() {
        return 0;
    }

    public long getEUVar() {
        return mEUVar;
    }

    public void setEUVar(long energy) {
        mEUVar = energy;
    }

    public int getCapacity() {
        return 0;
    }

    public int fill(ForgeDirection side, FluidStack fluid, boolean doFill) {
        if (fluid == null || fluid.amount <= 0) return 0;
        // In this stub, steam goes into the EU counter at two steam per EU. For example, 500 steam
        // offered to an empty 1024-EU store is accepted in full and adds 250. GregTech instead
        // keeps steam in a separate steam store on the tile entity.
        if (isSteampowered() && fluid.getFluid() != null && "steam".equals(fluid.getFluid().getName())) {
            int space = (int) Math.min(1 << 30, Math.max(0, maxEUStore() - getEUVar()));
            int accepted = Math.min(fluid.amount, space * 2);
            if (doFill) setEUVar(getEUVar() + accepted / 2);
            return accepted;
        }
        if (mFluid != null && !mFluid.isFluidEqual(fluid)) return 0;
        int stored = mFluid == null ? 0 : mFluid.amount;
        int accepted = Math.min(fluid.amount, getCapacity() - stored);
        if (accepted <= 0) return 0;
        if (doFill) {
            if (mFluid == null) {
                mFluid = fluid.copy();
                mFluid.amount = 0;
            }
            mFluid.amount += accepted;
        }
        return accepted;
    }

    public void onPreTick(IGregTechTileEntity baseMetaTileEntity, long tick) {}

    public void onPostTick(IGregTechTileEntity baseMetaTileEntity, long tick) {}

    public void onExplosion() {}

    public void onRemoval() {}

    public void func_70296_d() {
        if (mBaseMetaTileEntity instanceof TileEntity tile) tile.func_70296_d();
    }

    public void saveNBTData(NBTTagCompound nbt) {}

    public void loadNBTData(NBTTagCompound nbt) {}

    public ITexture[] getTexture(IGregTechTileEntity baseMetaTileEntity, ForgeDirection side, ForgeDirection facing,
        int colorIndex, boolean active, boolean redstoneLevel) {
        return new ITexture[0];
    }

    private final class InventoryHandler implements IItemHandlerModifiable {

        @Override
        public int getSlots() {
            return mInventory.length;
        }

        @Override
        public ItemStack getStackInSlot(int slot) {
            return mInventory[slot];
        }

        @Override
        public void setStackInSlot(int slot, ItemStack stack) {
            mInventory[slot] = stack;
        }

        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            if (stack == null || stack.field_77994_a <= 0) return stack;
            ItemStack stored = mInventory[slot];
            if (stored != null && !(stored.func_77969_a(stack) && ItemStack.func_77970_a(stored, stack))) return stack;
            int space = getSlotLimit(slot) - (stored == null ? 0 : stored.field_77994_a);
            int moved = Math.min(space, stack.field_77994_a);
            if (moved <= 0) return stack;
            if (!simulate) {
                ItemStack result = stack.func_77946_l();
                result.field_77994_a = moved + (stored == null ? 0 : stored.field_77994_a);
                mInventory[slot] = result;
            }
            if (moved == stack.field_77994_a) return null;
            ItemStack rest = stack.func_77946_l();
            rest.field_77994_a -= moved;
            return rest;
        }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            ItemStack stored = mInventory[slot];
            if (stored == null || amount <= 0) return null;
            int moved = Math.min(amount, stored.field_77994_a);
            ItemStack result = stored.func_77946_l();
            result.field_77994_a = moved;
            if (!simulate) {
                stored.field_77994_a -= moved;
                if (stored.field_77994_a <= 0) mInventory[slot] = null;
            }
            return result;
        }

        @Override
        public int getSlotLimit(int slot) {
            return 64;
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return isValidSlot(slot);
        }
    }
}
