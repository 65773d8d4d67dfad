// Stand-in for GregTech 5U: simple recipe check outcome.
package gregtech.api.recipe.check;

public class SimpleCheckRecipeResult implements CheckRecipeResult {

    private final boolean success;
    private final String key;

    SimpleCheckRecipeResult(boolean success, String key) {
        this.success = success;
        this.key = key;
    }

    public static CheckRecipeResult ofFailure(String key) {
        return new SimpleCheckRecipeResult(false, key);
    }

    @Override
    public String getID() {
        // This stub returns the key as the ID, while GregTech's SimpleCheckRecipeResult returns
        // the fixed ID "simple_result" for every instance and keeps the key only for its display
        // text.
        return key;
    }

    @Override
    public boolean wasSuccessful() {
        return success;
    }
}
