/*
 * A reset-signature form fragment for the ThirtyInch framework: a postal code field, a birth date
 * field and a continue button. The form's inputs reach the presenter as RxBinding observables. The
 * presenter calls back into the view methods here to show progress, field errors, messages, or to
 * finish via the host activity's ResetListener. All widget lookups go through an id-keyed view
 * cache that fills lazily and is cleared in onDestroyView. The boolean argument
 * "isResetSignatureLogin" sets the reported index and decides whether closing finishes the
 * activity or pops the back stack.
 */
package mx.com.dradatro.bancadigital.reset.presentation.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import ObmeVia.input.DateTextWatcher
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.photographyservice.PhotographyService
import ObmeVia.repository.ResetRepository
import ObmeVia.account.AccountIdProviderImpl
import ObmeVia.interactor.ConfirmNipInteractor
import ObmeVia.reset.ResetUseCase
import ObmeVia.config.DefaultUserAgentProvider
import com.jakewharton.rxbinding.view.RxView
import com.jakewharton.rxbinding.widget.RxTextView
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity
import mx.com.dradatro.bancadigital.reset.presentation.presenter.ResetDataSignaturePresenter
import mx.com.dradatro.bancadigital.reset.presentation.view.ResetDataSignatureView
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment
import rx.Observable
import java.util.HashMap

class ResetSignatureFragment : TiFragment<ResetDataSignaturePresenter, ResetDataSignatureView>(), ResetDataSignatureView {

    /**
     * Set in onAttach from the host activity. It stays null when there is no activity or when the
     * cast fails and the exception is logged.
     */
    private var resetListener: ResetListener? = null
    /**
     * At most one loading dialog is referenced at a time, because showProgress dismisses the old
     * one before creating another.
     */
    private var signatureDialog: LoadingDialogFragment? = null

    /**
     * The host activity implements this to learn that the reset flow is done.
     */
    interface ResetListener {
        fun onResetFinished()
    }

    override fun showView(view: ResetDataSignatureView.DisplayView) {
    }

    override fun showConfirmation() {
    }

    /**
     * Casting a null lookup to EditText throws, so this must only be called while the view exists.
     */
    override fun getPostalCode(): String {
        return (findCachedView(ViewIds.resetBirthdateEdittext) as EditText).text.toString()
    }

    override fun hideProgress() {
        signatureDialog?.dismiss()
    }

    override fun showGenericError() {
        showMessage(getString(R.string.general_error_service))
    }

    override fun showForm() {
        // Without a listener, for example when the host does not implement ResetListener,
        // finishing does nothing.
        if (resetListener != null) {
            resetListener!!.onResetFinished()
        }
    }

    override fun observePostalCode(): Observable<CharSequence> {
        return RxTextView.textChanges(findCachedView(ViewIds.resetPostalCodeEdittext) as EditText)
    }

    /**
     * Returns 1 only when arguments exist and carry isResetSignatureLogin = true. Missing
     * arguments or a false or absent flag give 0.
     */
    override fun getSelectedIndex(): Int {
        if (arguments != null) {
            if (arguments!!.getBoolean("isResetSignatureLogin"))
            //screen del login
            {
                return 1
            }
        }
        return 0
    }

    /**
     * Merging makes a keyboard editor action in the postal code field count the same as a button
     * tap. The presenter therefore sees one stream of continue events.
     */
    override fun observeContinueClicks(): Observable<Any> {
        val continueClicks = RxView.clicks(findCachedView(ViewIds.btnContinue) as Button)
        val postalCodeEnterKey =
            RxTextView.editorActions(findCachedView(ViewIds.resetPostalCodeEdittext) as EditText)
        return Observable.merge(continueClicks, postalCodeEnterKey)
    }

    /**
     * Only code -5256 takes the dialog path that leaves the flow. Any other code shows a plain
     * alert with an accept button and no callbacks.
     */
    override fun showMessage(message: String, code: Int) {
        if (code != -5256) {
            Utils.showAlert(context!!, "", message, getString(R.string.btn_accept), null, "", null,
                    null)
        } else {
            Utils.showDialog(activity!!.supportFragmentManager!!, false, "Operación no " + "realizada",
                    message, "", false, "", true, "SALIR", object : DialogCallbacks {
                // All three callbacks behave the same way: they dismiss and open LoginActivity
                // with HIDE_DIALOG_FINGER = true. CLEAR_TASK together with NEW_TASK makes
                // LoginActivity the root of a fresh task, so Back cannot return to this screen.
                override fun onShow(dialog: DialogInterface) {
                    dialog.dismiss()
                    val intent = Intent(activity, LoginActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("HIDE_DIALOG_FINGER", true)
                    startActivity(intent)
                }

                override fun onStart(dialog: Dialog) {
                    dialog.dismiss()
                    val intent = Intent(activity, LoginActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("HIDE_DIALOG_FINGER", true)
                    startActivity(intent)
                }

                // The dialog parameter is nullable here, and the non-null assertion throws if it
                // is null.
                override fun onCancel(dialog: Dialog?) {
                    dialog!!.dismiss()
                    val intent = Intent(activity, LoginActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("HIDE_DIALOG_FINGER", true)
                    startActivity(intent)
                }
            })
        }
    }

    override fun observeSubmitClicks(): Observable<Void> {
        return RxView.clicks(findCachedView(ViewIds.resetBirthdateEdittext) as EditText)
    }

    override fun showInputError(error: ResetDataSignatureView.InputError) {
        // Each error uses the light drawable when BadApplication.themePosition is 0 and the dark
        // variant otherwise. The touch listeners restore the matching normal drawable by the same
        // rule.
        val errorBackground = R.drawable.sds_corner_edittext_error

        // The two postal-code branches set the same message and background. Error values outside
        // the three handled ones fall to the else branch and leave the form unchanged.
        when (error) {
            ResetDataSignatureView.InputError.POSTAL_CODE_ERROR_EMPTY -> {
                (findCachedView(ViewIds.resetPostalCodeTil) as TextInputLayout).error =
                    getString(R.string.error_field_required)
                (findCachedView(ViewIds.resetPostalCodeLl) as LinearLayout).background =
                    ContextCompat.getDrawable(context!!,
                            if (BadApplication.themePosition == 0) errorBackground else R.drawable.sds_corner_edittext_error_dark)
                (findCachedView(ViewIds.resetPostalCodeEdittext) as EditText).requestFocus()
            }
            ResetDataSignatureView.InputError.BIRTH_DATE_ERROR_EMPTY -> {
                (findCachedView(ViewIds.resetDateTextinput) as TextInputLayout).error =
                    getString(R.string.error_field_required)
                (findCachedView(ViewIds.resetBirthdateLl) as LinearLayout).background =
                    ContextCompat.getDrawable(context!!,
                            if (BadApplication.themePosition == 0) errorBackground else R.drawable.sds_corner_edittext_error_dark)
                (findCachedView(ViewIds.resetBirthdateEdittext) as EditText).requestFocus()
            }
            ResetDataSignatureView.InputError.POSTAL_CODE_ERROR_INVALID -> {
                (findCachedView(ViewIds.resetPostalCodeTil) as TextInputLayout).error =
                    getString(R.string.error_field_required)
                (findCachedView(ViewIds.resetPostalCodeLl) as LinearLayout).background =
                    ContextCompat.getDrawable(context!!,
                            if (BadApplication.themePosition == 0) errorBackground else R.drawable.sds_corner_edittext_error_dark)
                (findCachedView(ViewIds.resetPostalCodeEdittext) as EditText).requestFocus()
            }
            else -> {
            }
        }
    }

    /**
     * The date watcher is attached once the view hierarchy exists. The fragment keeps no reference
     * to the DateTextWatcher object.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val editText = findCachedView(ViewIds.resetBirthdateEdittext) as EditText?
        DateTextWatcher(editText, this, context)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A safe-call cast is not used, so a host that is not a ResetListener throws
            // ClassCastException. The catch logs it and leaves the listener null.
            resetListener = activity as ResetListener?
        } catch (exception: ClassCastException) {
            AppLogger.logException("", exception.message, exception.cause)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The layout is inflated without attaching to the container, because the fragment manager
        // adds the returned view itself.
        return inflater.inflate(R.layout.fragment_reset_two_signature, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The non-null assertion throws if the inflated layout has no view with this id.
        findCachedView(ViewIds.btnSecContinue)!!.visibility = View.GONE

        (findCachedView(ViewIds.tvTitleBar) as TextView).text =
            getText(R.string.title_signature_create)

        (findCachedView(ViewIds.tvSubtitleBar) as TextView).text =
            getText(R.string.subtitle_sign_data)

        (findCachedView(ViewIds.ivClose) as AppCompatImageView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // When opened from login, closing finishes the whole activity. Otherwise it pops
                // the back stack to the previous fragment.
                if (arguments != null && arguments!!.getBoolean("isResetSignatureLogin", false)) {
                    activity!!.finish()
                } else {
                    fragmentManager!!.popBackStack()
                }
            }
        })

        (findCachedView(ViewIds.resetBirthdateEdittext) as EditText).setOnTouchListener(object : View.OnTouchListener {
            // Touching the field clears its error text and restores the normal background, using
            // the light drawable for themePosition 0 and the dark one otherwise. The event is then
            // passed to the view's own onTouchEvent so focus and cursor handling still run. If the
            // view is null, true is returned.
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                (findCachedView(ViewIds.resetDateTextinput) as TextInputLayout).error = null
                (findCachedView(ViewIds.resetBirthdateLl) as LinearLayout).background =
                    ContextCompat.getDrawable(context!!,
                            if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)

                return v?.onTouchEvent(event) ?: true
            }
        })

        (findCachedView(ViewIds.resetPostalCodeEdittext) as EditText).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                (findCachedView(ViewIds.resetPostalCodeTil) as TextInputLayout).error = null
                (findCachedView(ViewIds.resetPostalCodeLl) as LinearLayout).background =
                    ContextCompat.getDrawable(context!!,
                            if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)

                return v?.onTouchEvent(event) ?: true
            }
        })
    }

    /**
     * ThirtyInch calls this to build the presenter. The single SessionDataRepositoryImpl is passed
     * both to the PhotographyService builder and to ResetUseCase, so both share one instance.
     */
    override fun providePresenter(): ResetDataSignaturePresenter {
        val sessionDataRepository = SessionDataRepositoryImpl()
        val repository = ResetRepository(PhotographyService.Builder(sessionDataRepository).build())
        val resetUseCase = ResetUseCase(repository, DefaultUserAgentProvider(),
                sessionDataRepository)
        return ResetDataSignaturePresenter(resetUseCase,
                ConfirmNipInteractor(AccountIdProviderImpl()))
    }

    /**
     * Dismissing first means repeated calls never leave an orphaned dialog on screen. The
     * reference is then replaced with the new one.
     */
    override fun showProgress() {
        //se cierra el dialogo
        signatureDialog?.dismiss()

        signatureDialog = LoadingDialogFragment()
        signatureDialog!!.show(fragmentManager!!, null)
    }

    /**
     * Clearing here stops the cache from handing out views of the destroyed hierarchy after the
     * view is recreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    companion object {
        /**
         * No arguments are set, so instances created here report index 0 and close by popping the
         * back stack.
         */
        fun newInstance(): ResetSignatureFragment {
            return ResetSignatureFragment()
        }

        /**
         * The canonical name is nullable in Java. For this named top-level class it holds the
         * fully qualified class name.
         */
        val TAG: String? = ResetSignatureFragment::class.java.canonicalName
    }

    //cache de vistas por id
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Only empties the map and keeps the map object, so later lookups refill it.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Lookup order: create the map on first use, try the cached entry, and on a miss search the
     * root view and store the result. For example, the first call for btnContinue searches and
     * caches it, and a second call returns the same instance without a search. A stored null is
     * treated as a miss, so a missing id is searched again on every call.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![id]
        if (view == null) {
            // getView() is null before onCreateView returns and after the view is destroyed. Null
            // is then returned and nothing is cached.
            val rootView = getView()
            if (rootView == null) {
                return null
            }
            view = rootView.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
