// Stand-in for Applied Energistics 2: power units.
package appeng.api.config;

public enum PowerUnits {

    /**
     * Only AE and EU exist in this stub; Applied Energistics 2 also has RF and other units.
     */
    AE(1.0),
    EU(2.0);

    public double conversionRatio;

    PowerUnits(double conversionRatio) {
        this.conversionRatio = conversionRatio;
    }

    public double convertTo(PowerUnits target, double value) {
        return value * conversionRatio / target.conversionRatio;
    }
}
