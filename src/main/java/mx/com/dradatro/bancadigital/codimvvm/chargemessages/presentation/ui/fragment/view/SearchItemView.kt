/*
 * Shows a search box over a list of processing results, filters the list as text is typed, and
 * tells every registered SearchItemListener when the box closes, an item is picked or the text is
 * emptied. The init block fixes the order: views are found first because the adapter and query
 * listener read those lateinit fields. The adapter then starts empty and is filled later through
 * updateResults. The itemSelected flag is shared between the adapter's click callback and the
 * query listener.
 */
package mx.com.dradatro.bancadigital.codimvvm.chargemessages.presentation.ui.fragment.view

import ObmeVia.codisearch.CoDiSearchAdapter as CodiSearchAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.common.base.BaseFragmentView
import mx.com.dradatro.bancadigital.common.util.visible as resetSearchView
import mx.com.dradatro.bancadigital.elektra.util.extensions.hideKeyboard as hideGroup
import mx.com.dradatro.bancadigital.elektra.util.extensions.showKeyboard as showGroup
import mx.com.dradatro.bazdigitalmovil.R

class SearchItemView(
    private val inflater: LayoutInflater,
    private val container: ViewGroup?,
    private val fragmentManager: FragmentManager
): BaseFragmentView<SearchItemView.SearchItemListener>(
    inflater,
    container,
    R.layout.fragment_search_item
){
    interface SearchItemListener {
        fun onSearchClosed()
        fun onItemSelected(message: CoDiProcessingResultModel)
        fun onQueryCleared()
    }
    private lateinit var adapter: CodiSearchAdapter
    private lateinit var searchView: SearchView
    private lateinit var recyclerView: RecyclerView
    /**
     * Set by the click callback so that the empty text written by setQuery is not reported as the
     * user clearing the query.
     */
    private var itemSelected = false

    init{
        initViews()
        setupAdapter(emptyList())
        setupQueryListener(searchView)
        setupCloseListener()
    }

    private fun initViews(){
        searchView = findViewById(R.id.searchView)
        recyclerView = findViewById(R.id.recyclerView)
    }

    private fun setupCloseListener(){
        searchView.setOnCloseListener {
            listeners.forEach { listener ->
                listener.onSearchClosed()
            }
            // Returning false lets SearchView carry on with its own close handling after the
            // listeners have been told.
            false
        }
    }

    private fun setupAdapter(list: List<CoDiProcessingResultModel>){
        adapter = CodiSearchAdapter(list.toMutableList(), context, { message ->
            itemSelected = true
            // setQuery with submit false still fires onQueryTextChange with empty text;
            // itemSelected is set just before this so that callback skips onQueryCleared.
            searchView.setQuery("",false)
            container?.hideGroup()
            listeners.forEach { listener ->
                listener.onItemSelected(message)
            }
            itemSelected = true
            searchView.setQuery("",false)
        })
        recyclerView.adapter = adapter
    }

    private fun setupQueryListener(view: SearchView){
        view.resetSearchView()
        view.isIconified = false
        container?.showGroup()

        view.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean = false

            override fun onQueryTextChange(newText: String?): Boolean {
                // Non-empty text narrows the adapter's list. Empty text, such as after the user
                // deletes the last letter, reaches the listeners only while itemSelected is false.
                if (newText?.isNotEmpty() as Boolean) {
                    adapter.filter.filter(newText)
                } else if (!itemSelected) {
                    listeners.forEach { listener -> listener.onQueryCleared() }
                }
                return false
            }
        })
    }

    fun setFragmentVisible(visible: Boolean) {
        showFragment(fragmentManager, visible = visible)
    }
    fun updateResults(
        list: List<CoDiProcessingResultModel>,
        alias: String,
        visible: Boolean
    ) {
        adapter.configure(alias, visible)
        adapter.updateItems(list, true)
    }

}
