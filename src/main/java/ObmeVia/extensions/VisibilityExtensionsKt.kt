/*
 * Shows or hides a view; hidden means GONE, so it takes no layout space.
 */
@file:JvmName("VisibilityExtensionsKt")

package ObmeVia.extensions

import android.view.View

fun View.toggleVisibility(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}
