/*
 * Reads true only for VISIBLE, so INVISIBLE also reads false; setting false uses GONE rather than
 * INVISIBLE.
 */
package ObmeVia.view4

import android.view.View

var View.isVisible: Boolean
    get() = View.VISIBLE == this.visibility
    set(visible) {
        this.visibility = if (visible) View.VISIBLE else View.GONE
    }
