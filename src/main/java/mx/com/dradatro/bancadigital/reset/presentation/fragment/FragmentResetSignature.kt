/*
 * Presents the screen where the user enters a hotword to reset the signature, acting as the view
 * half of a ThirtyInch presenter. The presenter subscribes to the Rx streams for text changes and
 * submit clicks or editor actions, then drives the screen back through the show and hide methods.
 * Completion, unavailability and no-access are all passed to the host activity through
 * ResetSignatureCallback. Views are looked up through findCachedView, and onDestroyView clears
 * that cache.
 */
package mx.com.dradatro.bancadigital.reset.presentation.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.service12.LoginService
import com.jakewharton.rxbinding.view.RxView
import com.jakewharton.rxbinding.widget.RxTextView
import ObmeVia.analytics.AnalyticsHelper
import ObmeVia.analytics.AnalyticsHelperImpl
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.showErrorFragmentDialog
import mx.com.dradatro.bancadigital.library.TextInputLayoutPerson
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider
import mx.com.dradatro.bancadigital.location.LocationCache
import mx.com.dradatro.bancadigital.location.LocationEventLogger
import mx.com.dradatro.bancadigital.login.data.repository.LogInRepositoryImpl
import mx.com.dradatro.bancadigital.login.domain.LogInGateway
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.reset.presentation.presenter.ResetSignaturePresenter
import mx.com.dradatro.bancadigital.reset.presentation.view.ResetSignatureView
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment
import rx.Observable

class FragmentResetSignature : TiFragment<ResetSignaturePresenter, ResetSignatureView>(), ResetSignatureView {

    /**
     * At most one loading dialog is referenced at a time, because showProgress dismisses the old
     * one before creating a new one.
     */
    private var mLoadingDialog: LoadingDialogFragment? = null

    /**
     * Set in onAttach from the host activity. It stays null if the activity does not implement the
     * callback, and then notifyCallback does nothing.
     */
    private var listener: ResetSignatureCallback? = null

    // Views looked up by id, kept until the view is destroyed
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Every read returns a new AnalyticsHelperImpl, so no instance is kept between uses.
     */
    override val account: AnalyticsHelper
        get() = AnalyticsHelperImpl()

    /**
     * Every read builds a new chain. One SessionDataRepositoryImpl is shared by the LoginService
     * and by LogInGatewayImpl, and the location provider is built from the current activity.
     */
    override val resetUseCase: LogInGateway
        get() {
            val sessionDataRepository = SessionDataRepositoryImpl()
            val repository = LoginService.Builder(sessionDataRepository).build()

            val gateway = LogInRepositoryImpl(repository)

            return LogInGatewayImpl(gateway, sessionDataRepository, CombinedLocationProvider(activity, LocationCache()), DefaultUserAgentProvider())
        }

    /**
     * Unavailability ends this screen the same way as completion, by notifying the host activity.
     */
    override fun showUnavailable() {
        notifyCallback()
    }

    /**
     * Only the two hotword codes produce a message. Any other code passes null to setError,
     * clearing the text, and leaves focus and background alone. For example, HOTWORD_ERROR_EMPTY
     * shows the required-field text, focuses the field and swaps in the error drawable.
     */
    override fun showInputError(userError: ResetSignatureView.ErrorCode) {

        var message: String? = null
        var hasError = true

        when (userError) {
            ResetSignatureView.ErrorCode.HOTWORD_ERROR_EMPTY -> message = getString(R.string.error_field_required)
            ResetSignatureView.ErrorCode.HOTWORD_ERROR_INVALID -> message = getString(R.string.error_invalid_hotword)
            else -> hasError = false
        }

        findCachedView<TextInputLayoutPerson>(ViewIds.resetSigPasswordTil).setError(message)
        if (hasError) {
            findCachedView<EditText>(ViewIds.resetSigPasswordEdt).requestFocus()
            // A themePosition of 0 picks the light error drawable and any other value the dark one.
            // This must stay paired with the normal drawables set in onViewCreated.
            findCachedView<EditText>(ViewIds.resetSigPasswordEdt).background = ContextCompat.getDrawable(context!!, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
        }
    }

    override fun clearErrors() {
        // Clears only the typed text. The error text is cleared by the touch listener or by a
        // non-hotword code in showInputError.
        findCachedView<EditText>(ViewIds.resetSigPasswordEdt).setText("")
    }

    override fun hideProgress() {
        // The reference is kept after dismissal, so a later showProgress dismisses it again before
        // replacing it.
        if (mLoadingDialog != null) mLoadingDialog!!.dismiss()
    }

    fun notifyCallback() {
        if(listener!=null)
            listener!!.onSignatureCompleted()
    }

    /**
     * Dismissing first keeps two loading dialogs from stacking when showProgress is called twice
     * without hideProgress in between.
     */
    override fun showProgress() {
        if (mLoadingDialog != null) mLoadingDialog!!.dismiss()
        mLoadingDialog = LoadingDialogFragment()
        mLoadingDialog!!.show(fragmentManager!!, null)
    }

    override fun observeHotword(): Observable<CharSequence> {
        // Emits the field's text on every change, starting with the current text when subscribed.
        return RxTextView.textChanges(findCachedView<EditText>(ViewIds.resetSigPasswordEdt))
    }

    override fun showMessage(message: String) {
        // Shows an alert with an empty title and a single accept button.
        Utils.showAlertDialog(context!!, "", message, getString(R.string.btn_accept), null, "", null, null)
    }

    override fun showNoAccess() {
        notifyCallback()
    }

    override fun showFakeLocationError() {
        // On accept, logs a "fakeLocationContinue" event under "Login" before dismissing. On
        // cancel, it only dismisses.
        requireActivity().showErrorFragmentDialog(
            "Permiso de ubicación ",
            requireContext().getString(R.string.location_is_fake),
            canTouchOutSide = true,
            positiveButtonLabel = "ACEPTAR",
            onPositiveClicked = {
                LocationEventLogger().trackEvent(requireContext(),"Login","fakeLocationContinue")
                it?.dismiss()
            },
            onCancelClicked = {
                it?.dismiss()
            }
        )
    }

    override fun showGenericError() {
        // Generic failures use the same alert path as showMessage, with the general service error
        // text.
        showMessage(getString(R.string.general_error_service))
    }

    override fun showConfirmation() {

    }

    override fun showLockedUser() {

    }

    override fun showBlockedState() {

    }

    override fun showRetryMessage() {

    }

    override fun showView(view: ResetSignatureView.DisplayView) {

    }

    /**
     * The cast throws ClassCastException when the activity does not implement
     * ResetSignatureCallback. The exception is logged and the listener stays null instead of
     * crashing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            this.listener = activity as ResetSignatureCallback?
        } catch (e: ClassCastException) {
            AppLogger.logException("", e.message, e.cause)
        }

    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_reset_signature, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reuses a shared title-bar layout, hiding its secondary continue button and setting the
        // signature-creation title and subtitle.
        findCachedView<TextView>(ViewIds.btnSecContinue).visibility = View.GONE
        findCachedView<TextView>(ViewIds.tvTitleBar).text = getText(R.string.title_signature_create)
        findCachedView<TextView>(ViewIds.tvSubtitleBar).text = getText(R.string.subtitle_signature_create)

        // The close icon finishes the whole host activity, not just this fragment.
        findCachedView<AppCompatImageView>(ViewIds.ivClose).setOnClickListener { activity!!.finish() }

        // Starts with the normal drawable. The error drawable from showInputError replaces it, and
        // the touch listener restores it.
        findCachedView<EditText>(ViewIds.resetSigPasswordEdt).background = ContextCompat.getDrawable(context!!, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
        findCachedView<EditText>(ViewIds.resetSigPasswordEdt)
            .setOnTouchListener { view, motionEvent ->
                findCachedView<TextInputLayoutPerson>(ViewIds.resetSigPasswordTil).setError(null)
                // Uses the same themePosition rule as onViewCreated, so touching restores the normal
                // drawable that matches the error drawable's style.
                findCachedView<EditText>(ViewIds.resetSigPasswordEdt).background = ContextCompat.getDrawable(context!!, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
                // Passing the event to the view's own onTouchEvent keeps normal focus and cursor
                // handling. If the view is null, the event is consumed.
                view?.onTouchEvent(motionEvent) ?: true
            }
    }

    override fun observeSubmitClicks(): Observable<Any> {
        // A button click and an IME action both count as submit. Editor actions emit an Int action
        // id, so the merged stream is typed as Any.
        return rx.Observable.merge(
            RxView.clicks(findCachedView<Button>(ViewIds.btnSubmit)),
            RxTextView.editorActions(findCachedView<EditText>(ViewIds.resetSigPasswordEdt)))
    }

    override fun providePresenter(): ResetSignaturePresenter {
        return ResetSignaturePresenter()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Emptying the cache makes a recreated view hierarchy get fresh lookups instead of views
        // from the destroyed one.
        clearViewCache()
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            val root = getView() ?: return null as T
            view = root.findViewById<View>(id)
            viewCache!![id] = view
        }
        return view as T
    }

    /**
     * The host activity implements this to learn when the signature step has finished.
     */
    interface ResetSignatureCallback {
        fun onSignatureCompleted()
    }

    companion object FragmentFactory {

        /**
         * Creates the fragment with no arguments. newInstance simply delegates here.
         */
        fun create(): FragmentResetSignature {

            return FragmentResetSignature()
        }

        fun newInstance(): FragmentResetSignature = create()
    }
}
