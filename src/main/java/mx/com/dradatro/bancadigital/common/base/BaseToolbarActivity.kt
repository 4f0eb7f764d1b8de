/*
 * Activity base that, on every resume, clears the title of the subclass's toolbar and installs it
 * as the action bar.
 */
package mx.com.dradatro.bancadigital.common.base

import androidx.appcompat.widget.Toolbar

abstract class BaseToolbarActivity : LocationPermissionActivity() {

    abstract fun getToolbar(): Toolbar?

    private fun setUpToolbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
    }

    override fun onResume() {
        super.onResume()
        // A null toolbar skips setup entirely.
        getToolbar()?.also {toolbar ->
            toolbar.title = ""
            setUpToolbar(toolbar)
        }
    }
}
