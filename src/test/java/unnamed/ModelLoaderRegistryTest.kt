/*
 * Checks ModelLoaderRegistry with String models and String data, using loaders that handle a model
 * only when it starts with their prefix. getModelLoaders returns the loaders registered for the
 * model's class that accept the model, in the order they were appended. When no loader accepts the
 * model, whether because its class has loaders or because it has none, it throws
 * NoModelLoaderAvailableException.
 */
package unnamed

import androidx.core.util.Pools
import com.bumptech.glide.Registry
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory as GlideMultiFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** Glide's model-loader registry: a model gets the loaders registered for its class that handle it; none is an error. */
class ModelLoaderRegistryTest {
    /**
     * buildLoadData always returns null; only handles and the prefix matter to these tests.
     */
    private class PrefixLoader(val prefix: String) : ModelLoader<String, String> {
        override fun buildLoadData(model: String, width: Int, height: Int, options: Options): ModelLoader.LoadData<String>? = null
        override fun handles(model: String) = model.startsWith(prefix)
    }

    private fun factory(prefix: String) = object : ModelLoaderFactory<String, String> {
        // Each build makes a new PrefixLoader, so the prefix read back identifies which factory
        // produced the loader.
        override fun build(multiFactory: GlideMultiFactory): ModelLoader<String, String> = PrefixLoader(prefix)
        override fun teardown() {}
    }

    /**
     * A new registry for each test instance, backed by a SimplePool of at most 10 entries.
     */
    private val registry = ModelLoaderRegistry(Pools.SimplePool(10))

    @Test
    fun aModelGetsTheLoadersThatHandleIt() {
        registry.append(String::class.java, String::class.java, factory("app:"))
        assertEquals(listOf("app:"), registry.getModelLoaders("app:home").map { (it as PrefixLoader).prefix })
        registry.append(String::class.java, String::class.java, factory("app:h"))
        // "app:home" starts with both prefixes, so both loaders come back, in the order they were
        // appended.
        assertEquals(listOf("app:", "app:h"), registry.getModelLoaders("app:home").map { (it as PrefixLoader).prefix })
        assertEquals(listOf(String::class.java), registry.getDataClasses(String::class.java))
    }

    @Test
    fun aModelNoLoaderHandlesIsRefused() {
        registry.append(String::class.java, String::class.java, factory("app:"))
        // "web:home" is a String, so loaders exist for its class, but none accepts it.
        assertThrows(Registry.NoModelLoaderAvailableException::class.java) { registry.getModelLoaders("web:home") }
        // 42 is an Int, a class with no loaders registered at all.
        assertThrows(Registry.NoModelLoaderAvailableException::class.java) { registry.getModelLoaders(42) }
    }
}
