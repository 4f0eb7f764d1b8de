/*
 * Shows a search box over a RecyclerView of CoDiProcessingResultModel results and passes user
 * actions to the registered SearchItemCallback listeners. Init binds the views, builds the
 * adapter, opens the search box with the keyboard and then attaches the query and close listeners.
 * That order is needed because every later step uses the views bound first. Submitting a non-empty
 * query filters the adapter, and submitting an empty one reports onEmptyQuery. Picking a result
 * clears the query and notifies onItemClicked, and resultReceived is true only while the second
 * clear runs.
 */
package mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.ui.fragment.view

import ObmeVia.codisearch.CoDiSearchAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.common.base.BaseView
import mx.com.dradatro.bancadigital.common.util.visible
import mx.com.dradatro.bancadigital.elektra.util.extensions.hideKeyboard
import mx.com.dradatro.bancadigital.elektra.util.extensions.showKeyboard
import mx.com.dradatro.bazdigitalmovil.R

class SearchItemView(
    private val layoutInflater: LayoutInflater,
    private val container: ViewGroup?,
    private val fragManager: FragmentManager

) : BaseView<SearchItemView.SearchItemCallback>(
    layoutInflater,
    container,
    R.layout.fragment_search_item
) {
    // Set once an item was picked, so clearing the query does not report an empty query
    private var resultReceived = false
    private lateinit var adapter: CoDiSearchAdapter
    private lateinit var searchView: SearchView
    private lateinit var recyclerView: RecyclerView

    /**
     * Every registered listener receives each of these events, in registration order.
     */
    interface SearchItemCallback {
        fun onItemClicked(messageModel: CoDiProcessingResultModel)
        fun onSearchClosed()
        fun onEmptyQuery()
    }

    init {
        bindViews()
        setupAdapter(emptyList())
        setupQueryListener(searchView)
        setupCloseListener()
    }

    private fun bindViews() {
        searchView = findView(R.id.searchView)
        recyclerView = findView(R.id.recyclerView)
    }

    private fun setupCloseListener() {
        // Returning false leaves SearchView's default close handling in place after the listeners
        // are told.
        searchView.setOnCloseListener(object : androidx.appcompat.widget.SearchView.OnCloseListener {
            override fun onClose(): Boolean {
                listeners.forEach { it.onSearchClosed() }
                return false
            }
        })
    }

    private fun setupAdapter(list: List<CoDiProcessingResultModel>) {
        // This lambda runs on each item pick. The query is cleared and the keyboard hidden before
        // listeners see the picked model.
        adapter = CoDiSearchAdapter(list.toMutableList(), context, { message ->
            searchView.setQuery("", false)
            container?.hideKeyboard()
            listeners.forEach { item -> item.onItemClicked(message) }
            resultReceived = true
            searchView.setQuery("", false)
            resultReceived = false
        })
        recyclerView.adapter = adapter
    }

    private fun setupQueryListener(searchView: SearchView) {
        searchView.visible()
        // Expands the search box at once, so the user can type without tapping the icon first.
        searchView.setIconified(false)
        container?.showKeyboard()
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                if (query?.isNotEmpty() as Boolean) {
                    // Filtering happens only on submit, because onQueryTextChange below ignores
                    // typing. Returning false lets SearchView carry out its default submit action.
                    adapter.filter.filter(query)
                    return false
                }
                // An empty submit reports onEmptyQuery unless an item pick is clearing the query;
                // the flag is never reset here.
                if (!resultReceived) {
                    listeners.forEach { it.onEmptyQuery() }
                }
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                return false
            }
        })
    }

    fun showLoading(flag: Boolean) {
        super.loadingStatus(fragManager, "", flag)
    }

    /**
     * The alias and charge flag are set before the list is applied, so the new items are handled
     * with these settings.
     */
    fun updateResults(list: List<CoDiProcessingResultModel>, alias: String, isCharge: Boolean) {
        adapter.configure(alias, isCharge)
        adapter.updateItems(list, true)
    }
}
