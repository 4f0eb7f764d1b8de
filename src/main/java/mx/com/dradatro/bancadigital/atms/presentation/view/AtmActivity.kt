package mx.com.dradatro.bancadigital.atms.presentation.view

import ObmeVia.atms.AtmFinderAdapter
import ObmeVia.atms2.AtmPresenter
import ObmeVia.branch.BranchInfo
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import mx.com.dradatro.bancadigital.common.util.requestLocation
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiActivity

/**
 * Finder of the ATMs, branches and merchants near the client ("buscar sucursal"), shown as a
 * searchable list. The points are loaded by AtmPresenter around the device location once the
 * location permission is granted.
 */
class AtmActivity : TiActivity<AtmPresenter, AtmFinderView>(), AtmFinderView {

    private var adapter: AtmFinderAdapter? = null
    private var branches: ArrayList<BranchInfo> = ArrayList()

    override fun providePresenter(): AtmPresenter = AtmPresenter(this, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_atm_finder)
        findViewById<RecyclerView>(R.id.rv_atms).layoutManager = LinearLayoutManager(this)
        findViewById<EditText>(R.id.et_atm_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                adapter?.filter?.filter(s?.toString().orEmpty())
            }
        })
        requestLocation {
            ILocationObject.fetchLocation()
            presenter.loadAtms(LatLng(ILocationObject.latitude.toDouble(), ILocationObject.longitude.toDouble()))
        }
    }

    override fun setLoadingState(state: Int) {
        findViewById<ProgressBar>(R.id.pb_atm_loading).visibility = if (state == 1) View.VISIBLE else View.GONE
    }

    override fun showBranchInfo(branches: ArrayList<BranchInfo>) {
        this.branches = branches
        val finderAdapter = AtmFinderAdapter(branches, this, this)
        adapter = finderAdapter
        findViewById<RecyclerView>(R.id.rv_atms).adapter = finderAdapter
        updateSearchState(false, branches.isEmpty(), "")
    }

    /** In the list every row can be open; closing collapses them all. */
    override fun closeBottomSheet() {
        branches.forEach { it.active = false }
        adapter?.notifyDataSetChanged()
    }

    /** The adapter's filter reports from its worker thread, so the views change on the main thread. */
    override fun updateSearchState(searching: Boolean, noResults: Boolean, query: String) {
        runOnUiThread {
            val empty = findViewById<TextView>(R.id.tv_atm_empty)
            empty.visibility = if (noResults) View.VISIBLE else View.GONE
            empty.text = if (query.isBlank()) "No encontramos puntos cerca de ti" else "No encontramos resultados para \"$query\""
        }
    }

    override fun getDisplayMode(): Int = LIST_MODE

    companion object {
        private const val LIST_MODE = 3
    }
}
