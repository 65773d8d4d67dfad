// Stand-in for Minecraft 1.7.10: chat click event.
package net.minecraft.event;

public class ClickEvent {

    private final Action action;
    private final String value;

    public ClickEvent(Action action, String value) {
        this.action = action;
        this.value = value;
    }

    public Action func_150669_a() {
        return action;
    }

    public String func_150668_b() {
        return value;
    }

    /**
     * Only two of Minecraft's click actions exist here.
     */
    public enum Action {
        OPEN_URL,
        RUN_COMMAND
    }
}
