/*
 * Contract a presenter uses to drive the screen: toggle progress, swap fragments, show errors and
 * close.
 */
package mx.com.dradatro.bancadigital.remesas.presentation.view.updateN4Rem

import androidx.fragment.app.Fragment
import net.grandcentrix.thirtyinch.TiView

interface UpdateN4RemView: TiView{

    fun showProgress()

    fun hideProgress()

    fun showFragment(fragment: Fragment, name: String)

    fun showErrorDialog()

    fun finishScreen()
}
