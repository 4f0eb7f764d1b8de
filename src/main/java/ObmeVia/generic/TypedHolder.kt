package ObmeVia.generic

/**
 * A mapper from a value of type E to one of type T; each subclass chooses what E and T carry.
 */
abstract class TypedHolder<E, T> {
    abstract fun map(from: E): T
}
