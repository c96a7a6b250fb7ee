package app.support;

/** Owner of a ViewClickListener: runs its click action. */
public class ListenerHost {
    public Runnable clickAction;

    public static void onViewClicked(ListenerHost host) {
        if (host.clickAction != null) {
            host.clickAction.run();
        }
    }
}
