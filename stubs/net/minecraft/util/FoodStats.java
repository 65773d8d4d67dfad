// Stand-in for Minecraft 1.7.10: player food stats.
package net.minecraft.util;

import net.minecraft.nbt.NBTTagCompound;

public class FoodStats {

    private int foodLevel = 20;
    private float foodSaturationLevel = 5.0F;

    public void addStats(int food, float saturation) {
        foodLevel = Math.min(food + foodLevel, 20);
        foodSaturationLevel = Math.min(foodSaturationLevel + food * saturation * 2.0F, foodLevel);
    }

    public int func_75116_a() {
        return foodLevel;
    }

    public float func_75115_e() {
        return foodSaturationLevel;
    }

    public void func_75112_a(NBTTagCompound tag) {
        // Only food level and saturation are read; Minecraft also reads the tick timer and
        // exhaustion level.
        if (tag.func_150297_b("foodLevel", 99)) {
            foodLevel = tag.func_74762_e("foodLevel");
            foodSaturationLevel = tag.func_74760_g("foodSaturationLevel");
        }
    }

    public void func_75117_b(NBTTagCompound tag) {
        tag.func_74768_a("foodLevel", foodLevel);
        tag.func_74776_a("foodSaturationLevel", foodSaturationLevel);
    }
}
