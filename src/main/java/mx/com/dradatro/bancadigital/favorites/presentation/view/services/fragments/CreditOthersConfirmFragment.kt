/*
 * Shows the confirmation step for saving a service payment as a favorite. It reads an emitter and
 * a validated reference from the fragment arguments, shows them in the header and summary, and
 * takes an alias from the user. The create button asks the ThirtyInch presenter to validate the
 * alias and then to save the favorite. The presenter answers through the CreateServiceView
 * callbacks. The arguments must be read in onCreateView before setupHeader runs in onViewCreated,
 * because setupHeader uses both lateinit fields.
 */
package mx.com.dradatro.bancadigital.favorites.presentation.view.services.fragments

import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment as LoadingDialog
import com.jakewharton.rxbinding.widget.RxTextView
import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.ResourceUtil
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.favorites.presentation.presenter.services.create.CreateFavoritesServicesPresenterImpl
import mx.com.dradatro.bancadigital.library.TextInputLayoutPerson
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.EmitterFreq
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ValidateReferenceResponse
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment
import rx.Observable

class CreditOthersConfirmFragment : TiFragment<CreateFavoritesServicesPresenterImpl, CreateServiceView>(), CreateServiceView, View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Both are set once from the arguments in onCreateView. They are lateinit, so reading them
     * before that, or when there were no arguments, throws.
     */
    private lateinit var emitterFrequent: EmitterFreq
    private lateinit var reference: ValidateReferenceResponse
    /**
     * Assigned by showLoading. hideLoading dismisses the dialog shown last, so hideLoading must
     * follow a showLoading call.
     */
    private lateinit var loadingDialog: LoadingDialog

    /**
     * Reads the alias from the field again and saves only when it is non-empty. The text is not
     * trimmed, so an alias of only spaces such as "  " passes this check.
     */
    private fun submitAlias() {

        val alias: EditText = requireView().findViewById(ViewIds.et_alias_create_fav_service)
        if (alias.text.toString().isNotEmpty()) {
            presenter.saveFavorite(emitterFrequent, alias.text.toString(), reference.reference)
        }
    }

    /**
     * Fills the toolbar and summary card from emitterFrequent and reference, and wires the
     * listeners. It needs the inflated view.
     */
    private fun setupHeader() {

        requireView().findViewById<ConstraintLayout>(ViewIds.linear_subtitulo_toolbar).visibility = GONE
        requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility = GONE
        requireView().findViewById<AppCompatImageView>(ViewIds.ic_info).visibility = INVISIBLE

        // A themePosition of 0 selects the primary status bar color; any other value selects the
        // dark navbar color.
        Utils.setStatusBarColor(requireActivity(), if (BadApplication.themePosition == 0) R.color.sds_color_primary else R.color.sds_color_navbar_dark, 0)

        requireView().findViewById<TextView>(ViewIds.tv_subtitle_bar).visibility = GONE
        requireView().findViewById<TextView>(ViewIds.tv_title_bar).text = emitterFrequent.emisor.nombreComercial
        requireView().findViewById<AppCompatImageView>(ViewIds.ic_back).setImageResource(R.drawable.sds_icons_cerrar)
        requireView().findViewById<AppCompatImageView>(ViewIds.ic_back).setOnClickListener(this)
        requireView().findViewById<TextView>(ViewIds.tv_edit_option_create_fav_service).setOnClickListener(this)
        // Builds the asset name from the emitter id. The id is converted to an Int and back to
        // text, passed through decryptTrimmed, and the result is converted to an Int and appended
        // to "emisores_". A null result selects the generated logo below.
        val res = ResourceUtil.loadPngAsset(context, "emisores_" + AesBase64Cipher.decryptTrimmed(emitterFrequent.emisor.emisorId.toInt().toString()).toInt())
        if (res == null) {
            requireView().findViewById<ImageView>(ViewIds.iv_emitter_create_fav_service).layoutParams.height = ResourceUtil.dpToPx(context, 60)
            requireView().findViewById<ImageView>(ViewIds.iv_emitter_create_fav_service).layoutParams.width = ResourceUtil.dpToPx(context, 60)
            // Without an asset, createBankStyle draws the logo from the frequent entry's emisor,
            // or from "SE" when frecuente or its emisor is null. Both branches size the image to
            // 60dp square.
            requireView().findViewById<ImageView>(ViewIds.iv_emitter_create_fav_service).setImageDrawable(ResourceUtil.createBankStyle(context, emitterFrequent.frecuente?.emisor ?: "SE"))
        } else {
            requireView().findViewById<ImageView>(ViewIds.iv_emitter_create_fav_service).setImageBitmap(res)
            requireView().findViewById<ImageView>(ViewIds.iv_emitter_create_fav_service).background = ContextCompat.getDrawable(requireContext(), R.drawable.white_circle)
            requireView().findViewById<ImageView>(ViewIds.iv_emitter_create_fav_service).layoutParams.height = ResourceUtil.dpToPx(context, 60)
            requireView().findViewById<ImageView>(ViewIds.iv_emitter_create_fav_service).layoutParams.width = ResourceUtil.dpToPx(context, 60)
            // The elevation property exists only from API 21, so older devices skip setting it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                requireView().findViewById<ImageView>(ViewIds.iv_emitter_create_fav_service).elevation = 1f
            }
            requireView().findViewById<ImageView>(ViewIds.iv_emitter_create_fav_service).visibility = VISIBLE
        }
        requireView().findViewById<TextView>(ViewIds.tv_title_emitter_create_fav_service).text = emitterFrequent.emisor.nombreComercial
        requireView().findViewById<TextView>(ViewIds.tv_ref_emitter_create_fav_service).text = reference.reference
        // The button and the alias field's IME action both lead to the same click handling, so
        // validation runs the same way from either.
        requireView().findViewById<Button>(ViewIds.btn_create_fav_service).setOnClickListener(this)
        requireView().findViewById<EditText>(ViewIds.et_alias_create_fav_service).setOnEditorActionListener(this)
    }

    /**
     * ThirtyInch calls this to create the presenter, giving it this fragment as the view and the
     * context.
     */
    override fun providePresenter(): CreateFavoritesServicesPresenterImpl {
        return CreateFavoritesServicesPresenterImpl(this, requireContext())
    }

    /**
     * ERROR_NULL and ERROR_EMPTY both show the error background and the required-field message.
     * NOT_ERROR clears both. In each case a themePosition of 0 picks the light drawable and any
     * other value picks the dark one.
     */
    override fun showAliasError(error: CreateServiceView.InputAliasError) {

        when (error) {

            CreateServiceView.InputAliasError.ERROR_NULL, CreateServiceView.InputAliasError.ERROR_EMPTY -> {

                requireView().findViewById<EditText>(ViewIds.et_alias_create_fav_service).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
                requireView().findViewById<TextInputLayoutPerson>(ViewIds.til_alias_create_fav_service).setError(getString(R.string.error_field_required))

            }

            else -> {

                requireView().findViewById<TextInputLayoutPerson>(ViewIds.til_alias_create_fav_service).setError(null)
                requireView().findViewById<EditText>(ViewIds.et_alias_create_fav_service).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)

            }

        }


    }

    override fun hideLoading() {
        loadingDialog.dismiss()
    }

    override fun showLoading() {
        loadingDialog = LoadingDialog.show(requireActivity().supportFragmentManager)
    }

    /**
     * Both callbacks finish the host activity and dismiss the dialog, so the flow ends after an
     * error.
     */
    override fun showErrorDialog(message: String, folio: String) {

        Utils.showDialog(requireActivity().supportFragmentManager, false, getString(R.string.title_msg_error_alc), message, folio, false, "", true, getString(R.string.lbl_button_white_salir_tarjeta_credito), object : DialogCallbacks {
            override fun onShow(dialog: DialogInterface) {
                activity?.finish()
                dialog.dismiss()
            }

            override fun onCancel(dialog: Dialog) {
                activity?.finish()
                dialog.dismiss()
            }
        })

    }

    /**
     * The back icon and the edit option pop the back stack to the previous step. The create button
     * hides the keyboard, then saves only if the presenter's validateAlias accepts this view.
     */
    override fun onClick(view: View) {

        when (view.id) {

            R.id.ic_back, R.id.tv_edit_option_create_fav_service -> {
                requireActivity().supportFragmentManager.popBackStack()
            }

            R.id.btn_create_fav_service -> {

                KeyboardUtils.hideKeyboard(requireActivity())

                if (presenter.validateAlias(this)) {
                    submitAlias()
                }

            }


        }

    }

    /**
     * When arguments exist, both parcelables are required: a missing "emitter" or "reference" key
     * makes !! throw. With no arguments, both fields stay unset and setupHeader fails.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        super.onCreateView(inflater, container, savedInstanceState)

        val view: View = inflater.inflate(R.layout.fragment_create_service, container, false)

        if (arguments != null) {

            emitterFrequent = requireArguments().getParcelable("emitter")!!
            reference = requireArguments().getParcelable("reference")!!
        }

        return view
    }

    /**
     * Only IME_ACTION_NEXT is consumed, by clicking the create button. Any other action returns
     * false, so the system handles it.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_NEXT -> {
                requireView().findViewById<Button>(ViewIds.btn_create_fav_service).performClick()
                return true
            }
        }
        return false
    }

    /**
     * setupHeader runs here because requireView only succeeds once onCreateView has returned the
     * view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupHeader()
    }

    /**
     * RxTextView emits the field's current text on subscription and then each change. Because of
     * requireView, the presenter can subscribe only while the view exists.
     */
    override fun aliasTextChanges(): Observable<CharSequence> = RxTextView.textChanges(requireView().findViewById<EditText>(ViewIds.et_alias_create_fav_service))

    /**
     * The title is formatted with username. Both callbacks finish the host activity and dismiss
     * the dialog.
     */
    override fun showSuccessDialog(username: String) {

        Utils.showDialog(requireActivity().supportFragmentManager, true, getString(R.string.title_create_service_finish, username), getString(R.string.message_create_service_finish), "", true, getString(R.string.label_continuar), false, "", object : DialogCallbacks {
            override fun onShow(dialog: DialogInterface) {
                activity?.finish()
                dialog.dismiss()
            }

            override fun onStart(dialog: Dialog) {
                activity?.finish()
                dialog.dismiss()
            }
        })

    }

    companion object {
        val className: String = CreditOthersConfirmFragment::class.java.canonicalName!!

        /** The tag the favourites screen shows this step under: the class name. */
        val tag: String = className
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
