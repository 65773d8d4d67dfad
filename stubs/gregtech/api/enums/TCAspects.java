// Stand-in for GregTech 5U: Thaumcraft aspect wrappers.
package gregtech.api.enums;

public enum TCAspects {

    ORDO;

    public static class TC_AspectStack {

        public final TCAspects mAspect;
        public final int mAmount;

        public TC_AspectStack(TCAspects aspect, int amount) {
            mAspect = aspect;
            mAmount = amount;
        }

        public TC_AspectStack copy(int amount) {
            return new TC_AspectStack(mAspect, amount);
        }
    }
}
