/*
 * Keeps the ModelLoader factories registered for Glide, keyed by model and data class, and hands
 * out loaders for a given model object. Loaders are built for each model class by
 * MultiModelLoaderFactory on the first request and cached as an unmodifiable list. append and
 * replace change the factories and then clear that cache, so the next request rebuilds it.
 * getModelLoaders narrows the cached list to the loaders that accept the specific model instance.
 */
package unnamed;

import com.bumptech.glide.Registry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import androidx.core.util.Pools.Pool;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

public class ModelLoaderRegistry {
    private static class ModelLoaderCache {
        private static class CachedLoaders<Model> {
            final List<ModelLoader<Model, ?>> loaders;

            public CachedLoaders(List<ModelLoader<Model, ?>> list) {
                this.loaders = list;
            }
        }

        /**
         * Maps a model class to the loader list built for it; a class has no entry until it is
         * first requested.
         */
        private final Map<Class<?>, CachedLoaders<?>> cache = new HashMap();

        ModelLoaderCache() {
        }

        public void clear() {
            this.cache.clear();
        }

        public <Model> List<ModelLoader<Model, ?>> getLoaders(Class<Model> cls) {
            CachedLoaders<Model> cachedLoaders = (CachedLoaders) this.cache.get(cls);
            if (cachedLoaders == null) {
                return null;
            }
            return cachedLoaders.loaders;
        }

        public <Model> void put(Class<Model> cls, List<ModelLoader<Model, ?>> list) {
            // A second put for the same class is refused, so callers must look up first, as
            // getLoadersFor does.
            if (this.cache.put(cls, new CachedLoaders(list)) != null) {
                throw new IllegalStateException("Already cached loaders for model: " + cls);
            }
        }
    }

    private static <A> Class<A> classOf(A model) {
        // Uses the runtime class, so a subclass model is looked up under its own class; a null
        // model throws NullPointerException here.
        return (Class<A>) model.getClass();
    }

    private <Model, Data> void teardownFactories(List<ModelLoaderFactory<? extends Model, ? extends Data>> list) {
        Iterator<ModelLoaderFactory<? extends Model, ? extends Data>> it = list.iterator();
        while (it.hasNext()) {
            it.next().teardown();
        }
    }

    private final MultiModelLoaderFactory registry;

    private final ModelLoaderCache cache = new ModelLoaderCache();

    public ModelLoaderRegistry(Pool<List<Throwable>> objectPool) {
        this(new MultiModelLoaderFactory(objectPool));
    }

    private ModelLoaderRegistry(MultiModelLoaderFactory viewFactoryArgs) {
        this.registry = viewFactoryArgs;
    }

    /**
     * Synchronized so that lookup, build and put happen as one step and put never meets an
     * existing entry.
     */
    private synchronized <A> List<ModelLoader<A, ?>> getLoadersFor(Class<A> cls) {
        List<ModelLoader<A, ?>> loaders;
        loaders = this.cache.getLoaders(cls);
        if (loaders == null) {
            loaders = Collections.unmodifiableList(this.registry.build(cls));
            this.cache.put(cls, loaders);
        }
        return loaders;
    }

    public synchronized <Model, Data> void append(Class<Model> cls, Class<Data> cls2, ModelLoaderFactory<? extends Model, ? extends Data> presenterFactory) {
        this.registry.append(cls, cls2, presenterFactory);
        this.cache.clear();
    }

    public synchronized List<Class<?>> getDataClasses(Class<?> cls) {
        return this.registry.getDataClasses(cls);
    }

    public <A> List<ModelLoader<A, ?>> getModelLoaders(A model) {
        List<ModelLoader<A, ?>> loadersFor = getLoadersFor(classOf(model));
        // A class with no loaders fails differently from one whose loaders exist but reject this
        // model; the second exception carries the candidate list.
        if (loadersFor.isEmpty()) {
            throw new Registry.NoModelLoaderAvailableException((Object) model);
        }
        int size = loadersFor.size();
        List<ModelLoader<A, ?>> filtered = Collections.emptyList();
        boolean isFirstMatch = true;
        for (int i = 0; i < size; i++) {
            ModelLoader<A, ?> loader = loadersFor.get(i);
            if (loader.handles(model)) {
                if (isFirstMatch) {
                    // The result list is allocated only on the first match and sized for the
                    // loaders still left; with 3 loaders and the first match at index 1, the
                    // capacity is 2. Until then the shared empty list is kept.
                    filtered = new ArrayList<>(size - i);
                    isFirstMatch = false;
                }
                filtered.add(loader);
            }
        }
        if (!filtered.isEmpty()) {
            return filtered;
        }
        throw new Registry.NoModelLoaderAvailableException((Object) model, (List) loadersFor);
    }

    public synchronized <Model, Data> void replace(Class<Model> cls, Class<Data> cls2, ModelLoaderFactory<? extends Model, ? extends Data> presenterFactory) {
        List<ModelLoaderFactory<? extends Model, ? extends Data>> removed = this.registry.replace(cls, cls2, presenterFactory);
        // Replaced factories are torn down, then the cache is cleared so loaders built from them
        // are not handed out again.
        teardownFactories(removed);
        this.cache.clear();
    }
}
