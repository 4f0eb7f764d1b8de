/*
 * Drives the settings screen for a virtual debit card: the card's purchase limit, a lock switch,
 * and a wait countdown before settings may change again. On view creation it reads the fragment
 * arguments and checks a saved timestamp to decide whether the lock controls or a countdown
 * appear, then wires the switch and the edit link. Toggling the switch sends the new state to
 * CardConfigPresenter. The presenter answers through CardLimitsView callbacks such as
 * setSwitchChecked, showEmpty or showErrorMessage. Both follow-up screens are started for a
 * result, and onActivityResult closes the host activity when either returns RESULT_OK.
 */
package mx.com.dradatro.bancadigital.configuration.presentation

import ObmeVia.activation.CardConfigPresenter
import ObmeVia.dialog.LoadingDialogFragment
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import ObmeVia.view8.CardLimitsView

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import androidx.core.content.ContextCompat

import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.data.analitics.tarjeta_virtual_debito.TarjetaVirtualDebitoTracker
import mx.com.dradatro.bancadigital.configuration.data.analitics.tarjeta_virtual_debito.TarjetaVirtualDebitoTrackerImpl
import mx.com.dradatro.bancadigital.tor.view.ISolicitudTorView
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiFragment

class VirtualDebitCardSettingsFragment : TiFragment<CardConfigPresenter, CardLimitsView>() ,
    CardLimitsView {
    /**
     * Holds the one loading dialog this fragment tracks; showLoading replaces it and hideLoading
     * dismisses it without clearing the reference.
     */
    private var progressDialog: LoadingDialogFragment? = null
    /**
     * Name formatted into the success title and subtitle in showEmpty; it stays empty until
     * showWarning stores one.
     */
    private var userName: String = ""

    /**
     * This and the other empty CardLimitsView overrides below do nothing here, so presenter calls
     * to them leave the screen unchanged.
     */
    override fun setButtonEnabled(enabled: Boolean) {

    }

    override fun setLoadingVisible(visible: Boolean) {

    }

    override fun setRefreshing(refreshing: Boolean) {

    }

    override fun setVisible(visible: Boolean) {

    }

    override fun showEmptyState() {

    }

    /**
     * Dismisses any earlier dialog before creating a new one, so repeated calls don't stack
     * dialogs; the new one is shown only while a fragment manager is attached.
     */
    override fun showLoading() {
        if(progressDialog != null) progressDialog!!.dismissLoading()
        progressDialog = LoadingDialogFragment()
            fragmentManager?.let {
                progressDialog?.show(it,null)
            }
    }

    /**
     * The reference is kept after dismissing, and the next showLoading dismisses it again before
     * replacing it.
     */
    override fun hideLoading() {
        if(progressDialog != null) progressDialog!!.dismissLoading()
    }

    /**
     * Only stores the name for showEmpty; nothing is displayed here.
     */
    override fun showWarning(userName: String) {
        this.userName = userName
    }

    /**
     * Handles a user toggle of the lock switch. It first removes itself, so the switch ignores
     * further changes, including programmatic setChecked calls, until setSwitchChecked or
     * showEmpty reattaches it. It then sends the new checked state, with the card and account
     * numbers from the arguments, to the presenter.
     */
    private val lockSwitchListener = CompoundButton.OnCheckedChangeListener { _, _ ->
        requireView().findViewById<Switch>(R.id.switch_lock).setOnCheckedChangeListener(
            null
        )
        // Tracks a different event for each direction: checked gives TAG_14, unchecked gives
        // TAG_23.
        if (requireView().findViewById<Switch>(R.id.switch_lock)
                .isChecked
        ) {
            TarjetaVirtualDebitoTrackerImpl(requireContext()).trackEvent(
                TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_14
            )
        } else {
            TarjetaVirtualDebitoTrackerImpl(requireContext()).trackEvent(
                TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_23
            )
        }
        // The checked value is the state after the user's change, so true means the user has just
        // switched to locked, matching the IS_LOCKED argument.
        getPresenter().toggleCardLock(
            requireView().findViewById<Switch>(R.id.switch_lock)
                .isChecked, cardNumber, accountNumber
        )
    }

    /**
     * Restores the switch to the given state, then reattaches the listener. Because the listener
     * detached itself on the toggle, this setChecked sends no new request. It also records TAG_21
     * as an error event with an empty description.
     */
    override fun setSwitchChecked(switchChecked: Boolean) {
        requireView().findViewById<Switch>(R.id.switch_lock)
            .setChecked(switchChecked)
        requireView().findViewById<Switch>(R.id.switch_lock)
            .setOnCheckedChangeListener(lockSwitchListener)
        TarjetaVirtualDebitoTrackerImpl(requireContext()).trackErrorEvent(
            TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_21,
            ""
        )

    }

    /**
     * Builds the presenter with this fragment passed as its view.
     */
    override fun providePresenter(): CardConfigPresenter {
        return CardConfigPresenter(requireContext(), this)
    }


    /**
     * Compares the saved tokenTime with now in whole seconds; a missing value defaults to now,
     * giving 0. At 30 seconds or more the lock controls appear; otherwise the wait message and a
     * countdown start.
     */
    private fun checkLockTimeout() {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.appContext)
        val savedTime = sharedPreferences.getLong("tokenTime",System.currentTimeMillis())
        // Integer division truncates toward zero, so a gap of 29,999 ms gives 29 and a gap of -800
        // ms gives 0.
        val millis = (System.currentTimeMillis() - savedTime)/1000
        if (millis >= 30){
            showLockControls(true)
        } else if(millis <=0) {
            showLockControls(false)
            val mills = millis * -1
            showCounterMessage(mills)
            startCountdown(mills)
        } else {
            // Between 1 and 29 s the countdown starts from the elapsed value itself; for example,
            // 10 s after the save it counts 10 down to 0.
            showLockControls(false)
            showCounterMessage(millis)
            startCountdown(millis)
        }
    }

    /**
     * Overwrites the wait text with the given number of seconds.
     */
    private fun showCounterMessage(seconds: Long) {
        val label: TextView = requireView().findViewById<TextView>(R.id.tv_msj_contador)
        label.text = "Debes esperar $seconds segundos\npara hacer configuraciones\nnuevamente."
    }

    /**
     * interval emits 0, 1, 2 and so on once a second. take limits it to the given count, and
     * CounterIncrementMapper shifts each tick to the range 1..seconds, so the label reads seconds
     * minus tick. For 3 it shows 2, 1, 0, then the completion handler restores the lock controls.
     */
    private fun startCountdown(seconds: Long) {
        // Results are delivered on the main thread, so the label and visibility changes run there.
        // An error is discarded by IgnoreErrorAction, and in that case the completion handler
        // never runs.
        rx.Observable.interval(1000,TimeUnit.MILLISECONDS)
            .take(seconds.toInt())
            .map(CounterIncrementMapper)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showCounterMessage(seconds - it) },IgnoreErrorAction, {
                showLockControls(true)
            }
        )
    }

    /**
     * Handles the two screens this fragment launches; any result other than RESULT_OK is ignored
     * and the fragment stays open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode,resultCode,data)
        if (resultCode == Activity.RESULT_OK) {
            // Same request code as the AmountLimitActivity launch in onViewCreated; on success the
            // host activity gets result code 555 and closes.
            if(requestCode == LimitType.get()){
                TarjetaVirtualDebitoTrackerImpl(requireContext()).trackEvent(
                    TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_35
                )
                activity?.setResult(555)
                activity?.finish()
            } else if (requestCode == 305) {
                val swtCardOperationsStatus: Switch =
                    requireView().findViewById<Switch>(R.id.switch_lock)
                if (swtCardOperationsStatus.isChecked) {
                    TarjetaVirtualDebitoTrackerImpl(requireContext()).trackEvent(
                        TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_20
                    )
                } else {
                    TarjetaVirtualDebitoTrackerImpl(requireContext()).trackEvent(
                        TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_25
                    )
                }
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base call is kept, but the returned view is always the inflated layout, with
        // attachToRoot false so the fragment system adds it.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_configuration_tdd_card, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        TarjetaVirtualDebitoTrackerImpl(requireContext()).trackEvent(
            TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_13
        )
        // stepToken 1 selects a variant with a different title, no purchase-limit row, and card
        // type 1 in the presenter.
        if (requireArguments().getInt("stepToken") == 1) {
            requireView().findViewById<TextView>(R.id.tv_dc_title).text = getString(R.string.tdc_oro_dig)
            requireView().findViewById<RelativeLayout>(R.id.rl_limit_purchase).visibility = View.GONE
            getPresenter().setCardType(1)
        }

        // Decides right away whether the switch or the wait message is visible.
        checkLockTimeout()

        requireView().findViewById<ImageButton>(R.id.btnBack2).setOnClickListener {
            val mainActivity = this.activity
            mainActivity?.finish()
        }

        requireView().findViewById<TextView>(R.id.tv_edit_limit_purchase).setOnClickListener {
            TarjetaVirtualDebitoTrackerImpl(requireContext()).trackEvent(
                TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_15
            )
            val intent: Intent = Intent(context, AmountLimitActivity::class.java)
            val bundle: Bundle = Bundle()

            bundle.putString("NUM_CARD", cardNumber)
            bundle.putInt("LIMIT_TYPE", LimitType.get())
            bundle.putString("ACCOUNT_NAME", accountName)
            bundle.putString("STATUS_DIGITAL", digitalStatus)
            bundle.putInt("ACCOUNT_TYPE", requireArguments().getInt("ACCOUNT_TYPE"))
            // Both limit entries carry only the integer part of limitMax; for example, 1500.00
            // becomes 1500.
            bundle.putString("LIMIT_MAX", limitMax.split("\\.".toRegex())[0])
            bundle.putString("LIMIT_SELECT", limitMax.split("\\.".toRegex())[0])

            // The launched screen receives stepToken 2 and flags marking a digital card and the
            // purchase limit.
            bundle.putInt("stepToken", 2)
            bundle.putBoolean("IS_DIGITAL_CARD", true)
            bundle.putBoolean("IS_LIMIT_PURCHASE", true)


            intent.putExtra("BUNDLE_LIMITS", bundle)

            // Launched for a result with the same code that onActivityResult checks before closing
            // this screen.
            startActivityForResult(intent, LimitType.get())
        }

        // Toggle
        var swtState = false
        // IS_LOCKED decides the initial switch state; without arguments the switch starts
        // unchecked.
        if (arguments != null) {
            swtState = requireArguments().getBoolean("IS_LOCKED", false)
        }
        // The state is set before the listener is attached, so this initial setChecked doesn't
        // call the presenter.
        requireView().findViewById<Switch>(R.id.switch_lock).setChecked(swtState)
        requireView().findViewById<Switch>(R.id.switch_lock)
            .setOnCheckedChangeListener(lockSwitchListener)

        // The label is chosen once from the initial state; later toggles don't change it here.
        val strHideCard = getString(if (swtState) R.string.confi_card_op_lock_digital_card else R.string.confi_card_op_unlock)
        requireView().findViewById<TextView>(R.id.tv_card_lock).text = strHideCard

        // 999999999.00 is what the limitMax getter yields for the default LIMIT_MAX of
        // 99999999900, and it is shown as unlimited text. Any other value is formatted as
        // currency; for example, 1500.00 becomes $1,500.00 under a locale that groups with commas.
        if (limitMax == "999999999.00"){
            requireView().findViewById<TextView>(R.id.tv_amount_maximum).setText("Actualmente es ilimitado.")
        } else {
            requireView().findViewById<TextView>(R.id.tv_amount_maximum).setText(
                Utils.formatAmountSpans(
                    DecimalFormat("$##,##0.00").format(limitMax.toDouble())
                )
            )
        }

        // The info icon colour depends on whether themePosition is 0.
        requireView().findViewById<ImageView>(R.id.imgInfoLimit).setColorFilter(
            ContextCompat.getColor(requireContext(),if (BadApplication.themePosition == 0) R.color.sds_color_system_info1 else R.color.sds_color_system_info1_dark)
        )

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * true hides the wait message and shows the switch. It also shows the edit-limit link, except
     * in the stepToken 1 variant, where the limit row stays hidden. false shows the message and
     * hides both the switch and the link.
     */
    fun showLockControls(visible: Boolean) {
        if (visible) {
            requireView().findViewById<RelativeLayout>(R.id.rl_message_counter).visibility = View.GONE
            requireView().findViewById<Switch>(R.id.switch_lock).visibility = View.VISIBLE
            if (requireArguments().getInt("stepToken") == 1) {
                requireView().findViewById<RelativeLayout>(R.id.rl_limit_purchase).visibility = View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.tv_edit_limit_purchase).visibility = View.VISIBLE
            }
        } else {
            requireView().findViewById<RelativeLayout>(R.id.rl_message_counter).visibility = View.VISIBLE
            requireView().findViewById<Switch>(R.id.switch_lock).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_edit_limit_purchase).visibility = View.GONE
        }
    }

    /**
     * Reattaches the switch listener, then opens HideAccountActivity with a title and subtitle
     * chosen by the variant and the current switch state, each formatted with userName. The result
     * comes back to onActivityResult under code 305.
     */
    override fun showEmpty() {
        requireView().findViewById<Switch>(R.id.switch_lock).setOnCheckedChangeListener(lockSwitchListener)
        val intent = Intent(context, HideAccountActivity::class.java)
        // The stepToken 1 variant uses the _tdc strings, except for the locked title, which both
        // variants share.
        if (requireArguments().getInt("stepToken") == 1) {
            intent.putExtra(
                "TITLE",
                getString(
                    if (!requireView().findViewById<Switch>(R.id.switch_lock).isChecked)
                        R.string.confi_card_unlock_account_msj_success_title_tdc else R.string.confi_card_lock_account_msj_success_title,
                    userName
                )
            )
            intent.putExtra(
                "SUBTITLE", getString(
                    if (requireView().findViewById<Switch>(R.id.switch_lock).isChecked)
                        (R.string.confi_card_lock_account_msj_success_subtitle_tdc) else
                        (R.string.confi_card_unlock_account_msj_success_subtitle_tdc), userName
                )
            )
        } else {
            intent.putExtra(
                "TITLE",
                getString(
                    if (!requireView().findViewById<Switch>(R.id.switch_lock).isChecked)
                        R.string.confi_card_unlock_account_msj_success_title else R.string.confi_card_lock_account_msj_success_title,
                    userName
                )
            )
            intent.putExtra(
                "SUBTITLE", getString(
                    if (requireView().findViewById<Switch>(R.id.switch_lock).isChecked)
                        R.string.confi_card_lock_account_msj_success_subtitle else
                        R.string.confi_card_unlock_account_msj_success_subtitle, userName
                )
            )
        }
        // TAG_19 is tracked when the switch is checked (locked), TAG_24 when it is not.
        if (requireView().findViewById<Switch>(R.id.switch_lock).isChecked) {
            TarjetaVirtualDebitoTrackerImpl(requireContext()).trackEvent(
                TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_19
            )
        } else {
            TarjetaVirtualDebitoTrackerImpl(requireContext()).trackEvent(
                TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent.TAG_24
            )
        }
        startActivityForResult(intent,305)
    }

    override fun hideEmpty() {

    }

    /**
     * Always reports false.
     */
    override fun isEnabled(): Boolean {
        return false
    }

    override fun showDialog(
        title: String?,
        message: String,
        textBtnPositive: String,
        pl: DialogInterface.OnClickListener?,
        textBtnNegative: String,
        nl: DialogInterface.OnClickListener?,
        cl: DialogInterface.OnCancelListener?
    ) {

    }

    override fun showSummary(feest: String, status: String) {

    }

    override fun onCancel3() {

    }

    /** The service's error text, in a plain alert. */
    override fun showErrorMessage(message: String) {
        // Returns without an alert when the fragment has no context, for example after it is
        // detached.
        val ctx = context ?: return
        mx.com.dradatro.bancadigital.common.util.Utils.showAlertDialog(
            ctx, "", message, getString(mx.com.dradatro.bazdigitalmovil.R.string.btn_accept), null
        )
    }

    override fun setSaveEnabled(enabled: Boolean) {

    }

    override fun setCheckboxChecked(checked: Boolean) {

    }

    override fun clearFields() {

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

    /**
     * Reads LIMIT_MAX as a digit string whose last two digits are decimals and inserts a point:
     * 150000 gives 1500.00, and 150 gives 1.50. A zero value, or one of two or fewer characters,
     * gives 0. A non-numeric value throws NumberFormatException from toLong.
     */
    private val limitMax: String
        get() {
            var limitMax = "0"
            var limit = "99999999900"
            if (arguments != null) {
                limit = requireArguments().getString("LIMIT_MAX", "99999999900")
            }
            if (limit.toLong() != 0L && limit.length > 2) {
                limitMax = limit.substring(0, limit.length - 2)
                val limitMaxTwo = limit.substring(limit.length -2, limit.length)
                limitMax = "$limitMax.$limitMaxTwo"
            }
            return limitMax
        }

    /**
     * Like the getters below, this reads the arguments on each access and falls back to an empty
     * string when there are no arguments or the key is missing.
     */
    private val accountName: String
        get() {
            var accountName = ""
            if (arguments != null) {
                accountName = requireArguments().getString("ACCOUNT_NAME", "")
            }
            return accountName
        }

    private val accountNumber: String
        get() {
            var accountNumber = ""
            if (arguments != null) {
                accountNumber = requireArguments().getString("NUM_ACCOUNT", "")
            }
            return accountNumber
        }

    private val cardNumber: String
        get() {
            var cardNumber = ""
            if (arguments != null) {
                cardNumber = requireArguments().getString("NUM_CARD", "")
            }
            return cardNumber
        }

    private val digitalStatus: String
        get() {
            var digitalStatus = ""
            if (arguments != null) {
                digitalStatus = requireArguments().getString("STATUS_DIGITAL", "")
            }
            return digitalStatus
        }

    companion object {
        /**
         * Canonical name of this class, computed once when the companion object is initialised.
         */
        val className = VirtualDebitCardSettingsFragment::class.java.canonicalName
    }
}
