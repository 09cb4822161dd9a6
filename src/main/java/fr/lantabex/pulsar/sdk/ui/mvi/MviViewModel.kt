package fr.lantabex.pulsar.sdk.ui.mvi

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import unnamed.DispatcherProvider
import unnamed.ViewEffect
import unnamed.ViewState

/**
 * View model of an [MviView] screen: it holds the current state, which the screen renders while
 * it is started, and sends one-off effects (navigation, dialogs), each delivered once.
 *
 * @param S the screen's states
 * @param A the screen's other model type, which this base does not use
 * @param E the screen's effects
 */
abstract class MviViewModel<S : ViewState, A, E : ViewEffect>(
    dispatcherProvider: DispatcherProvider,
    initialState: S
) : ViewModel() {

    private val states = MutableStateFlow(initialState)

    private val effects = Channel<E>(Channel.BUFFERED)

    val state: StateFlow<S> get() = states

    /** Runs the block in the view model's scope; an exception it throws goes to [onError]. */
    protected fun launch(block: suspend CoroutineScope.() -> Unit) {
        viewModelScope.launch {
            try {
                block()
            } catch (error: Exception) {
                onError(error)
            }
        }
    }

    /** Called with what a [launch] block threw; does nothing unless overridden. */
    protected open suspend fun onError(error: Exception) {
    }

    protected fun updateState(state: S) {
        states.value = state
    }

    protected fun setState(state: S) {
        states.value = state
    }

    /** Runs the block (see [launch]) with the current state. */
    protected fun withCurrentState(block: suspend (S) -> Unit) {
        launch { block(states.value) }
    }

    protected fun emitEvent(effect: E) {
        effects.trySend(effect)
    }

    protected fun sendEffect(effect: E) {
        effects.trySend(effect)
    }

    /** Delivers each state to the handler, the current one first, while the owner is started. */
    fun collectStates(owner: LifecycleOwner, handler: (S) -> Unit) {
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                states.collect { handler(it) }
            }
        }
    }

    /** Delivers each effect once to the handler, while the owner is started. */
    fun collectEffects(owner: LifecycleOwner, handler: (E) -> Unit) {
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                effects.receiveAsFlow().collect { handler(it) }
            }
        }
    }
}
