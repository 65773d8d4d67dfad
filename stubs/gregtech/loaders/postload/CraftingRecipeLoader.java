// Stand-in for GregTech 5U's crafting recipe loaders: the crafting-table recipes GT registers at postInit.
package gregtech.loaders.postload;

public class CraftingRecipeLoader implements Runnable {

    @Override
    public void run() {}
}
