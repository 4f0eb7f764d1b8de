package ObmeVia.address2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.fragment_more_specs.*
import net.grandcentrix.thirtyinch.TiFragment
import ObmeVia.presenter8.ProductPresenter2
import ObmeVia.productspecs.ProductSpecsAdapter
import ObmeVia.view9.FragmentHostView
import ObmeVia.view9.ProductSpecsView
import mx.com.dradatro.bancadigital.consumercredit.data.ProductDetails
import mx.com.dradatro.bazdigitalmovil.R

class MoreSpecsFragment : TiFragment<ProductPresenter2, ProductSpecsView>(), ProductSpecsView {

    @set:JvmName("setNavigationPresenterValue")
    lateinit var navigationPresenter: FragmentHostView

    lateinit var productName: String
    lateinit var arrDetails: ArrayList<ProductDetails.ProductSpecification>

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_more_specs, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getPresenter().attachView(this)

        // navigationPresenter, productName and arrDetails are lateinit, so the fragment must come
        // from create and get setNavigationPresenter before its view is created, or this throws.
        navigationPresenter.showMessage("Ver especificaciones")

        setupRecyclerView()
        getPresenter().showProduct(productName, arrDetails)

    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(activity)
        recyclerSpecs.layoutManager = layoutManager
        recyclerSpecs.itemAnimator = DefaultItemAnimator()
        recyclerSpecs?.isNestedScrollingEnabled = false
    }

    override fun providePresenter(): ProductPresenter2 {
        return ProductPresenter2()
    }

    override fun showSpecifications(specifications: ArrayList<ProductDetails.ProductSpecification>) {

        val filteredProductSpecifications: ArrayList<ProductDetails.ProductSpecification> = ArrayList()
        for (item in specifications) {
            // Case-insensitive match drops any spec whose field name contains "Beneficios"; a null
            // field name throws.
            if (!item.fieldName!!.contains("Beneficios", true)) {
                filteredProductSpecifications.add(item)
            }
        }
        // Remaining specs are shown in ascending fieldId order.
        filteredProductSpecifications.sortWith(SpecOrderComparator)
        val adapter = ProductSpecsAdapter(filteredProductSpecifications)
        recyclerSpecs?.adapter = adapter
    }

    override fun showProductName(value: String) {
        txt_cuentaAhorro.text = "Conoce más sobre $value"
    }

    fun setNavigationPresenter(navigationPresenter: FragmentHostView) {
        this.navigationPresenter = navigationPresenter
    }

    /**
     * Values are set as plain fields, not arguments, so they are lost if the system recreates the
     * fragment.
     */
    companion object Factory {
        fun create(
            productName: String, arrDetails: ArrayList<ProductDetails.ProductSpecification>
        ): MoreSpecsFragment {
            val mMoreSpecsFragment = MoreSpecsFragment()
            mMoreSpecsFragment.productName = productName
            mMoreSpecsFragment.arrDetails = arrDetails
            return mMoreSpecsFragment
        }
    }
}
