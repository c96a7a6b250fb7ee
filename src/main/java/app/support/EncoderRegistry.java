/*
 * Maps data classes to Glide encoders. Entries are kept in registration order, and lookups return
 * the first one whose class is assignable from the class asked for. Both methods lock on the
 * registry, so registering and looking up may happen on different threads.
 */
package app.support;

import java.util.ArrayList;
import java.util.List;
import com.bumptech.glide.load.Encoder;

public class EncoderRegistry {

    public final List<RegistryEntry<?>> encoderClasses = new ArrayList();

    private static final class RegistryEntry<T> {

        public final Class<T> dataClass;

        public final Encoder<T> encoder;

        public RegistryEntry(Class<T> dataClass, Encoder<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }

        public boolean handles(Class<?> dataClass) {
            // Is true for the class itself or any subclass or implementer of it.
            return this.dataClass.isAssignableFrom(dataClass);
        }
    }

    public synchronized <Z> void register(Class<Z> dataClass, Encoder<Z> encoder) {
        encoderClasses.add(new EncoderRegistry.RegistryEntry(dataClass, encoder));
    }

    public synchronized <Z> Encoder<Z> getEncoder(Class<Z> dataClass) {

        int size = this.encoderClasses.size();
        // The first match wins. An Object encoder registered early would therefore hide later,
        // more specific ones. Returns null when nothing matches.
        for(int i = 0; i < size; ++i) {
            EncoderRegistry.RegistryEntry entry = this.encoderClasses.get(i);
            if(entry.handles(dataClass)) {
                return entry.encoder;
            }
        }
        return null;
    }


}
