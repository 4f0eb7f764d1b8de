/*
 * Base fragment for the travel screens that looks up the host activity's ReplaceFragment when
 * attached and exposes it. If the activity does not implement ReplaceFragment, the cast failure is
 * logged and both accessors return null.
 */
package mx.com.dradatro.bancadigital.credittravel.utils

import android.content.Context
import mx.com.dradatro.bancadigital.common.util.AppLogger
import net.grandcentrix.thirtyinch.TiPresenter
import net.grandcentrix.thirtyinch.TiView
import net.grandcentrix.thirtyinch.TiFragment

abstract class BaseTravelFragment<P : TiPresenter<V>, V : TiView> : TiFragment<P, V>() {

    private var replaceFragmentListener: ReplaceFragment? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // The reference is taken in onAttach, so it is null before the fragment is attached.
            replaceFragmentListener = activity as ReplaceFragment
        } catch (e: ClassCastException) {
            AppLogger.logException(javaClass.canonicalName, e.message,e.cause)
        }
    }

    fun getReplaceFragment(): ReplaceFragment? {
        return replaceFragmentListener
    }

    /** The hosting activity that swaps the screens, when it provides one. */
    @get:JvmName("replaceFragmentValue")
    val replaceFragment: ReplaceFragment?
        get() = replaceFragmentListener

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
