// Stand-in for Minecraft 1.7.10: living entity.
package net.minecraft.entity;

import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public abstract class EntityLivingBase extends Entity {

    private float health = 20.0F;
    private float absorptionAmount;

    public EntityLivingBase(World world) {
        super(world);
    }

    public float func_110143_aJ() {
        return health;
    }

    /**
     * Stored unclamped; Minecraft clamps health between 0 and maximum health.
     */
    public void func_70606_j(float health) {
        this.health = health;
    }

    public float func_110139_bj() {
        return absorptionAmount;
    }

    public void func_110149_m(float amount) {
        this.absorptionAmount = Math.max(0.0F, amount);
    }

    public ItemStack func_70694_bm() {
        return null;
    }
}
