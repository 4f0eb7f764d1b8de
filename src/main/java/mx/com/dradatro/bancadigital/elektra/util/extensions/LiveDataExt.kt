package mx.com.dradatro.bancadigital.elektra.util.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import ObmeVia.event.Event

/*
 * Observing helpers of the store screens. Each delivers the values of a LiveData to a block while
 * the owner is active; a null value is skipped, so the blocks always receive a value. The event
 * forms (observeState, observeEkt, observeEktState) unwrap one-shot events.
 */

fun <T> observe(liveData: LiveData<T>, owner: LifecycleOwner, block: (T) -> Unit) {
    liveData.observe(owner, Observer { value -> if (value != null) block(value) })
}

/** Registers [observer] as it is, so it also receives null values. */
fun <T> observe(liveData: LiveData<T>, owner: LifecycleOwner, observer: Observer<T>) {
    liveData.observe(owner, observer)
}

/** Passes only non-null values on to [observer]. */
fun <T> observeNonNull(liveData: LiveData<T>, owner: LifecycleOwner, observer: Observer<T>) {
    liveData.observe(owner, Observer { value -> if (value != null) observer.onChanged(value) })
}

fun observeBoolean(liveData: LiveData<Boolean>, owner: LifecycleOwner, block: (Boolean) -> Unit) =
    observe(liveData, owner, block)

/** Delivers each event's content once; an event already handled is skipped. */
fun <T> observeEktState(liveData: LiveData<Event<T>>, owner: LifecycleOwner, block: (T) -> Unit) =
    liveData.observeEvent(owner, block)

/** Delivers each event's content once; an event already handled is skipped. */
private fun <T> LiveData<Event<T>>.observeEvent(owner: LifecycleOwner, block: (T) -> Unit) {
    observe(owner, Observer { event -> event?.getContentIfNotHandled()?.let(block) })
}

fun <T> LiveData<T>.observeLiveData(owner: LifecycleOwner, block: (T) -> Unit) = observe(this, owner, block)

fun <T> LiveData<T>.observeValue(owner: LifecycleOwner, block: (T) -> Unit) = observe(this, owner, block)

/** Delivers each event's content once; an event already handled is skipped. */
fun <T> LiveData<Event<T>>.observeState(owner: LifecycleOwner, block: (T) -> Unit) = observeEvent(owner, block)

fun <T> LiveData<T>.observeWith(owner: LifecycleOwner, block: (T) -> Unit) = observe(this, owner, block)

/** Delivers each event's content once; an event already handled is skipped. */
fun <T> LiveData<Event<T>>.observeEkt(owner: LifecycleOwner, block: (T) -> Unit) = observeEvent(owner, block)

fun <T> LiveData<T>.observeEKTState(owner: LifecycleOwner, block: (T) -> Unit) = observe(this, owner, block)

fun <T> LiveData<T>.observeChanges(owner: LifecycleOwner, block: (T) -> Unit) = observe(this, owner, block)
