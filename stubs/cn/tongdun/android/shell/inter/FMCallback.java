package cn.tongdun.android.shell.inter;

/**
 * Stand-in for Tongdun's callback: receives the device blackbox.
 */
public interface FMCallback {
    void onEvent(String blackBox);
}
