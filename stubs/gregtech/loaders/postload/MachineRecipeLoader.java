// Stand-in for GregTech 5U's machine recipe loaders: the machine recipes GT and its add-ons register at postInit.
package gregtech.loaders.postload;

public class MachineRecipeLoader implements Runnable {

    @Override
    public void run() {}
}
