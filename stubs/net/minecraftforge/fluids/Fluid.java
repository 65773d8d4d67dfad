// Stand-in for Forge: fluid type.
package net.minecraftforge.fluids;

public class Fluid {

    protected final String fluidName;
    protected int temperature = 300;

    public Fluid(String fluidName) {
        // The name is kept as given; Forge's constructor lowercases it.
        this.fluidName = fluidName;
    }

    public final String getName() {
        return fluidName;
    }

    public Fluid setTemperature(int temperature) {
        this.temperature = temperature;
        return this;
    }

    public int getTemperature() {
        return temperature;
    }
}
