package mx.com.dradatro.bancadigital.common.util

import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

/**
 * Adds the fragment over the container with the given transition and puts the step on the back
 * stack under stackName.
 */
fun AppCompatActivity.addFragmentWithTransition(
    fragment: Fragment,
    tag: String?,
    @IdRes idRes: Int,
    transition: Int = FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
    stackName: String? = null
) {
    supportFragmentManager.beginTransaction()
        .setTransition(transition)
        .add(idRes, fragment, tag)
        .addToBackStack(stackName)
        .commit()
}

/**
 * Replaces the container's fragment with the given transition and puts the step on the back stack
 * under stackName.
 */
fun AppCompatActivity.replaceFragmentWithTransition(
    fragment: Fragment,
    tag: String?,
    @IdRes idRes: Int,
    transition: Int = FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
    stackName: String? = null
) {
    supportFragmentManager.beginTransaction()
        .setTransition(transition)
        .replace(idRes, fragment, tag)
        .addToBackStack(stackName)
        .commit()
}

/**
 * The same steps with the activity passed first, as some callers write them.
 */
@JvmName("addFragmentWithTransitionTo")
fun addFragmentWithTransition(
    activity: AppCompatActivity,
    fragment: Fragment,
    tag: String?,
    @IdRes idRes: Int,
    transition: Int,
    stackName: String?
) = activity.addFragmentWithTransition(fragment, tag, idRes, transition, stackName)

@JvmName("replaceFragmentWithTransitionIn")
fun replaceFragmentWithTransition(
    activity: AppCompatActivity,
    fragment: Fragment,
    tag: String?,
    @IdRes idRes: Int,
    transition: Int,
    stackName: String?
) = activity.replaceFragmentWithTransition(fragment, tag, idRes, transition, stackName)
