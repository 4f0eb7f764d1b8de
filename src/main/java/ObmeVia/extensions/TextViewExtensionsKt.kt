/*
 * Sets a TextView's text from a string resource id.
 */
@file:JvmName("TextViewExtensionsKt")

package ObmeVia.extensions

import android.widget.TextView

fun TextView.setTextResource(stringId: Int) {
    this.setText(stringId)
}
