/*
 * Lets the user view and edit a card's cash, physical-store and online-purchase amount limits, and
 * lock or unlock each of those three channels. onCreate reads the launch bundle, sets up the three
 * amount fields and registers every listener, then asks the presenter for the card detail.
 * showCards fills the fields and switches from the first detail record and clears the initializing
 * flag, which keeps the switch listeners idle until then. Turning a switch on asks for
 * confirmation, and updateBlockageViews redraws that channel's row as locked or editable. The save
 * button recomputes the changed flags, validates each unlocked and changed amount, and after
 * authentication sends all three limits and lock flags to the presenter. Closing or going back
 * with edited amounts offers to save first.
 */
package mx.com.dradatro.bancadigital.movements.activity

import android.os.Bundle
import android.preference.PreferenceManager
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import android.content.res.Configuration
import java.math.BigDecimal
import java.util.Locale
import kotlinx.android.synthetic.main.fragment_limits_blockages_taz.*
import net.grandcentrix.thirtyinch.TiActivity
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.legacy.CardsView
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.ThemeHelper
import mx.com.dradatro.bancadigital.common.util.runSafely
import mx.com.dradatro.bancadigital.common.util.showAuthenticateDialog
import mx.com.dradatro.bancadigital.configuration.data.model.CardDetailResponse
import mx.com.dradatro.bancadigital.configuration.presentation.CardConfigurationFragment2
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.LimitsBlockagesTDCTracker
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.LimitsBlockagesTdcAnalytics
import mx.com.dradatro.bancadigital.movements.presenter.LimitsBlockagesTDCTAZV2Presenter
import mx.com.dradatro.bancadigital.utils.TooltipBottomSheetDialog
import mx.com.dradatro.bazdigitalmovil.R
import mx.com.dradatro.bancadigital.common.util.showSimpleDialog

/**
 * Acts as its own CardsView, so the presenter drives progress, results and card data through the
 * overrides below. The mutable fields hold the card's stored limits and lock statuses as received,
 * plus per-channel changed flags that the save and authentication steps read.
 */
class LimitsBlockagesTDCTAZActivity : TiActivity<LimitsBlockagesTDCTAZV2Presenter, CardsView>(), CardsView {

    /**
     * Created in onCreate before any listener that logs is registered; touching it earlier would
     * throw because it is lateinit.
     */
    private lateinit var tracker: LimitsBlockagesTDCTracker

    /**
     * Holds the dialog returned by the latest showProgress call; hideProgress acts only on that
     * reference, so a second showProgress before hiding replaces it.
     */
    private var progressDialog: LoadingDialogFragment? = null
    /**
     * The Elvis to Unit keeps this expression-bodied override returning Unit when no progress
     * dialog has been shown yet.
     */
    override fun hideProgress() = progressDialog?.hideLoading() ?: Unit

    override fun showProgress() {
        progressDialog = LoadingDialogFragment.showLoading(supportFragmentManager)
    }

    /**
     * Passes this activity for both constructor parameters.
     */
    override fun providePresenter() =
        LimitsBlockagesTDCTAZV2Presenter(this,
            this
        )

    /**
     * Hides the soft keyboard for the window that owns the given view; flag 0 adds no extra hide
     * conditions.
     */
    private fun hideKeyboard(view: View) {
        val inputManager = view.context.getSystemService(INPUT_METHOD_SERVICE)
                as InputMethodManager
        inputManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Compared during save with CardConfigurationFragment2.getAtmLimitType(); only when they match
     * does the multiple-of-50 rule apply, and then to all three amounts.
     */
    private var limitType = 0
    /**
     * Stored limits as raw strings from the first card detail, empty until showCards runs. A value
     * 11 characters long is shown without its last two characters and compared as that shorter
     * number, e.g. "00000125000" compares as 1250.
     */
    private var cashLimit: String = ""
    private var storesLimit: String = ""
    /**
     * Lock statuses from the card detail; showCards turns a switch on when its status, trimmed and
     * upper-cased, is "N".
     */
    private var cashLockStatus: String = ""
    private var storesLockStatus: String = ""
    private var internetLockStatus: String = ""
    /**
     * Card number and origin come from the launch bundle; origin goes into every tracking event
     * and into the save request.
     */
    private var cardNumber: String = ""
    private var origin: String = ""
    /**
     * Stays true until showCards finishes, so the switch listeners ignore the isChecked changes
     * that showCards makes and any toggles made before the card data arrives.
     */
    private var initializing = true
    /**
     * Per-channel changed flags. The focus listeners set them, but the save button and the
     * authentication callback recompute them before they are used.
     */
    private var cashChanged = false
    private var storesChanged = false
    private var internetChanged = false

    /**
     * Sets the fixed screen title and hides the subtitle line.
     */
    private fun setupTitleBar() {
        tv_title_bar.text = getString(R.string.str_title_LimitsBlockages)
        tv_subtitle_bar.visibility = View.GONE
    }

    /**
     * Passes both texts in the fragment arguments under these two keys, which must match the keys
     * the tooltip sheet reads, and shows it through the activity's fragment manager.
     */
    private fun showTooltip(titleTooltip: String, subtitleTooltip: String) {
        val tooltipFragment = TooltipBottomSheetDialog()
        val args = Bundle()
        args.putString("titleTooltip", titleTooltip)
        args.putString("subtitleTooltip", subtitleTooltip)
        tooltipFragment.let {
            it.arguments = args
            it.show(supportFragmentManager, it.tag)
        }
    }

    /**
     * Plain remainder test: 1250 % 50 is 0 and passes, 1275 % 50 is 25 and fails. A number of 0
     * would throw ArithmeticException; the calls here always pass 50.
     */
    fun isMultipleOf(candidate: Int, number: Int): Boolean {
        return candidate % number == 0
    }

    /**
     * Maps the flag to one of two activity result codes; nothing on screen changes.
     */
    override fun setCardsVisible(prueba: Boolean) {
        if(prueba) {
            this.setResult(6569)
        }
        else {
            this.setResult(6570)
        }
    }

    /**
     * These accessors expose the flags and raw limits; the listeners inside onCreate read state
     * through them rather than through the fields.
     */
    fun getStoresChanged(): Boolean {
        return storesChanged
    }

    fun getCashChanged(): Boolean {
        return cashChanged
    }

    private var defaultLimit: Int = 7500

    fun getInternetChanged(): Boolean {
        return internetChanged
    }

    fun getCashLimit(): String {
        return cashLimit
    }

    fun getStoresLimit(): String {
        return storesLimit
    }

    fun getCardNumber(): String {
        return cardNumber
    }

    fun getOrigin(): String {
        return origin
    }

    /**
     * Filled in showCards with the other two limits; like them it stays empty if the card list is
     * empty.
     */
    private var internetLimit: String = ""

    fun getInternetLimit(): String {
        return internetLimit
    }


    fun getLimitType(): Int {
        return limitType
    }

    /**
     * Redraws the row that typeMessage names as locked (isActive true) or editable. Locking clears
     * any error, disables and hides the amount input, shows the block-active note in green and
     * dims the help icon. Unlocking re-enables the input and restores the multiple-of hint. An
     * unknown typeMessage changes no row but still updates ll_principal_limit.
     */
    fun updateBlockageViews(isActive: Boolean, typeMessage: String){
        if (isActive){
            when(typeMessage){
                "lock_cash_provision" -> {
                    // The background and error are reset first so that a red error state left by a
                    // failed save does not remain on a field that is now locked.
                    ll_note_50.visibility = View.VISIBLE
                    // themePosition 0 selects the light drawables and colours; any other value
                    // selects the dark ones.
                    ly_amount_limit.background = ContextCompat.getDrawable(this@LimitsBlockagesTDCTAZActivity, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
                    til_amount_limit.setError(null)
                    til_amount_limit.isErrorEnabled = false
                    til_amount_limit.isEnabled = false
                    ly_principal_amount_limit.isEnabled = false
                    tv_50_pre.setText(getString(R.string.str_block_active_LimitsBlockages))
                    tv_50_pre.setTextColor(resources.getColor(R.color.green))
                    tv_label_cash.setTextColor(ContextCompat.getColor(this,if (BadApplication.themePosition == 0) R.color.sds_color_text1 else R.color.sds_color_background3))
                    iv_help_amount_limit.alpha = 0.5f
                    ly_principal_amount_limit.visibility = View.GONE
                    // Both amount containers are hidden, so a locked channel shows only its note
                    // and label.
                    ll_principal_amount_limit.visibility = View.GONE
                }
                "lock_buy_store_physical" -> {
                    ll_note_50_stores.visibility = View.VISIBLE
                    ly_amount_limit_stores.background = ContextCompat.getDrawable(this@LimitsBlockagesTDCTAZActivity, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
                    til_amount_limit_stores.setError(null)
                    til_amount_limit_stores.isErrorEnabled = false
                    til_amount_limit_stores.isEnabled = false
                    ly_principal_amount_limit_stores.isEnabled = false
                    tv_50_pre_stores.setText(getString(R.string.str_block_active_LimitsBlockages))
                    tv_50_pre_stores.setTextColor(resources.getColor(R.color.green))
                    tv_label_stores.setTextColor(ContextCompat.getColor(this,if (BadApplication.themePosition == 0) R.color.sds_color_text1 else R.color.sds_color_background3))
                    iv_help_amount_limit_stores.alpha = 0.5f
                    ly_principal_amount_limit_stores.visibility = View.GONE
                    ll_principal_amount_limit_stores.visibility = View.GONE
                }
                "lock_buy_store_line" -> {
                    ll_note_50_internet.visibility = View.VISIBLE
                    ly_amount_limit_internet.background = ContextCompat.getDrawable(this@LimitsBlockagesTDCTAZActivity, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
                    til_amount_limit_internet.setError(null)
                    til_amount_limit_internet.isErrorEnabled = false
                    til_amount_limit_internet.isEnabled = false
                    ly_principal_amount_limit_internet.isEnabled = false
                    tv_50_pre_internet.setText(getString(R.string.str_block_active_LimitsBlockages))
                    tv_50_pre_internet.setTextColor(ContextCompat.getColor(this, R.color.green))
                    tv_label_internet.setTextColor(ContextCompat.getColor(this,if (BadApplication.themePosition == 0) R.color.sds_color_text1 else R.color.sds_color_background3))
                    iv_help_amount_limit_internet.alpha = 0.5f
                    ly_principal_amount_limit_internet.visibility = View.GONE
                    ll_principal_amount_limit_internet.visibility = View.GONE
                }
            }
            // The shared limits section hides only when all three switches are on, read from the
            // switches rather than from isActive. For example, locking cash while stores is still
            // off leaves the section visible.
            ll_principal_limit.visibility = if (switch_lock_cash_provision.isChecked && switch_lock_buy_store_physical.isChecked && switch_lock_buy_store_line.isChecked) View.GONE else View.VISIBLE
        }else{
            when(typeMessage){
                "lock_cash_provision" -> {
                    // The unlocking branch mirrors the locking one step for step, so a change to
                    // one branch usually needs the matching change in the other.
                    ll_note_50.visibility = View.VISIBLE
                    ly_amount_limit.background = ContextCompat.getDrawable(this@LimitsBlockagesTDCTAZActivity, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
                    til_amount_limit.setError(null)
                    til_amount_limit.isErrorEnabled = false
                    til_amount_limit.isEnabled = true
                    ly_principal_amount_limit.isEnabled = true
                    // Restores the multiple-of hint with the "$" sign, replacing the block-active
                    // text and green colour set while locked.
                    tv_50_pre.setText(getString(R.string.config_card_amount_limit_validate_multi, "$"))
                    tv_50_pre.setTextColor(ContextCompat.getColor(this,if (BadApplication.themePosition == 0) R.color.sds_color_text1 else R.color.sds_color_background3))
                    tv_label_cash.setTextColor(ContextCompat.getColor(this,if (BadApplication.themePosition == 0) R.color.sds_color_text1 else R.color.sds_color_background3))
                    iv_help_amount_limit.alpha = 1.0f
                    ly_principal_amount_limit.visibility = View.VISIBLE
                    ll_principal_amount_limit.visibility = View.VISIBLE
                }
                "lock_buy_store_physical" -> {
                    ll_note_50_stores.visibility = View.VISIBLE
                    ly_amount_limit_stores.background = ContextCompat.getDrawable(this@LimitsBlockagesTDCTAZActivity, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
                    til_amount_limit_stores.setError(null)
                    til_amount_limit_stores.isErrorEnabled = false
                    til_amount_limit_stores.isEnabled = true
                    ly_principal_amount_limit_stores.isEnabled = true
                    tv_50_pre_stores.setText(getString(R.string.config_card_amount_limit_validate_multi, "$"))
                    tv_50_pre_stores.setTextColor(ContextCompat.getColor(this,if (BadApplication.themePosition == 0) R.color.sds_color_text1 else R.color.sds_color_background3))
                    tv_label_stores.setTextColor(ContextCompat.getColor(this,if (BadApplication.themePosition == 0) R.color.sds_color_text1 else R.color.sds_color_background3))
                    iv_help_amount_limit_stores.alpha = 1.0f
                    ly_principal_amount_limit_stores.visibility = View.VISIBLE
                    ll_principal_amount_limit_stores.visibility = View.VISIBLE
                }
                "lock_buy_store_line" -> {
                    ll_note_50_internet.visibility = View.VISIBLE
                    ly_amount_limit_internet.background = ContextCompat.getDrawable(this@LimitsBlockagesTDCTAZActivity, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
                    til_amount_limit_internet.setError(null)
                    til_amount_limit_internet.isErrorEnabled = false
                    til_amount_limit_internet.isEnabled = true
                    ly_principal_amount_limit_internet.isEnabled = true
                    tv_50_pre_internet.setText(getString(R.string.config_card_amount_limit_validate_multi, "$"))
                    tv_50_pre_internet.setTextColor(ContextCompat.getColor(this, if (BadApplication.themePosition == 0) R.color.sds_color_text1 else R.color.sds_color_background3))
                    tv_label_internet.setTextColor(ContextCompat.getColor(this,if (BadApplication.themePosition == 0) R.color.sds_color_text1 else R.color.sds_color_background3))
                    iv_help_amount_limit_internet.alpha = 1.0f
                    ly_principal_amount_limit_internet.visibility = View.VISIBLE
                    ll_principal_amount_limit_internet.visibility = View.VISIBLE
                }
            }
            // With at least one channel editable, the section always shows.
            ll_principal_limit.visibility = View.VISIBLE
        }
    }

    /**
     * Order matters here. The layout must be set before any synthetic view is touched, the tracker
     * must exist before logging listeners are registered, and the card detail is requested only
     * after all listeners are in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeHelper.applyTheme(this)
        runSafely { }
        setContentView(R.layout.fragment_limits_blockages_taz)

        // The launch bundle, and the card number and origin inside it, are required; the non-null
        // assertions throw if the caller leaves any of them out.
        val bundleLimits = intent.getBundleExtra("BUNDLE_LIMITS")!!
        limitType = bundleLimits.getInt("LIMIT_TYPE")
        cardNumber = bundleLimits.getString("NUM_CARD")!!
        origin = bundleLimits.getString("ORIGIN")!!

        tracker = LimitsBlockagesTdcAnalytics(this)


        val editor = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).edit()
        editor.putString("Origen_Limits", origin)
        editor.apply()
        editor.commit()

        setupTitleBar()
        // Each editable amount field has an original twin that holds the loaded value. Both get
        // the same digit setting and length cap, 10 characters for cash and 12 for stores and
        // internet, so their texts stay comparable in the close and back checks.
        edt_amount_limit.decimalDigits = 0
        edt_amount_limit.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(10))
        edt_amount_limit_original.decimalDigits = 0
        edt_amount_limit_original.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(10))
        edt_amount_limit_stores.decimalDigits = 0
        edt_amount_limit_stores.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(12))
        edt_amount_limit_original_stores.decimalDigits = 0
        edt_amount_limit_original_stores.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(12))
        edt_amount_limit_internet.decimalDigits = 0
        edt_amount_limit_internet.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(12))
        edt_amount_limit_original_internet.decimalDigits = 0
        edt_amount_limit_original_internet.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(12))

        // Each channel's note starts with the multiple-of hint and the "$" sign;
        // updateBlockageViews later swaps it according to the lock state.
        tv_50_pre.setText(getString(R.string.config_card_amount_limit_validate_multi, "$"))
        tv_50_pre_stores.setText(getString(R.string.config_card_amount_limit_validate_multi, "$"))
        tv_50_pre_internet.setText(getString(R.string.config_card_amount_limit_validate_multi, "$"))


        // Dollar-denominated accounts switch all six fields to the US locale; other accounts keep
        // the fields' default.
        if(bundleLimits.getInt("ACCOUNT_TYPE") == TypeAccount.ACCOUNTS_DIVISAS.value){
            edt_amount_limit.locale = Locale.US
            edt_amount_limit_original.locale = Locale.US
            edt_amount_limit_stores.locale = Locale.US
            edt_amount_limit_original_stores.locale = Locale.US
            edt_amount_limit_internet.locale = Locale.US
            edt_amount_limit_original_internet.locale = Locale.US
        }

        // Every switch listener follows the same pattern: log the new state, then either ask for
        // confirmation before locking when the switch turns on, or unlock at once without
        // confirmation when it turns off.
        switch_lock_cash_provision.setOnCheckedChangeListener { compoundButton, isChecked ->
            if(!initializing) {
                // The switch already holds its new value here, so "on" means the user has just
                // turned it on.
                tracker.trackLimitsBlockages(LimitsBlockagesTDCTracker.LimitsBlockagesEvent.ON_LIMITS_BLOCKAGES_TAG_2, "", "", origin, if(switch_lock_cash_provision.isChecked) "on" else "off")
                if (compoundButton.isChecked) {
                    showConfirmDialog(getString(R.string.str_message_alert_LimitsBlockagesTDCTAZActivity), "lock_cash_provision")
                } else {
                    tv_lock_cash_provision.setText(getString(R.string.str_atm_des_LimitsBlockages))
                    updateBlockageViews(switch_lock_cash_provision.isChecked, "lock_cash_provision")
                }
            }
        }
        // Same flow as the cash switch, with its own tracking event and labels.
        switch_lock_buy_store_physical.setOnCheckedChangeListener { compoundButton, b ->
            if(!initializing) {
                tracker.trackLimitsBlockages(LimitsBlockagesTDCTracker.LimitsBlockagesEvent.ON_LIMITS_BLOCKAGES_TAG_3, "", "", origin, if(switch_lock_buy_store_physical.isChecked) "on" else "off")
                if (compoundButton.isChecked) {
                    showConfirmDialog(getString(R.string.str_message_alert_LimitsBlockagesTDCTAZActivity), "lock_buy_store_physical")
                } else {
                    tv_lock_buy_store_physical.setText(getString(R.string.str_buy_desc_LimitsBlockages))
                    updateBlockageViews(switch_lock_buy_store_physical.isChecked, "lock_buy_store_physical")
                }
            }
        }
        // Same flow for the online-purchase switch.
        switch_lock_buy_store_line.setOnCheckedChangeListener { compoundButton, b ->
            if(!initializing) {
                tracker.trackLimitsBlockages(LimitsBlockagesTDCTracker.LimitsBlockagesEvent.ON_LIMITS_BLOCKAGES_TAG_4, "", "", origin, if(switch_lock_buy_store_line.isChecked) "on" else "off")
                if (compoundButton.isChecked) {
                    showConfirmDialog(getString(R.string.str_message_alert_LimitsBlockagesTDCTAZActivity), "lock_buy_store_line")
                } else {
                    tv_lock_buy_store_line.setText(getString(R.string.str_buy_internet_des_LimitsBlockages))
                    updateBlockageViews(switch_lock_buy_store_line.isChecked, "lock_buy_store_line")
                }
            }
        }
        // Each help icon logs one event with its channel's switch state before showing the
        // tooltip, and a second event after it.
        iv_help_amount_limit.setOnClickListener {
            tracker.trackLimitsBlockages(LimitsBlockagesTDCTracker.LimitsBlockagesEvent.ON_LIMITS_BLOCKAGES_TAG_6, "", "", origin, if(switch_lock_cash_provision.isChecked) "on" else "off")
            showTooltip(getString(R.string.str_atm_tooltip_LimitsBlockages),getString(R.string.str_atm_tooltip_desc_LimitsBlockages))
            tracker.trackLimitsBlockages(LimitsBlockagesTDCTracker.LimitsBlockagesEvent.ON_LIMITS_BLOCKAGES_TAG_9, "", "", origin, "")
        }

        iv_help_amount_limit_stores.setOnClickListener {
            tracker.trackLimitsBlockages(LimitsBlockagesTDCTracker.LimitsBlockagesEvent.ON_LIMITS_BLOCKAGES_TAG_7, "", "", origin, if(switch_lock_buy_store_physical.isChecked) "on" else "off")
            showTooltip(getString(R.string.str_store_tooltip_LimitsBlockages),getString(R.string.str_store_tooltip_desc_LimitsBlockages))
            tracker.trackLimitsBlockages(LimitsBlockagesTDCTracker.LimitsBlockagesEvent.ON_LIMITS_BLOCKAGES_TAG_10, "", "", origin, "")
        }

        iv_help_amount_limit_internet.setOnClickListener {
            tracker.trackLimitsBlockages(LimitsBlockagesTDCTracker.LimitsBlockagesEvent.ON_LIMITS_BLOCKAGES_TAG_8, "", "", origin, if(switch_lock_buy_store_line.isChecked) "on" else "off")
            showTooltip(getString(R.string.str_internet_tooltip_LimitsBlockages),getString(R.string.str_internet_tooltip_desc_LimitsBlockages))
            tracker.trackLimitsBlockages(LimitsBlockagesTDCTracker.LimitsBlockagesEvent.ON_LIMITS_BLOCKAGES_TAG_11, "", "", origin, "")
        }

        // Edits are detected by comparing each field's text with its original twin, which
        // showCards filled with the same value; any difference offers to save before leaving.
        iv_close.setOnClickListener {
            if(edt_amount_limit_original.text.toString() != edt_amount_limit.text.toString() ||
                    edt_amount_limit_original_stores.text.toString() != edt_amount_limit_stores.text.toString() ||
                    edt_amount_limit_original_internet.text.toString() != edt_amount_limit_internet.text.toString()) {
                showSaveChangesDialog()
            }
            else {
                finish()
            }
        }



        // Typing a non-empty amount forces the cash row into its editable look and clears a
        // previous validation error. Clearing the field leaves the row as it was.
        edt_amount_limit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // This also runs when showCards sets the text, which is why showCards applies the lock
            // state only after filling the fields.
            override fun afterTextChanged(editable: Editable?) {
                if (editable!!.isNotEmpty()) {
                    updateBlockageViews(false, "lock_cash_provision")
                    ly_amount_limit.background = ContextCompat.getDrawable(this@LimitsBlockagesTDCTAZActivity, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
                    til_amount_limit.setError(null)
                }


            }
        })

        // On focus loss, compares the typed amount with "00" appended against the stored cash
        // limit, which loses its last two characters when it is 11 long. The save button
        // recomputes this flag before validation reads it.
        edt_amount_limit.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) {
                var mownatmTest: String = edt_amount_limit.text.toString().replace(",", "").replace("$", "").replace("USD","")
                mownatmTest = mownatmTest.toString().trim() + "00"

                if (mownatmTest.toLong() != if(getCashLimit().length == 11)getCashLimit().substring(0, getCashLimit().length - 2).toLong() else getCashLimit().toLong()) {
                    setCashChanged(true)
                } else {
                    setCashChanged(false)
                }
            }
        }

        // Same behaviour as the cash watcher, for the physical-store row.
        edt_amount_limit_stores.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                if (editable!!.isNotEmpty()) {
                    updateBlockageViews(false, "lock_buy_store_physical")
                    ly_amount_limit_stores.background = ContextCompat.getDrawable(this@LimitsBlockagesTDCTAZActivity, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
                    til_amount_limit_stores.setError(null)
                }


            }
        })

        // Same focus-loss comparison as for cash, against the stored stores limit.
        edt_amount_limit_stores.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) {
                var mownposTest: String = edt_amount_limit_stores.text.toString().replace(",", "").replace("$", "").replace("USD","")
                mownposTest = mownposTest.toString().trim() + "00"

                if (mownposTest.toLong() != if(getStoresLimit().length == 11)getStoresLimit().substring(0, getStoresLimit().length - 2).toLong() else getStoresLimit().toLong()) {
                    setStoresChanged(true)
                } else {
                    setStoresChanged(false)
                }
            }
        }

        // Same behaviour as the cash watcher, for the online-purchase row.
        edt_amount_limit_internet.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                if (editable!!.isNotEmpty()) {
                    updateBlockageViews(false, "lock_buy_store_line")
                    ly_amount_limit_internet.background = ContextCompat.getDrawable(this@LimitsBlockagesTDCTAZActivity, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
                    til_amount_limit_internet.setError(null)
                }


            }
        })

        // Same focus-loss comparison, against the stored internet limit.
        edt_amount_limit_internet.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) {
                var prvyyivTest: String = edt_amount_limit_internet.text.toString().replace(",", "").replace("$", "").replace("USD","")
                prvyyivTest = prvyyivTest.toString().trim() + "00"

                if (prvyyivTest.toLong() != if(getInternetLimit().length == 11)getInternetLimit().substring(0, getInternetLimit().length - 2).toLong() else getInternetLimit().toLong()) {
                    setInternetChanged(true)
                } else {
                    setInternetChanged(false)
                }
            }
        }

        presenter.getUserName()
        // A missing string key falls back to an empty string and a missing boolean to false, so an
        // incomplete bundle still produces a request.
        presenter.getDetailCardWithLocation(bundleLimits.getString("NUM_ACCOUNT", ""),
                bundleLimits.getBoolean("IS_CONTRACT"),
                bundleLimits.getBoolean("IS_TAZ"),
                bundleLimits.getString("NUM_CARD", ""),
                bundleLimits.getBoolean("IS_PAYSHEET"),
                bundleLimits.getBoolean("IS_ACTIVITY_RESULT_LIMITS"))
        // Save flow: parse the three amounts, recompute which ones differ from the stored limits,
        // validate each unlocked and changed amount, then authenticate only if all three pass.
        btn_save.setOnClickListener {
            // Strips commas, the "$" sign and "USD" and parses what is left; empty or unparsable
            // text becomes 0. For example "$1,250" gives 1250 and "" gives 0.
            val cashToInt = edt_amount_limit.text.toString().replace(",", "").replace("$", "").replace("USD","").trim().toBigDecimalOrNull() ?: BigDecimal.ZERO
            val storesToInt = edt_amount_limit_stores.text.toString().replace(",", "").replace("$", "").replace("USD","").trim().toBigDecimalOrNull() ?: BigDecimal.ZERO
            val internetToInt = edt_amount_limit_internet.text.toString().replace(",", "").replace("$", "").replace("USD","").trim().toBigDecimalOrNull() ?: BigDecimal.ZERO

            // An 11-character stored limit loses its last two characters before the comparison, so
            // "00000125000" becomes 1250 and a typed 1250 leaves the flag false. Limits of any
            // other length are parsed whole.
            if (cashToInt.toLong() != if(getCashLimit().length == 11)getCashLimit().substring(0, getCashLimit().length - 2).toLong() else getCashLimit().toLong()) {
                setCashChanged(true)
            } else {
                setCashChanged(false)
            }

            if (storesToInt.toLong() != if(getStoresLimit().length == 11)getStoresLimit().substring(0, getStoresLimit().length - 2).toLong() else getStoresLimit().toLong()) {
                setStoresChanged(true)
            } else {
                setStoresChanged(false)
            }

            if (internetToInt.toLong() != if(getInternetLimit().length == 11)getInternetLimit().substring(0, getInternetLimit().length - 2).toLong() else getInternetLimit().toLong()) {
                setInternetChanged(true)
            } else {
                setInternetChanged(false)
            }
            // Logged before validation, so the tap is recorded even when validation fails.
            tracker.trackLimitsBlockages(LimitsBlockagesTDCTracker.LimitsBlockagesEvent.ON_LIMITS_BLOCKAGES_TAG_5, "", "", origin, "")
            // Rejects a zero or negative cash amount only when the channel is unlocked and the
            // amount changed; a locked channel or an untouched amount always passes. On failure
            // the note is hidden, the error background is applied and the error text is set.
            var validCash: Boolean = if (cashToInt.compareTo(BigDecimal("0")) <= 0 && !switch_lock_cash_provision.isChecked && getCashChanged()) {
                ll_note_50.visibility = View.GONE
                ly_amount_limit.background = ContextCompat.getDrawable(this@LimitsBlockagesTDCTAZActivity, R.drawable.sds_corner_edittext_error)
                til_amount_limit.setError("El monto debe ser mayor a $50 y hasta el límite de tu crédito.")
                false
            } else if (limitType == CardConfigurationFragment2.getAtmLimitType() && !isMultipleOf(cashToInt.toString().toInt(), 50) && !switch_lock_cash_provision.isChecked && getCashChanged()) {
                ll_note_50.visibility = View.GONE
                ly_amount_limit.background = ContextCompat.getDrawable(this@LimitsBlockagesTDCTAZActivity, R.drawable.sds_corner_edittext_error)
                til_amount_limit.setError(getString(R.string.config_card_amount_limit_validate_multi, if(bundleLimits.getInt("ACCOUNT_TYPE") == TypeAccount.ACCOUNTS_DIVISAS.value) "USD" else "$"))
                false
            } else {
                true
            }


            // The same two rules as for cash, applied to the stores amount with its own switch and
            // flag.
            var validStores: Boolean = if (storesToInt.compareTo(BigDecimal("0")) <= 0 && !switch_lock_buy_store_physical.isChecked && getStoresChanged()) {
                ll_note_50_stores.visibility = View.GONE
                ly_amount_limit_stores.background = ContextCompat.getDrawable(this@LimitsBlockagesTDCTAZActivity, R.drawable.sds_corner_edittext_error)
                til_amount_limit_stores.setError("El monto debe ser mayor a $50 y hasta el límite de tu crédito.")
                false
            } else if (limitType == CardConfigurationFragment2.getAtmLimitType() && !isMultipleOf(storesToInt.toString().toInt(), 50) && !switch_lock_buy_store_physical.isChecked && getStoresChanged()) {
                ll_note_50_stores.visibility = View.GONE
                ly_amount_limit_stores.background = ContextCompat.getDrawable(this@LimitsBlockagesTDCTAZActivity, R.drawable.sds_corner_edittext_error)
                til_amount_limit_stores.setError(getString(R.string.config_card_amount_limit_validate_multi, if(bundleLimits.getInt("ACCOUNT_TYPE") == TypeAccount.ACCOUNTS_DIVISAS.value) "USD" else "$"))
                false
            } else {
                true
            }

            // The same two rules, applied to the internet amount.
            var validInternet: Boolean = if (internetToInt.compareTo(BigDecimal("0")) <= 0 && !switch_lock_buy_store_line.isChecked && getInternetChanged()) {
                ll_note_50_internet.visibility = View.GONE
                ly_amount_limit_internet.background = ContextCompat.getDrawable(this@LimitsBlockagesTDCTAZActivity, R.drawable.sds_corner_edittext_error)
                til_amount_limit_internet.setError("El monto debe ser mayor a $50 y hasta el límite de tu crédito.")
                false
            } else if (limitType == CardConfigurationFragment2.getAtmLimitType() && !isMultipleOf(internetToInt.toString().toInt(), 50) && !switch_lock_buy_store_line.isChecked && getInternetChanged()) {
                ll_note_50_internet.visibility = View.GONE
                ly_amount_limit_internet.background = ContextCompat.getDrawable(this@LimitsBlockagesTDCTAZActivity, R.drawable.sds_corner_edittext_error)
                til_amount_limit_internet.setError(getString(R.string.config_card_amount_limit_validate_multi, if(bundleLimits.getInt("ACCOUNT_TYPE") == TypeAccount.ACCOUNTS_DIVISAS.value) "USD" else "$"))
                false
            } else {
                true
            }
            // Authentication runs only when all three pass; otherwise focus moves to the first
            // failing field, in the order cash, stores, internet.
            if (validCash && validStores && validInternet) {
                showAuthenticateDialog()
            } else {
                if (!validCash) {
                    edt_amount_limit.requestFocus()
                } else if (!validStores) {
                    edt_amount_limit_stores.requestFocus()
                } else if (!validInternet) {
                    edt_amount_limit_internet.requestFocus()
                }
            }
        }


        // Tapping the background hides the keyboard.
        ll_root.setOnClickListener { hideKeyboard(it) }
    }

    /**
     * The focus listeners and the save button use these setters; the authentication callback
     * writes the fields directly.
     */
    fun setStoresChanged(changed: Boolean) {
        storesChanged = changed
    }

    fun setCashChanged(changed: Boolean) {
        cashChanged = changed
    }

    fun setInternetChanged(changed: Boolean) {
        internetChanged = changed
    }

    fun isInitializing(): Boolean {
        return initializing
    }

    /**
     * Fills the screen from the first card detail only; with an empty list every stored value
     * becomes an empty string. The fields are filled first, then each switch is set from its
     * status and its row is redrawn, because setting the text runs the watchers that force the
     * editable look. initializing turns false last, so the isChecked changes made here skip the
     * listeners' tracking and confirmation.
     */
    override fun showCards(lstCardDetailResponses: ArrayList<CardDetailResponse>) {

        cashLimit = if (lstCardDetailResponses.size > 0) lstCardDetailResponses[0].mownatm else ""
        storesLimit = if (lstCardDetailResponses.size > 0) lstCardDetailResponses[0].mownpos else ""
        cashLockStatus = if (lstCardDetailResponses.size > 0) lstCardDetailResponses[0].ownatm else ""
        storesLockStatus = if (lstCardDetailResponses.size > 0) lstCardDetailResponses[0].ownpos else ""
        internetLockStatus = if (lstCardDetailResponses.size > 0) lstCardDetailResponses[0].setctfs else ""
        internetLimit = if (lstCardDetailResponses.size > 0) lstCardDetailResponses[0].prvyyiv else ""


        // The editable field and its original twin get the same text, so the close and back checks
        // see no edits until the user types. An 11-character limit loses its last two characters,
        // e.g. "00000125000" is set as "000001250".
        edt_amount_limit.setText(if(cashLimit.length == 11)cashLimit.substring(0, cashLimit.length - 2) else cashLimit)
        edt_amount_limit_original.setText(if(cashLimit.length == 11)cashLimit.substring(0, cashLimit.length - 2) else cashLimit)
        edt_amount_limit_stores.setText(if(storesLimit.length == 11)storesLimit.substring(0, storesLimit.length - 2) else storesLimit)
        edt_amount_limit_original_stores.setText(if(storesLimit.length == 11)storesLimit.substring(0, storesLimit.length - 2) else storesLimit)
        edt_amount_limit_internet.setText(if(internetLimit.length == 11)internetLimit.substring(0, internetLimit.length - 2) else internetLimit)
        edt_amount_limit_original_internet.setText(if(internetLimit.length == 11)internetLimit.substring(0, internetLimit.length - 2) else internetLimit)

        // The switch turns on when the status is "N" after trimming and upper-casing, so " n "
        // also counts; the label and row then follow the switch.
        switch_lock_cash_provision.isChecked =  cashLockStatus.trim().toUpperCase() == "N"
        tv_lock_cash_provision.setText(if(switch_lock_cash_provision.isChecked) getString(R.string.str_atm_des_LimitsBlockages_enable) else getString(R.string.str_atm_des_LimitsBlockages) )
        updateBlockageViews(switch_lock_cash_provision.isChecked, "lock_cash_provision")

        switch_lock_buy_store_physical.isChecked =  storesLockStatus.trim().toUpperCase() == "N"
        tv_lock_buy_store_physical.setText(if(switch_lock_buy_store_physical.isChecked) getString(R.string.str_buy_desc_LimitsBlockages_enable) else getString(R.string.str_buy_desc_LimitsBlockages))
        updateBlockageViews(switch_lock_buy_store_physical.isChecked, "lock_buy_store_physical")

        switch_lock_buy_store_line.isChecked =  internetLockStatus.trim().toUpperCase() == "N"
        tv_lock_buy_store_line.setText(if(switch_lock_buy_store_line.isChecked) getString(R.string.str_buy_internet_des_LimitsBlockages_enable) else getString(R.string.str_buy_internet_des_LimitsBlockages))
        updateBlockageViews(switch_lock_buy_store_line.isChecked, "lock_buy_store_line")

        initializing = false
    }

    /**
     * Asks before locking a channel. The dialog cannot be cancelled, so one of its two buttons
     * decides. Accepting sets the locked label and row; refusing turns the switch back off and
     * restores the unlocked label and row. Each path logs its own event.
     */
    fun showConfirmDialog(message: String, typeMessage: String) {

        showSimpleDialog(
                getString(R.string.app_name),
                message,
                getString(R.string.ACEPTAR),
                getString(R.string.btn_cancel),
                okAction = { dialog, _ ->
                    when(typeMessage){
                        "lock_cash_provision" -> {tv_lock_cash_provision.setText(getString(R.string.str_atm_des_LimitsBlockages_enable))
                            // Only the views change here; the lock is sent for the card when the
                            // user saves and authenticates.
                            updateBlockageViews(true, "lock_cash_provision")
                        }
                        "lock_buy_store_physical" -> {tv_lock_buy_store_physical.setText(getString(R.string.str_buy_desc_LimitsBlockages_enable))
                            updateBlockageViews(true, "lock_buy_store_physical")

                        }
                        "lock_buy_store_line"-> {tv_lock_buy_store_line.setText(getString(R.string.str_buy_internet_des_LimitsBlockages_enable))
                            updateBlockageViews(true, "lock_buy_store_line")
                        }
                    }
                    tracker.trackLimitsBlockages(LimitsBlockagesTDCTracker.LimitsBlockagesEvent.ON_LIMITS_BLOCKAGES_TAG_13, "", "", origin, "")
                    dialog.dismiss()
                },
                cancelable = false,
                dismissAction = { dialog ->
                    when(typeMessage){
                        "lock_cash_provision" -> {switch_lock_cash_provision.isChecked = false
                            // Turning the switch off just above runs its listener again, which
                            // logs another toggle and applies the same unlocked label and row that
                            // these lines then set once more.
                            tv_lock_cash_provision.setText(getString(R.string.str_atm_des_LimitsBlockages))
                        updateBlockageViews(false, "lock_cash_provision")}
                        "lock_buy_store_physical" -> {switch_lock_buy_store_physical.isChecked = false
                            tv_lock_buy_store_physical.setText(getString(R.string.str_buy_desc_LimitsBlockages))
                        updateBlockageViews(false, "lock_buy_store_physical")}
                        "lock_buy_store_line"-> {switch_lock_buy_store_line.isChecked = false
                            tv_lock_buy_store_line.setText(getString(R.string.str_buy_internet_des_LimitsBlockages))
                        updateBlockageViews(false, "lock_buy_store_line")}
                    }
                    tracker.trackLimitsBlockages(LimitsBlockagesTDCTracker.LimitsBlockagesEvent.ON_LIMITS_BLOCKAGES_TAG_12, "", "", origin, "")
                    dialog.dismiss()
                })
    }

    /**
     * Shown when amounts differ from their originals. "Si" runs the full save path through
     * btn_save, including validation and authentication, and the screen stays open; "No" or
     * cancelling closes the screen without saving.
     */
    fun showSaveChangesDialog() {
        showSimpleDialog(
                message = getString(R.string.save_changes),
                positiveText = "Si",
                negativeText = "No",
                okAction = { dialog, _ ->
                    dialog.dismiss()
                    btn_save.performClick()
                },
                dismissAction = { dialog ->
                    dialog.dismiss()
                    finish()
                })
    }

    /**
     * Wraps the shared authentication dialog with this screen's canonical class name; the save
     * request is built only inside the success callback, from the field values at that moment.
     */
    fun showAuthenticateDialog(){
        // Each typed amount gets "00" appended and is compared with the full stored limit, e.g.
        // "1250" gives 125000, which equals "00000125000". The request type is "I" when either no
        // amount or all three changed, and "J" otherwise. A locked or unchanged channel resends
        // its stored limit. Each lock flag is "N" when its switch is on and "S" otherwise,
        // matching how showCards reads them. The callback argument is asserted non-null.
        showAuthenticateDialog(
                screenName = LimitsBlockagesTDCTAZActivity::class.java.canonicalName!!,
                onAuthenticated = {
                    // Amounts are sent with two decimal digits, zero-padded to 13 characters
                    val cashAmount = edt_amount_limit.text.toString().replace(",", "").replace("$", "").replace("USD","").trim() + "00"
                    val storesAmount = edt_amount_limit_stores.text.toString().replace(",", "").replace("$", "").replace("USD","").trim() + "00"
                    val internetAmount = edt_amount_limit_internet.text.toString().replace(",", "").replace("$", "").replace("USD","").trim() + "00"
                    cashChanged = cashAmount.toLong() != getCashLimit().toLong()
                    storesChanged = storesAmount.toLong() != getStoresLimit().toLong()
                    internetChanged = internetAmount.toLong() != getInternetLimit().toLong()
                    presenter.saveLimitsBlockages(it!!,
                    if (!cashChanged && !storesChanged && !internetChanged || (cashChanged && storesChanged && internetChanged)) "I" else "J",
                    getCardNumber(),
                    String.format("%013d", if(switch_lock_cash_provision.isChecked || !cashChanged) getCashLimit().toLong() else cashAmount.toLong()),
                    if(switch_lock_cash_provision.isChecked) "N" else "S",
                    "",
                    "",
                    String.format("%013d", if(switch_lock_buy_store_physical.isChecked || !storesChanged) getStoresLimit().toLong() else storesAmount.toLong()),
                    String.format("%013d", if(switch_lock_buy_store_line.isChecked || !internetChanged) getInternetLimit().toLong() else internetAmount.toLong()),
                    if(switch_lock_buy_store_physical.isChecked) "N" else "S",
                    if(switch_lock_buy_store_line.isChecked) "N" else "S",
                    origin)
                })
    }

    /**
     * With edits pending, it shows the save dialog and skips the default back handling; otherwise
     * it calls finish and then super.onBackPressed.
     */
    override fun onBackPressed() {
        var callSuperBackPress = true
        // All three amounts are checked here, as with the close button.
        if(edt_amount_limit_original.text.toString() != edt_amount_limit.text.toString() ||
                edt_amount_limit_original_stores.text.toString() != edt_amount_limit_stores.text.toString() ||
                edt_amount_limit_original_internet.text.toString() != edt_amount_limit_internet.text.toString()) {
            showSaveChangesDialog()
            callSuperBackPress = false
        } else {
            finish()
        }
        if (callSuperBackPress)
            super.onBackPressed()
    }

    /**
     * Called only for configuration changes the activity handles itself; the theme is re-applied
     * on each one.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ThemeHelper.updateTheme(this)
    }

    /**
     * A two-button dialog for this screen: okAction runs on the positive button; dismissAction runs
     * on the negative button and when the dialog is cancelled, so both leave the screen as it was.
     */
    private fun showSimpleDialog(
        title: String? = null,
        message: String,
        positiveText: String,
        negativeText: String?,
        okAction: (android.content.DialogInterface, Int) -> Unit,
        cancelable: Boolean = true,
        dismissAction: (android.content.DialogInterface) -> Unit
    ) {
        (this as android.content.Context).showSimpleDialog(
            title = title,
            message = message,
            textBtnPositive = positiveText,
            textBtnNegative = negativeText,
            listenerPositive = okAction,
            listenerNegative = { dialog, _ -> dismissAction(dialog) },
            cancelable = cancelable,
            cancelListener = dismissAction
        )
    }
}
