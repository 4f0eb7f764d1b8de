/*
 * Inflates the consult-detail layout and shows label/value string pairs in its RecyclerView
 * through a ChargeDetailsAdapter. It has no callbacks of its own, and its loading indicator goes
 * through the base view with the given fragment manager.
 */
package mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.ui.fragment.view

import ObmeVia.chargeconsult.ChargeDetailsAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bancadigital.common.base.BaseView
import mx.com.dradatro.bazdigitalmovil.R

class ConsultDetailsView(
    private val layoutInflater: LayoutInflater,
    private val container: ViewGroup?,
    private val fragManager: FragmentManager

) : BaseView<Any>(layoutInflater, container, R.layout.item_codi_consults_detail) {
    private lateinit var adapter: ChargeDetailsAdapter
    private lateinit var recyclerView: RecyclerView

    /**
     * bindViews must run before setupAdapter, because setupAdapter assigns the adapter to
     * recyclerView, which is lateinit until bound.
     */
    init {
        bindViews()
        setupAdapter(emptyList())

    }

    private fun bindViews() {
        recyclerView = findView(R.id.detailsRecyclerView)
    }

    private fun setupAdapter(detailsList: List<Pair<String, String>>) {
        adapter = ChargeDetailsAdapter(detailsList.toMutableList(), context)
        recyclerView.adapter = adapter
    }

    fun showLoading(flag: Boolean) {
        super.loadingStatus(fragManager, "", flag)
    }

    /**
     * The new pairs go to the adapter created in init, so the adapter is never recreated here.
     */
    fun updateDetails(detailsList: List<Pair<String, String>>) {
        adapter.setItems(detailsList)

    }
}
