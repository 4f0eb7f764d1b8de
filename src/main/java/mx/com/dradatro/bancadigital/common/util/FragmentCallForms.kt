@file:JvmName("FragmentCallForms")

package mx.com.dradatro.bancadigital.common.util

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import mx.com.dradatro.bazdigitalmovil.R

/*
 * The call forms the navigators use for the fragment transactions of ExtensionsKt.kt: the same
 * slide-in / fade animations, with the container named containerId.
 */

/**
 * replaceFragmentAnimation with the container as [containerId]; a [toolbarTitle] given becomes
 * the action bar title.
 */
fun FragmentActivity.replaceFragmentAnimation(fragment: Fragment, tag: String?, containerId: Int, toolbarTitle: String? = null) {
    supportFragmentManager.beginTransaction().apply {
        setCustomAnimations(R.anim.slide_in, R.anim.fade_out_frag, R.anim.fade_in_frag, R.anim.slide_out)
        replace(containerId, fragment, tag)
        addToBackStack(null)
    }.commit()
    if (toolbarTitle != null) (this as? AppCompatActivity)?.supportActionBar?.title = toolbarTitle
}

/** addFragmentAnimation (slide in over the current screen, kept in the back stack) into [containerId]. */
fun AppCompatActivity.addFragmentWithSlideAnimation(fragment: Fragment, tag: String?, containerId: Int): Unit =
    addFragmentAnimation(fragment, tag, containerId)
