/*
 * Builds object pools that create instances on demand and reset them on release. Each factory
 * method wraps a backing ObjectPool in PoolImpl together with a Factory and a Resetter. acquire
 * takes an instance from the backing pool, or creates one when the pool returns null. release runs
 * the resetter and then hands the instance back. Poolable instances have their StateVerifier
 * flagged as recycled while pooled and unflagged on acquire.
 */
package app.support;

import android.util.Log;

import java.util.List;

public final class FactoryPools {
   /**
    * Shared resetter that leaves instances untouched; getNoOpResetter casts it to any element
    * type.
    */
   public static final Resetter<Object> NO_OP_RESETTER = new NoOpResetter();

   public static <T extends Poolable> ObjectPool<T> createSimplePool(int size, Factory<T> factory) {
      return wrapPool(new SimpleObjectPool(size), factory);
   }

   public static <T extends Poolable> ObjectPool<T> createSynchronizedPool(int size, Factory<T> factory) {
      return wrapPool(new SynchronizedObjectPool(size), factory);
   }

   /**
    * List pools are synchronized and reset each list through ListResetter before it is reused.
    */
   public static <T> ObjectPool<List<T>> createListPool(int size) {
      return wrapPool(new SynchronizedObjectPool(size), new ListFactory(), new ListResetter());
   }

   public static <T> ObjectPool<List<T>> createDefaultListPool() {
      return createListPool(20);
   }

   public static <T extends Poolable> ObjectPool<T> wrapPool(ObjectPool<T> pool, Factory<T> factory) {
      return wrapPool(pool, factory, getNoOpResetter());
   }

   public static <T> ObjectPool<T> wrapPool(ObjectPool<T> pool, Factory<T> factory, Resetter<T> resetter) {
      return new PoolImpl<>(pool, factory, resetter);
   }

   public static <T> Resetter<T> getNoOpResetter() {
      return (Resetter<T>) NO_OP_RESETTER;
   }

   private static final class PoolImpl<T> implements ObjectPool<T> {
      public final Factory<T> factory;
      public final ObjectPool<T> pool;
      public final Resetter<T> resetter;

      public PoolImpl(ObjectPool<T> pool, Factory<T> factory, Resetter<T> resetter) {
         this.pool = pool;
         this.factory = factory;
         this.resetter = resetter;
      }

      @Override
      public T acquire() {
         Object result = this.pool.acquire();
         if (result == null) {
            result = this.factory.create();
            // Level 2 is Log.VERBOSE, so a creation is logged only when verbose logging is enabled
            // for this tag.
            if (Log.isLoggable("FactoryPools", 2)) {
               Log.v("FactoryPools", "Created new " + result.getClass());
            }
         }

         // Unflagged on every acquire, whether the instance came from the pool or was just
         // created.
         if (result instanceof FactoryPools.Poolable) {
            ((FactoryPools.Poolable)result).getStateVerifier().setRecycled(false);
         }

         return (T) result;
      }

      @Override
      public boolean release(T instance) {
         if (instance instanceof FactoryPools.Poolable) {
            ((FactoryPools.Poolable)instance).getStateVerifier().setRecycled(true);
         }

         // The reset and the recycled flag happen before the backing pool is asked, and the result
         // is whatever that pool returns.
         this.resetter.reset(instance);
         return this.pool.release(instance);
      }
   }

   public interface Poolable {
      StateVerifier getStateVerifier();
   }

   public interface Resetter<T> {
      void reset(T instance);
   }

   public interface Factory<T> {
      T create();
   }
}
