/*
 * Bridges RxJava 1 Observables into suspend functions by subscribing once and resuming the
 * coroutine with the emitted value. The variants differ in how an error is handled: awaitSingle
 * rethrows it, the OrDefault and OrNull forms resume with a fallback, and awaitValidated also
 * checks the response's operation code. The extension forms only delegate to the top-level
 * functions.
 */
package mx.com.dradatro.bancadigital.elektra.util.extensions

import ObmeVia.model6.BaseResponse
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun <T> awaitSingle(single: rx.Observable<T>): T = suspendCancellableCoroutine { cont ->
    single.subscribe(object : rx.Observer<T> {
        override fun onCompleted() {
        }

        override fun onError(e: Throwable?) {
            cont.resumeWithException(e!!)
        }

        override fun onNext(o: T?) {
            cont.resume(o as T)
        }
    })
}

suspend fun <T> awaitSingleOrDefault(single: rx.Observable<T>, defaultValue: T?): T? = suspendCancellableCoroutine { cont ->
    single.subscribe(object : rx.Observer<T> {
        override fun onCompleted() {
        }

        override fun onError(e: Throwable?) {
            // The error is swallowed and replaced by defaultValue, which may itself be null.
            cont.resume(defaultValue)
        }

        override fun onNext(o: T?) {
            cont.resume(o)
        }
    })
}

suspend fun <T> awaitSingleOrNull(single: rx.Observable<T>): T? = suspendCancellableCoroutine { cont ->
    single.subscribe(object : rx.Observer<T> {
        override fun onCompleted() {
        }

        override fun onError(e: Throwable?) {
            // Errors become a null result, so a caller cannot tell a failure apart from an emitted
            // null.
            cont.resume(null)
        }

        override fun onNext(o: T?) {
            cont.resume(o as T)
        }
    })
}

// Fails with a BAZException when the emitted response is not valid.
suspend fun <T : BaseResponse> awaitValidated(single: rx.Observable<T>): T = suspendCancellableCoroutine { cont ->
    single.subscribe(object : rx.Observer<T> {
        override fun onCompleted() {
        }

        override fun onError(e: Throwable?) {
            cont.resumeWithException(e!!)
        }

        override fun onNext(response: T?) {
            // The check runs before resuming, so an invalid response is not handed to the caller,
            // and the exception carries codigoOperacion, descripcion and folio from it.
            if (!response!!.isValid()) {
                throw BAZException(response.codigoOperacion, response.descripcion, response.folio)
            }
            cont.resume(response)
        }
    })
}

// The same waits, called on the Observable itself.

@JvmName("awaitSingleOf")
suspend fun <T> rx.Observable<T>.awaitSingle(): T = awaitSingle(this)

/** The first value, or [defaultValue] when the Observable completes without one or emits null. */
@JvmName("awaitSingleOrDefaultOf")
suspend fun <T : Any> rx.Observable<T>.awaitSingleOrDefault(defaultValue: T): T =
    awaitSingleOrDefault(this, defaultValue) ?: defaultValue

/**
 * JvmName is needed because each extension compiles to a static method taking the Observable
 * first, the same JVM signature as the top-level function of that name.
 */
@JvmName("awaitSingleOrNullOf")
suspend fun <T> rx.Observable<T>.awaitSingleOrNull(): T? = awaitSingleOrNull(this)

@JvmName("awaitValidatedOf")
suspend fun <T : BaseResponse> rx.Observable<T>.awaitValidated(): T = awaitValidated(this)

/** A response is valid when its operation code is 0, the services' success code. */
private fun BaseResponse.isValid(): Boolean = codigoOperacion == 0
