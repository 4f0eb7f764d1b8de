package ObmeVia.view4

import android.view.View
import android.view.ViewGroup

/** The [children] extension of this package, for callers that reach it as a static helper. */
object ViewGroupExtensions {
    /** The children of [group], in order, read afresh on each iteration. */
    fun getChildren(group: ViewGroup): Sequence<View> = group.children
}
