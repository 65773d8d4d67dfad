// Stand-in for Applied Energistics 2: power multiplier setting.
package appeng.api.config;

public enum PowerMultiplier {

    CONFIG;

    public double multiplier = 1.0;

    public double divide(double power) {
        return power / multiplier;
    }
}
