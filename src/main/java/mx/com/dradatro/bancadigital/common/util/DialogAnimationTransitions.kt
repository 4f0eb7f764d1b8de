package mx.com.dradatro.bancadigital.common.util

import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Replaces the container's fragment sliding in from the right like the dialog-style screens
 * ([replaceFragmentWithDialogAnimationOptional]), with the given transition, and puts the step on
 * the back stack under stackName. The activity is passed first, as its callers write it.
 */
fun replaceFragmentWithDialogAnimation(
    activity: AppCompatActivity,
    fragment: Fragment,
    tag: String?,
    @IdRes idRes: Int,
    transition: Int,
    stackName: String?
) {
    activity.supportFragmentManager.beginTransaction()
        .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
        .setTransition(transition)
        .replace(idRes, fragment, tag)
        .addToBackStack(stackName)
        .commit()
}
