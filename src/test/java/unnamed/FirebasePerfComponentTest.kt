/*
 * Checks FirebasePerfComponent's builder. A built component returns the same dataSource instance
 * each time it is read, while a second component built from the same module gets its own instance.
 * Building needs a module: with none, build throws IllegalStateException, and passing null to
 * module throws NullPointerException at once.
 */
package unnamed

import com.google.android.datatransport.TransportFactory
import com.google.firebase.remoteconfig.e
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test

/** Firebase Performance's component: one performance manager per component, and no component without its module. */
class FirebasePerfComponentTest {
    @Test
    fun buildsOnePerformanceManagerPerComponent() {
        val module = cc2(fb2(), ms4 { e() }, ms4<TransportFactory> { null })
        val component = FirebasePerfComponent.builder().module(module).build()
        val manager = component.dataSource
        assertNotNull(manager)
        assertSame(manager, component.dataSource)
        assertNotSame(manager, FirebasePerfComponent.builder().module(module).build().dataSource)
    }

    @Test
    fun refusesToBuildWithoutItsModule() {
        assertThrows(IllegalStateException::class.java) { FirebasePerfComponent.builder().build() }
        assertThrows(NullPointerException::class.java) { FirebasePerfComponent.builder().module(null) }
    }
}
