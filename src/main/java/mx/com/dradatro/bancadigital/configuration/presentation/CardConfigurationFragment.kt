/*
 * Manages the card configuration screen as the view of CardStatusPresenter. It covers the alias
 * editor, the lock, cancel, hide and card-request switches, the flashbar banner and the
 * cancel-portability entry. showSkeleton must run before showCardDetail, which hides the skeleton,
 * lays out rows by card status, and stores the card number and flags in view tags and fields that
 * later click handlers read. User actions go to the presenter, which calls back hideEmpty,
 * showEmpty, clearFields, onCancel3 or showEmptyState. Those methods drive the sibling
 * ConfigurationAccountFragment, expected as the first fragment in fragmentManager, onto its result
 * page, where a button returns and reloads or finishes the activity. A "true"/"false" tag on a
 * label next to each switch lets code-driven switch changes bypass the listener once.
 */
package mx.com.dradatro.bancadigital.configuration.presentation

import ObmeVia.activation.CardStatusPresenter
import ObmeVia.animation.SlideAnimator
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.skeleton.SkeletonBinder
import ObmeVia.skeleton.SkeletonOverlay
import ObmeVia.view8.CardLimitsView
import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.textfield.TextInputLayout
import java.util.Locale
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.showSimpleDialog
import mx.com.dradatro.bancadigital.configuration.data.adapter.CustomViewPager
import mx.com.dradatro.bancadigital.configuration.data.model.CardDetailResponse
import mx.com.dradatro.bancadigital.portability.data.analitics.CancelPortabilityAnalytics
import mx.com.dradatro.bancadigital.portability.data.analitics.CancelPortabilityTracker
import mx.com.dradatro.bancadigital.portability.presentation.cancelPortability.CancelPortabilityActivity
import mx.com.dradatro.bancadigital.tor.view.ISolicitudTorView
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

/**
 * Clase: [CardConfigurationFragment]
 *
 * Description: Controla las interacciones de la vista con el presentador.
 *
 * */

class CardConfigurationFragment : TiFragment<CardStatusPresenter, CardLimitsView>(),
    CardLimitsView {

    /**
     * Kept so hideLoading can dismiss the dialog that showLoading created. It stays null until
     * showLoading first runs, and hideLoading does nothing while it is null.
     */
    private var loadingDialog: LoadingDialogFragment? = null

    /**
     * Card number from the last detail shown; null until showCardDetail runs, and sent as NUM_CARD
     * when cancel portability is opened.
     */
    private var cardNumber: String? = null
    /**
     * Copied from the IS_TAZ argument in showCardDetail and read by isTazValue, the linked-card
     * rule and the cancel-portability intent; false before that call.
     */
    private var isTaz: Boolean = false

    /**
     * Set by showSkeleton and hidden by showCardDetail, which dereferences it with !!, so
     * showSkeleton must have bound a skeleton first.
     */
    private var skeletonLoader: SkeletonOverlay? = null
    /**
     * Previous bank and account from the card detail, forwarded as BANK_BEFORE and CTA_BANK_BEFORE
     * when cancel portability is opened; both are empty until showCardDetail runs.
     */
    private var bankBefore : String = ""
    private var accountBefore : String = ""
    /**
     * Filled by showWarning and inserted into every success title; empty until that call.
     */
    private var userName = ""


    /**
     * The presenter gets this fragment as its view; context!! requires the fragment to be attached
     * when this runs.
     */
    override fun providePresenter(): CardStatusPresenter {
        return CardStatusPresenter(context!!, this)
    }

    /**
     * Forwards every argument unchanged to Utils.showAlertDialog, using the attached context.
     */
    override fun showDialog(
        title: String?, message: String,
        textBtnPositive: String,
        positiveListener: DialogInterface.OnClickListener?,
        textBtnNegative: String,
        negativeListener: DialogInterface.OnClickListener?,
        cancelListener: DialogInterface.OnCancelListener?
    ) {
        Utils.showAlertDialog(
            context!!, title, message,
            textBtnPositive, positiveListener,
            textBtnNegative, negativeListener,
            cancelListener
        )
    }

    override fun setLoadingVisible(isVisible: Boolean) {
    }

    override fun showCardDetail(
        view: ISolicitudTorView.DisplayView,
        statusError: String,
        errorDescription: String,
        codOperacion: String,
        folio: String,
        from: String
    ) {
    }

    fun isTazValue(): Boolean {
        return isTaz
    }

    override fun setVisible(visible: Boolean) {
    }

    /** Enabled once the account screen has the location ([canProceed]). */
    override fun isEnabled(): Boolean = canProceed()

    /**
     * Shows the message with an empty title and a single accept button that only dismisses the
     * dialog.
     */
    override fun showErrorMessage(message: String) {
        requireContext().showSimpleDialog("", message, getString(R.string.btn_accept), positiveListener = { dialog, _ -> dialog.dismiss() })
    }

    override fun setRefreshing(isRefreshing: Boolean) {
    }

    /**
     * Defers to the account screen's delegate. Precondition: the first fragment in fragmentManager
     * is a ConfigurationAccountFragment whose accountDelegate() is non-null, otherwise the cast or
     * the !! throws.
     */
    fun canProceed(): Boolean {
        val accountFragment = fragmentManager!!.fragments[0] as ConfigurationAccountFragment
        return accountFragment.accountDelegate()!!.canProceed()
    }

    /**
     * Applies the alias typed in editAlias. The account fragment gets a fresh bundle with the new
     * alias as ACCOUNT_NAME, while NUM_ACCOUNT, NUM_CARD, NUM_CON and AVAILABLE_BALANCE are copied
     * from this fragment's arguments. Both new bundles are built before this.arguments is
     * replaced, because they read the old one.
     */
    override fun hideEmpty() {
        val accountFragment = fragmentManager!!.fragments[0] as ConfigurationAccountFragment
        val args = Bundle()
        args.putString(
            "NUM_ACCOUNT",
            arguments!!.getString("NUM_ACCOUNT")
        )
        args.putString(
            "NUM_CARD",
            arguments!!.getString("NUM_CARD")
        )
        args.putString(
            "NUM_CON",
            arguments!!.getString("NUM_CON")
        )
        args.putString(
            "ACCOUNT_NAME",
            requireView().findViewById<EditText>(ViewIds.editAlias).text.toString()
        )
        args.putString(
            "AVAILABLE_BALANCE",
            arguments!!.getString("AVAILABLE_BALANCE")
        )
        // The account screen's title shows the new alias at once, without waiting for a reload.
        accountFragment.requireView().findViewById<TextView>(ViewIds.tvDcTitle).text = requireView().findViewById<EditText>(ViewIds.editAlias).text.toString()
        accountFragment.arguments = null
        accountFragment.arguments = args

        // Actualizamos los argumentos de este fragmento con el nuevo alias
        val args2 = Bundle()
        // Only these five keys are carried over. Other keys are absent from the new bundle.
        args2.putString("ACCOUNT_NAME", requireView().findViewById<EditText>(ViewIds.editAlias).text.toString())
        args2.putString("NUM_ACCOUNT", arguments!!.getString("NUM_ACCOUNT"))
        args2.putBoolean("IS_TAZ", arguments!!.getBoolean("IS_TAZ"))
        args2.putInt("ACCOUNT_TYPE", arguments!!.getInt("ACCOUNT_TYPE"))
        args2.putString("NUM_CLABE", arguments!!.getString("NUM_CLABE"))

        this.arguments = null
        this.arguments = args2

        // setCheckboxChecked(true) reads the alias from editAlias rather than from arguments, so
        // the label shows the new alias and the editor closes.
        setCheckboxChecked(true)
        // Sets RESULT_OK on the hosting activity; it is delivered whenever that activity finishes.
        activity!!.setResult(Activity.RESULT_OK)
    }

    /**
     * Branches on the lock switch's current state. When it is checked, the account fragment flips
     * to its result page (child 1) with the success animation and lock texts, and its action
     * button returns to child 0 and reloads. When it is unchecked, the account fragment reloads
     * the card at the pager's current item instead.
     */
    override fun showEmpty() {
        val accountFragment = fragmentManager!!.fragments[0] as ConfigurationAccountFragment
        val switchLock = requireView().findViewById<Switch>(ViewIds.switchLock)

        if (switchLock.isChecked) {
            accountFragment.requireView().findViewById<ViewFlipper>(ViewIds.view_flipper).displayedChild =
                1
            val lavTop = requireView().findViewById<LottieAnimationView>(ViewIds.lavTop)
            lavTop.setImageAssetsFolder("assets/")
            // The asset is picked from themePosition: exito.json only when it is 0, exito_dark.json
            // otherwise.
            lavTop.setAnimation(if (BadApplication.themePosition==0) "exito.json" else "exito_dark.json")
            lavTop.playAnimation()
            // Inside this branch switchLock is checked, so both ternaries here resolve to the lock
            // title and subtitle, each formatted with userName.
            accountFragment.requireView().findViewById<TextView>(ViewIds.tvTitleSucces).text =
                getString(
                    if (switchLock.isChecked()) R.string.confi_card_lock_account_msj_success_title
                    else R.string.confi_card_unlock_account_msj_success_title, userName)
            accountFragment.requireView().findViewById<TextView>(ViewIds.tvSubtitleSucces).visibility = View.VISIBLE
            accountFragment.requireView().findViewById<TextView>(ViewIds.tvSubtitleSucces).text =
                getString(
                    if (switchLock.isChecked()) R.string.confi_card_lock_account_msj_success_subtitle
                    else R.string.confi_card_unlock_account_msj_success_subtitle, userName
                )

            // CardFlipperHomeListener flips the account screen back to child 0 and reloads the
            // current pager item.
            accountFragment.requireView().findViewById<Button>(ViewIds.buttonAction)
                .setOnClickListener(CardFlipperHomeListener(accountFragment))
            Utils.setStatusBarColor(activity!!, R.color.status_bar, 0)
        } else {
            // Reloads the account fragment at the card the pager currently shows.
            accountFragment.requestLocationAndLoad(accountFragment.requireView().findViewById<CustomViewPager>(ViewIds.vp_card).currentItem)
        }
    }

    override fun showSummary(feest: String, status: String) {
    }

    /**
     * Shows the activation result page. The title uses userName, the subtitle is hidden, and the
     * button is wired to CardFlipperBackListener so it returns and reloads.
     */
    override fun clearFields() {
        val accountFragment = fragmentManager!!.fragments[0] as ConfigurationAccountFragment
        accountFragment.requireView().findViewById<ViewFlipper>(ViewIds.view_flipper).displayedChild = 1
        val lavTop = requireView().findViewById<LottieAnimationView>(ViewIds.lavTop)
        lavTop.setImageAssetsFolder("assets/")
        lavTop.setAnimation(if (BadApplication.themePosition==0) "exito.json" else "exito_dark.json")
        lavTop.playAnimation()
        accountFragment.requireView().findViewById<TextView>(ViewIds.tvTitleSucces).text =
            getString(R.string.confi_card_activate_account_msj_success_title, userName)

        accountFragment.requireView().findViewById<TextView>(ViewIds.tvSubtitleSucces).visibility = View.GONE

        accountFragment.requireView().findViewById<Button>(ViewIds.buttonAction)
            .setOnClickListener(CardFlipperBackListener(accountFragment))
        // This page uses the separator colour for the status bar, while the other result pages use
        // status_bar.
        Utils.setStatusBarColor(activity!!, R.color.sds_color_separator, 0)
    }

    /**
     * Shows the report result page with its subtitle visible, and wires the button to
     * CardFlipperReturnListener so it returns and reloads.
     */
    override fun onCancel3() {
        val accountFragment = fragmentManager!!.fragments[0] as ConfigurationAccountFragment
        accountFragment.requireView().findViewById<ViewFlipper>(ViewIds.view_flipper).displayedChild = 1
        val lavTop = requireView().findViewById<LottieAnimationView>(ViewIds.lavTop)
        lavTop.setImageAssetsFolder("assets/")
        lavTop.setAnimation(if (BadApplication.themePosition==0) "exito.json" else "exito_dark.json")
        lavTop.playAnimation()
        accountFragment.requireView().findViewById<TextView>(ViewIds.tvTitleSucces).text =
            getString(R.string.confi_card_report_account_msj_success_title, userName)

        accountFragment.requireView().findViewById<TextView>(ViewIds.tvSubtitleSucces).visibility = View.VISIBLE
        accountFragment.requireView().findViewById<TextView>(ViewIds.tvSubtitleSucces).text =
            getString(R.string.confi_card_report_account_msj_success_subtitle)

        accountFragment.requireView().findViewById<Button>(ViewIds.buttonAction)
            .setOnClickListener(CardFlipperReturnListener(accountFragment))

        Utils.setStatusBarColor(activity!!, R.color.status_bar, 0)
    }

    /**
     * Any existing dialog is dismissed, then replaced by a new instance. The new one is shown
     * only while a fragment manager is available.
     */
    override fun showLoading() {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
        loadingDialog = LoadingDialogFragment()
        if (fragmentManager != null) {
            loadingDialog!!.show(fragmentManager!!, null)
        }
    }

    /**
     * The reference is kept after dismissal; the next showLoading dismisses it again before
     * replacing it.
     */
    override fun hideLoading() {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
    }

    /**
     * Setting the hide switch from here fires its listener in onViewCreated. When the switch goes
     * from off to on, that listener asks the presenter for the hide dialog.
     */
    override fun setButtonEnabled(isEnabled: Boolean) {
        requireView().findViewById<Switch>(ViewIds.switchAccountHide).isChecked = isEnabled
    }

    override fun showWarning(userName: String) {
        // Stored for the success titles built by showEmpty, clearFields, onCancel3 and
        // showEmptyState.
        this.userName = userName
    }

    /**
     * Closes the alias editor. With true the label shows what was typed in editAlias; with false
     * it falls back to the ACCOUNT_NAME argument. The row shrinks to 78dp, against 118dp while
     * editing, and the keyboard is hidden.
     */
    override fun setCheckboxChecked(isChecked: Boolean) {
        requireView().findViewById<TextView>(ViewIds.tvAccountAlias).text = if (isChecked) requireView().findViewById<EditText>(
            ViewIds.editAlias
        ).text.toString() else arguments!!.getString("ACCOUNT_NAME")
        requireView().findViewById<TextView>(ViewIds.tvEdit).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.tvAliasSubtitle).visibility = View.VISIBLE
        requireView().findViewById<TextInputLayout>(ViewIds.inputLayoutAlias).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.tvSave).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.tvAliasInstructions).visibility = View.GONE
        requireView().findViewById<RelativeLayout>(ViewIds.rlAccountAlias).layoutParams.height =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 78F, resources.displayMetrics).toInt()

        KeyboardUtils.hideKeyboard(activity!!, requireView().findViewById<EditText>(ViewIds.editAlias))
    }

    /**
     * Changes the lock switch without prompting. If the switch already has this state, the tag
     * becomes "true" and setChecked fires no callback. If the state differs, the tag becomes
     * "false", so the callback this change triggers resets the tag and returns. Example: switch on
     * with isChecked false gives tag "false", and showLockDialog is skipped.
     */
    override fun setSwitchChecked(isChecked: Boolean) {
        requireView().findViewById<TextView>(ViewIds.tvCardLock).tag = if (requireView().findViewById<Switch>(ViewIds.switchLock).isChecked == isChecked) "true" else "false"
        requireView().findViewById<Switch>(ViewIds.switchLock).isChecked = isChecked
    }

    /**
     * Same tag pattern as setSwitchChecked, applied to the cancel switch and its tvCardCancel
     * marker, so showReportDialog is skipped.
     */
    override fun setSaveEnabled(isSave: Boolean) {
        requireView().findViewById<TextView>(ViewIds.tvCardCancel).tag = if (requireView().findViewById<Switch>(ViewIds.switchCancel).isChecked == isSave) "true" else "false"
        requireView().findViewById<Switch>(ViewIds.switchCancel).isChecked = isSave
    }


    /**
     * Request 444 goes to the presenter whatever the result code. Request 303 is the
     * cancel-portability screen started in onViewCreated; on RESULT_OK the account fragment
     * reloads the card at its current pager item. Any other code, or 303 without RESULT_OK, does
     * nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 444 && getPresenter() != null) {
            getPresenter().onActivityResult(requestCode, resultCode, data)
        }else if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                303 -> {
                    val accountFragment = fragmentManager!!.fragments[0] as ConfigurationAccountFragment
                    val position = accountFragment.requireView().findViewById<CustomViewPager>(ViewIds.vp_card).currentItem
                    accountFragment.requestLocationAndLoad(position)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.include_card_configuration, container, false)
    }

    /**
     * Wires every control on the screen. The switch listeners rely on the tags that
     * showCardDetail, setSwitchChecked and setSaveEnabled set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RelativeLayout>(ViewIds.rlCardRequest).visibility = View.GONE

        // Opens the alias editor. The label becomes "ALIAS", the hint shows the current name, the
        // field is cleared and focused, the row grows to 118dp and the keyboard opens.
        requireView().findViewById<TextView>(ViewIds.tvEdit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                requireView().findViewById<TextView>(ViewIds.tvAccountAlias).text = "ALIAS"
                requireView().findViewById<EditText>(ViewIds.editAlias).hint =
                    arguments!!.getString("ACCOUNT_NAME")
                requireView().findViewById<TextView>(ViewIds.tvEdit).visibility = View.GONE
                requireView().findViewById<TextView>(ViewIds.tvAliasSubtitle).visibility = View.GONE
                requireView().findViewById<TextInputLayout>(ViewIds.inputLayoutAlias).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.tvSave).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.tvAliasInstructions).visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(ViewIds.rlAccountAlias).layoutParams.height =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 118F, resources.displayMetrics
                    ).toInt()

                requireView().findViewById<EditText>(ViewIds.editAlias).requestFocus()
                requireView().findViewById<EditText>(ViewIds.editAlias).setText("")
                KeyboardUtils.showKeyboard(requireView().findViewById<EditText>(ViewIds.editAlias))
            }
        })

        // A non-empty alias is sent to the presenter with the account number; an empty one closes
        // the editor and restores the ACCOUNT_NAME argument. The keyboard's next action also lands
        // here.
        requireView().findViewById<TextView>(ViewIds.tvSave).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (requireView().findViewById<EditText>(ViewIds.editAlias).text.isNotEmpty()) {
                    getPresenter().activateCard(
                        arguments!!.getString("NUM_ACCOUNT"),
                        requireView().findViewById<EditText>(ViewIds.editAlias).text.toString()
                    )
                } else {
                    setCheckboxChecked(false)
                    requireView().findViewById<TextView>(ViewIds.tvAccountAlias).text = arguments!!.getString("ACCOUNT_NAME")
                }
            }
        })

        // Only turning the switch on reaches the presenter; turning it off does nothing here.
        requireView().findViewById<Switch>(ViewIds.switchAccountHide).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
                if (compoundButton.isChecked()) {
                    getPresenter().showHideDialog(arguments!!.getString("NUM_ACCOUNT"),
                        arguments!!.getInt("ACCOUNT_TYPE"))
                }
            }
        })

        requireView().findViewById<Switch>(ViewIds.switchLock).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                // La marca "false" indica que el cambio se hizo desde código; se ignora una vez
                if (requireView().findViewById<TextView>(ViewIds.tvCardLock).tag == "false") {
                    // Resetting the tag makes only this one callback ignored; the next user toggle
                    // is handled normally.
                    requireView().findViewById<TextView>(ViewIds.tvCardLock).tag = "true"
                    returnTransition
                    return
                }
                // The tag holds the card number set by showCardDetail. Until that runs it is null,
                // and toggles open no dialog. Both directions are forwarded, together with the new
                // checked state.
                if (requireView().findViewById<Switch>(ViewIds.switchLock).tag != null) {
                    getPresenter().showLockDialog(
                        requireView().findViewById<Switch>(ViewIds.switchLock).isChecked,
                        requireView().findViewById<Switch>(ViewIds.switchLock).tag.toString(),
                        arguments!!.getString("NUM_ACCOUNT"))
                }
            }
        })

        requireView().findViewById<Switch>(ViewIds.switchCancel).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                // La marca "false" indica que el cambio se hizo desde código; se ignora una vez
                if (requireView().findViewById<TextView>(ViewIds.tvCardCancel).tag == "false") {
                    requireView().findViewById<TextView>(ViewIds.tvCardCancel).tag = "true"
                    returnTransition
                    return
                }
                // Only turning the switch on, once the card number tag is set, opens the report
                // dialog.
                if (requireView().findViewById<Switch>(ViewIds.switchCancel).isChecked && requireView().findViewById<Switch>(ViewIds.switchCancel).tag != null) {
                    getPresenter().showReportDialog(
                        requireView().findViewById<Switch>(ViewIds.switchCancel).tag.toString(),
                        arguments!!.getString("NUM_ACCOUNT"))
                }
            }
        })
        requireView().findViewById<RelativeLayout>(ViewIds.rlCardRequest).visibility = View.VISIBLE
        // Turning the switch on opens QRCardActivity with the account number, then flips the
        // switch back off. That second change fires this listener again, but the switch is
        // unchecked by then, so nothing more happens.
        requireView().findViewById<Switch>(ViewIds.switchCardRequest).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                if (requireView().findViewById<Switch>(ViewIds.switchCardRequest).isChecked) {
                    val intent = Intent(context, QRCardActivity::class.java)
                    intent.putExtra(
                        "NUM_ACCOUNT",
                        arguments!!.getString("NUM_ACCOUNT")
                    )
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                    requireView().findViewById<Switch>(ViewIds.switchCardRequest).isChecked = false
                }
            }
        })

        // Acts only while the flashbar shows the activation subtitle, which showCardDetail sets
        // for PEND.ENTREGAR and PEND.ENTRE. The card number comes from the lock switch's tag and
        // the third argument from the llCardLock tag; both are set at the end of showCardDetail.
        requireView().findViewById<TextView>(ViewIds.tvFlashbarActiveCardSubtitle).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (requireView().findViewById<TextView>(ViewIds.tvFlashbarActiveCardSubtitle).text == getString(R.string.confi_card_activate_subtitle)) {
                    getPresenter().changeCardStatus(
                        requireView().findViewById<Switch>(ViewIds.switchLock).tag.toString(),
                        arguments!!.getString("NUM_ACCOUNT"),
                        requireView().findViewById<LinearLayout>(ViewIds.llCardLock).tag.toString()
                    )
                }
            }
        })

        // Codigo para accion de cancelar portabilidad
        requireView().findViewById<android.widget.RelativeLayout>(ViewIds.rlCancelPortability).setOnClickListener( object: View.OnClickListener {
            // Logs the tracking event, then starts the cancel-portability screen with request code
            // 303, which onActivityResult turns into a reload. cardNumber, bankBefore and
            // accountBefore hold whatever the last showCardDetail stored.
            override fun onClick(v: View?) {
                val tracker = CancelPortabilityAnalytics(context)
                tracker.trackCancelPortabilityEvent(CancelPortabilityTracker.CancelPortabilityEvent.ON_CANCEL_PORTABILITY_TAG_2)
                val goToCancelPortabilityActivity =
                    Intent(context!!, CancelPortabilityActivity::class.java)
                goToCancelPortabilityActivity.putExtra(
                    "ACCOUNT_NAME",
                    arguments!!.getString("ACCOUNT_NAME")
                )
                goToCancelPortabilityActivity.putExtra(
                    "NUM_ACCOUNT",
                    arguments!!.getString("NUM_ACCOUNT")
                )
                goToCancelPortabilityActivity.putExtra("NUM_CARD", cardNumber)
                goToCancelPortabilityActivity.putExtra("IS_TAZ", isTaz)
                goToCancelPortabilityActivity.putExtra("ACCOUNT_TYPE", arguments!!.getInt("ACCOUNT_TYPE"))
                // The NUM_CLABE argument is passed through AesBase64Cipher.decryptTrimmed before
                // it goes into the intent.
                goToCancelPortabilityActivity.putExtra("NUM_CLABE", AesBase64Cipher.decryptTrimmed(arguments!!.getString("NUM_CLABE")))
                goToCancelPortabilityActivity.putExtra("BANK_BEFORE", bankBefore)
                goToCancelPortabilityActivity.putExtra("CTA_BANK_BEFORE", accountBefore)
                startActivityForResult(goToCancelPortabilityActivity, 303)
            }
        })
        // The keyboard's next action behaves like tapping save; returning false leaves other
        // actions to the default handling.
        requireView().findViewById<EditText>(ViewIds.editAlias).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    requireView().findViewById<TextView>(ViewIds.tvSave).performClick()
                    return true
                }
                return false
            }
        })

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Shows the hide result page and sets RESULT_OK. Its button finishes the activity instead of
     * returning to the card list.
     */
    override fun showEmptyState() {
        val accountFragment = fragmentManager!!.fragments[0] as ConfigurationAccountFragment
        accountFragment.requireView().findViewById<ViewFlipper>(ViewIds.view_flipper).displayedChild = 1
        val lavTop = requireView().findViewById<LottieAnimationView>(ViewIds.lavTop)
        lavTop.setImageAssetsFolder("assets/")
        lavTop.setAnimation(if (BadApplication.themePosition==0) "exito.json" else "exito_dark.json")
        lavTop.playAnimation()

        // The last placeholder is "Tarjeta" for ACCOUNTS_DIVISAS accounts and "Cuenta" for every
        // other type.
        accountFragment.requireView().findViewById<TextView>(ViewIds.tvTitleSucces).text =
            getString(R.string.confi_card_hide_account_msj_success_title,
                userName,
                if (arguments!!.getInt("ACCOUNT_TYPE") == TypeAccount.ACCOUNTS_DIVISAS.value)
                    "Tarjeta" else "Cuenta")

        activity!!.setResult(Activity.RESULT_OK)
        accountFragment.requireView().findViewById<Button>(ViewIds.buttonAction).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                activity!!.finish()
            }
        })
        Utils.setStatusBarColor(activity!!, R.color.status_bar, 0)
    }

    /**
     * Renders one card detail in this order: hide the skeleton, reset the alias editor and lock
     * labels, hide the flashbar, and choose row visibility by status. It then shows a banner for
     * lost, cancelled, stolen and pending-delivery cards, syncs both switches, and stores the card
     * number in tags and fields for later clicks.
     */
    fun showCardDetail(cardDetailResponse: CardDetailResponse) {
        // Requires showSkeleton to have run earlier; a null skeletonLoader throws here.
        skeletonLoader!!.hide()
        // Reiniciamos los botones al establecer un nuevo estado
        setCheckboxChecked(false)
        requireView().findViewById<TextView>(ViewIds.tvAccountAlias).text = arguments!!.getString("ACCOUNT_NAME")
        isTaz = arguments!!.getBoolean("IS_TAZ")
        requireView().findViewById<TextView>(ViewIds.tvCardLock).text = getString(R.string.confi_card_op_unlock)
        requireView().findViewById<TextView>(ViewIds.tvCardLockSubtitle).text = getString(R.string.confi_card_off_unlock)

        val isAccountTypeZero = arguments!!.getInt("ACCOUNT_TYPE") == 0
        // The !! requires ACCOUNT_NAME to be present. Portability is allowed for ACCOUNT_TYPE 0,
        // or when the upper-cased, trimmed name is in the list; e.g. " acertum " becomes "ACERTUM"
        // and matches.
        val accountName = arguments!!.getString("ACCOUNT_NAME")!!.uppercase(Locale.getDefault()).trim()
        val accountNamesOutOfPortability = arrayListOf("GUARDADITO GO", "ACERTUM")
        val isPortabilityAllowed = isAccountTypeZero || accountNamesOutOfPortability.contains(accountName)
        // Nominal needs creditStatus "A" together with a non-null creditMaxAmount.
        val isNominal = "A" == cardDetailResponse.creditStatus && cardDetailResponse.creditMaxAmount != null
        val isPhysicalCard = "V" == cardDetailResponse.validityStatus
        // For ACCOUNT_TYPE 0, the card counts as linked when validityStatus is "V" or the status
        // is "CANCELADA"; in every other case the IS_TAZ flag decides.
        val isLinkedCard = if (isAccountTypeZero && (isPhysicalCard || cardDetailResponse.status == "CANCELADA")) true else isTaz
        bankBefore = cardDetailResponse.bancoAnteriorCancelPortability
        accountBefore = cardDetailResponse.ctaAnteriorCancelPortability

        // Only ACCOUNTS_DIVISAS changes the hide row's label; other types keep the layout's text.
        if (
            arguments!!.getInt("ACCOUNT_TYPE") == TypeAccount.ACCOUNTS_DIVISAS.value) {
            requireView().findViewById<TextView>(ViewIds.tvAccountHide).text = "Ocultar tarjeta"
        }

        // Hidden first so a banner from an earlier detail does not linger; only some branches
        // below show it again.
        requireView().findViewById<LinearLayout>(ViewIds.llFlashbarActiveCard).visibility = View.GONE

        // setSectionVisibility applies the 2nd, 3rd, 7th, 10th and 11th arguments to the off,
        // report, portability, alias and hide rows. VIGENTE, PET. BCO. and BLOQUEADA show the off
        // and report rows. S/E shows only alias and hide. For ACCOUNT_TYPE 0, alias and hide are
        // hidden in every other branch.
        when (cardDetailResponse.status) {
            "VIGENTE", "PET. BCO." -> setSectionVisibility(
                View.VISIBLE,
                View.VISIBLE,
                View.VISIBLE,
                View.VISIBLE,
                View.VISIBLE,
                View.VISIBLE,
                if (isPortabilityAllowed) View.VISIBLE else View.GONE,
                if (isLinkedCard) View.VISIBLE else View.GONE,
                if (isNominal) View.VISIBLE else View.GONE,
                if (isAccountTypeZero) View.GONE else View.VISIBLE,
                if (isAccountTypeZero) View.GONE else View.VISIBLE,
                if (cardDetailResponse.atmStatus == "A") View.VISIBLE else View.GONE
            )
            "PERDIDA" -> {
                // Lost card: off and report rows hidden; the portability row depends on
                // isPortabilityAllowed.
                setSectionVisibility(
                    View.VISIBLE,
                    View.GONE,
                    View.GONE,
                    View.VISIBLE,
                    View.VISIBLE,
                    View.GONE,
                    if (isPortabilityAllowed) View.VISIBLE else View.GONE,
                    if (isLinkedCard) View.VISIBLE else View.GONE,
                    if (isNominal) View.VISIBLE else View.GONE,
                    if (isAccountTypeZero) View.GONE else View.VISIBLE,
                    if (isAccountTypeZero) View.GONE else View.VISIBLE,
                    View.GONE,
                )
                // Red report banner with the report icon. The message carries the last three
                // digits, e.g. 5512340000004321 gives "321"; a number shorter than three
                // characters gives "".
                showFlashbar(
                    getString(R.string.confi_card_report_title),
                    getString(
                        R.string.confi_card_report_message, if (cardDetailResponse.cardNumber.length >= 3) cardDetailResponse.cardNumber
                            .substring(cardDetailResponse.cardNumber.length - 3, cardDetailResponse.cardNumber.length) else ""
                    ),
                    getString(R.string.confi_card_report_subtitle),
                    View.VISIBLE,
                    ContextCompat.getColor(context!!, R.color.lipstick))
            }
            "CANCELADA" -> {
                setSectionVisibility(
                    View.VISIBLE,
                    View.GONE,
                    View.GONE,
                    View.VISIBLE,
                    View.VISIBLE,
                    View.GONE,
                    if (isPortabilityAllowed) View.VISIBLE else View.GONE,
                    if (isLinkedCard) View.VISIBLE else View.GONE,
                    if (isNominal) View.VISIBLE else View.GONE,
                    if (isAccountTypeZero) View.GONE else View.VISIBLE,
                    if (isAccountTypeZero) View.GONE else View.VISIBLE,
                    View.GONE,
                )

                showFlashbar(
                    getString(R.string.confi_card_report_title),
                    getString(
                        R.string.confi_card_report_message, if (cardDetailResponse.cardNumber.length >= 3) cardDetailResponse.cardNumber
                            .substring(cardDetailResponse.cardNumber.length - 3, cardDetailResponse.cardNumber.length) else ""
                    ),
                    getString(R.string.confi_card_report_subtitle),
                    View.VISIBLE,
                    ContextCompat.getColor(context!!, R.color.lipstick))
            }
            "BLOQUEADA" -> {
                setSectionVisibility(
                    View.VISIBLE,
                    View.VISIBLE,
                    View.VISIBLE,
                    View.VISIBLE,
                    View.VISIBLE,
                    View.VISIBLE,
                    if (isPortabilityAllowed) View.VISIBLE else View.GONE,
                    if (isLinkedCard) View.VISIBLE else View.GONE,
                    if (isNominal) View.VISIBLE else View.GONE,
                    if (isAccountTypeZero) View.GONE else View.VISIBLE,
                    if (isAccountTypeZero) View.GONE else View.VISIBLE,
                    if (cardDetailResponse.atmStatus == "A") View.VISIBLE else View.GONE
                )
            }
            "TEMPORAL" -> {
                // TEMPORAL, both pending-delivery values, ESTAMPANDO and ESTAMPADA never show the
                // portability row, whatever isPortabilityAllowed says.
                setSectionVisibility(
                    View.VISIBLE,
                    View.GONE,
                    View.GONE,
                    View.VISIBLE,
                    View.VISIBLE,
                    View.GONE,
                    View.GONE,
                    if (isLinkedCard) View.VISIBLE else View.GONE,
                    if (isNominal) View.VISIBLE else View.GONE,
                    if (isAccountTypeZero) View.GONE else View.VISIBLE,
                    if (isAccountTypeZero) View.GONE else View.VISIBLE,
                    View.GONE,
                )
            }
            "PEND.ENTREGAR" -> {
                setSectionVisibility(
                    View.VISIBLE,
                    View.GONE,
                    View.GONE,
                    View.VISIBLE,
                    View.VISIBLE,
                    View.GONE,
                    View.GONE,
                    if (isLinkedCard) View.VISIBLE else View.GONE,
                    if (isNominal) View.VISIBLE else View.GONE,
                    if (isAccountTypeZero) View.GONE else View.VISIBLE,
                    if (isAccountTypeZero) View.GONE else View.VISIBLE,
                    View.GONE,
                )

                // Green activation banner with the report icon hidden. The title carries the last
                // three digits, and the subtitle is the text that the subtitle click listener
                // compares against.
                showFlashbar(
                    getString(
                        R.string.confi_card_activate_title,
                        if (cardDetailResponse.cardNumber.length >= 3) cardDetailResponse.cardNumber
                            .substring(cardDetailResponse.cardNumber.length - 3, cardDetailResponse.cardNumber.length) else ""),
                    getString(R.string.confi_card_activate_message),
                    getString(R.string.confi_card_activate_subtitle),
                    View.GONE,
                    ContextCompat.getColor(context!!, R.color.green))
            }
            "PEND.ENTRE" -> {
                setSectionVisibility(
                    View.VISIBLE,
                    View.GONE,
                    View.GONE,
                    View.VISIBLE,
                    View.VISIBLE,
                    View.GONE,
                    View.GONE,
                    if (isLinkedCard) View.VISIBLE else View.GONE,
                    if (isNominal) View.VISIBLE else View.GONE,
                    if (isAccountTypeZero) View.GONE else View.VISIBLE,
                    if (isAccountTypeZero) View.GONE else View.VISIBLE,
                    View.GONE,
                )

                showFlashbar(
                    getString(
                        R.string.confi_card_activate_title,
                        if (cardDetailResponse.cardNumber.length >= 3) cardDetailResponse.cardNumber
                            .substring(cardDetailResponse.cardNumber.length - 3, cardDetailResponse.cardNumber.length) else ""),
                    getString(R.string.confi_card_activate_message),
                    getString(R.string.confi_card_activate_subtitle),
                    View.GONE,
                    ContextCompat.getColor(context!!, R.color.green))
            }
            "ROBADA" -> {
                setSectionVisibility(
                    View.VISIBLE,
                    View.GONE,
                    View.GONE,
                    View.VISIBLE,
                    View.VISIBLE,
                    View.GONE,
                    if (isPortabilityAllowed) View.VISIBLE else View.GONE,
                    if (isLinkedCard) View.VISIBLE else View.GONE,
                    if (isNominal) View.VISIBLE else View.GONE,
                    if (isAccountTypeZero) View.GONE else View.VISIBLE,
                    if (isAccountTypeZero) View.GONE else View.VISIBLE,
                    View.GONE,
                )
                showFlashbar(
                    getString(R.string.confi_card_report_title),
                    getString(
                        R.string.confi_card_report_message, if (cardDetailResponse.cardNumber.length >= 3) cardDetailResponse.cardNumber
                            .substring(cardDetailResponse.cardNumber.length - 3, cardDetailResponse.cardNumber.length) else ""
                    ),
                    getString(R.string.confi_card_report_subtitle),
                    View.VISIBLE,
                    ContextCompat.getColor(context!!, R.color.lipstick))
            }
            "ESTAMPANDO" -> {
                setSectionVisibility(
                    View.VISIBLE,
                    View.GONE,
                    View.GONE,
                    View.VISIBLE,
                    View.VISIBLE,
                    View.GONE,
                    View.GONE,
                    if (isLinkedCard) View.VISIBLE else View.GONE,
                    if (isNominal) View.VISIBLE else View.GONE,
                    if (isAccountTypeZero) View.GONE else View.VISIBLE,
                    if (isAccountTypeZero) View.GONE else View.VISIBLE,
                    View.GONE,
                )
            }
            "ESTAMPADA" -> {
                setSectionVisibility(
                    View.VISIBLE,
                    View.GONE,
                    View.GONE,
                    View.VISIBLE,
                    View.VISIBLE,
                    View.GONE,
                    View.GONE,
                    if (isLinkedCard) View.VISIBLE else View.GONE,
                    if (isNominal) View.VISIBLE else View.GONE,
                    if (isAccountTypeZero) View.GONE else View.VISIBLE,
                    if (isAccountTypeZero) View.GONE else View.VISIBLE,
                    View.GONE,
                )
            }
            "S/E" -> {
                // S/E ignores every computed flag; only the alias and hide rows stay visible,
                // subject to the credit override in setSectionVisibility.
                setSectionVisibility(
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.VISIBLE,
                    View.VISIBLE,
                    View.GONE,
                )
            }
            else -> {
                // Any status not matched above, including an unexpected value, gets the layout
                // with the off, report and portability rows hidden and no banner.
                setSectionVisibility(
                    View.VISIBLE,
                    View.GONE,
                    View.GONE,
                    View.VISIBLE,
                    View.VISIBLE,
                    View.GONE,
                    View.GONE,
                    if (isLinkedCard) View.VISIBLE else View.GONE,
                    View.GONE,
                    if (isAccountTypeZero) View.GONE else View.VISIBLE,
                    if (isAccountTypeZero) View.GONE else View.VISIBLE,
                    View.GONE,
                )
            }
        }

        // The tag is "false" when the switch is about to change state, so the listener skips the
        // callback this causes instead of opening the lock dialog. When the state already matches,
        // setting isChecked fires no callback and the tag stays "true". Example: switch off with
        // lockFlag 1 gives "false".
        requireView().findViewById<TextView>(ViewIds.tvCardLock)!!.tag = if (requireView().findViewById<Switch>(ViewIds.switchLock).isChecked != (cardDetailResponse.lockFlag == 1)) "false" else "true"
        requireView().findViewById<Switch>(ViewIds.switchLock).isChecked = cardDetailResponse.lockFlag == 1
        // The card number in the switch's tag is what the lock listener requires to be non-null
        // before it calls the presenter.
        requireView().findViewById<Switch>(ViewIds.switchLock)!!.tag = cardDetailResponse.cardNumber

        // Same pattern for the cancel switch, driven by cancelFlag == 1.
        requireView().findViewById<TextView>(ViewIds.tvCardCancel)!!.tag = if (requireView().findViewById<Switch>(ViewIds.switchCancel).isChecked == (cardDetailResponse.cancelFlag == 1)) "true" else "false"
        requireView().findViewById<Switch>(ViewIds.switchCancel).isChecked = cardDetailResponse.cancelFlag == 1
        requireView().findViewById<Switch>(ViewIds.switchCancel)!!.tag = cardDetailResponse.cardNumber

        // The personalizada value is kept in the llCardLock tag and read by the flashbar subtitle
        // click.
        requireView().findViewById<LinearLayout>(ViewIds.llCardLock).tag = cardDetailResponse.personalizada
        cardNumber = cardDetailResponse.cardNumber
    }

    /**
     * Sets five rows from the matching arguments: rlCardOff, rlCardReport, rlAccountAlias,
     * rlAccountHide and rlCancelPortability.
     */
    fun setSectionVisibility(
        llCardLockVisibility: Int,
        rlCardOffVisibility: Int,
        rlCardReportVisibility: Int,
        llCardCancelVisibility: Int,
        llCardLimitVisibility: Int,
        valDividerCardLockVisibility: Int,
        rlCancelPortabilityVisibility: Int,
        llCardHideVisibility: Int,
        rlCardRequestVisibility: Int,
        rlAccountAliasVisibility: Int,
        viewCardCancelVisibility: Int,
        llCardFeesVisibility: Int
    ) {
        // The parameter names do not match the views: viewCardCancelVisibility drives
        // rlAccountHide.
        requireView().findViewById<RelativeLayout>(ViewIds.rlCardOff).visibility = rlCardOffVisibility
        requireView().findViewById<RelativeLayout>(ViewIds.rlCardReport).visibility = rlCardReportVisibility
        requireView().findViewById<RelativeLayout>(ViewIds.rlAccountAlias).visibility = rlAccountAliasVisibility
        requireView().findViewById<RelativeLayout>(ViewIds.rlAccountHide).visibility = viewCardCancelVisibility
        requireView().findViewById<RelativeLayout>(ViewIds.rlCancelPortability).visibility = rlCancelPortabilityVisibility
        // Runs after the arguments are applied, so for ACCOUNTS_CREDITO the hide and alias rows
        // end up GONE whatever the caller passed.
        if (arguments!!.getInt("ACCOUNT_TYPE") == TypeAccount.ACCOUNTS_CREDITO.value) {
            requireView().findViewById<RelativeLayout>(ViewIds.rlAccountHide).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(ViewIds.rlAccountAlias).visibility = View.GONE
        }
    }

    /**
     * Fills the banner and slides it up. The subtitle is hidden when it equals the report
     * subtitle, so only the activation banner shows a tappable subtitle. The visibility parameter
     * controls the report icon, and color sets the background.
     */
    fun showFlashbar(
        title: String,
        message: String,
        subtitle: String,
        visibility: Int,
        color: Int
    ) {
        requireView().findViewById<TextView>(ViewIds.tvFlashbarActiveCardTitle).text = title
        requireView().findViewById<TextView>(ViewIds.tvFlashbarActiveCardMessage).text = message
        requireView().findViewById<TextView>(ViewIds.tvFlashbarActiveCardSubtitle).text = subtitle
        requireView().findViewById<TextView>(ViewIds.tvFlashbarActiveCardSubtitle).visibility = if (getString(R.string.confi_card_report_subtitle) == subtitle) View.GONE else View.VISIBLE
        requireView().findViewById<ImageView>(ViewIds.ivCardFlashbarReport).visibility = visibility
        requireView().findViewById<LinearLayout>(ViewIds.llFlashbarActiveCard).setBackgroundColor(color)

        SlideAnimator.slideUpAndShow(requireView().findViewById<LinearLayout>(ViewIds.llFlashbarActiveCard), context)
    }

    /**
     * Returns the card number from the last showCardDetail, or null before it has run.
     */
    fun cardNumberValue(): String? {
        return cardNumber
    }

    /**
     * Binds a skeleton over skeletonContainer using the include_card_configuration_skeleton
     * layout, with angle 30 and duration 500. If the container is missing, skeletonLoader keeps
     * its previous value.
     */
    fun showSkeleton() {
        if (requireView().findViewById<LinearLayout>(ViewIds.skeletonContainer) != null) {
            skeletonLoader = SkeletonBinder.bind(requireView().findViewById<LinearLayout>(ViewIds.skeletonContainer)).layout(R.layout.include_card_configuration_skeleton).angle(30).duration(500).show()
        }
    }


    companion object {
        private val TAG = CardConfigurationFragment::class.java.canonicalName

        /**
         * Creates the fragment without arguments. NUM_ACCOUNT, ACCOUNT_NAME, ACCOUNT_TYPE and the
         * other keys read with arguments!! must be set before its views are used.
         */
        fun newInstance(): CardConfigurationFragment {
            return CardConfigurationFragment()
        }
    }

}
