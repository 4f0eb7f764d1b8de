package ObmeVia.generic

/**
 * Declares two type parameters and no members, so any subclass chooses what E and T carry.
 */
abstract class TypedHolder<E, T>
