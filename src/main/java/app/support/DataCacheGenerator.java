/*
 * Looks up a disk-cached file for the current request and starts loading data from it. Each call
 * to startNext walks every pair of cache key and registered resource class, builds a DataCacheKey
 * for the pair and asks the disk cache for a file. On a hit, it tries the file's model loaders
 * until one yields data with a load path, then starts that fetcher with this object as callback.
 * The indexes persist between calls, so a later startNext resumes where the last one stopped.
 * Results and failures are passed on to cb, tagged RESOURCE_DISK_CACHE.
 */
package app.support;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.model.ModelLoader;
import java.io.File;
import java.util.List;

public class DataCacheGenerator implements DataFetcherGenerator, Fetcher.LoadCallback<Object> {

    public final DataFetcherContext<?> helper;
    public final DataFetcherGenerator.FetcherReadyCallback cb;

    /**
     * Starts at -1 so the first increment gives 0. It indexes registeredResourceClasses and is the
     * inner loop.
     */
    public int sourceIdIndex = -1;


    /**
     * Indexes the cache-key list and is the outer loop; it advances only after every resource
     * class has been tried.
     */
    public int resourceIdIndex;
    public Key sourceKey;
    public List<ModelLoader<File, ?>> modelLoaders;
    public int modelLoaderIndex;
    /**
     * cancel copies this into a local before its null check, so a concurrent change can't slip in
     * between the check and the call.
     */
    public volatile ModelLoader.LoadData<?> loadData;
    public File cacheFile;


    public DataCacheKey originalKey;

    public DataCacheGenerator(DataFetcherContext<?> helper, DataFetcherGenerator.FetcherReadyCallback cb) {
        this.helper = helper;
        this.cb = cb;
    }

    @Override
    public boolean startNext() {
        List<Key> sourcebbIds = helper.getCacheKeys();
        // With no cache keys there is nothing to look up, so no fetch starts.
        if(sourcebbIds.isEmpty()) {
            return false;
        }

        List<Class<?>> registeredResourceClasses = helper.getRegisteredResourceClasses();

        if(registeredResourceClasses.isEmpty()) {
            // Nothing to look up in the cache when no resource classes are registered for a File target
            if(File.class.equals(helper.getTranscodeClass())) {
                return false;
            }
            throw new IllegalStateException("Failed to find any load path to " + helper.getTranscodeClass());
        }


        // Runs until a hit gives loaders that are left to try. With 2 keys and 3 classes the pairs
        // go (0,0),(0,1),(0,2),(1,0),(1,1),(1,2). After that, sourceIdIndex becomes 3 and
        // resourceIdIndex becomes 2, and the method returns false.
        while (modelLoaders == null || !hasNextModelLoader()) {
            sourceIdIndex++;
            if(sourceIdIndex >= registeredResourceClasses.size()) {
                resourceIdIndex++;
                if(resourceIdIndex >= sourcebbIds.size()) {
                    return false;
                }
                sourceIdIndex = 0;
            }

            Key source = sourcebbIds.get(resourceIdIndex);
            Class<?> resourceClass = registeredResourceClasses.get(sourceIdIndex);
            Transformation<?> transformation = helper.getTransformation(resourceClass);

            originalKey = new DataCacheKey(helper.getArrayPool(), source, helper.getSignature(), helper.getWidth(),
                    helper.getHeight(), transformation, resourceClass, helper.getOptions());
            cacheFile = helper.getDiskCache().get(originalKey);
            if(cacheFile != null) {
                sourceKey = source;
                modelLoaders = helper.getModelLoaders(cacheFile);
                modelLoaderIndex = 0;
            }

        }

        // Clearing the load data first means cancel never reaches a fetcher from an earlier
        // attempt.
        loadData = null;
        boolean started = false;
        while (!started && hasNextModelLoader()) {
            ModelLoader<File, ?> modelLoader = modelLoaders.get(modelLoaderIndex++);
            loadData = modelLoader.buildLoadData(cacheFile, helper.getWidth(), helper.getHeight(), helper.getOptions());
            // A loader may return null or give data with no load path; the next loader is then
            // tried.
            if(loadData != null && helper.hasLoadPath(loadData.fetcher.getDataClass())) {
                started = true;

                loadData.fetcher.loadData(helper.getPriority(), this);
            }

        }
        // False when every loader left for this file has been used up; the pair indexes stay where
        // they are for the next call.
        return started;
    }

    public final boolean hasNextModelLoader() {
        return modelLoaderIndex < modelLoaders.size();
    }

    @Override
    public void cancel() {
        ModelLoader.LoadData<?> local = loadData;
        if(local != null) {
            local.fetcher.cancel();
        }
    }

    @Override
    public void onDataReady(Object data) {
        cb.onDataFetcherReady(sourceKey, data, loadData.fetcher,
                DataSource.RESOURCE_DISK_CACHE, originalKey);
    }

    @Override
    public void onLoadFailed(Exception e) {
        cb.onDataFetcherFailed(originalKey, e, loadData.fetcher, DataSource.RESOURCE_DISK_CACHE);
    }
}
