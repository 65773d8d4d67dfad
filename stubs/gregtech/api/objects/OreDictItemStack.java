// Stand-in for GregTech 5U: ore dictionary stack.
package gregtech.api.objects;

public class OreDictItemStack {

    public final String oreName;
    public final int stackSize;

    public OreDictItemStack(String oreName, int stackSize) {
        this.oreName = oreName;
        this.stackSize = stackSize;
    }
}
