/*
 * Lets the presenter show or hide loading and pass the promotion result as a Bundle.
 */
package mx.com.dradatro.bancadigital.remesas.presentation.view.remesasPromotionsViews

import android.os.Bundle
import net.grandcentrix.thirtyinch.TiView

interface RemesasPromotionsView : TiView {
    fun showDialog()
    fun dismissDialog()
    fun showResult(bundle: Bundle)
}
