package mx.com.dradatro.bancadigital.credittravel.utils

import android.os.Bundle
import androidx.fragment.app.Fragment
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Implemented by the host activity to swap fragments; tag is required while every animation has a
 * default.
 */
interface ReplaceFragment {
    fun replace(
        argument: Bundle? = null,
        fragment: Fragment,
        isToClearFragmentStack: Boolean = false,
        slide_enter_anim: Int = R.anim.enter_from_right,
        slide_exit_anim: Int = R.anim.exit_to_left,
        slide_pop_enter_anim: Int = R.anim.enter_from_left,
        slide_pop_exit_anim: Int = R.anim.exit_to_right,
        tag: String
    )
}
