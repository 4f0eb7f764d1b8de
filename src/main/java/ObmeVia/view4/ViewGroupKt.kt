package ObmeVia.view4

import android.view.View
import android.view.ViewGroup

/**
 * Getting the children [View] sequence using a Kotlin like extension.
 *
 * Example usage:
 *
 * val c = constraintLayout.children
 */
val ViewGroup.children: Sequence<View> get() = object : Sequence<View> {
    // Each iteration asks for a fresh iterator, so the sequence can be walked more than once and
    // reflects the current children.
    override fun iterator(): Iterator<View> = this@children.iterator
}

/**
 * Used to support Kotlin Sequences.
 */
val ViewGroup.iterator get() = object : MutableIterator<View> {

    /**
     * The current index.
     */
    private var index = 0

    /**
     * Removes the last returned [View].
     */
    override fun remove() = removeViewAt(--index)

    /**
     * Checks whether the iterator has next element.
     */
    override fun hasNext(): Boolean = index < childCount

    /**
     * Gets the next element.
     */
    override fun next(): View {
        // hasNext checks index against the live childCount, so children added or removed during
        // iteration change what is returned; remove steps index back so the next call does not
        // skip a child.
        return getChildAt(index++) ?: throw IndexOutOfBoundsException()
    }
}
