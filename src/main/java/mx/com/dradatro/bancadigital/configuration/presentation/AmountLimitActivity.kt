/*
 * Screen for viewing and changing one card limit (ATM, purchase or credit). It reads its starting
 * values from the BUNDLE_LIMITS extras, lets the user edit an amount, and validates that amount
 * before asking for authentication. Two money fields hold the edited amount and the starting
 * amount. Every unsaved-change check compares their texts, which drives the save button's
 * visibility, the back and close prompts, and whether saving needs authentication at all. Saving
 * runs an ordered chain of checks and shows the first failure on the input layout; on success it
 * opens the authentication dialog, whose SUCCESS result hands the padded amounts to
 * CardLimitPresenter.
 */
package mx.com.dradatro.bancadigital.configuration.presentation

import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import ObmeVia.activation.CardLimitPresenter
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.view8.SelectionView
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.invokeIfNotNull
import mx.com.dradatro.bancadigital.configuration.data.analitics.tarjeta_virtual_debito.TarjetaVirtualDebitoTracker
import mx.com.dradatro.bancadigital.configuration.data.analitics.tarjeta_virtual_debito.TarjetaVirtualDebitoTrackerImpl
import mx.com.dradatro.bancadigital.library.MoneyEditText
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiActivity
import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.Locale

class AmountLimitActivity : TiActivity<CardLimitPresenter, SelectionView>(), SelectionView {

    /**
     * Kept so onSelection can dismiss the current loading dialog before showing a new one, or when
     * loading ends.
     */
    private var loadingDialog: LoadingDialogFragment? = null

    /**
     * Read from IS_LIMIT_PURCHASE. When true, a zero amount is accepted after a confirmation
     * instead of being rejected, and the free-choice note is shown.
     */
    private var limitPurchase: Boolean = false
    /**
     * Read from IS_DIGITAL_CARD. Like limitPurchase, it switches on the free-choice note layout in
     * onCreate.
     */
    private var digitalCard: Boolean = false
    /**
     * Compared with LimitType.atm, purchase and credit to pick the title, the checks run on save,
     * and which presenter update is called.
     */
    var limitType: Int = 0
        private set
    /**
     * Card number passed unchanged to both presenter update calls.
     */
    var cardNumber: String = ""
        private set
    /**
     * Previous limit from LIMIT_SELECT with two zeros appended, so "5000" becomes "500000". It is
     * later parsed with toLong and padded as the last argument of updateCardLimit, so LIMIT_SELECT
     * must hold digits only.
     */
    var limitSelect: String = ""
        private set
    /**
     * Compared with "ACTIVADA" to decide whether the TAG_28, TAG_29 and TAG_36 events are tracked.
     */
    private var digitalStatus: String = ""

    /**
     * The presenter receives this activity and reports back through the SelectionView methods,
     * here onSelection.
     */
    override fun providePresenter() = CardLimitPresenter(this)

    /**
     * An unchanged amount (both field texts equal) leaves at once; any difference asks whether to
     * save first.
     */
    override fun onBackPressed() {
        val activity = this
        val validate = activity.findViewById<MoneyEditText>(R.id.edt_amount_limit_original)
            .text.toString() == activity.findViewById<MoneyEditText>(R.id.edt_amount_limit)
            .text.toString()

        if (!validate) {
            showSaveChangesDialog()
        } else {
            finish()
        }

        if (validate)
            super.onBackPressed()
    }

    /**
     * "Si" clicks the save button, so the amount goes through the same validation and
     * authentication as a manual save. "No" finishes and drops the edit.
     */
    fun showSaveChangesDialog() {
        val activity = this
        Utils.showAlertDialog(
            activity, "",
            getString(R.string.save_changes),
            "Si",
            DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                activity.findViewById<Button>(R.id.btn_save_limit).performClick()
            }, "No",
            DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                finish()
            }, null
        )
    }

    /**
     * Refreshes the theme through ScreenHelper after each configuration change delivered to this
     * activity.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.themeHelper.updateTheme(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied before setContentView so the inflated views pick it up.
        ScreenHelper.themeHelper.applyTheme(this)
        invokeIfNotNull {
            ILocationObject.fetchLocation()
        }
        Utils.setStatusBarColor(this, R.color.green_dropdown_open, 0)
        setContentView(R.layout.fragment_amount_limit)
        val intent = intent
        // BUNDLE_LIMITS and NUM_CARD are required; the !! throws if either is missing.
        val bundle: Bundle = intent.getBundleExtra("BUNDLE_LIMITS")!!
        limitPurchase = bundle.getBoolean("IS_LIMIT_PURCHASE")
        digitalCard = bundle.getBoolean("IS_DIGITAL_CARD")
        limitType = bundle.getInt("LIMIT_TYPE")
        cardNumber = bundle.getString("NUM_CARD")!!
        limitSelect = bundle.getString("LIMIT_SELECT") + "00"
        val limitMax = bundle.getString("LIMIT_MAX", "0").let { if (it.isNullOrEmpty()) "0" else it }
        digitalStatus = bundle.getString("STATUS_DIGITAL", "")
        // The activation status is handed to the presenter before any load or update call.
        presenter!!.setActivationStatus(digitalStatus)
        // ATM and purchase get their own titles; any other limitType falls back to the credit
        // title.
        findViewById<TextView>(R.id.tv_title_limit).text = getString(
            if (limitType == LimitType.atm)
                R.string.title_limit_atm
            else if (limitType == LimitType.purchase)
                R.string.title_limit_purchase
            else
                R.string.title_limit_credit
        )
        // TAG_28 is tracked each time the screen is created for an active digital card.
        if (digitalStatus == "ACTIVADA") {
            TarjetaVirtualDebitoTrackerImpl(
                this
            ).trackEvent(TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_28)
        }
        val activity = this

        // Both fields show whole amounts only. ACCOUNTS_DIVISAS switches both to US formatting, so
        // the edited and original texts stay comparable.
        findViewById<MoneyEditText>(R.id.edt_amount_limit).setDecimalDigits(0)
        findViewById<MoneyEditText>(R.id.edt_amount_limit_original).setDecimalDigits(0)
        if (bundle.getInt("ACCOUNT_TYPE") == TypeAccount.ACCOUNTS_DIVISAS.value) {
            findViewById<MoneyEditText>(R.id.edt_amount_limit).setLocale(Locale.US)
            findViewById<MoneyEditText>(R.id.edt_amount_limit_original).setLocale(Locale.US)
        }
        // Both fields start with the same raw LIMIT_SELECT text, so their texts match until the
        // user types. The original field is the baseline for every unsaved-change check.
        findViewById<MoneyEditText>(R.id.edt_amount_limit).setText(bundle.getString("LIMIT_SELECT"))
        findViewById<MoneyEditText>(R.id.edt_amount_limit_original).setText(bundle.getString("LIMIT_SELECT"))
        // The close icon applies the same unsaved-change rule as onBackPressed.
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val validate = findViewById<MoneyEditText>(R.id.edt_amount_limit_original)
                    .text.toString() == findViewById<MoneyEditText>(R.id.edt_amount_limit)
                    .text.toString()

                if (!validate) {
                    activity.showSaveChangesDialog()
                } else {
                    finish()
                }
            }
        })

        // For purchase-limit or digital cards, the note says an empty amount means no daily limit,
        // and the fixed maximum lines are hidden. The credit branch further down can still hide
        // more of these views.
        if (limitPurchase || digitalCard) {
            val llNote50: LinearLayout = findViewById(R.id.ll)
            llNote50.visibility = View.VISIBLE
            val tvTag50: TextView = findViewById(R.id.tv_)
            tvTag50.visibility = View.VISIBLE
            val llNotel: LinearLayout = findViewById(R.id.ll_i)
            llNotel.visibility = View.VISIBLE
            val tvTag50l: TextView = findViewById(R.id.tv_)
            tvTag50l.text = "Si no eliges una cantidad, el monto máximo de compra por día será ilimitado."

            val tv50Pre: TextView = findViewById(R.id.tv_50_pre)
            tv50Pre.visibility = View.VISIBLE
            tv50Pre.text = "Tú eliges el monto"

            val tv50: TextView = findViewById(R.id.tv_50)
            tv50.visibility = View.GONE

            val tv50MaxPre: TextView = findViewById(R.id.tv_50_max_pre)
            tv50MaxPre.visibility = View.GONE

            val tv50Max: TextView = findViewById(R.id.tv_50_max)
            tv50Max.visibility = View.GONE


        }
        // Kept in a local because later branches both set its text and hide it.
        val activityTv50 = findViewById<TextView>(R.id.tv_50)

        findViewById<MoneyEditText>(R.id.edt_amount_limit).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Typing clears any previous validation error and restores the normal border,
                // using the light or dark drawable chosen by themePosition.
                if (s!!.isNotEmpty()) {
                    findViewById<LinearLayout>(R.id.ly_amount_limit).background = ContextCompat.getDrawable(
                        activity, if (BadApplication.themePosition == 0)
                            R.drawable.sds_corner_edittext
                        else R.drawable.sds_corner_edittext_dark
                    )
                    // Clearing both the error and isErrorEnabled removes the message and the space
                    // reserved for it.
                    val activityTilAmountLimit = findViewById<TextInputLayout>(R.id.til_amount_limit)
                    activityTilAmountLimit.error = null
                    activityTilAmountLimit.isErrorEnabled = false
                    // Same rule as at startup: the note is hidden only for a non-free purchase
                    // limit on an account other than ACCOUNTS_DIVISAS. Error branches on save hide
                    // it, and typing brings it back.
                    findViewById<LinearLayout>(R.id.ll_note_50).visibility = if (!limitPurchase && bundle.getInt(
                                    "LIMIT_TYPE"
                                ) == LimitType.purchase && bundle.getInt("ACCOUNT_TYPE") != TypeAccount.ACCOUNTS_DIVISAS.value
                            ) View.GONE
                            else View.VISIBLE
                }
                // The save button shows only while the edited text differs from the original. For
                // example, "$5,000" against "$5,000" hides it, and "$5,050" shows it.
                val validate = activity.findViewById<MoneyEditText>(R.id.edt_amount_limit_original)
                    .text.toString() == activity.findViewById<MoneyEditText>(R.id.edt_amount_limit)
                    .text.toString()

                if (validate) {
                    findViewById<Button>(R.id.btn_save_limit).visibility = View.GONE
                } else {
                    findViewById<Button>(R.id.btn_save_limit).visibility = View.VISIBLE

                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })

        // Presenter load keyed by limitType, started after the watcher is attached.
        presenter.loadCardHolderName(limitType)

        // Initial state of the note, using the same rule the watcher reapplies on each edit.
        findViewById<LinearLayout>(R.id.ll_note_50).visibility =  if (!limitPurchase && bundle.getInt(
                        "LIMIT_TYPE"
                    ) == LimitType.purchase && bundle.getInt("ACCOUNT_TYPE") != TypeAccount.ACCOUNTS_DIVISAS.value
                ) View.GONE
                else View.VISIBLE

        // The currency prefix is "USD" for ACCOUNTS_DIVISAS and "$" otherwise; the same choice is
        // used in the error messages on save.
        activityTv50.text = Utils.formatAmountSpans(getString(R.string.config_card_amount_limit_note,
            if (bundle.getInt("ACCOUNT_TYPE") == TypeAccount.ACCOUNTS_DIVISAS.value)
                "USD"
            else "$"))

        val accountName: String? = bundle.getString("ACCOUNT_NAME")
        var numberText = ""
        // Credit limits hide the free-choice lines and cap input at the LIMIT_CRELIM_TIT value.
        // For "15000", DecimalFormat gives "$15,000", so the field accepts at most 7 characters
        // and the maximum line reads "Hasta $15,000".
        if (bundle.getInt("LIMIT_TYPE") == LimitType.credit) {
            findViewById<TextView>(R.id.tv_50_pre).visibility = View.GONE
            activityTv50.visibility = View.GONE
            numberText = DecimalFormat("$##,##0").format(bundle.getString("LIMIT_CRELIM_TIT")!!.run { trim().toDouble() })
            findViewById<MoneyEditText>(R.id.edt_amount_limit).filters = arrayOf(InputFilter.LengthFilter(numberText.length))
            findViewById<TextView>(R.id.tv_50_max_pre).text = "Hasta "
            findViewById<TextView>(R.id.tv_50_max).text = Utils.formatAmountSpans(numberText)
        } else {
            // A present AVAILABLE_BALANCE plus one specific account name (trimmed, upper-cased)
            // makes the balance the cap. The final length filter is the formatted balance's
            // length: "2500" gives "$2,500", which allows 6 characters. accountName!! throws if
            // ACCOUNT_NAME is missing while a balance is present.
            if (bundle.getString("AVAILABLE_BALANCE") != null && accountName!!.run { trim().uppercase() } == "TARJETA AZTECA") {
                findViewById<MoneyEditText>(R.id.edt_amount_limit).filters = arrayOf(InputFilter.LengthFilter(12))
                numberText = DecimalFormat("$##,##0").format(bundle.getString("AVAILABLE_BALANCE")!!.trim().toDouble())
                findViewById<MoneyEditText>(R.id.edt_amount_limit).filters = arrayOf(InputFilter.LengthFilter(numberText.length))
                findViewById<TextView>(R.id.tv_50_max).text = Utils.formatAmountSpans(numberText)
            } else {
                val lengthNumber = 12
                // A purchase limit without the free choice hides the note lines and prefixes the
                // maximum with "Hasta ".
                if (!limitPurchase && bundle.getInt("LIMIT_TYPE") == LimitType.purchase) {
                    findViewById<TextView>(R.id.tv_50_pre).visibility = View.GONE
                    activityTv50.visibility = View.GONE
                    findViewById<TextView>(R.id.tv_50_max_pre).text = "Hasta "
                }
                // The prefix follows the account currency: 8000 formats as "$8,000", or as
                // "USD8,000" for ACCOUNTS_DIVISAS.
                numberText = DecimalFormat(
                    (if (bundle.getInt("ACCOUNT_TYPE") == TypeAccount.ACCOUNTS_DIVISAS.value)
                        "USD"
                    else "$")
                            + "##,##0").format(limitMax.toDouble())
                // Peso purchase limits allow 12 characters regardless of limitMax. Other cases are
                // capped at the formatted maximum's length, for example 8 for "USD8,000".
                findViewById<MoneyEditText>(R.id.edt_amount_limit).filters = arrayOf(InputFilter.LengthFilter(
                    if (bundle.getInt("LIMIT_TYPE") == LimitType.purchase && bundle.getInt("ACCOUNT_TYPE") != TypeAccount.ACCOUNTS_DIVISAS.value)
                        lengthNumber
                    else numberText.length
                ))
                findViewById<TextView>(R.id.tv_50_max).text = Utils.formatAmountSpans(numberText)
            }
        }

        // The keyboard's next action submits through the save button; other actions return false
        // and keep their default handling.
        findViewById<MoneyEditText>(R.id.edt_amount_limit).setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_NEXT -> {
                        findViewById<Button>(R.id.btn_save_limit).performClick()
                        return@OnEditorActionListener true
                    }
                }
                false
            })

        // Checks run in a fixed order, and the first that matches decides. Each error branch hides
        // the note, switches to the error border for the current theme, sets the error text and
        // yields false. Every check parses the text after removing commas, "$" and "USD", so
        // "$1,250" becomes 1250.
        findViewById<Button>(R.id.btn_save_limit).setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(view: View) {
                // TAG_29 is tracked on every save tap for an active digital card, before any
                // validation.
                if (digitalStatus == "ACTIVADA") {
                    TarjetaVirtualDebitoTrackerImpl(
                        activity
                    ).trackEvent(TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_29)
                }
                // Applies only to limitPurchase with an amount equal to zero. Accepting goes
                // straight to authentication and skips the remaining checks; validNumber is false,
                // so the code below does not open a second dialog.
                var validNumber = if (limitPurchase && activity.findViewById<MoneyEditText>(R.id.edt_amount_limit)
                                .text.toString().replace(",", "").replace("$", "").replace("USD", "").trim()
                                .toBigDecimal().compareTo(BigDecimal("0")) == 0
                ) {
                    // A zero limit on purchases means no limit, so the user confirms first
                    Utils.showAlertDialog(
                        activity, "",
                        "Si la cantidad queda en \$0, el monto máximo de compra por día será ilimitado ¿Quieres continuar?",
                        "ACEPTAR",
                        DialogInterface.OnClickListener { dialog, _ ->
                            dialog.dismiss()
                            activity.showAuthenticateDialog()
                        }, "CANCELAR",
                        DialogInterface.OnClickListener { dialog, _ ->
                            dialog.dismiss()
                        },
                        DialogInterface.OnCancelListener { dialog ->
                            dialog.dismiss()
                        }
                    )
                    false
                }
                else if (!limitPurchase && activity.findViewById<MoneyEditText>(R.id.edt_amount_limit)
                                .text.toString().replace(",", "").replace("$", "").replace("USD", "").trim()
                                .toBigDecimal() < BigDecimal("0")
                        || activity.findViewById<MoneyEditText>(R.id.edt_amount_limit)
                                .text.toString().replace(",", "").replace("$", "").replace("USD", "").trim()
                                .toBigDecimal().compareTo(BigDecimal("0")) == 0
                ) {
                    findViewById<LinearLayout>(R.id.ll_note_50).visibility = View.GONE
                    activity.findViewById<LinearLayout>(R.id.ly_amount_limit).background = ContextCompat.getDrawable(
                        activity, if (BadApplication.themePosition == 0)
                            R.drawable.sds_corner_edittext_error
                        else R.drawable.sds_corner_edittext_error_dark
                    )
                    activity.findViewById<TextInputLayout>(R.id.til_amount_limit).error = getString(
                        R.string.config_card_amount_limit_validate_zero_limit,
                        if (bundle.getInt("ACCOUNT_TYPE") != TypeAccount.ACCOUNTS_DIVISAS.value)
                            "$"
                        else "USD"
                    )
                    false
                }
                else if (limitType == LimitType.atm && activity.findViewById<MoneyEditText>(R.id.edt_amount_limit)
                            .text.toString().replace(",", "").replace("$", "").replace("USD", "").trim()
                            .toBigDecimal().toInt() > 9000
                ) {
                    findViewById<LinearLayout>(R.id.ll_note_50).visibility = View.GONE
                    activity.findViewById<LinearLayout>(R.id.ly_amount_limit).background = ContextCompat.getDrawable(
                        activity, if (BadApplication.themePosition == 0)
                            R.drawable.sds_corner_edittext_error
                        else R.drawable.sds_corner_edittext_error_dark
                    )
                    activity.findViewById<TextInputLayout>(R.id.til_amount_limit)
                            .error = "El monto máximo es de $9,000."
                    false
                } else if (bundle.getInt("LIMIT_TYPE") == LimitType.atm && activity.findViewById<MoneyEditText>(R.id.edt_amount_limit)
                            .text.toString().replace(",", "").replace("$", "").replace("USD", "").trim()
                            .toBigDecimal().toLong() % 50 != 0.toLong()
                ) {
                    findViewById<LinearLayout>(R.id.ll_note_50).visibility = View.GONE
                    activity.findViewById<LinearLayout>(R.id.ly_amount_limit).background = ContextCompat.getDrawable(
                        activity, if (BadApplication.themePosition == 0)
                            R.drawable.sds_corner_edittext_error
                        else R.drawable.sds_corner_edittext_error_dark
                    )
                    activity.findViewById<TextInputLayout>(R.id.til_amount_limit).error = getString(
                        R.string.config_card_amount_limit_validate_multi_atm,
                        if (bundle.getInt("ACCOUNT_TYPE") == TypeAccount.ACCOUNTS_DIVISAS.value)
                            "USD"
                        else "$"
                    )
                    false
                } else if (bundle.getString("AVAILABLE_BALANCE") != null
                    && accountName!!.trim().uppercase() == "TARJETA AZTECA"
                ) {
                    // An empty AVAILABLE_BALANCE is rejected before it is parsed, since
                    // toBigDecimal would throw on it.
                    if (bundle.getString("AVAILABLE_BALANCE")!!.trim().isEmpty()) {
                        findViewById<LinearLayout>(R.id.ll_note_50).visibility = View.GONE
                        activity.findViewById<LinearLayout>(R.id.ly_amount_limit)
                                .background = ContextCompat.getDrawable(
                            activity, if (BadApplication.themePosition == 0)
                                R.drawable.sds_corner_edittext_error
                            else R.drawable.sds_corner_edittext_error_dark
                        )
                        activity.findViewById<TextInputLayout>(R.id.til_amount_limit)
                                .error = getString(R.string.config_available_balance) + " sin valor"
                        false
                    } else if ((activity.findViewById<MoneyEditText>(R.id.edt_amount_limit)
                                .text.toString().replace(",", "").replace("$", "").replace("USD", "").trim()
                                .toBigDecimal() >= bundle.getString("AVAILABLE_BALANCE")!!.trim().toBigDecimal()
                                && activity.findViewById<MoneyEditText>(R.id.edt_amount_limit)
                                .text.toString().replace(",", "").replace("$", "").replace("USD", "").trim()
                                .toBigDecimal().compareTo(bundle.getString("AVAILABLE_BALANCE")!!.trim().toBigDecimal()) != 0)
                    ) {
                        findViewById<LinearLayout>(R.id.ll_note_50).visibility = View.GONE
                        activity.findViewById<LinearLayout>(R.id.ly_amount_limit)
                                .background = ContextCompat.getDrawable(
                            activity, if (BadApplication.themePosition == 0)
                                R.drawable.sds_corner_edittext_error
                            else R.drawable.sds_corner_edittext_error_dark
                        )
                        activity.findViewById<TextInputLayout>(R.id.til_amount_limit)
                                .error = getString(
                            R.string.config_card_amount_limit_validate_taz,
                            DecimalFormat("$##,##0").format(bundle.getString("AVAILABLE_BALANCE")!!.trim().toDouble())
                        )
                        false
                    } else true
                } else if (bundle.getInt("LIMIT_TYPE") == LimitType.credit
                    && (activity.findViewById<MoneyEditText>(R.id.edt_amount_limit)
                                .text.toString().replace(",", "").replace("$", "").replace("USD", "").trim()
                                .toBigDecimal() >= bundle.getString("LIMIT_CRELIM_TIT")!!.trim().toBigDecimal()
                                && activity.findViewById<MoneyEditText>(R.id.edt_amount_limit)
                                .text.toString().replace(",", "").replace("$", "").replace("USD", "").trim()
                                .toBigDecimal().compareTo(bundle.getString("LIMIT_CRELIM_TIT")!!.trim().toBigDecimal()) != 0)
                ) {
                    findViewById<LinearLayout>(R.id.ll_note_50).visibility = View.GONE
                    activity.findViewById<LinearLayout>(R.id.ly_amount_limit)
                            .background = ContextCompat.getDrawable(
                        activity, if (BadApplication.themePosition == 0)
                            R.drawable.sds_corner_edittext_error
                        else R.drawable.sds_corner_edittext_error_dark
                    )
                    activity.findViewById<TextInputLayout>(R.id.til_amount_limit)
                            .error = getString(
                        R.string.config_card_amount_limit_validate_crelim,
                        DecimalFormat("$##,##0").format(bundle.getString("LIMIT_CRELIM_TIT")!!.run { trim() }.toDouble())
                    )
                    false
                } else if ((bundle.getInt("LIMIT_TYPE") == LimitType.atm
                            || (bundle.getInt("LIMIT_TYPE") == LimitType.purchase && bundle.getInt(
                        "ACCOUNT_TYPE"
                    ) == TypeAccount.ACCOUNTS_DIVISAS.value))
                    && (activity.findViewById<MoneyEditText>(R.id.edt_amount_limit)
                                .text.toString().replace(",", "").replace("$", "").replace("USD", "").trim()
                                .toBigDecimal() >= BigDecimal("$limitMax.00")
                                && activity.findViewById<MoneyEditText>(R.id.edt_amount_limit)
                                .text.toString().replace(",", "").replace("$", "").replace("USD", "").trim()
                                .toBigDecimal().compareTo(BigDecimal("$limitMax.00")) != 0)
                ) {
                    findViewById<LinearLayout>(R.id.ll_note_50).visibility = View.GONE
                    activity.findViewById<LinearLayout>(R.id.ly_amount_limit)
                            .background = ContextCompat.getDrawable(
                        activity, if (BadApplication.themePosition == 0)
                            R.drawable.sds_corner_edittext_error
                        else R.drawable.sds_corner_edittext_error_dark
                    )
                    activity.findViewById<TextInputLayout>(R.id.til_amount_limit).error = getString(
                        R.string.config_card_amount_limit_validate_limit_max, numberText
                    )
                    false
                }
                else true

                // A valid amount that differs from the original goes to authentication. An
                // unchanged one just closes, tracking TAG_36 first for an active digital card.
                if (validNumber) {
                    if (activity.findViewById<MoneyEditText>(R.id.edt_amount_limit_original)
                            .text.toString() != activity.findViewById<MoneyEditText>(R.id.edt_amount_limit)
                            .text.toString()
                    ) {
                        showAuthenticateDialog()
                    }
                    else {
                        if (digitalStatus == "ACTIVADA") {
                            TarjetaVirtualDebitoTrackerImpl(
                                activity
                            ).trackEvent(TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_36)
                        }
                        finish()
                    }
                }
            }
        })
    }

    // 1 shows the loading dialog, 0 hides it
    override fun onSelection(selection: Int) {
        // Any previous dialog is dismissed before a new one is shown, so only the latest is
        // referenced. Values other than 1 and 0 are ignored.
        when (selection) {
            1 -> {
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment()
                loadingDialog!!.show(supportFragmentManager, null)
            }
            0 -> {
                loadingDialog?.dismiss()
            }
        }
    }

    fun showAuthenticateDialog() {
        val activity = this
        // A dialog already registered under the shared tag is dismissed first, so at most one is
        // open when the new one is shown under that tag.
        var authDialog: AuthenticateDialogFragment? = supportFragmentManager.findFragmentByTag(AuthenticateDialogFragment.getTag()) as? AuthenticateDialogFragment
        authDialog?.dismiss()
        authDialog = AuthenticateDialogFragment()
        // Marks this activity as the dialog's origin by its canonical class name.
        authDialog.setFragmentTag(AmountLimitActivity::class.java.canonicalName)
        authDialog.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
        authDialog.setDialogInterface(object : AuthenticateCallback {
            override fun onResult(status: AuthenticateDialogFragment.Status?, authResult: AuthResult?) {
                when (status) {
                    // Only SUCCESS sends an update. FAIL and CANCEL just dismiss, leaving the
                    // edited amount in place so the user can try again.
                    AuthenticateDialogFragment.Status.SUCCESS -> {
                        authDialog?.dismiss()

                        // The stripped amount with two zeros appended, the same scaling as
                        // limitSelect: "1,250" becomes "125000".
                        var limitAmount = activity.findViewById<MoneyEditText>(R.id.edt_amount_limit)
                            .text.toString().replace(",", "").replace("$", "").replace("USD", "").trim() + "00"
                        // A zero amount is sent as the maximum value
                        if (limitAmount == "000") {
                            // The match needs the stripped text to be exactly "0", which "$0" also
                            // yields once the "$" is removed.
                            limitAmount = "99999999900"
                        }
                        // Credit limits go through updateCreditLimit with the amount zero-padded
                        // to 9 digits, so 125000 becomes "000125000".
                        if (limitType == LimitType.credit) {
                            presenter.updateCreditLimit(
                                cardNumber, String.format("%09d", limitAmount.toLong())
                            )
                        }
                        else {
                            // Other limits pass "F" for ATM and "E" otherwise, then the card, the
                            // token from the authentication result, and both amounts padded to 13
                            // digits (new first, previous second). authResult!! requires SUCCESS
                            // to carry a result.
                            presenter.updateCardLimit(
                                if (limitType == LimitType.atm) "F" else "E",
                                cardNumber,
                                authResult!!.token,
                                String.format("%013d", limitAmount.toLong()),
                                String.format("%013d", limitSelect.toLong())
                            )
                        }
                    }
                    AuthenticateDialogFragment.Status.FAIL -> {
                        authDialog?.dismiss()
                    }
                    AuthenticateDialogFragment.Status.CANCEL -> {
                        authDialog?.dismiss()
                    }
                    else -> Unit
                }
            }
            override fun onDismiss() { }
        })
        authDialog.show(supportFragmentManager, AuthenticateDialogFragment.getTag())
    }

    /**
     * Every exit, including discarding changes, reports RESULT_OK to the caller.
     */
    override fun finish() {
        super.setResult(RESULT_OK)
        super.finish()
    }
}
