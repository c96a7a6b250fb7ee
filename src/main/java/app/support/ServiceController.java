package app.support;

/** Owner of a ServiceStateReceiver: told when the service becomes active. */
public class ServiceController {
    public boolean active;

    public static void setActive(ServiceController controller, boolean active) {
        controller.active = active;
    }
}
