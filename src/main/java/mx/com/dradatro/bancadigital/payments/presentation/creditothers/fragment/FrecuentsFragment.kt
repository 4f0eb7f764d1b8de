/*
 * Runs the second step of paying another person's credit: it lists saved destinations from the
 * presenter, filters them by typed or spoken text, and hands the chosen destination to the host
 * activity. onAttach takes the activity as a DestinationListener, and onViewCreated reads the
 * origin account from the arguments, fills the header and asks the presenter for cards only while
 * the destination list is empty. The presenter answers through showDestinations, which refills the
 * list, and showDestination, which forwards one loaded entry. The search toolbar's visibility is
 * shared by the search button, isAllowed and dismiss, and every filter call needs the adapter that
 * onViewCreated creates.
 */
package mx.com.dradatro.bancadigital.payments.presentation.creditothers.fragment

import ObmeVia.callback.ScreenGuard
import ObmeVia.crypto.EncryptWS
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter
import ObmeVia.listeners.DestinationAdapter
import ObmeVia.sendmoney.SendMoneyView
import ObmeVia.transfer.TransferDestinationPresenter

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
import android.text.InputType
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

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.payments.presentation.creditothers.PayCreditOthersActivity
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.sendmoney.util.OnItemClickListener
import mx.com.dradatro.bancadigital.sendmoney.util.RecyclerItemClickListener
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiFragment

/**
 * ScreenGuard is met by isAllowed and dismiss, which report and close the search toolbar.
 */
class FrecuentsFragment : TiFragment<TransferDestinationPresenter, SendMoneyView>(), SendMoneyView,
    ScreenGuard {
    /**
     * Holds at most one loading dialog, because showIndex dismisses the current one before
     * creating another.
     */
    private var progressDialog: LoadingDialogFragment? = null

    /**
     * A null destination means "Nuevo crédito" was tapped; a non-null one is an entry loaded by
     * the presenter.
     */
    interface DestinationListener {
        fun onDestinationSelected(destination: ClsItemsDestination?)
    }

    /**
     * Refilled in place by showDestinations; its size decides in onViewCreated whether cards are
     * requested again.
     */
    private val destinations = ArrayList<ClsItemsDestination>()
    private var adapter: DestinationAdapter ?= null
    private var listener: DestinationListener ?= null
    /**
     * Request code for the speech recognizer; onActivityResult ignores results carrying any other
     * code.
     */
    private val speechRequestCode = 1

    companion object {
        /**
         * Used as the log tag when the host activity cannot be cast in onAttach.
         */
        val TAG: String? = FrecuentsFragment::class.java.canonicalName

        fun newInstance(): FrecuentsFragment {
            return FrecuentsFragment()
        }

        val classTag: String? get() = TAG
    }

    /**
     * If the activity did not implement DestinationListener, listener stays null and the
     * destination is dropped.
     */
    override fun showDestination(destination: ClsItemsDestination?) {
        if (listener != null) {
            listener?.onDestinationSelected(destination)
        }
    }

    /**
     * The presenter is built with the current context and this fragment as its view.
     */
    override fun providePresenter(): TransferDestinationPresenter {
        return TransferDestinationPresenter(context, this)
    }

    /**
     * Index 0 hides the loading dialog; 1 replaces it with a fresh one; any other value is
     * ignored. The new dialog is shown only while a fragment manager is available.
     */
    override fun showIndex(index: Int) {
        when(index) {
            0 -> {
                if (progressDialog != null) progressDialog?.dismiss()
            }
            1 -> {
                if (progressDialog != null) progressDialog?.dismiss()
                progressDialog = LoadingDialogFragment()
                if (fragmentManager != null) progressDialog?.show(requireFragmentManager(), null)
            }
        }
    }

    /**
     * Shows an alert with an empty title and a single accept button.
     */
    override fun showFolio(message: String) {
        Utils.showAlertDialog(
            requireContext(), "", message,
            getString(R.string.btn_accept), null, "", null, null
        )
    }

    /** A message from the presenter, shown the same way as the folio. */
    override fun showMessage(message: String) = showFolio(message)

    /**
     * Handles only a successful speech result. The first match is used, and if it is all digits
     * once spaces are removed, the spaces are dropped. For example, "1234 5678" becomes
     * "12345678", while "Juan Pérez" keeps its space. Accents are then removed and the text goes
     * into the search field with the caret at the end. The field's text watcher filters the list
     * from there.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == this.speechRequestCode && resultCode == Activity.RESULT_OK && intent != null) {
            val results: ArrayList<String>? = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            var textSpeed: String? = null
            if (results != null) {
                textSpeed = results[0]
            }
            if (TextUtils.isDigitsOnly(textSpeed?.replace(" ", ""))) {
                textSpeed = textSpeed?.replace(" ", "")
            }
            val c = requireView().findViewById<EditText>(ViewIds.edtSearchV2)
            textSpeed?.let { Utils.removeAccents(it) }.also { c.setText(it) }
            c.setSelection(c.text.length)
        }
    }

    /**
     * A ClassCastException is only logged, so a host that does not implement DestinationListener
     * leaves listener null and selections are ignored.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = activity as DestinationListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The layout supplies every view id looked up in onViewCreated and the other methods.
        return inflater.inflate(R.layout.fragment_air_time, container, false)
    }

    override fun onResume() {
        super.onResume()
        val bar = view?.findViewById<ProgressBar>(ViewIds.progressBar)
        // The progress animation runs again on each resume, so it replays when the user returns to
        // this screen.
        bar?.let { Utils.animateProgress(it, 4, 2, false, false) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_secondary_statusbar3, 0)
        val rootContainer: ConstraintLayout = view.findViewById(ViewIds.rootContainer)
        // themePosition 0 picks sds_color_secondary2 for the background; any other value picks the
        // dark navbar color.
        rootContainer.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themePosition == 0) R.color.sds_color_secondary2 else R.color.sds_color_navbar_dark
            )
        )
        val progressBar = requireView().findViewById<ProgressBar>(ViewIds.progressBar)
        setProgressBarColor(
            progressBar,
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar3),
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress3)
        )

        // Closing cancels the whole activity with RESULT_CANCELED rather than going back one step.
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            requireActivity().setResult(Activity.RESULT_CANCELED, Intent())
            requireActivity().finish()
        }

        requireView().findViewById<TextView>(ViewIds.tvTitleBar)
            .text = "Pagar créditos de otros"

        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar)
            .visibility = View.GONE

        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose)
            .setImageResource(R.drawable.sds_icons_cerrar)

        requireView().findViewById<TextView>(ViewIds.txtTitleLastStep)
            .text = "1. ¿Desde qué cuenta pagas?"

        requireView().findViewById<TextView>(ViewIds.txtTitleActualStep)
            .text = "2. ¿Qué crédito quieres pagar?"

        requireView().findViewById<TextView>(ViewIds.tvNewOption)
            .text = "Nuevo crédito"

        // The origin account chosen in step one arrives under "ORIGIN_ACCOUNT_SELECT". Its header
        // is filled only when both the description and the account number are non-empty. Otherwise
        // the fragment pops back to the previous step.
        val lastStepAccount: AccountAllowed? =
            requireArguments().getParcelable<Parcelable>("ORIGIN_ACCOUNT_SELECT")!! as AccountProduct
        if (lastStepAccount != null &&
            !TextUtils.isEmpty(lastStepAccount.description) &&
            !TextUtils.isEmpty(lastStepAccount.accountNumber)
        ) {

            // The stored account number is decrypted, then masked to its last four digits and
            // appended after the description with a single space.
            requireView().findViewById<TextView>(ViewIds.txtAccountCardLastStep)
                .text =
                StringBuilder(lastStepAccount.description)
                    .append(" ").append(
                        StringFormatter.maskAccountLast4(
                            EncryptWS.decryptSafeUrl(lastStepAccount.accountNumber)
                        )
                    )

            requireView().findViewById<TextView>(ViewIds.txtAmountLastStep).text =
                Utils.formatAmountSpans(EncryptWS.decryptSafeUrl(StringFormatter.formatUsdCurrency(lastStepAccount.balance.toDouble())))

        } else {
            requireFragmentManager().popBackStack()
        }

        requireView().findViewById<EditText>(ViewIds.edtSearchV2)
            .hint = "Nombre, No. cuenta, CLABE"

        // When the activity was started with a "NAME_ACCOUNT" extra, tapping the previous step
        // ends the activity; otherwise it pops back to the step-one fragment.
        requireView().findViewById<LinearLayout>(ViewIds.lastStepLayout).setOnClickListener {
            if ((activity as PayCreditOthersActivity).intent.hasExtra("NAME_ACCOUNT"))
                requireActivity().finish()
            else
                requireFragmentManager().popBackStack()
        }

        // The list is a fragment field, so it survives view recreation from the back stack and is
        // not reloaded. An empty answer from the presenter leads to another request on the next
        // view creation.
        if (destinations.size == 0) getPresenter().loadCards()

        val arrayListOfValues = requireView().findViewById<RecyclerView>(ViewIds.rvDestinationAccounts)
        arrayListOfValues.setHasFixedSize(false)
        val layoutManager = LinearLayoutManager(context)
        arrayListOfValues.layoutManager = layoutManager
        // A new adapter is built on every view creation over the same destinations list.
        adapter = DestinationAdapter(destinations)
        arrayListOfValues.adapter = adapter


        //Search
        requireView().findViewById<FloatingActionButton>(ViewIds.btnSearchActualStep).setOnClickListener {
            requireView().findViewById<LinearLayout>(ViewIds.llTopContent).visibility = View.GONE
            requireView().findViewById<LinearLayout>(ViewIds.llToolbarSearchV2).visibility = View.VISIBLE
            requireView().findViewById<EditText>(ViewIds.edtSearchV2).requestFocus()
            requireView().findViewById<EditText>(ViewIds.edtSearchV2).setText("")
            KeyboardUtils.showKeyboard(requireView().findViewById<EditText>(ViewIds.edtSearchV2))
        }


        // Closing the search goes through dismiss, the same path ScreenGuard uses.
        requireView().findViewById<ImageView>(ViewIds.ivCloseSearch).setOnClickListener { _ -> dismiss() }

        //Microphone
        requireView().findViewById<ImageView>(ViewIds.ivMicrophone).setImageResource(
            R.drawable.sds_icons_microphone
        )
        // The microphone icon doubles as a clear button. With an empty field it launches free-form
        // speech recognition in Mexican Spanish, and a device without a recognizer gets a toast.
        // With text present it clears the field and resets the filter. afterTextChanged swaps the
        // icon to match.
        requireView().findViewById<ImageView>(ViewIds.ivMicrophone).setOnClickListener {
            if (requireView().findViewById<EditText>(ViewIds.edtSearchV2).text.toString().isEmpty()) {
                val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "es-MX")

                try {
                    startActivityForResult(intent, this.speechRequestCode)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(
                        context, "Tú dispositivo no soporta el reconocimiento por voz", Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                requireView().findViewById<EditText>(ViewIds.edtSearchV2).setText("")
                adapter!!.filter.filter("")
            }
        }

        requireView().findViewById<EditText>(ViewIds.edtSearchV2).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Each change sets the icon (microphone when empty, close otherwise) and filters the
            // adapter by the whole current text.
            override fun afterTextChanged(editable: Editable) {
                requireView().findViewById<ImageView>(ViewIds.ivMicrophone).setImageResource(
                    if (editable.toString().isEmpty()) R.drawable.sds_icons_microphone else R.drawable.ic_close_light_btn
                )

                adapter!!.filter.filter(editable.toString())
                val c = requireView().findViewById<EditText>(ViewIds.edtSearchV2)
                // The no-suggestions text input type is applied only when it is not already set.
                val noSuggestions = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                if (c.inputType != noSuggestions) c.inputType = noSuggestions
            }
        })

        requireView().findViewById<RecyclerView>(ViewIds.rvDestinationAccounts).addOnItemTouchListener(
                RecyclerItemClickListener(context, requireView().findViewById(ViewIds.rvDestinationAccounts),
                    object :
                        OnItemClickListener {
                        // The click is handled through Utils.runDelayed. Items whose position
                        // field is 0 are ignored. For any other item the search is cleared and the
                        // presenter loads the destination by its id, and the result comes back
                        // through showDestination.
                        override fun onItemClick(view: View, position: Int) {
                            Utils.runDelayed(context!!) {
                                if (adapter!!.getItem(position).position != 0) {
                                    requireView().findViewById<EditText>(ViewIds.edtSearchV2).setText("")
                                    getPresenter().loadDestination(
                                        adapter!!.getItem(position).id
                                    )
                                }
                            }
                        }
                    }
                )
            )

        // Passing null tells the host that a new credit is wanted instead of a saved destination.
        requireView().findViewById<ConstraintLayout>(ViewIds.clNewOption).setOnClickListener {
            if (listener != null) {
                listener?.onDestinationSelected(null)
            }
        }

        // The icon delegates to the container so both taps take the same path.
        requireView().findViewById<AppCompatImageView>(ViewIds.ivNewOption).setOnClickListener {
            requireView().findViewById<ConstraintLayout>(ViewIds.clNewOption).callOnClick()
        }
    }

    /**
     * True only while the search toolbar is visible.
     */
    override fun isAllowed(): Boolean {
        return requireView().findViewById<LinearLayout>(ViewIds.llToolbarSearchV2).visibility == View.VISIBLE
    }

    /**
     * The keyboard is hidden and the filter reset at once, while the swap back to the top content
     * waits 100 ms on a Handler.
     */
    override fun dismiss() {
        KeyboardUtils.hideKeyboard(requireActivity(), requireView().findViewById<EditText>(ViewIds.edtSearchV2))
        adapter!!.filter.filter("")
        Handler().postDelayed({
            requireView().findViewById<LinearLayout>(ViewIds.llTopContent).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(ViewIds.llToolbarSearchV2).visibility = View.GONE
        }, 100)
    }

    /**
     * The list is cleared and refilled in place, and the adapter is notified. This callback must
     * come after onViewCreated has created the adapter.
     */
    override fun showDestinations(objects: ArrayList<ClsItemsDestination>) {
        destinations.clear()
        destinations.addAll(objects)
        adapter!!.notifyDataSetChanged()
    }
}
