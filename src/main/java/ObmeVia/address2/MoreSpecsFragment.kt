/*
 * Shows a product's specification list, built through the companion create, which stores the
 * product name and the list in the fragment arguments for onCreate to read back. Once the view
 * exists, the fragment attaches itself to a ProductPresenter2, prepares the list and passes both
 * values to showProduct. The ProductSpecsView callbacks fill the header text and the list.
 * showSpecifications drops entries whose field name mentions "Beneficios", sorts the rest by
 * fieldId and binds them to a new ProductSpecsAdapter. The optional host only gets its heading
 * message if it was set before the view was created.
 */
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

    /**
     * The JVM name is changed so this property's setter does not clash with the explicit
     * setNavigationPresenter method below, since both would otherwise compile to the same JVM
     * signature.
     */
    @set:JvmName("setNavigationPresenterValue")
    var navigationPresenter: FragmentHostView? = null

    /**
     * Both lateinit values are set in onCreate, so reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var productName: String
    lateinit var arrDetails: ArrayList<ProductDetails.ProductSpecification>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment has no arguments at all, and the !! throws if a
        // key is missing, so it must be built through create.
        productName = requireArguments().getString(ARG_PRODUCT_NAME)!!
        arrDetails = requireArguments().getParcelableArrayList<ProductDetails.ProductSpecification>(ARG_DETAILS)!!
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The view is not attached to container here (false), because the fragment manager adds it
        // itself.
        return inflater.inflate(R.layout.fragment_more_specs, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getPresenter().attachView(this)

        // productName and arrDetails come from the arguments that create sets. The host is set by
        // whoever shows the fragment, and is absent when the system recreates it.
        navigationPresenter?.showMessage("Ver especificaciones")

        // The layout manager is set before the data request, so an adapter set from
        // showSpecifications has one to lay out with; without a layout manager a RecyclerView
        // shows no rows.
        setupRecyclerView()
        getPresenter().showProduct(productName, arrDetails)

    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(activity)
        recyclerSpecs.layoutManager = layoutManager
        recyclerSpecs.itemAnimator = DefaultItemAnimator()
        // With nested scrolling off, the list does not take part in nested scrolling with a
        // scrolling parent.
        recyclerSpecs?.isNestedScrollingEnabled = false
    }

    override fun providePresenter(): ProductPresenter2 {
        return ProductPresenter2()
    }

    /**
     * The incoming list is not changed; a filtered copy is built and bound instead.
     */
    override fun showSpecifications(specifications: ArrayList<ProductDetails.ProductSpecification>) {

        val filteredProductSpecifications: ArrayList<ProductDetails.ProductSpecification> = ArrayList()
        for (item in specifications) {
            // Matching ignores case, so "Beneficios extra" and "BENEFICIOS" are both dropped while
            // "Tasa" stays; a null fieldName throws at the !!.
            if (!item.fieldName!!.contains("Beneficios", true)) {
                filteredProductSpecifications.add(item)
            }
        }
        // Sorting by fieldId puts, for example, ids 3, 1, 2 in the order 1, 2, 3.
        filteredProductSpecifications.sortWith(SpecOrderComparator)
        val adapter = ProductSpecsAdapter(filteredProductSpecifications)
        // A new adapter replaces any earlier one on each call.
        recyclerSpecs?.adapter = adapter
    }

    override fun showProductName(value: String) {
        txt_cuentaAhorro.text = "Conoce más sobre $value"
    }

    /**
     * Must be called before the view is created for the heading message to be shown.
     */
    fun setNavigationPresenter(navigationPresenter: FragmentHostView) {
        this.navigationPresenter = navigationPresenter
    }

    /**
     * Values are kept in the arguments, so they survive when the system recreates the fragment.
     */
    companion object Factory {
        private const val ARG_PRODUCT_NAME = "productName"
        private const val ARG_DETAILS = "arrDetails"

        /**
         * putParcelableArrayList requires ProductSpecification to be Parcelable, which lets the
         * list survive in the argument bundle.
         */
        fun create(
            productName: String, arrDetails: ArrayList<ProductDetails.ProductSpecification>
        ): MoreSpecsFragment {
            val mMoreSpecsFragment = MoreSpecsFragment()
            val bundle = Bundle()
            bundle.putString(ARG_PRODUCT_NAME, productName)
            bundle.putParcelableArrayList(ARG_DETAILS, arrDetails)
            mMoreSpecsFragment.arguments = bundle
            return mMoreSpecsFragment
        }
    }
}
