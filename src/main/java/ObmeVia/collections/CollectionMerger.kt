package ObmeVia.collections

import java.util.LinkedHashSet

/**
 * Adds [collection] to [existing], reusing [existing] when it already is a [LinkedHashSet].
 */
fun <T> merge(
    existing: Collection<T>?,
    collection: Collection<T>) : Collection<T>?
{
    // An empty addition returns existing unchanged, which may be null.
    if (collection.isEmpty())
        return existing

    // With nothing to add to, the caller's collection itself is returned, not a copy.
    if (existing == null)
        return collection

    // A LinkedHashSet argument is mutated in place and returned; any other collection is copied
    // first, so it stays untouched.
    with(existing as? LinkedHashSet<T>) {
        if (this == null) {
            return LinkedHashSet(existing).apply {
                addAll(collection)
            }
        }
        else {
            addAll(collection)
            return this
        }
    }
}
