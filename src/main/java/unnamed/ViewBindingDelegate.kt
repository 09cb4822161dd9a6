/*
 * Caches one binding per property and clears it when the fragment's view lifecycle ends, so a
 * later view gets a fresh binding.
 */
package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * The fragment's view binding, bound on first use after the view is created and dropped when
 * the view is destroyed.
 */
fun <B : ViewBinding> Fragment.viewBinding(bind: (View) -> B): ReadOnlyProperty<Fragment, B> =
    FragmentViewBindingProperty(bind)

/** Same as [viewBinding]. */
fun <B : ViewBinding> Fragment.viewBindings(bind: (View) -> B): ReadOnlyProperty<Fragment, B> = viewBinding(bind)

private class FragmentViewBindingProperty<B : ViewBinding>(private val bind: (View) -> B) : ReadOnlyProperty<Fragment, B> {

    private var binding: B? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): B {
        binding?.let { return it }
        // Read before binding: it throws IllegalStateException when the fragment has no view, as
        // requireView would.
        val viewOwner = thisRef.viewLifecycleOwner
        return bind(thisRef.requireView()).also { created ->
            binding = created
            viewOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    // Dropping the reference lets the old view be collected; the next access after
                    // a new view rebinds.
                    binding = null
                }
            })
        }
    }
}
