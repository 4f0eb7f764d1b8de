/*
 * Shows label/value pairs in a RecyclerView inside a BaseView. It starts with an empty adapter,
 * and later data goes into that same adapter through setItems. Loading visibility is toggled
 * through the fragment manager.
 */
package mx.com.dradatro.bancadigital.codiclean.processingnotifications.presentation.ui.fragment.view

import ObmeVia.chargeconsult.ChargeDetailsAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bancadigital.common.base.BaseView
import mx.com.dradatro.bazdigitalmovil.R

class ConsultDetailView2(
    private val inflater: LayoutInflater, private val parent: ViewGroup?, private val fragmentManager: FragmentManager
): BaseView<Any>(inflater, parent, R.layout.item_codi_consults_detail) {

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: ChargeDetailsAdapter

    /**
     * bindViews must run first, since setupAdapter sets recyclerView.adapter and recyclerView
     * stays unassigned until findView binds it.
     */
    init {
        bindViews()
        setupAdapter(emptyList())
    }

    private fun bindViews() {
        recyclerView = findView(R.id.detailsRecyclerView)
    }

    private fun setupAdapter(list: List<Pair<String, String>>) {
        adapter = ChargeDetailsAdapter(list.toMutableList(), context)
        recyclerView.adapter = adapter
    }

    fun setLoading(state: Boolean) {
        loadingStatus(fragmentManager, visible = state)
    }

    /**
     * Hands the new pairs to the adapter built in init instead of creating another one.
     */
    fun updateDetails(details: List<Pair<String, String>>){
        adapter.setItems(details)
    }
}
