/*
 * Declares the calls the presenter makes on the send screen. In SendRemesasActivity,
 * startActivityForResult swaps a fragment and updates progress instead of launching an activity.
 */
package mx.com.dradatro.bancadigital.remesas.presentation.view.sendRemesasViews

import androidx.fragment.app.Fragment
import net.grandcentrix.thirtyinch.TiView

interface SendRemesasView : TiView {

    fun initState()

    fun resetState()

    fun setProgress(progress: Int, max: Int)

    fun finishScreen()

    fun setTitle(title: String)

    fun startActivityForResult(fragment: Fragment, tag: String, progress: Int, max: Int)
}
