// Stand-in for GregTech 5U: bee comb types.
package gregtech.common.items;

public enum CombType {
    INDIUM
}
