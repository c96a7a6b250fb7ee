// Stands in for kotlinx's ThreadLocalEventLoop under its obfuscated name: b() = this thread's event loop.
package o2;

public final class Lza {
    public static final Lza b = new Lza();

    private final ThreadLocal<kza> ref = ThreadLocal.withInitial(kza::new);

    public kza b() {
        return ref.get();
    }
}
