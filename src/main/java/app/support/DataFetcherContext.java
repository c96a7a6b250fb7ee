// Stands in for Glide's DecodeHelper (package-private in Glide): what a load knows, as DataCacheGenerator asks it.
package app.support;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.model.ModelLoader;

import java.io.File;
import java.util.List;

/**
 * Gives the cache generator the load's inputs: source keys, resource classes, the transformation,
 * and the signature, size and options that go into a DataCacheKey.
 */
public interface DataFetcherContext<Transcode> {
    List<Key> getCacheKeys();

    List<Class<?>> getRegisteredResourceClasses();

    Class<Transcode> getTranscodeClass();

    /**
     * DataCacheKey accepts a null result here.
     */
    Transformation<?> getTransformation(Class<?> resourceClass);

    ArrayPool getArrayPool();

    Key getSignature();

    int getWidth();

    int getHeight();

    Options getOptions();

    DiskCache getDiskCache();

    /**
     * Loaders that can read a file found in the disk cache; the generator tries them one after
     * another.
     */
    List<ModelLoader<File, ?>> getModelLoaders(File file);

    boolean hasLoadPath(Class<?> dataClass);

    Priority getPriority();
}
