/*
 * ThirtyInch view contract through which a presenter clears, refreshes or fills an item list,
 * shows its empty state, and shows warnings or details with a code.
 */
package mx.com.dradatro.bancadigital.signup.presentation.view

import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import net.grandcentrix.thirtyinch.TiView

interface SignUpListView : TiView {
    fun clearList()

    fun refresh()

    fun showItems(items: List<ClsItemsAdapter>)

    fun showEmptyState()

    fun showWarning(title: String, message: String)

    fun showDetails(title: String, detail: String, code: Int)
}
