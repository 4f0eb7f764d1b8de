/*
 * Shows the envelopes of one bank account, loads them through EnvelopesPresenter, and passes
 * selections and add requests to the host activity. onAttach keeps the host as the listener if it
 * implements EnvelopeListListener. onViewCreated creates the presenter, reads the arguments and
 * styles the screen, then queries the account. The presenter answers through the QueryEnvelopeView
 * callbacks: setDisplayView switches the loading dialog, showEnvelopes stores the list and flags
 * and fills the screen, and showError ends the activity. The add button and onEnvelopeClick read
 * the state that showEnvelopes last stored.
 */
package mx.com.dradatro.bancadigital.envelopes.presentation.fragments

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.envelopes.data.Envelopes
import mx.com.dradatro.bancadigital.envelopes.data.FrequencyCatalog
import mx.com.dradatro.bancadigital.envelopes.data.analytics.EnvelopesAnalyticsTracker
import mx.com.dradatro.bancadigital.envelopes.data.analytics.EnvelopesTracker
import mx.com.dradatro.bancadigital.envelopes.presentation.view.QueryEnvelopeView
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.envelopes.EnvelopesAdapter
import ObmeVia.envelopes3.EnvelopesPresenter

class FragmentEnvelopeList : Fragment(), EnvelopesAdapter.OnEnvelopeClickListener, QueryEnvelopeView {
    companion object {
        /**
         * Class.canonicalName is nullable, so TAG is a String?; getTagName and screenTag return
         * the same value.
         */
        val TAG = FragmentEnvelopeList::class.java.canonicalName

        fun getTagName(): String? = TAG
        val screenTag get() = TAG

        /**
         * Creates the fragment with no arguments, so the caller must set them. With null arguments
         * setArgumentsAndUI skips everything and the query runs with an empty account number.
         */
        fun newInstance(): FragmentEnvelopeList {
            return FragmentEnvelopeList()
        }
    }

    private lateinit var envelopesAdapter: EnvelopesAdapter
    /**
     * Stays null when the host is not an EnvelopeListListener; every call uses ?., so events are
     * then dropped.
     */
    private var listener: EnvelopeListListener? = null

    private var loadingDialog: LoadingDialogFragment? = null

    private lateinit var queryEnvelopePresenter: EnvelopesPresenter

    /**
     * Replaced on each showEnvelopes call, and the adapter is built from the same list, so adapter
     * positions index it directly.
     */
    private var envelopes: List<Envelopes> = arrayListOf()
    private var frequencyCatalogs: List<FrequencyCatalog>? = null

    private var accountBalance = ""
    private var accountDesc = ""
    private var accountNumber = ""

    /**
     * allowEnvelopes starts from the "allowEnvelopes" argument and is then overwritten by the
     * presenter; canAddEnvelope stays false until the first response.
     */
    private var allowEnvelopes = false
    private var canAddEnvelope = false

    private lateinit var preferences: SharedPreferences

    interface EnvelopeListListener {
        fun onEnvelopeSelected(envelope: Envelopes)
        fun onCanAddEnvelope(allowEnvelope: Boolean?)
        fun onFrequencyCatalogsLoaded(frequencyCatalogs: List<FrequencyCatalog>?)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is EnvelopeListListener)
            listener = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_envelope_list, container, false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        preferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
        // The presenter gets this fragment as its view, so its results return through
        // setDisplayView, showEnvelopes and showError.
        context?.let { queryEnvelopePresenter = EnvelopesPresenter(it, this) }
        // Must run before the query because it fills accountNumber from the arguments.
        setArgumentsAndUI()

        queryEnvelopesByAccount(accountNumber)
    }

    private fun setArgumentsAndUI() {
        arguments?.let { bundle ->
            accountBalance = bundle.getString("ACCOUNT_BALANCE")!!
            accountDesc = bundle.getString("ACCOUNT_DESC")!!
            accountNumber = bundle.getString("ACCOUNT_NUMBER")!!
            allowEnvelopes = bundle.getBoolean("allowEnvelopes")

            var color = bundle.getInt("colorsb", R.color.sds_color_primary_statusbar1)
            activity?.let { act ->
                Utils.setStatusBarColor(act, color, 0)
            }

            val rootContainer = view?.findViewById<ConstraintLayout>(R.id.rootContainer)!!
            // Theme mode 0 reads the light "toolbarcolor" key and any other mode reads
            // "toolbarcolordark". The value is a color resource id, which ContextCompat.getColor
            // resolves.
            val bgColor = if (BadApplication.themeMode == 0) bundle.getInt(
                "toolbarcolor",
                R.color.sds_color_primary
            ) else bundle.getInt("toolbarcolordark", R.color.sds_color_navbar_dark)
            rootContainer.setBackgroundColor(
                rootContainer.context?.let {
                    ContextCompat.getColor(
                        it,
                        bgColor
                    )
                } ?: R.color.sds_color_primary
            )

            val tvTitleBar = view?.findViewById<TextView>(R.id.tvTitleBar)!!
            // Falls back to "Sobres" when the arguments give no title.
            tvTitleBar.text = bundle.getString("tbtext", "Sobres")

            val ivClose = view?.findViewById<AppCompatImageView>(R.id.ivClose)!!
            ivClose.setImageResource(R.drawable.sds_icons_cerrar)
            // Closing finishes the whole host activity, not only this fragment.
            ivClose.setOnClickListener {
                activity?.finish()
            }

            val progressBar = view?.findViewById<ProgressBar>(R.id.progressBar)!!
            // Kept hidden; progress is shown by the loading dialog in setDisplayView instead.
            progressBar.visibility = View.GONE

            val tvSubtitle1 = view?.findViewById<TextView>(R.id.tv_subtitle_bar)!!
            tvSubtitle1.text = "Puedes agregar hasta 10 sobres."
            tvSubtitle1.visibility = View.VISIBLE

            val btnAddEnvelope = view?.findViewById<LinearLayout>(R.id.btnAddEnvelope)!!
            btnAddEnvelope.setOnClickListener {
                Utils.executeWithDelay(requireContext()) {
                    // Reads allowEnvelopes when the click happens, so the presenter's value wins
                    // once showEnvelopes has run. If adding is allowed, the code logs the
                    // analytics event and hands canAddEnvelope to the host to decide. Otherwise it
                    // shows the ten-envelope limit alert.
                    if (allowEnvelopes) {
                        EnvelopesAnalyticsTracker(requireContext()).trackEnvelopesEvent(
                            EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_16,
                            "",
                            "",
                            ""
                        )

                        listener?.onCanAddEnvelope(canAddEnvelope)
                    } else {
                        Utils.showAlertDialog(
                            requireContext(),
                            "",
                            "Solo puedes tener 10 sobres. Si quieres abrir otro, elimina alguno que ya no uses.",
                            "Aceptar",
                            { _, _ -> },
                            "",
                            { _, _ -> },
                            {}
                        )
                    }
                }
            }

            val tvNewEnvelope = view?.findViewById<TextView>(R.id.tvNewEnvelope)!!
            tvNewEnvelope.text = bundle.getString("tv_new", "Nuevo Sobre")
        }
    }

    // QueryEnvelopeView
    override fun setDisplayView(displayView: QueryEnvelopeView.DisplayView) {
        // FORM_VIEW only closes the dialog. LOADING_VIEW first closes any open dialog, so at most
        // one loading dialog is shown at a time. Other values are ignored.
        when (displayView) {
            QueryEnvelopeView.DisplayView.FORM_VIEW -> {
                loadingDialog?.dismiss()
            }
            QueryEnvelopeView.DisplayView.LOADING_VIEW -> {
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment()
                loadingDialog?.show(requireActivity().supportFragmentManager, null)
            }
            else -> {
            }
        }
    }

    /**
     * Also called from onViewCreated with the account number taken from the arguments.
     */
    fun queryEnvelopesByAccount(mNumberAccount: String) {
        queryEnvelopePresenter.queryEnvelopes(mNumberAccount)
    }

    /**
     * msg is ignored and a fixed message is shown. Both dialog callbacks close the dialog and
     * finish the activity, so any service error ends the screen. The cast needs the fragment's
     * context to be a FragmentActivity.
     */
    override fun showError(msg: String) {
        Utils.showServiceErrorFragment(
            (requireContext() as FragmentActivity).supportFragmentManager,
            getString(R.string.title_msg_error_alc),
            "Lo sentimos, no es posible atender tu solicitud.",
            "",
            true,
            "SALIR",
            false,
            "",
            object : DialogCallbacks {
                override fun onStart(dialog: Dialog) {
                    dialog.dismiss()
                    requireActivity().finish()
                }

                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    requireActivity().finish()
                }
            }
        )
    }

    override fun showEnvelopes(
        envelopeList: List<Envelopes>,
        allowEnvelopes: Boolean,
        canAddEnvelope: Boolean,
        frequencyCatalogs: List<FrequencyCatalog>?
    ) {
        // Stores the response so later add-button clicks and envelope taps use the latest values.
        this.allowEnvelopes = allowEnvelopes
        this.envelopes = envelopeList
        this.canAddEnvelope = canAddEnvelope
        this.frequencyCatalogs = frequencyCatalogs
        // The catalogs are forwarded, even when null, before the list is drawn.
        listener?.onFrequencyCatalogsLoaded(frequencyCatalogs)

        // For an empty list, the list is hidden and the empty layout shows a looping cloud
        // animation: theme mode 0 loads "clouds.json", any other mode loads "clouds_dark.json".
        if (envelopeList.isEmpty()) {
            val rvEnvelopes = view?.findViewById<RecyclerView>(R.id.rv_envelopes)!!
            rvEnvelopes.visibility = View.GONE

            val layoutEmpty = view?.findViewById<LinearLayout>(R.id.layoutEmpty)!!
            layoutEmpty.visibility = View.VISIBLE

            val lavCloudsEnvelop = view?.findViewById<LottieAnimationView>(R.id.lav_cloudsEnvelop)!!

            lavCloudsEnvelop.setImageAssetsFolder("assets/")
            lavCloudsEnvelop.setAnimation(
                if (BadApplication.themeMode == 0) {
                    "clouds.json"
                } else {
                    "clouds_dark.json"
                }
            )
            lavCloudsEnvelop.repeatCount = LottieDrawable.INFINITE
            lavCloudsEnvelop.playAnimation()
        } else {
            // The empty layout is hidden again in case an earlier response was empty.
            val layoutEmpty = view?.findViewById<LinearLayout>(R.id.layoutEmpty)!!
            layoutEmpty.visibility = View.GONE

            val rvEnvelopes = view?.findViewById<RecyclerView>(R.id.rv_envelopes)!!
            rvEnvelopes?.let {
                it.context?.let { context ->
                    it.layoutManager = LinearLayoutManager(context)
                    it.setHasFixedSize(false)
                    // Each response builds a new adapter with this fragment as the click listener,
                    // so taps arrive at onEnvelopeClick.
                    envelopesAdapter = EnvelopesAdapter(context, envelopeList, this)
                    it.adapter = envelopesAdapter
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 555 with RESULT_OK is handled; the fragment passes RESULT_OK to the
        // activity's own caller and finishes it.
        if (requestCode == 555 && resultCode == Activity.RESULT_OK) {
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        }
    }

    override fun onEnvelopeClick(index: Int) {
        // The index comes from the adapter built over this same list, so it matches the list's
        // positions.
        listener?.onEnvelopeSelected(this.envelopes[index])
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
