package mx.com.dradatro.bancadigital.common.util

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Shows [fragment] in [containerId] from a fragment of the flow. With [isAdd] the fragment goes on
 * top of the current one (which stays underneath); otherwise it replaces it. Either way, with
 * [addToBackStack] or [isAdd], back returns to the previous screen. The class's simple name is the
 * tag and the back stack name.
 */
fun FragmentActivity.addFragmentWithBackStackFromFragment(
    fragment: Fragment,
    @IdRes containerId: Int,
    addToBackStack: Boolean = false,
    isAdd: Boolean = false
) {
    val tag = fragment.javaClass.simpleName
    supportFragmentManager.beginTransaction().apply {
        setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        if (isAdd) add(containerId, fragment, tag) else replace(containerId, fragment, tag)
        if (addToBackStack || isAdd) addToBackStack(tag)
    }.commit()
}

/**
 * Same rule as [addFragment]: the first fragment of the container is added without a back stack
 * entry; later ones replace it, with a back stack entry when [addToBackStack] is true.
 */
fun FragmentActivity.addFragmentWithBackStack(
    fragment: Fragment,
    @IdRes containerId: Int,
    fragmentAnimation: Int = FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
    addToBackStack: Boolean = false
) = addFragment(fragment, containerId, fragmentAnimation, addToBackStack)

/** Replaces the content of [containerId] with [fragment] and records it under [backStackName]. */
fun FragmentActivity.replaceFragmentWithTransitionOptional(
    fragment: Fragment,
    tag: String? = null,
    @IdRes containerId: Int,
    fragmentAnimation: Int = FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
    backStackName: String? = null
) {
    supportFragmentManager.beginTransaction()
        .setTransition(fragmentAnimation)
        .replace(containerId, fragment, tag)
        .addToBackStack(backStackName)
        .commit()
}

/** Adds [fragment] on top of the content of [containerId] and records it under [backStackName]. */
fun FragmentActivity.addFragmentWithTransitionOptional(
    fragment: Fragment,
    tag: String? = null,
    @IdRes containerId: Int,
    fragmentAnimation: Int = FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
    backStackName: String? = null
) {
    supportFragmentManager.beginTransaction()
        .setTransition(fragmentAnimation)
        .add(containerId, fragment, tag)
        .addToBackStack(backStackName)
        .commit()
}

/**
 * Replaces the content of [containerId] with [fragment], sliding in from the right like the
 * dialog-style screens ([replaceFragmentAnimDialog]).
 */
fun FragmentActivity.replaceFragmentWithDialogAnimationOptional(
    fragment: Fragment,
    tag: String? = null,
    @IdRes containerId: Int,
    backStackName: String? = null
) {
    supportFragmentManager.beginTransaction()
        .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
        .replace(containerId, fragment, tag)
        .addToBackStack(backStackName)
        .commit()
}
