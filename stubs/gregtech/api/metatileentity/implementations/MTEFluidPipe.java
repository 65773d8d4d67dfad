// Stand-in for GregTech 5U: fluid pipe.
package gregtech.api.metatileentity.implementations;

import gregtech.api.interfaces.metatileentity.IMetaTileEntity;
import gregtech.api.interfaces.tileentity.IGregTechTileEntity;
import gregtech.api.metatileentity.MetaTileEntity;
import gregtech.api.util.GTUtility;

import java.util.ArrayList;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

public class MTEFluidPipe extends MetaTileEntity {

    public final int mCapacity;
    public final int mHeatResistance;

    public MTEFluidPipe(int id, String name, String nameRegional, int capacity, int heatResistance) {
        super(id, name, nameRegional, 0);
        mCapacity = capacity;
        mHeatResistance = heatResistance;
    }

    public MTEFluidPipe(String name, int capacity, int heatResistance) {
        super(name, 0);
        mCapacity = capacity;
        mHeatResistance = heatResistance;
    }

    @Override
    public IMetaTileEntity newMetaEntity(IGregTechTileEntity tileEntity) {
        return new MTEFluidPipe(mName, mCapacity, mHeatResistance);
    }

    @Override
    public int getCapacity() {
        return mCapacity;
    }

    private int fluidTemperature() {
        if (mFluid == null || mFluid.amount <= 0 || mFluid.getFluid() == null) return 300;
        return mFluid.getFluid().getTemperature();
    }

    public void onEntityCollidedWithBlock(World world, int x, int y, int z, Entity collider) {
        if (!(collider instanceof EntityLivingBase living)) return;
        int temperature = fluidTemperature();
        if (temperature > 320) GTUtility.applyHeatDamage(living, (temperature - 300) / 50.0F);
        else if (temperature < 260) GTUtility.applyFrostDamage(living, (270 - temperature) / 25.0F);
    }

    public void checkEnvironment() {
        IGregTechTileEntity base = getBaseMetaTileEntity();
        World world = base == null ? null : base.getWorld();
        int temperature = fluidTemperature();
        if (world == null || (temperature <= 320 && temperature >= 260)) return;
        for (Entity entity : new ArrayList<>(world.field_72996_f)) {
            if (!(entity instanceof EntityLivingBase living)
                || (int) Math.floor(entity.field_70165_t) != base.getXCoord()
                || (int) Math.floor(entity.field_70163_u) != base.getYCoord()
                || (int) Math.floor(entity.field_70161_v) != base.getZCoord()) continue;
            if (temperature > 320) GTUtility.applyHeatDamage(living, (temperature - 300) / 50.0F);
            else GTUtility.applyFrostDamage(living, (270 - temperature) / 25.0F);
        }
    }
}
