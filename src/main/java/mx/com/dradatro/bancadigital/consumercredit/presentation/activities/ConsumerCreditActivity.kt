/*
 * Runs a credit product flow: on creation it asks the presenter for the credit named by the
 * "creditoPara" extra, and the presenter answers through the SummaryView methods by setting the
 * title, showing or hiding loading, adding the product list or raising an error dialog. Every
 * fragment goes into R.id.fragment_container and receives the "creditoPara" value in its
 * arguments. The back key and the toolbar up arrow each decide what to do from the fragment
 * currently on top. After every back stack change the up arrow is shown again, and any error
 * dialog records analytics and then closes the activity with RESULT_OK.
 */
package mx.com.dradatro.bancadigital.consumercredit.presentation.activities

import ObmeVia.checkout.ProductListLoader
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.address2.EditDeliveryAddressFragment
import ObmeVia.address2.ProductDetailsFragment
import ObmeVia.address2.ProductListFragment
import ObmeVia.address2.SuccessFragment
import ObmeVia.repository15.DefaultCreditRepository as AddressMapper
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.model.ClientSummary
import ObmeVia.view9.SummaryView
import ObmeVia.presenter8.ProductPresenter

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.consumercredit.data.analytics.ConsumerCreditAnalytics
import mx.com.dradatro.bancadigital.consumercredit.data.analytics.ConsumerCreditTracker
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.TicketFragment
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiActivity

class ConsumerCreditActivity :  TiActivity<ProductPresenter, SummaryView>(), SummaryView,
    FragmentManager.OnBackStackChangedListener{

    private lateinit var toolbarTitle: TextView
    /**
     * Set by onBack and dismissed by hideLoading; while still null, hideLoading does nothing, and
     * a second onBack replaces the reference, so only the latest dialog can be dismissed.
     */
    private var progressDialog: LoadingDialogFragment? = null

    private fun isProductsFragmentShown(): Boolean {
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
        return fragment is ProductListFragment
    }

    private fun trackCloseProductsError() {
        // The "!!" throws a NullPointerException if the activity was started without the
        // "creditoPara" extra.
        val creditValue = intent.getStringExtra("creditoPara")!!
        ConsumerCreditAnalytics( this, creditValue ).trackEvent(ConsumerCreditTracker.ConsumerCreditEvent.CLOSE_PRODUCTS_ERROR)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.refreshTheme( this)
    }

    /**
     * The result goes only to the fragment in the container; super is reached only when forwarding
     * throws.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
            fragment?.onActivityResult(requestCode, resultCode, data)
        } catch (e: Exception) {
            e.printStackTrace()
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.applyOnCreate( this)
        setContentView(R.layout.activity_consumer_credit)
        // The context is given to the presenter before any request is made through it.
        getPresenter().setContext(this)

        setupToolbar()

        // "creditoPara" is required here and throws if absent, while "numeroFolio" may be null.
        getPresenter()
            .requestCredit(intent.getStringExtra("creditoPara")!!, intent.getStringExtra("numeroFolio"))
    }

    fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbarTitle = toolbar.findViewById(R.id.toolbarTitle)
        setSupportActionBar(toolbar)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.back_light_icon)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // Registering here makes onBackStackChanged restore the up arrow after every push or pop.
        supportFragmentManager.addOnBackStackChangedListener(this)

        // The colour depends on themePosition; only the value 0 picks the primary colour.
        toolbar.setBackgroundColor(
            ContextCompat.getColor(
                this,
                if (BadApplication.themePosition == 0) R.color.sds_color_primary else R.color.sds_color_navbar_dark
            )
        )
    }

    override fun providePresenter(): ProductPresenter {
        // One repository instance is shared by the loader and the mapper.
        val dataRepository = SessionDataRepositoryImpl()
        return ProductPresenter(
            ProductListLoader(
                dataRepository,
                DefaultUserAgentProvider(),
                AddressMapper(
                    dataRepository
                )
            )
        )
    }

    @SuppressLint("CommitTransaction")
    override fun showFragment(fragment: Fragment) {
        // Existing arguments are kept and only "creditoPara" is added or overwritten, unlike
        // addFragment, which replaces them.
        val args = fragment.arguments ?: Bundle()

        args.putString("creditoPara", intent.getStringExtra("creditoPara"))

        fragment.arguments = args

        // The class name is both tag and back stack name, and the four animations cover enter,
        // exit, pop enter and pop exit.
        val transaction = supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
            .replace(R.id.fragment_container, fragment, fragment.javaClass.canonicalName)
            .addToBackStack(fragment.javaClass.canonicalName)
        // Committing after state is saved is allowed here, but such a transaction is not kept if
        // the activity is recreated from saved state.
        transaction.commitAllowingStateLoss()
    }

    @SuppressLint("CommitTransaction")
    fun addFragment(fragment: Fragment) {
        // A fresh bundle discards any arguments the fragment already had. The fragment is added on
        // top rather than replacing, so the previous fragment stays in the container.
        val bundle = Bundle()
        bundle.putString("creditoPara", intent.getStringExtra("creditoPara"))
        fragment.arguments = bundle
        val transaction = supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container, fragment, fragment.javaClass.canonicalName)
            .addToBackStack(fragment.javaClass.canonicalName)
        transaction.commitAllowingStateLoss()
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)

        // With nothing in the container, the whole flow closes.
        if (fragment == null) {
            finish()
        } else {
            // An unconfirmed address also drops the previous screen
            if (fragment is EditDeliveryAddressFragment)
                // When the current address is not marked correct, two entries are popped: the
                // address screen and the one beneath it. A null currentAddress() makes the "!!"
                // throw.
                if (!fragment.getColonySearch().currentAddress()?.correctAddress!!) {
                    supportFragmentManager.popBackStack()
                    supportFragmentManager.popBackStack()
                    return
                }
            // ProductDetailsFragment pops one entry, ProductListFragment and TicketFragment close
            // the activity, SuccessFragment handles back itself, and anything else pops one entry.
            if (fragment is ProductDetailsFragment)
                supportFragmentManager.popBackStack()
            else if (fragment is ProductListFragment)
                finish()
            else if (fragment is TicketFragment)
                finish()
            else if (fragment is SuccessFragment)
                fragment.onBack()
            else
                supportFragmentManager.popBackStack()
        }
    }

    /**
     * The up arrow closes the activity only on the product list; on ProductDetailsFragment,
     * TicketFragment or SuccessFragment it just pops one entry, unlike the back key.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)

        when (item.itemId) {
            android.R.id.home -> {
                if (isProductsFragmentShown()) {
                    finish()
                }else {
                    if (fragment is EditDeliveryAddressFragment)
                        // Same two-entry pop as in onBackPressed for an address not marked
                        // correct.
                        if (!fragment.getColonySearch().currentAddress()?.correctAddress!!) {
                            supportFragmentManager.popBackStack()
                            supportFragmentManager.popBackStack()
                            return true
                        }

                    supportFragmentManager.popBackStack()
                }
                return true
            }
            else ->
                return super.onOptionsItemSelected(item)
        }
    }

    /**
     * The list fragment shares the activity's presenter and is stacked with addFragment, so its
     * arguments hold only "creditoPara".
     */
    override fun showResult( response: ClientSummary) {
        val productListFragment = ProductListFragment()
        val productsPresenter = getPresenter()
        productListFragment.setPresenter(productsPresenter)
        productListFragment.setProductList(response)
        addFragment(productListFragment)
    }

    /**
     * true shows and enables the up arrow and false hides it.
     */
    override fun setLoading(isViewDisabled: Boolean) {
        supportActionBar?.setHomeButtonEnabled(isViewDisabled)
        supportActionBar?.setDisplayHomeAsUpEnabled(isViewDisabled)
    }

    /** Every screen of the flow keeps the toolbar's back arrow after a fragment change. */
    override fun onBackStackChanged() = showBackButton()

    override fun showBackButton() {
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun hideLoading() {
        progressDialog?.dismiss()
    }

    /**
     * Despite its name, this shows the loading dialog and keeps it so hideLoading can close it.
     */
    override fun onBack() {
        progressDialog = LoadingDialogFragment.show2(supportFragmentManager)
    }

    override fun showTitle(title: String) {
        // toolbarTitle is set in setupToolbar, so a call before onCreate throws
        // UninitializedPropertyAccessException.
        toolbarTitle.text = title
    }

    override fun showSummary(
        strTitle: String,
        strSubTitle: String,
        strDescription: String?,
        hasGreenButton: Boolean,
        strDescBtnGreen: String,
        hasWhiteButton: Boolean,
        strDescBtnWhite: String,
        errorId: String
    ) {
        val creditValue = intent.getStringExtra("creditoPara")!!
        // The PRODUCTS_ERROR event with errorId is recorded before the dialog appears.
        ConsumerCreditAnalytics( this, creditValue ).trackEvent(
            ConsumerCreditTracker.ConsumerCreditEvent.PRODUCTS_ERROR,
            errorCode = errorId
        )

        // Each of the three callbacks dismisses the dialog, sets RESULT_OK and finishes, so the
        // flow always ends once the error dialog is used.
        Utils.showMessageDialog(
            supportFragmentManager,
            false,
            strTitle,
            strSubTitle,
            strDescription,
            hasGreenButton,
            strDescBtnGreen,
            hasWhiteButton,
            strDescBtnWhite,
            object : DialogCallbacks {
                override fun onShow(di: DialogInterface?) {
                    di?.dismiss()
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                override fun onStart(dialog: Dialog) {
                    dialog.dismiss()
                    setResult(Activity.RESULT_OK)
                    finish()
                }

                override fun onCancel(dialog: Dialog) {
                    // Only cancelling also records CLOSE_PRODUCTS_ERROR.
                    trackCloseProductsError()
                    dialog.dismiss()
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        )
    }

}
