/*
 * Host contract for swapping screens with slide animations. replace is a default method that
 * forwards to showFragment, which the host implements.
 */
package mx.com.dradatro.bancadigital.credittravel.utils

import android.os.Bundle
import androidx.fragment.app.Fragment
import mx.com.dradatro.bazdigitalmovil.R

interface ReplaceFragment {
    /**
     * Back-stack use is the inverse of the flag: for example, isToClearFragmentStack = true
     * reaches showFragment as addToBackStack = false. Here tag is required, while showFragment
     * accepts null.
     */
    fun replace(
        argument: Bundle? = null,
        fragment: Fragment,
        isToClearFragmentStack: Boolean = false,
        slide_enter_anim: Int = R.anim.enter_from_right,
        slide_exit_anim: Int = R.anim.exit_to_left,
        slide_pop_enter_anim: Int = R.anim.enter_from_left,
        slide_pop_exit_anim: Int = R.anim.exit_to_right,
        tag: String
    ) = showFragment(argument, fragment, !isToClearFragmentStack, slide_enter_anim, slide_exit_anim,
        slide_pop_enter_anim, slide_pop_exit_anim, tag)

    /**
     * Puts intoFragment on screen with the given arguments and transition animations; with
     * addToBackStack the transaction is kept under tag.
     */
    fun showFragment(
        fragmentBundle: Bundle? = null,
        intoFragment: Fragment,
        addToBackStack: Boolean = false,
        enterTransitionAnim: Int = R.anim.enter_from_right,
        exitTransitionAnim: Int = R.anim.exit_to_left,
        popEnterTransitionAnim: Int = R.anim.enter_from_left,
        popExitTransitionAnim: Int = R.anim.exit_to_right,
        tag: String?
    )
}
