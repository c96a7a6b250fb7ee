/*
 * Thread-safe lazy value. The first getValue call runs the initializer under a lock and caches the
 * result in a volatile field, and later reads skip the lock. UNINITIALIZED_VALUE marks the unset
 * state, so a null result still counts as initialized.
 */
package app.support;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Lazy;
import kotlin.UNINITIALIZED_VALUE;
import kotlin.jvm.functions.Function0;

public final class SynchronizedLazyImpl<T> implements Lazy<T>, Serializable {
    public Function0<? extends T> initializer;
    public volatile Object value;

    public final Object lock;

    public SynchronizedLazyImpl(Function0<? extends T> initializer, Object lock) {
        super();
        Intrinsics.checkParameterIsNotNull(initializer, "initializer");
        this.initializer = initializer;
        this.value = UNINITIALIZED_VALUE.INSTANCE;
        // When no lock is given, the instance itself is the monitor.
        this.lock = lock == null ? this : lock;
    }

    public SynchronizedLazyImpl(Function0 initializer, Object obj, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 of the mask means the lock argument was omitted. For i = 2 the lock becomes null
        // and therefore this.
        this(initializer, (i & 2) != 0 ? null : obj);
    }


    public boolean isInitialized() {
        return this.value != UNINITIALIZED_VALUE.INSTANCE;
    }

    // Double-checked locking: the initializer runs at most once.
    @Override
    public T getValue() {
        Object obj = this.value;
        if (obj == UNINITIALIZED_VALUE.INSTANCE) {
            synchronized (this.lock) {
                Object obj2;
                obj = this.value;
                if (obj == UNINITIALIZED_VALUE.INSTANCE) {
                    Function0 valueSupplier = this.initializer;
                    if (valueSupplier == null) {
                        Intrinsics.throwNpe();
                    }
                    obj2 = valueSupplier.invoke();
                    this.value = obj2;
                    // Dropping the initializer after use releases whatever it captures. Later
                    // calls never reach it, because value is set first.
                    this.initializer = null;
                } else {
                    obj2 = obj;
                }
                obj = obj2;
            }
        }
        return (T) obj;
    }

    @Override
    public String toString() {
        // Reporting the state does not trigger initialization.
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
