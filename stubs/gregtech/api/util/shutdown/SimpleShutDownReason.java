// Stand-in for GregTech 5U: simple machine shutdown reason.
package gregtech.api.util.shutdown;

public class SimpleShutDownReason implements ShutDownReason {

    private final String key;
    private final boolean critical;

    public SimpleShutDownReason(String key, boolean critical) {
        this.key = key;
        this.critical = critical;
    }

    public static ShutDownReason ofCritical(String key) {
        return new SimpleShutDownReason(key, true);
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public boolean isCritical() {
        return critical;
    }
}
