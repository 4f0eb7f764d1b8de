package mx.com.dradatro.bancadigital.atms.presentation.view

import ObmeVia.branch.BranchInfo
import net.grandcentrix.thirtyinch.TiView

/**
 * The ATM and branch finder, as AtmPresenter and AtmFinderAdapter use it.
 */
interface AtmFinderView : TiView {

    /** 1 while the points are being loaded, 0 when the load has ended. */
    fun setLoadingState(state: Int)

    /** ATMs, then branches, then merchants, with ids in that order. */
    fun showBranchInfo(branches: ArrayList<BranchInfo>)

    fun closeBottomSheet()

    /** noResults with the lowercased query when the search matched nothing. */
    fun updateSearchState(searching: Boolean, noResults: Boolean, query: String)

    /** 3 is the list mode: the rows show their expand arrow instead of a close button. */
    fun getDisplayMode(): Int
}
