package ObmeVia.views

import android.view.View

/** Visibility setter of the generated bindings. */
object VisibilityAdapter {
    /** Shows the view when [visible] is true and removes it from the layout (GONE) otherwise. */
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
