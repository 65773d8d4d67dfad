// Stand-in for GregTech 5U: machine shutdown reason.
package gregtech.api.util.shutdown;

public interface ShutDownReason {

    String getKey();

    boolean isCritical();
}
