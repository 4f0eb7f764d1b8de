/*
 * Function object that returns the fragment it was built with on every call.
 */
package mx.com.dradatro.bancadigital.savings.vaquita.presentation.ui

import androidx.fragment.app.Fragment

class OwnerFragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
