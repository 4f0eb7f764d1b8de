package ObmeVia.functions

/** The action a subscription runs with each value (or error) it receives: rx's Action1. */
typealias ResultCallback<T> = rx.functions.Action1<T>
