/*
 * Lets the user review their accounts and change each one's status, then send the whole list back
 * to the presenter. The data path starts in onResume: loadAccountNumber leads to
 * showAccountNumber, which stores the account to leave out and calls loadAccounts, which leads to
 * showAccounts. showAccounts keeps the loaded accounts as a baseline and, on the first load only,
 * builds a decrypted working copy that the adapter edits. The adapter reports each edit through
 * onDataReceived. onErrorCode compares the two lists to show or hide the save button. Saving
 * re-encrypts every row and calls saveChanges; hideProgress and showResult then close the screen
 * or report a failure.
 */
package ObmeVia.appearance

import ObmeVia.accounts.Account2 as AccountShowItem
import ObmeVia.accountselect.AccountSelectView
import ObmeVia.accountselect.ResultListener
import ObmeVia.adapter.AccountListAdapter
import ObmeVia.callback.ScreenGuard
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.presenter.HiddenAccountsPresenter

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.ADN
import mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.analytics.AdnTracker
import mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.analytics.AdnTrackerImpl
import mx.com.dradatro.bancadigital.profile.data.model.AccountEntry
import mx.com.dradatro.bancadigital.settings.analitics.PrivacyEventTracker
import mx.com.dradatro.bancadigital.settings.analitics.NewPrivacyEvent
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiFragment

class HiddenAccountsFragment : TiFragment<HiddenAccountsPresenter, AccountSelectView>(), AccountSelectView, ResultListener,
    ScreenGuard {

    /**
     * Set by showLoadingDialog and dismissed, while still referenced, by showProgress.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    private lateinit var adapter: AccountListAdapter
    /**
     * Recomputed from scratch on every onErrorCode call, so it never carries over a stale result.
     */
    private var changed = false
    /**
     * Number handed over by the presenter; showAccounts drops any loaded account whose
     * accountNumber equals it as delivered.
     */
    private var excludedAccount: String? = null
    /**
     * Baseline of the last load, rebuilt on every showAccounts call, that onErrorCode compares
     * edits against.
     */
    private val accountList = ArrayList<AccountShowItem>()
    /**
     * Working copy the adapter displays and edits, with decrypted numbers. It is built once from
     * accountList, so a later reload may leave the two lists with different sizes or orders.
     */
    private val tempAccountList = ArrayList<AccountShowItem>()

    companion object {
        private val TAG = HiddenAccountsFragment::class.java.canonicalName
        // Kept in the companion so hasPendingSave can be read without an instance; it is therefore
        // shared by all instances.
        private var pendingSave = false

        fun getTag(): String {
            return TAG
        }

        fun newInstance(): HiddenAccountsFragment {
            return HiddenAccountsFragment()
        }

        fun hasPendingSave() = pendingSave
    }

    /**
     * Inflates without attaching; every later view lookup goes through getView on this layout.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_profile_preference, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume. Because tempAccountList is filled only while empty, a reload
        // refreshes the baseline but keeps the user's edits.
        getPresenter()!!.loadAccountNumber()

        setupAdnSwitch()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        PrivacyEventTracker(requireContext()).trackEvent(NewPrivacyEvent.NEW_PRIVACY_TAG_8)
        // Cleared here because the shared flag may still hold the value left by an earlier
        // instance.
        pendingSave = false
        this.getView()!!.findViewById<RecyclerView>(ViewIds.rvHidingAccounts).setHasFixedSize(false)
        val layoutManager = LinearLayoutManager(context)
        this.getView()!!.findViewById<RecyclerView>(ViewIds.rvHidingAccounts).setLayoutManager(layoutManager)
        // The adapter is given this same list object, so showAccounts fills it in place and only
        // has to call notifyDataSetChanged.
        adapter = AccountListAdapter(this, tempAccountList, context)


        this.getView()!!.findViewById<RecyclerView>(ViewIds.rvHidingAccounts).setAdapter(adapter)
        run {
            this.getView()!!.findViewById<ImageButton>(ViewIds.btnBack).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // The save button's visibility serves as the unsaved-changes flag, since
                    // onErrorCode shows it only when some status differs from the baseline.
                    if (getView()!!.findViewById<Button>(ViewIds.btnSaveChanges).getVisibility() == View.VISIBLE) {
                        confirmSaveChanges()
                    } else {
                        requireActivity().finish()
                    }
                }
            })
            val etFilter = this.getView()!!.findViewById<EditText>(ViewIds.edtSearchV2)
            this.getView()!!.findViewById<LinearLayout>(ViewIds.llToolbarSearchV2)
                .setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.sds_color_primary))
            etFilter.setHint("Nombre de la cuenta")
            this.getView()!!.findViewById<Button>(ViewIds.btnSaveChanges).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    PrivacyEventTracker(requireContext()).trackEvent(NewPrivacyEvent.NEW_PRIVACY_TAG_9)
                    // Every row is sent, not only the changed ones, in working-list order, each
                    // number re-encrypted with encryptClean.
                    val accounts: ArrayList<AccountEntry?> = ArrayList()
                    for (account in tempAccountList) {
                        val numAccount = AesBase64Cipher.encryptClean(account.accountNumber)
                        val status = account.status
                        accounts.add(AccountEntry(numAccount, status))
                    }
                    getPresenter()!!.saveChanges(accounts)
                }
            })
            this.getView()!!.findViewById<EditText>(ViewIds.edtSearchV2)
                .addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    }

                    override fun afterTextChanged(s: Editable) {
                        // Filters after each edit with the whole current text.
                        adapter.filter.filter(s.toString())
                    }
                })
            // Opens search: hides the toolbar and step layout and shows the search bar. Clearing
            // the text after focusing fires afterTextChanged, so the filter is reset to an empty
            // string.
            this.getView()!!.findViewById<LinearLayout>(ViewIds.llSearch).setOnClickListener {
                this.getView()!!.findViewById<LinearLayout>(ViewIds.toolbarPrivacy).setVisibility(View.GONE)
                this.getView()!!.findViewById<LinearLayout>(ViewIds.actualStepLayout).setVisibility(View.GONE)
                this.getView()!!.findViewById<LinearLayout>(ViewIds.llToolbarSearchV2).setVisibility(View.VISIBLE)
                // etFilter.id is edtSearchV2, so this is the same field fetched again.
                this.getView()!!.findViewById<EditText>(etFilter.id).requestFocus()
                this.getView()!!.findViewById<EditText>(etFilter.id).setText("")
                KeyboardUtils.showKeyboard(this.getView()!!.findViewById<EditText>(ViewIds.edtSearchV2))
            }
            this.getView()!!.findViewById<TextView>(ViewIds.tvSearch).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // The search label and the step icon both delegate to llSearch, so the opening
                    // steps live in one listener.
                    this@HiddenAccountsFragment.getView()!!.findViewById<LinearLayout>(ViewIds.llSearch).performClick()
                }
            })
            this.getView()!!.findViewById<ImageView>(ViewIds.btnSearchActualStep)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        this@HiddenAccountsFragment.getView()!!.findViewById<LinearLayout>(ViewIds.llSearch).performClick()
                    }
                })
            this.getView()!!.findViewById<ImageView>(ViewIds.ivCloseSearch).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Closing goes through dismiss, which also hides the keyboard and resets the
                    // filter.
                    dismiss()
                }
            })
            this.getView()!!.findViewById<ImageView>(ViewIds.ivClearSearch).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    this@HiddenAccountsFragment.getView()!!.findViewById<EditText>(ViewIds.edtSearchV2).setText("")
                    adapter.filter.filter("")
                }
            })
        }
    }

    /**
     * "Yes" saves the same full payload as the save button. "No" finishes the activity without
     * saving. The trailing null passes no cancel listener.
     */
    fun confirmSaveChanges() {
        Utils.showAlertDialog(requireContext(), "", "¿Quieres guardar los cambios?",
            requireContext().getString(R.string.lbl_btn_cancel_custom_op_yes), object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    dialog.dismiss()
                    val accounts: ArrayList<AccountEntry?> = ArrayList()
                    for (account in tempAccountList) {
                        val numAccount = AesBase64Cipher.encryptClean(account.accountNumber)
                        val status = account.status
                        accounts.add(AccountEntry(numAccount, status))
                    }
                    getPresenter()!!.saveChanges(accounts)
                }
            }, "No", object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    dialog.dismiss()
                    requireActivity().finish()
                }
            }, null
        )
    }

    /**
     * When the condition holds, the listener is removed before setChecked(true), so the forced
     * check does not run the handler below. The handler is attached in both branches and runs on a
     * change in either direction.
     */
    fun setupAdnSwitch() {

        if (ADN.isAdnInstalled) {
            this.getView()!!.findViewById<RelativeLayout>(ViewIds.rlAdnSwitch).setVisibility(View.VISIBLE)
            this.getView()!!.findViewById<LinearLayout>(ViewIds.saldosTitleContainer).setVisibility(View.VISIBLE)
            this.getView()!!.findViewById<View>(ViewIds.saldosContainerSeparator).setVisibility(View.VISIBLE)
            this.getView()!!.findViewById<Switch>(ViewIds.switchLenddo).setOnCheckedChangeListener(null)
            this.getView()!!.findViewById<Switch>(ViewIds.switchLenddo).setChecked(true)
        } else {
            this.getView()!!.findViewById<RelativeLayout>(ViewIds.rlAdnSwitch).setVisibility(View.GONE)
        }
        this.getView()!!.findViewById<Switch>(ViewIds.switchLenddo)
            .setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                    ADN.tryDisableAdnApp(requireActivity())
                    AdnTrackerImpl(
                        requireContext()
                    ).trackAdnEvent(AdnTracker.AdnEvent.ADNAPP_TAG_48)
                }
            })
    }

    /**
     * Same visibility check as isAllowed.
     */
    val isSearchBarVisible: Boolean
        get() = this.getView()!!.findViewById<LinearLayout>(ViewIds.llToolbarSearchV2).getVisibility() == View.VISIBLE

    /**
     * Clears the text, then clicks the close icon, which runs dismiss.
     */
    fun clearSearchText() {
        this.getView()!!.findViewById<EditText>(ViewIds.edtSearchV2).setText("")
        this.getView()!!.findViewById<ImageView>(ViewIds.ivCloseSearch).performClick()
    }

    override fun providePresenter(): HiddenAccountsPresenter {
        return HiddenAccountsPresenter(context)
    }

    /**
     * Only dismisses the loading dialog if one is held; it shows nothing.
     */
    override fun showProgress() {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
    }

    /** The presenter asks for the loading dialog through showEmptyState2. */
    override fun showEmptyState2() = showLoadingDialog()

    override fun showLoadingDialog() {
        loadingDialog = LoadingDialogFragment.showIn(requireActivity().supportFragmentManager)
    }

    /**
     * Example: three accounts arrive, one equal to excludedAccount and one with an empty name, so
     * accountList keeps one. The working copy is built with decrypted numbers only when it is
     * still empty. Later calls leave it alone and rebuild only the baseline.
     */
    override fun showAccounts(mostrarCuentasItemArrayList: ArrayList<AccountShowItem>) {
        accountList.clear()
        for (account in mostrarCuentasItemArrayList) {
            if (account.accountNumber != excludedAccount) {
                if (!TextUtils.isEmpty(account.name)) {
                    accountList.add(account)
                }
            }
        }
        if (tempAccountList.isEmpty()) {
            for (account in accountList) {
                tempAccountList.add(
                    AccountShowItem(
                        AesBase64Cipher.decryptTrimmed(account.accountNumber),
                        account.name, account.status
                    )
                )
            }
        }
        // The adapter is notified in both branches, so an empty list is still redrawn after the
        // message.
        if (tempAccountList.isEmpty()) {
            showMessage("No hay cuentas ocultas")
            adapter.notifyDataSetChanged()
        } else {
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Single accept button with no click or cancel listener, so the dialog only closes.
     */
    private fun showMessage(message: String) {
        Utils.showAlertDialog(
            requireContext(), "", message,
            getString(R.string.btn_accept), null, "", null, null
        )
    }

    // Shows the save button while any edited status differs from the loaded one
    override fun onErrorCode(errorCode: Int) {
        // Reset first so that a status edited back to its loaded value hides the button again.
        changed = false
        // Matches each edited account to its loaded one by decrypted number, so the two lists may
        // differ in size or order.
        for (account in tempAccountList) {
            val loaded = accountList.firstOrNull { AesBase64Cipher.decryptTrimmed(it.accountNumber) == account.accountNumber }
            // Example: loaded "02", edited to "01", so changed becomes true. Setting it back to
            // "02" makes the next call find no difference. A working row with no match in the
            // baseline never counts.
            if (loaded != null && account.status != loaded.status) {
                changed = true
            }
        }
        if (changed) {
            this.getView()!!.findViewById<Button>(ViewIds.btnSaveChanges).setVisibility(View.VISIBLE)
            pendingSave = true
        } else {
            changed = false
            pendingSave = false
            this.getView()!!.findViewById<Button>(ViewIds.btnSaveChanges).setVisibility(View.GONE)
        }
    }

    /**
     * "REINTENTAR" only dismisses the dialog and re-sends nothing, so the user must save again.
     * "CANCELAR" dismisses and finishes the activity.
     */
    override fun showResult(descripcion: String, folio: String) {
        Utils.showServiceErrorFragment(
            (requireContext() as FragmentActivity).supportFragmentManager!!,
            "Operación no realizada", descripcion, folio, true, "REINTENTAR",
            true, "CANCELAR", object : DialogCallbacks {
                override fun onStart(dialog: Dialog) {
                    dialog.dismiss()
                }

                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    (context!! as FragmentActivity).finish()
                }
            }
        )
    }

    /**
     * Looks the row up with indexOf, so it relies on the item's equals, and changes that object in
     * place: allowed gives "01", otherwise "02". It neither notifies the adapter nor calls
     * onErrorCode.
     */
    override fun onDataReceived(account: AccountShowItem?, allowed: Boolean) {
        val index = tempAccountList.indexOf(account)
        val accountModified = tempAccountList[index]
        accountModified.status = if (allowed) "01" else "02"
    }

    /**
     * Despite the name, shows the success dialog. Both accepting and cancelling set RESULT_OK and
     * finish the activity; the empty negative label passes no second button.
     */
    override fun hideProgress() {

        Utils.showAlertDialog(
            requireContext(), "",
            getString(R.string.save_changes_success),
            "Aceptar",
            object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {

                    requireActivity().setResult(Activity.RESULT_OK)
                    requireActivity().finish()
                }
            },
            "",
            null,
            object : DialogInterface.OnCancelListener {
                override fun onCancel(dialog: DialogInterface) {
                    requireActivity().setResult(Activity.RESULT_OK)
                    requireActivity().finish()
                }
            }
        )
    }

    /**
     * Stores the number before loading, so showAccounts already filters against it.
     */
    override fun showAccountNumber(numAccount: String) {
        excludedAccount = numAccount
        getPresenter()!!.loadAccounts()
    }

    /**
     * True while the search bar is showing, the same test as isSearchBarVisible.
     */
    override fun isAllowed(): Boolean {
        return getView()!!.findViewById<LinearLayout>(ViewIds.llToolbarSearchV2).getVisibility() == View.VISIBLE
    }

    /**
     * Hides the keyboard and resets the filter to an empty string, but leaves the field's text;
     * opening search clears it again.
     */
    override fun dismiss() {
        KeyboardUtils.hideKeyboard(requireActivity(), getView()!!.findViewById<EditText>(ViewIds.edtSearchV2))
        adapter.filter.filter("")
        // Restores the toolbar after the keyboard has gone
        Handler().postDelayed(object : Runnable {
            override fun run() {
                getView()!!.findViewById<LinearLayout>(ViewIds.toolbarPrivacy).setVisibility(View.VISIBLE)
                getView()!!.findViewById<LinearLayout>(ViewIds.llToolbarSearchV2).setVisibility(View.GONE)
                getView()!!.findViewById<LinearLayout>(ViewIds.actualStepLayout).setVisibility(View.VISIBLE)
            }
        }, 100)
    }
}
