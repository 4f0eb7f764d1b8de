/*
 * Host screen contract that is not a TiView: it shows messages, sets loading state and displays a
 * Fragment.
 */
package ObmeVia.view9

import androidx.fragment.app.Fragment

interface FragmentHostView {

    fun showMessage(errorMessage: String)
    fun setLoading(isLoading: Boolean)
    
    fun showFragment(fragment: Fragment)

}
