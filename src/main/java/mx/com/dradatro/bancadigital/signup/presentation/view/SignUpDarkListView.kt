/*
 * ThirtyInch view contract for a list screen: the presenter pushes either dark-style or regular
 * item lists, an empty state, notices, and detail text with a code, and can close the screen.
 */
package mx.com.dradatro.bancadigital.signup.presentation.view

import mx.com.dradatro.bancadigital.common.util.ClsItemAdapterDark
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import net.grandcentrix.thirtyinch.TiView

interface SignUpDarkListView : TiView {
    fun showDarkItems(items: List<ClsItemAdapterDark>)

    fun showEmptyState()

    fun showItems(items: List<ClsItemsAdapter>)

    fun hideProgress()

    fun showNotice(title: String, message: String)

    fun showDetails(title: String, detail: String, code: Int)

    fun goBack()
}
