package app.state;

/**
 * 列表项的标记（放在 View tag 中）：enabled 为 true 时该项独占一行（OrderNodeLayoutManager）
 */
public class StateFlag {
    public boolean enabled;

    public StateFlag(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
