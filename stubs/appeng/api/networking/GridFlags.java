// Stand-in for Applied Energistics 2: grid node flags.
package appeng.api.networking;

public enum GridFlags {
    DENSE_CAPACITY
}
