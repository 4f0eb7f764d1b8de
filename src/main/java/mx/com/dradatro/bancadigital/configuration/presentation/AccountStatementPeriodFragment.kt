/*
 * Shows a checkable list of account-statement periods, where row 0 acts as a select-all toggle,
 * and passes the checked periods to the presenter. The presenter fills the fragment through the
 * view callbacks: showBanks supplies the periods, showProducts the email entries and showWarning
 * the address kept in email. The periods list holds the checked state, and onItemSelected,
 * showEmptyState and the scroll listener copy it onto the visible checkboxes and the next button.
 * The next button and showMessage reach the first fragment in the fragment manager, cast to
 * ConfigurationAccountFragment, to show the email confirmation and then the success page.
 */
package mx.com.dradatro.bancadigital.configuration.presentation

import ObmeVia.activation.StatementPeriodPresenter
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.statements.Period2
import ObmeVia.view8.AccountStatementView
import ObmeVia.view8.ConfigurationView
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.afore.data.model.estadoCuenta.EstadoCuentaResponse
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.data.adapter.StatementPeriodAdapter
import mx.com.dradatro.bancadigital.configuration.data.model.PeriodItem
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

open class AccountStatementPeriodFragment: TiFragment<StatementPeriodPresenter, AccountStatementView>(), AccountStatementView, ConfigurationView {

    /**
     * Assigned in onViewCreated, so a showBanks call that arrives before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var periodAdapter: StatementPeriodAdapter
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Index 0 is the select-all row and real periods start at index 1, which is why most loops
     * here start at 1.
     */
    val periods: MutableList<PeriodItem> = ArrayList()
    /**
     * Only the description of the first entry is ever read, by the next button.
     */
    val emails : MutableList<PeriodItem> = ArrayList()
    /**
     * Written only by showWarning; read for the success title and the email confirmation.
     */
    var email: String = ""
        private set

    companion object {
        private val TAG = AccountStatementPeriodFragment::class.java.canonicalName

        fun newInstance() = AccountStatementPeriodFragment()
    }

    /**
     * Asks for periods only while the list is empty, so coming back to the fragment does not
     * reload them; arguments must exist and hold NUM_ACCOUNT.
     */
    fun loadPeriods() {
        if (periods.size == 0) {
            presenter.loadInvestmentPeriodsFor(arguments!!.getString("NUM_ACCOUNT"))
        }
    }

    override fun providePresenter(): StatementPeriodPresenter {
        return StatementPeriodPresenter(context, this)
    }

    /**
     * Builds one Period2 for each checked row from index 1 on, so the select-all row is never
     * sent.
     */
    fun sendStatements(send2: Boolean, email: String) {
        val monthsDownload = mutableListOf<Period2>()

        try {
            for (i in 1 until periods.size) {

                val sdfNow = SimpleDateFormat("yyyy", Locale("es", "ES"))
                // The branch text is read as two-digit year and month and written back as a full
                // year, e.g. "24-03" gives "2024".
                val year = sdfNow.format(SimpleDateFormat("yy-MM").parse(periods[i].branch))
                val yearFormat = year.toUpperCase()
                val yearReplaceDot: String = yearFormat.replace(".", "")

                if (periods[i].isChecked) {
                    monthsDownload.add(Period2().setYear(yearReplaceDot).setPeriod(periods[i].branch))
                }
            }

            // The email parameter shadows the property of the same name, so the address passed in
            // by the caller is the one sent.
            presenter.setAccountSelection(arguments!!.getString("NUM_ACCOUNT"), email, monthsDownload, send2, arguments!!.getInt("ACCOUNT_TYPE"))
        } catch (ex: ParseException) {
            ex.printStackTrace()
        }
    }

    override fun showError(error: String?) {
        val title = requireView().findViewById<TextView>(ViewIds.tv_title)
        title.text = error;

        val recycler = requireView().findViewById<RecyclerView>(ViewIds.recycler_view_period)
        recycler.visibility = View.GONE
    }

    override fun showMessage(message: String?) {
        // Assumes the first fragment in the manager is a ConfigurationAccountFragment; any other
        // fragment there makes this cast throw.
        val parent = fragmentManager!!.fragments[0] as ConfigurationAccountFragment
        val vFlipper = parent.requireView().findViewById<ViewFlipper>(ViewIds.view_flipper)
        // Child 1 of the parent's flipper is the success page; the accept button below switches
        // back to child 0.
        vFlipper.displayedChild = 1

        val lytSuccess = requireView().findViewById<LottieAnimationView>(ViewIds.lav_top)
        lytSuccess.imageAssetsFolder = "assets/"
        // The animation file depends on whether themePosition is zero, picking between the light and
        // dark success animation.
        lytSuccess.setAnimation(if (BadApplication.themePosition == 0) "exito.json" else "exito_dark.json")
        lytSuccess.playAnimation()

        val title = parent.requireView().findViewById<TextView>(ViewIds.tv_title_succes)
        title.text = getString(R.string.confi_send_account_statement_msj_success_title, email)

        if(!message.isNullOrEmpty()) {
            val body = parent.requireView().findViewById<TextView>(ViewIds.tv_subtitle_succes)
            body.text = getString(R.string.confi_send_account_statement_msj_success_subtitle, message)
        }

        // Accepting clears every selection before returning to the list, so a second send starts
        // from nothing checked.
        parent.requireView().findViewById<Button>(ViewIds.btn_success_accept).setOnClickListener {
            showEmptyState()
            parent.requireView().findViewById<ViewFlipper>(ViewIds.view_flipper).displayedChild = 0
        }

        Utils.setStatusBarColor(activity!!, R.color.sds_color_separator, 0)
    }

    override fun showLoading() {
        if (loadingDialog != null) loadingDialog!!.dismiss()
    }

    /**
     * Any dialog held in the field is dismissed before a new one is created, so this field never
     * points at more than one shown dialog.
     */
    override fun hideLoading() {
        if (loadingDialog != null) loadingDialog!!.dismiss()
        loadingDialog = LoadingDialogFragment()
        loadingDialog!!.show(fragmentManager!!, null)
    }

    override fun showWarning(warning: String?) {
        // A null warning throws here, because of the non-null assertion.
        email = warning!!;
    }

    @SuppressLint("RestrictedApi")
    override fun onItemSelected(position: Int) {
        // The model is flipped first, and everything after this reads the new value.
        periods[position].isChecked = !periods[position].isChecked

        var selectionCount = 0
        // If is the first (select all)
        if (position == 0) {
            // In the select-all branch the count is 1 only when the header ends up checked, so the
            // next button follows the header alone.
            if (periods[position].isChecked) selectionCount++
            for (i in 1 until requireView().findViewById<RecyclerView>(ViewIds.recycler_view_period).adapter!!.itemCount) {
                periods[i].isChecked = periods[position].isChecked

                // Holders exist only for rows that are on screen; rows that are off screen are set
                // in periods alone.
                val holder = requireView().findViewById<RecyclerView>(ViewIds.recycler_view_period).findViewHolderForAdapterPosition(i)
                if (holder != null) {
                    (holder as StatementPeriodAdapter.StatementPeriodViewHolder).checkBox?.isChecked = periods[i].isChecked
                }
            }
        } else {
            // Counts the checked rows after the header, so the header itself never adds to the
            // count.
            var countShallowed = 0
            for (i in periods.indices) {
                if (i > 0)
                    if (periods[i].isChecked) {
                        countShallowed++
                        selectionCount += 1
                    }
            }

            //Get the selection all
            periods[0].isChecked = countShallowed == periods.size - 1
            // The header is checked only when every other row is; with four items, checking the
            // third real period when the other two are already checked gives 3 == 4 - 1.
            val holder = requireView().findViewById<RecyclerView>(ViewIds.recycler_view_period).findViewHolderForAdapterPosition(0)
            if (holder != null) {
                (holder as StatementPeriodAdapter.StatementPeriodViewHolder).checkBox?.isChecked = countShallowed == periods.size - 1
            }
        }

        val button = requireView().findViewById<FloatingActionButton>(ViewIds.fm_btn_next)
        // The button is shown only while at least one period counts as selected.
        if (selectionCount > 0) {
            button.show()
        } else {
            button.hide()
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching, since the fragment host adds the returned view itself.
        return inflater.inflate(R.layout.include_card_status_account, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        //Recycler view
        super.onViewCreated(view, savedInstanceState)
        val rvProviders = view.findViewById<RecyclerView>(ViewIds.recycler_view_period)
        rvProviders.setHasFixedSize(false)
        val layoutManager = LinearLayoutManager(context)
        rvProviders.layoutManager = layoutManager
        periodAdapter = StatementPeriodAdapter(this@AccountStatementPeriodFragment, context!!, -1)
        rvProviders.adapter = periodAdapter
        // With no item animator, rows are rebound without change animations.
        rvProviders.itemAnimator = null

        rvProviders.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Horizontal-only scroll events are skipped; on a vertical scroll, every visible
                // checkbox is rewritten from periods.
                if (dy == 0) return

                for (i in 0 until requireView().findViewById<RecyclerView>(ViewIds.recycler_view_period).adapter!!.itemCount) {
                    val holder = requireView().findViewById<RecyclerView>(ViewIds.recycler_view_period).findViewHolderForAdapterPosition(i)
                    if (holder != null) {
                        (holder as StatementPeriodAdapter.StatementPeriodViewHolder).checkBox?.isChecked = periods[i].isChecked
                    }
                }
            }
        })

        //Button next
        val button = view.findViewById<FloatingActionButton>(ViewIds.fm_btn_next)
        button.setOnClickListener {
            val parent = fragmentManager!!.fragments[0] as ConfigurationAccountFragment

            // When showProducts has not yet supplied any entries, an empty string is passed in
            // place of the first entry's description.
            parent.showEmailConfirmation(email, if (emails.size > 0) emails[0].description else "")
        }
    }

    override fun showConfirmDialog(message: String, textBtnPositive: String, clickPositive: DialogInterface.OnClickListener?, textBtnNegative: String, clickNegative: DialogInterface.OnClickListener?, dismissEvent: DialogInterface.OnCancelListener?) {
        Utils.showAlertDialog(context!!, "", message, textBtnPositive, clickPositive, textBtnNegative, clickNegative, dismissEvent)
    }

    override fun showBanks(banks: List<PeriodItem>?) {
        periods.clear()
        // A null list throws here, after the old periods have already been cleared.
        periods.addAll(banks!!)

        periodAdapter.notifyDataSetChanged()
    }

    override fun showProducts(banks: List<PeriodItem>?) {
       // An empty list leaves the previous emails in place instead of clearing them.
       if(banks!!.size > 0) {
           emails.clear()
           emails.addAll(banks)
       }
    }

    override fun getConfigurationItems() : List<PeriodItem> {
        // Returns the live periods list, not a copy, so callers see and can change the same
        // checked state.
        return periods
    }

    override fun showEmptyState() {
        // The header row is cleared too, so select-all is unchecked afterwards.
        for (i in periods.indices) {
            periods[i].isChecked = false

            val holder = requireView().findViewById<RecyclerView>(ViewIds.recycler_view_period).findViewHolderForAdapterPosition(i)
            if (holder != null) {
                (holder as StatementPeriodAdapter.StatementPeriodViewHolder).checkBox?.isChecked = periods[i].isChecked
            }
        }

        val button = requireView().findViewById<FloatingActionButton>(ViewIds.fm_btn_next)
        button.hide()
    }

    override fun showAccountStatement(response: EstadoCuentaResponse) {
    }

    override fun hideProgress() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
