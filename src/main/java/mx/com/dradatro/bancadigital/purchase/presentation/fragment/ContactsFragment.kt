/*
 * Shows the second step of an airtime top-up: the chosen source account, a searchable list of
 * saved destinations and a way to enter a new number. A presenter pushes data in through the
 * ContactsView callbacks: loading state, the operator list and the destinations. The destinations
 * fill a list that the recycler adapter shares, so each refresh shows at once. Taps, voice search
 * and the "new number" row report back to the host activity through ContactSelectionListener. The
 * screen has two modes, normal and search; the search button enters search mode, dismiss leaves
 * it, and isAllowed reports which mode is active.
 */
package mx.com.dradatro.bancadigital.purchase.presentation.fragment

import android.annotation.SuppressLint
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
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.util.ArrayList

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.purchase.data.analitics.AirTimeTracker
import mx.com.dradatro.bancadigital.purchase.data.analitics.AirTimeTrackerImpl
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination
import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuentscompanies.OperatorAirtimeData
import mx.com.dradatro.bancadigital.purchase.presentation.AirTimeActivity
import mx.com.dradatro.bancadigital.purchase.presentation.presenter.ContactsPresenter
import mx.com.dradatro.bancadigital.purchase.presentation.view.ContactsView
import mx.com.dradatro.bancadigital.purchase.presentation.view.ContactsView.DisplayView
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.sendmoney.util.OnItemClickListener
import mx.com.dradatro.bancadigital.sendmoney.util.RecyclerItemClickListener
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.listeners.DestinationAdapter as DestinationsAdapter
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter
import ObmeVia.callback.ScreenGuard

class ContactsFragment : Fragment(), ContactsView, ScreenGuard {
    /**
     * The dialog currently on screen, if any; kept so the next state change can dismiss it.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Created in onViewCreated, so it is null until the view exists; the search, click and dismiss
     * handlers assume it is set.
     */
    private var destinationsAdapter: DestinationsAdapter? = null
    /**
     * The host activity, assigned in onAttach only when it implements ContactSelectionListener; it
     * stays null otherwise.
     */
    private var adapter: ContactSelectionListener? = null
    /**
     * Assigned only when the arguments contain ORIGIN_ACCOUNT_ENCRIPTED; reading it otherwise
     * throws because it is lateinit.
     */
    private lateinit var accountEncrypted: String

    /**
     * This same list instance is passed to DestinationsAdapter, so showDestinations changes it in
     * place rather than replacing it.
     */
    private val destinations = ArrayList<ClsItemsDestination>()
    /**
     * Replaced wholesale by showOperators; a copy is made each time it is handed to the listener.
     */
    var companies: List<OperatorAirtimeData> = ArrayList()
        private set
    /**
     * Matched in onActivityResult to tell the speech recognizer's result apart from other results.
     */
    private val speechRequestCode = 1

    private fun createPresenter(): ContactsPresenter {
        // Picks the presenter constructor that takes the encrypted origin account when that
        // argument exists, and the two-argument form otherwise.
        if (requireArguments().containsKey("ORIGIN_ACCOUNT_ENCRIPTED")) {
            accountEncrypted = requireArguments().getString("ORIGIN_ACCOUNT_ENCRIPTED")!!
            return ContactsPresenter(requireContext(), this, accountEncrypted)
        }
        return ContactsPresenter(requireContext(), this)
    }

    override fun showDisplayView(displayView: DisplayView) {
        // FORM_VIEW only closes the loading dialog. LOADING_VIEW closes any previous one before
        // showing a new one, so the field never loses track of a visible dialog. Other values are
        // ignored.
        when (displayView) {
            DisplayView.FORM_VIEW -> {
                loadingDialog?.dismiss()
            }

            DisplayView.LOADING_VIEW -> {
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment()
                loadingDialog!!.show(requireActivity().supportFragmentManager, null)
            }

            else -> {}
        }
    }


    override fun showOperators(lstCompanies: List<OperatorAirtimeData>) {
        // Stores the reference only; the list is copied later, when a destination or a new number
        // is chosen.
        companies = lstCompanies
    }

    override fun showDestinations(objects: ArrayList<ClsItemsDestination>) {
        // Clearing and refilling keeps the list the adapter holds. If the view is not created yet,
        // the adapter is null, and the data just waits in the list until the adapter is built
        // around it.
        destinations.clear()
        destinations.addAll(objects)
        destinationsAdapter?.notifyDataSetChanged()
    }

    override fun showError(tarjetaRecibida: String) {
        // Hands the decrypted value to the host's onCardSelected; the !! means this throws if no
        // listener was attached in onAttach.
        adapter!!.onCardSelected(AesBase64Cipher.decryptTrimmed(tarjetaRecibida))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode -1 is Activity.RESULT_OK, so cancelled or failed recognitions are ignored.
        if (requestCode == speechRequestCode && resultCode == -1 && data != null) {
            var spokenText: String? = null
            val results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)

            // The recognizer lists its guesses in order, and only the first is used.
            if (results != null) spokenText = results[0]
            // Spaces are removed only when the rest is all digits, so "55 12 34" becomes "551234"
            // to match a phone number, while "Juan Perez" keeps its space.
            if (TextUtils.isDigitsOnly(spokenText?.replace(" ", ""))) spokenText =
                spokenText?.replace(" ", "")
            // Accents are removed before the text is set, and setting it fires the text watcher,
            // which filters the list by the spoken text.
            requireView().findViewById<EditText>(ViewIds.edt_search_v2)
                .setText(spokenText?.let { Utils.removeAccents(it) })
            // Puts the cursor after the last character so the user can keep typing after the
            // spoken text.
            requireView().findViewById<EditText>(ViewIds.edt_search_v2).setSelection(
                requireView()
                    .findViewById<EditText>(ViewIds.edt_search_v2).text.length
            )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the interface leaves the listener null; the null-checked
        // callers then do nothing.
        if (context is ContactSelectionListener) adapter = context
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createPresenter()
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself;
        // the container only supplies layout parameters.
        return inflater.inflate(
            R.layout.fragment_air_time,
            container,
            false
        )
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so returning to this screen replays the progress animation.
        val progressBar = requireView().findViewById<ProgressBar>(ViewIds.progressBar)
        if (progressBar != null) {
            Utils.animateProgress(progressBar, 5, 2, false, false)
        }
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        Utils.setStatusBarColor(
            requireActivity(),
            R.color.sds_color_secondary_statusbar4,
            0
        )

        val progressBar = requireView().findViewById<ProgressBar>(ViewIds.progressBar)

        progressBar.setProgressBarColor(
            ContextCompat.getColor(
                requireContext(), R.color.sds_color_secondary_statusbar4
            ), ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress4)
        )

        // Theme position 0 gives the secondary3 colour; any other value gives the dark navbar
        // colour. The same choice is repeated for the inner toolbar layout below.
        requireView().findViewById<ConstraintLayout>(ViewIds.cl_toolbar)
            .setBackgroundColor(ContextCompat.getColor(requireContext(),
                when (BadApplication.themePosition) {
                    0 -> R.color.sds_color_secondary3
                    else -> R.color.sds_color_navbar_dark
                }))

        requireView().findViewById<LinearLayout>(ViewIds.ll_toolbar).setBackgroundColor(
            ContextCompat.getColor(
                requireContext(), when (BadApplication.themePosition) {
                    0 -> R.color.sds_color_secondary3
                    else -> R.color.sds_color_navbar_dark
                }
            )
        )


        requireView().findViewById<ImageView>(ViewIds.tooltip_secure_key).visibility = View.GONE


        // The cast requires the host to be an AirTimeActivity, or a ClassCastException is thrown;
        // either way the click finishes the host activity.
        requireView().findViewById<AppCompatImageView>(ViewIds.iv_toolbar_close).setOnClickListener {
            if ((activity as AirTimeActivity).intent.hasExtra("NAME_ACCOUNT")) {
                requireActivity().finish()
            } else {
                requireActivity().finish()
            }
        }
        requireView().findViewById<TextView>(ViewIds.tv_title_bar).text =
            String.format("Recargar tiempo aire")
        requireView().findViewById<TextView>(ViewIds.tv_subtitle_bar).visibility = View.GONE
        requireView().findViewById<AppCompatImageView>(ViewIds.iv_toolbar_close)
            .setImageResource(R.drawable.sds_icons_cerrar)
        requireView().findViewById<TextView>(ViewIds.tv_new_option).text =
            String.format("Nuevo celular")
        requireView().findViewById<TextView>(ViewIds.txt_title_last_step).text =
            String.format("1. ¿Desde qué cuenta recargas?")
        requireView().findViewById<TextView>(ViewIds.txt_title_actual_step).text =
            String.format("2. ¿A qué número recargas?")
        // The argument must be present and must be an AccountProduct; otherwise the !! or the cast
        // throws.
        val allowedAccount: AccountAllowed =
            requireArguments().getParcelable<Parcelable>("ORIGIN_ACCOUNT_SELECT")!! as AccountProduct

        // The label is the alias, or the description when the alias is empty. The account is shown
        // only if that label and the account number are both non-empty; otherwise the fragment
        // pops itself off the back stack.
        if (!TextUtils.isEmpty(if (!TextUtils.isEmpty(allowedAccount.alias)) allowedAccount.alias else allowedAccount.description)
            && !TextUtils.isEmpty(allowedAccount.accountNumber)) {
            // For example, alias empty and description "Nómina" gives "Nómina" plus a space plus
            // the masked form of the decrypted account number.
            requireView().findViewById<TextView>(ViewIds.txt_account_card_last_step).text = StringBuilder().append(
                if (!TextUtils.isEmpty(allowedAccount.alias)) allowedAccount.alias else allowedAccount.description
            ).append(" ").append(
                StringFormatter.maskAccountLast4(
                    AesBase64Cipher.decryptTrimmed(
                        allowedAccount.accountNumber
                    )
                )
            )
            val decryptedBalance = AesBase64Cipher.decryptTrimmed(StringFormatter.formatUsdCurrency(allowedAccount.balance.toDouble()))
            requireView().findViewById<TextView>(ViewIds.txt_amount_last_step).text = Utils.formatAmountSpans(decryptedBalance)
        } else {
            requireActivity().supportFragmentManager.popBackStack()
        }
        requireView().findViewById<EditText>(ViewIds.edt_search_v2).hint = "Nombre o número de celular"
        // The back row closes the whole activity when it was started with NAME_ACCOUNT, and
        // otherwise returns only to the previous fragment.
        requireView().findViewById<LinearLayout>(ViewIds.ll_back).setOnClickListener {
            if ((activity as AirTimeActivity).intent.hasExtra("NAME_ACCOUNT")) {
                requireActivity().finish()
            } else {
                requireActivity().supportFragmentManager.popBackStack()
            }
        }
        // Not fixed size, because filtering changes how many rows there are.
        requireView().findViewById<RecyclerView>(ViewIds.rv_destination_accounts).setHasFixedSize(false)
        val manager: RecyclerView.LayoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(ViewIds.rv_destination_accounts).layoutManager = manager
        // The adapter wraps the destinations field itself, which is what lets showDestinations
        // update the list in place.
        destinationsAdapter = DestinationsAdapter(destinations)

        requireView().findViewById<RecyclerView>(ViewIds.rv_destination_accounts).adapter = destinationsAdapter

        // Enters search mode: it hides the account summary and the new-number row and shows the
        // search toolbar. Clearing the text fires the watcher, which resets the filter and the
        // microphone icon, and then the keyboard opens on the focused field.
        requireView().findViewById<FloatingActionButton>(ViewIds.fab_search).setOnClickListener {
            requireView().findViewById<LinearLayout>(ViewIds.ll_top_content).visibility = View.GONE
            requireView().findViewById<LinearLayout>(ViewIds.ll_toolbar_search_v2).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(ViewIds.ll_new_option).visibility = View.GONE
            requireView().findViewById<EditText>(ViewIds.edt_search_v2).requestFocus()
            requireView().findViewById<EditText>(ViewIds.edt_search_v2).setText("")
            KeyboardUtils.showKeyboard(requireView().findViewById<EditText>(ViewIds.edt_search_v2))
        }
        // The back arrow in the search toolbar leaves search mode through dismiss.
        requireView().findViewById<ImageView>(ViewIds.iv_search_back).setOnClickListener { dismiss() }
        requireView().findViewById<ImageView>(ViewIds.iv_search_back)
            .setImageResource(R.drawable.sds_icons_regresar)
        requireView().findViewById<ImageView>(ViewIds.iv_search_action)
            .setImageResource(R.drawable.sds_icons_microphone)

        // The action icon has two roles set by afterTextChanged: with empty text it is the
        // microphone, and with text it is a clear button.
        requireView().findViewById<ImageView>(ViewIds.iv_search_action).setOnClickListener {
            val searchText = requireView().findViewById<EditText>(ViewIds.edt_search_v2)
            if (searchText.text.toString().isEmpty()) {
                // Free-form speech in "es-MX".
                val speechIntent = Intent("android.speech.action.RECOGNIZE_SPEECH")
                speechIntent.putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                )
                speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "es-MX")
                try {
                    // The result comes back in onActivityResult under speechRequestCode.
                    startActivityForResult(speechIntent, speechRequestCode)
                } catch (e: ActivityNotFoundException) {
                    // Shown when no app on the device can handle the speech intent, so the tap
                    // does not crash.
                    Toast.makeText(
                        context,
                        "Tú dispositivo no soporta el reconocimiento por voz",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                // Setting empty text already fires the watcher's filter; the explicit filter("")
                // call below resets the list as well.
                requireView().findViewById<EditText>(ViewIds.edt_search_v2).setText("")
                destinationsAdapter!!.filter.filter("")
            }
        }
        requireView().findViewById<EditText>(ViewIds.edt_search_v2)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence, start: Int, count: Int, after: Int
                ) {
                }


                override fun onTextChanged(
                    s: CharSequence, start: Int, before: Int, count: Int
                ) {
                }

                // Runs on every edit, so the list filters as the user types, and the icon switches
                // between microphone and clear.
                override fun afterTextChanged(s: Editable) {
                    requireView().findViewById<ImageView>(ViewIds.iv_search_action).setImageResource(
                        if (s.toString().isEmpty()) R.drawable.sds_icons_microphone else R.drawable.ic_close_light_btn
                    )
                    destinationsAdapter!!.filter.filter(s.toString())
                }
            })

        requireView().findViewById<RecyclerView>(ViewIds.rv_destination_accounts).addOnItemTouchListener(
            (RecyclerItemClickListener(context,
                requireView().findViewById(ViewIds.rv_destination_accounts),
                object : OnItemClickListener {
                    // The work runs through Utils.runDelayed rather than at once. Destinations
                    // whose position field is 0 are tracked but not forwarded to the listener. The
                    // search text is cleared afterwards whether or not anything was forwarded.
                    override fun onItemClick(view: View, position: Int) {
                        Utils.runDelayed(context!!) {
                            AirTimeTrackerImpl(context!!)
                                .trackAirTimeEvent(AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_5)
                            if (adapter != null) {
                                if (destinationsAdapter!!.getItem(position).position != 0) {
                                    // Passes the tapped destination, a copy of the operators and
                                    // that destination's enabled flag.
                                    adapter!!.onAccountSelected(
                                        destinationsAdapter!!.getItem(position),
                                        ArrayList(companies),
                                        destinationsAdapter!!.getItem(position).enabled
                                    )
                                }
                            }
                            requireView().findViewById<EditText>(ViewIds.edt_search_v2).setText("")
                        }
                    }
                })))


        // A null destination with enabled false tells the listener that the user wants to enter a
        // new number instead of choosing a saved one.
        requireView().findViewById<ConstraintLayout>(ViewIds.ll_new_option).setOnClickListener {
            AirTimeTrackerImpl(requireContext())
                .trackAirTimeEvent(AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_4)
            requireView().findViewById<EditText>(ViewIds.edt_search_v2).setText("")
            adapter?.onAccountSelected(null, ArrayList(companies), false)


        }

        // The icon forwards to the row's click handler, so tracking and the callback run once,
        // from a single place.
        requireView().findViewById<AppCompatImageView>(ViewIds.iv_new_option)
            .setOnClickListener { requireView().findViewById<ConstraintLayout>(ViewIds.ll_new_option).callOnClick() }

    }

    /**
     * Returns true while the search toolbar is shown
     */
    override fun isAllowed(): Boolean {
        // Search mode is defined only by this toolbar's visibility, which the search button and
        // dismiss toggle.
        val searchToolbar = requireView().findViewById<LinearLayout>(ViewIds.ll_toolbar_search_v2)
        return searchToolbar.visibility == View.VISIBLE
    }

    /**
     * Hides the keyboard, clears the filter and shows the top content again
     */
    override fun dismiss() {
        KeyboardUtils.hideKeyboard(requireActivity(), requireView().findViewById(ViewIds.edt_search_v2))
        // The filter resets at once, while the layout switch waits 100 ms below, after the
        // keyboard has started to hide.
        destinationsAdapter!!.filter.filter("")
        // The delayed block does nothing if the view has been destroyed within those 100 ms.
        Handler().postDelayed({
            val root = view ?: return@postDelayed
            root.findViewById<LinearLayout>(ViewIds.ll_top_content).visibility = View.VISIBLE
            root.findViewById<LinearLayout>(ViewIds.ll_toolbar_search_v2).visibility = View.GONE
            root.findViewById<ConstraintLayout>(ViewIds.ll_new_option).visibility = View.VISIBLE
        }, 100)
    }


    /**
     * Receives the destination chosen on this screen and the decrypted card number
     */
    interface ContactSelectionListener {
        /**
         * destination is null when the new-number row is used, and companies is a fresh copy on
         * each call, so the receiver may keep or change it.
         */
        fun onAccountSelected(
            destination: ClsItemsDestination?,
            companies: ArrayList<OperatorAirtimeData>,
            enabled: Boolean?,
        )

        fun onCardSelected(cardNumber: String)
    }

    companion object Factory {
        /**
         * The canonical class name, exposed through tag for use as the fragment transaction tag.
         */
        private val TAG = ContactsFragment::class.java.canonicalName

        // Fragment TAG
        val tag: String
            get() = TAG

        // Creates a new instance
        fun newInstance(): ContactsFragment {
            // Returns an instance without arguments, so callers must set a bundle with
            // ORIGIN_ACCOUNT_SELECT before it is shown: createPresenter and onViewCreated both
            // call requireArguments.
            return ContactsFragment()
        }
    }


}
