/*
 * Shows a payment step where the user picks a merchant from a searchable list, after a source
 * account has been chosen and passed in through the fragment arguments. onViewCreated asks the
 * presenter to load merchants, then sets up the toolbar, the click and text listeners, the account
 * summary and the RecyclerView. The presenter sends back the loading state through setProgress and
 * the merchant list through showCommerces. The search field, filled by typing or by speech
 * recognition, drives the CommerceAdapter filter. A tapped row that is not a header goes to the
 * host activity through CommerceSelectionListener.
 */
package mx.com.dradatro.bancadigital.payments.presentation.supermarket.presentation.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.speech.RecognizerIntent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton

import ObmeVia.callback.ScreenGuard
import ObmeVia.crypto.EncryptWS
import ObmeVia.supermarket.CommerceListView
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.CommerceAdapter
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model.ListaComerciosItem
import mx.com.dradatro.bancadigital.payments.presentation.supermarket.presentation.presenter.SupermarketListPresenter
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.sendmoney.util.OnItemClickListener
import mx.com.dradatro.bancadigital.sendmoney.util.RecyclerItemClickListener
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiFragment

class SuperMarketFragment : TiFragment<SupermarketListPresenter, CommerceListView>(), CommerceListView, ScreenGuard {

    /**
     * Request code passed to startActivityForResult for speech input. onActivityResult only
     * handles results that carry this code.
     */
    private val speechRequestCode = 1
    /**
     * Backing list given to CommerceAdapter in initAccountList. showCommerces clears and refills
     * this same list rather than replacing it.
     */
    private val commerces = ArrayList<ListaComerciosItem>()
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Set in onAttach from the host activity. It stays null if the activity does not implement the
     * interface, and then item taps select nothing.
     */
    private var listener: CommerceSelectionListener? = null
    private var adapter: CommerceAdapter? = null

    companion object {
        /**
         * Canonical class name, used as the log tag when the listener cast fails.
         */
        val fragmentTag = SuperMarketFragment::class.java.canonicalName
    }

    /**
     * The host activity implements this to receive the merchant the user tapped.
     */
    interface CommerceSelectionListener {
        fun onCommerceSelected(commerceSelected: ListaComerciosItem)
    }

    override fun providePresenter() = SupermarketListPresenter(context!!, this)

    /**
     * The cast accepts a null activity. An activity that does not implement
     * CommerceSelectionListener throws ClassCastException, which is only logged, so the fragment
     * still attaches.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = activity as CommerceSelectionListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(fragmentTag, e.message, e.cause)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_supermarket, container, false)

    /**
     * The progress bar is animated only when the view exists and contains it. requireView is
     * called only after that check passes.
     */
    override fun onResume() {
        super.onResume()

        if (view?.findViewById<ProgressBar>(ViewIds.progressBar) != null) {
            val progressBar = requireView().findViewById<ProgressBar>(ViewIds.progressBar)

            Utils.animateProgress(progressBar, 4, 2, false, false)
        }
    }

    /**
     * The presenter is asked for merchants before initAccountList creates the adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        providePresenter()
        fetchCommerces()
        setupToolbar()
        onClickListeners()
        showOriginAccount()
        initAccountList()
        showFirstStepTitle()
    }

    /**
     * True only while the search toolbar is visible, meaning the user is in search mode rather
     * than on the top content.
     */
    override fun isAllowed(): Boolean {
        return requireView().findViewById<LinearLayout>(ViewIds.llToolbarSearchV2).visibility == View.VISIBLE
    }

    /**
     * 0 closes the loading dialog. 1 closes any dialog already shown and then opens a new one, so
     * repeated 1s never stack dialogs. Any other value is ignored.
     */
    override fun setProgress(progress: Int) {
        when (progress) {
            0 -> loadingDialog?.dismiss()

            1 -> {
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment()
                loadingDialog!!.show(fragmentManager!!, null)
            }
        }
    }

    /**
     * Requires initAccountList to have run, because adapter is dereferenced with !!.
     */
    override fun showCommerces(commerces: ArrayList<ListaComerciosItem>) {
        this.commerces.clear()
        this.commerces.addAll(commerces)
        adapter!!.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun showFirstStepTitle() {
        requireView().findViewById<TextView>(ViewIds.txtTitleLastStep).text = "1. \u00bfDesde qu\u00e9 cuenta pagas?"
    }

    /**
     * The adapter is built over the fragment's commerces list, so later refills of that list
     * appear after notifyDataSetChanged.
     */
    private fun initAccountList() {
        requireView().findViewById<RecyclerView>(ViewIds.rvDestinationAccounts).setHasFixedSize(false)
        val layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(ViewIds.rvDestinationAccounts).layoutManager = layoutManager
        adapter = CommerceAdapter(context, commerces)
        requireView().findViewById<RecyclerView>(ViewIds.rvDestinationAccounts).adapter = adapter
    }

    /**
     * Also sets the current-step title and hides the new-item icon and label. The account comes
     * from the ORIGIN_ACCOUNT_SELECT argument, which must exist and be an AccountProduct or this
     * throws.
     */
    private fun showOriginAccount() {
        requireView().findViewById<TextView>(ViewIds.txtTitleActualStep).text = "2. \u00bfA qu\u00e9 comercio pagas?"
        requireView().findViewById<ImageView>(ViewIds.ibNewCell).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.tvNewOption).visibility = View.GONE
        val selectedOriginAccount: AccountAllowed =
            arguments!!.getParcelable<Parcelable>("ORIGIN_ACCOUNT_SELECT")!! as AccountProduct
        // The summary is filled only when both description and account number are non-empty.
        // Otherwise the fragment pops the back stack and leaves this screen.
        if (selectedOriginAccount != null && !TextUtils.isEmpty(selectedOriginAccount.description) && !TextUtils.isEmpty(selectedOriginAccount.accountNumber)) {
            // Builds the label as the description, a space, then the decrypted account number
            // masked by maskAccountLast4.
            requireView().findViewById<TextView>(ViewIds.txtAccountCardLastStep).text =
                StringBuilder(selectedOriginAccount.description)
                    .append(" ")
                    .append(StringFormatter.maskAccountLast4(EncryptWS.decryptSafeUrl(selectedOriginAccount.accountNumber)))

            // The balance is converted to a Double, formatted as currency, passed through
            // decryptSafeUrl, and styled by formatAmountSpans.
            requireView().findViewById<TextView>(ViewIds.txtAmountLastStep).text =
                Utils.formatAmountSpans(
                    EncryptWS.decryptSafeUrl(
                        StringFormatter.formatUsdCurrency(
                            selectedOriginAccount.balance
                                .toDouble()
                        )
                    )
                )
        } else {
            fragmentManager!!.popBackStack()
        }
    }

    private fun setupToolbar() {
        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_secondary_statusbar3, 0)
        // The background colour depends on whether BadApplication.themePosition is zero.
        requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer).setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themePosition == 0) R.color.sds_color_secondary2 else R.color.sds_color_navbar_dark
            )
        )
        // Recolours the step progress bar with the secondary status bar colour and a secondary
        // progress colour.
        val progressBar = requireView().findViewById<ProgressBar>(ViewIds.progressBar)
        progressBar.setProgressBarColor(
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar3),
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress3)
        )
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setImageResource(R.drawable.sds_icons_cerrar)
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose)
            .setColorFilter(ContextCompat.getColor(context!!, R.color.sds_color_background3))
        requireView().findViewById<TextView>(ViewIds.tvTitleBar)
            .setTextColor(ContextCompat.getColor(context!!, R.color.sds_color_background3))
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text =
            getString(R.string.menu_pay_supermarket_)
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = View.GONE
    }

    private fun fetchCommerces() {
        presenter.loadCommerces()
    }

    /**
     * Wires every control of the screen: close, search open and close, microphone, search text,
     * list taps and the account summary row.
     */
    private fun onClickListeners() {
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose)
            .setOnClickListener { activity!!.onBackPressed() }
        // Entering search mode hides the top content and shows the search toolbar. It also empties
        // and focuses the field, opens the keyboard and changes the list header text. dismiss
        // reverses the layout and header changes.
        requireView().findViewById<FloatingActionButton>(ViewIds.btnSearchActualStep)
            .setOnClickListener {
                requireView().findViewById<LinearLayout>(ViewIds.llTopContent).visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(ViewIds.llToolbarSearchV2).visibility =
                    View.VISIBLE
                requireView().findViewById<EditText>(ViewIds.edtSearchV2).requestFocus()
                requireView().findViewById<EditText>(ViewIds.edtSearchV2).setText("")
                KeyboardUtils.showKeyboard(requireView().findViewById<EditText>(ViewIds.edtSearchV2))
                requireView().findViewById<TextView>(ViewIds.headerComerce).text =
                    "Todos los comercios"
            }
        requireView().findViewById<ImageView>(ViewIds.ivCloseSearch).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<ImageView>(ViewIds.ivMicrophone).setImageResource(R.drawable.sds_icons_microphone)
        // The same icon has two roles. With an empty field it starts speech recognition. Otherwise
        // it clears the field and resets the filter, acting as a clear button.
        requireView().findViewById<ImageView>(ViewIds.ivMicrophone).setOnClickListener {
            if (requireView().findViewById<EditText>(ViewIds.edtSearchV2).text.toString().length == 0) {
                // Asks for free-form recognition in the es-MX locale. The result comes back in
                // onActivityResult under speechRequestCode.
                val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "es-MX")
                try {
                    startActivityForResult(intent, speechRequestCode)
                } catch (t: ActivityNotFoundException) {
                    Toast.makeText(
                        context,
                        "Tú dispositivo no soporta el reconocimiento por voz",
                        Toast.LENGTH_SHORT
                    ).show()
                }

            } else {
                requireView().findViewById<EditText>(ViewIds.edtSearchV2).setText("")
                adapter!!.filter.filter("")
            }
        }

        requireView().findViewById<EditText>(ViewIds.edtSearchV2).addTextChangedListener(object :
            TextWatcher {
            // Runs on every edit, including programmatic setText calls. Filling the field from
            // speech or clearing it after a tap therefore also refilters the list and swaps the
            // icon between the microphone and the close image.
            override fun afterTextChanged(s: Editable) {
                requireView().findViewById<ImageView>(ViewIds.ivMicrophone).setImageResource(
                    if (s.toString().length == 0) R.drawable.sds_icons_microphone else R.drawable.ic_close_light_btn
                )
                adapter!!.filter.filter(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
        // Taps are detected with a touch listener on the RecyclerView. The position is resolved
        // through adapter.getItem.
        requireView().findViewById<RecyclerView>(ViewIds.rvDestinationAccounts).addOnItemTouchListener(
            RecyclerItemClickListener(context, requireView().findViewById(ViewIds.rvDestinationAccounts), object : OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    // The selection and the clearing of the search field run through
                    // Utils.runDelayed rather than straight from the tap.
                    Utils.runDelayed(context!!) {
                        if (listener != null) {
                            // Header rows (view type 0) are never passed to the listener. The search
                            // text is still cleared for them.
                            if (adapter!!.getItem(position).viewType != 0) {
                                listener!!.onCommerceSelected(adapter!!.getItem(position))
                            }
                        }
                        // Clearing the field makes the TextWatcher filter with an empty string, so
                        // the list is reset after any tap.
                        requireView().findViewById<EditText>(ViewIds.edtSearchV2).setText("")
                    }
                }
            }))
        // Tapping the account summary row goes back to the previous screen, the same as the close
        // icon.
        requireView().findViewById<LinearLayout>(ViewIds.lastStepLayout)
            .setOnClickListener { activity!!.onBackPressed() }
    }

    /**
     * Handles only a successful speech result with data. The first recognised phrase becomes the
     * search text.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == speechRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            val results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            var spokenText: String? = results?.get(0)
            // A spoken number comes back with spaces between the digits
            if (TextUtils.isDigitsOnly(spokenText?.replace(" ", ""))) {
                // Example: "5 5 1 2" becomes "5512", so a spoken numeric reference can match. Text
                // that mixes letters and digits keeps its spaces.
                spokenText = spokenText?.replace(" ", "")
            }
            // Accents are removed before the text is set. The cursor is then moved to the end of
            // the text.
            requireView().findViewById<EditText>(ViewIds.edtSearchV2).setText(spokenText?.let { Utils.removeAccents(it) })
            requireView().findViewById<EditText>(ViewIds.edtSearchV2).setSelection(requireView().findViewById<EditText>(ViewIds.edtSearchV2).text.length)
        }
    }

    /**
     * The keyboard is hidden first. The layout swap back to the top content waits 100 ms. If the
     * view is gone when that delayed block runs, the block does nothing.
     */
    override fun dismiss() {
        KeyboardUtils.hideKeyboard(
            activity!!,
            requireView().findViewById<EditText>(ViewIds.edtSearchV2)
        )
        // The handler is created with the calling thread's looper. The 100 ms delay is counted
        // from the moment dismiss is called.
        Handler().postDelayed({
            if (view == null) return@postDelayed
            requireView().findViewById<LinearLayout>(ViewIds.llTopContent).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(ViewIds.llToolbarSearchV2).visibility =
                View.GONE
            requireView().findViewById<TextView>(ViewIds.headerComerce).text = "Comercios"
        }, 100)
    }

}
