/*
 * Click listener with an empty body; attaching it makes a view clickable.
 */
package ObmeVia.appearance

import android.view.View

internal object EmptyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
