/*
 * Lets the user pick the issue and validity values of an IFE or INE identification, then submits
 * them with the folio to ChargeRemesasPresenter2. Launch extras supply the name, folio, id type
 * and two integer catalogs. setupViews runs on every resume, rebuilding both spinners from those
 * catalogs and restoring their selections from the presenter's amount and fee fields. Each
 * spinner's listener writes its chosen position back to those fields, so choices survive a pause.
 * The confirm button validates both spinners, shows a loading dialog and calls submitCharge, and
 * the presenter then drives the screen through showProgress, hideProgress and close.
 */
package mx.com.dradatro.bancadigital.remesas.presentation.view.chargeRemesasViews

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.core.content.ContextCompat
import ObmeVia.adapters.SimpleSpinnerAdapter
import ObmeVia.analytics.ScreenTracker
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.remesas.ChargeRemesasPresenter2
import ObmeVia.tooltip.TooltipClickListener
import ObmeVia.tooltip.TooltipPopup
import ObmeVia.tooltip.TooltipBuilder
import kotlinx.android.synthetic.main.activity_update_data_id.*
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.ThemeHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.invokeIfNotNull
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bancadigital.remesas.data.analytics.NewReceiveRemesasTracker
import mx.com.dradatro.bancadigital.remesas.data.analytics.RemesasReceiveTracker
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiActivity

/**
 * The base class gets the presenter from providePresenter, and this activity is also the view that
 * presenter calls back.
 */
class UpdateIdDataActivity : TiActivity<ChargeRemesasPresenter2, ChargeRemesasView>(), ChargeRemesasView {
    /**
     * Set by showLoading and read by showProgress to dismiss that dialog; null until the first
     * submit.
     */
    private var dialogFragment: LoadingDialogFragment? = null

    /**
     * Each list is a placeholder at index 0 followed by the catalog integers as text, so a
     * position equals the catalog index plus one. Example: a CATALOGO_EM of [2018, 2023] yields
     * Selecciona, 2018, 2023, with 2023 at position 2.
     */
    private fun populateSpinners() {
        var items = ArrayList<ClsItemsAdapter>()
        items.add(ClsItemsAdapter().withLabel("Selecciona"))
        // Both catalog extras are required, because !! throws if the intent lacks either one.
        for (item in intent.getIntegerArrayListExtra("CATALOGO_EM")!!) {
            items.add(ClsItemsAdapter().withLabel(item.toString()))
        }
        spinner_issue_up_id.adapter = SimpleSpinnerAdapter(this, items)
        items = ArrayList()
        items.add(ClsItemsAdapter().withLabel("Selecciona"))
        for (item in intent.getIntegerArrayListExtra("CATALOGO_VI")!!) {
            items.add(ClsItemsAdapter().withLabel(item.toString()))
        }
        spinner_validity_up_id.adapter = SimpleSpinnerAdapter(this, items)
    }

    /**
     * Every spinner still on the placeholder gets the error box and its message. Submission
     * happens only when both spinners hold a real choice.
     */
    private fun validateAndSubmit() {
        if (spinner_issue_up_id.selectedItemPosition == 0) {
            box_spinner_1_up_id.background = ContextCompat.getDrawable(this, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
            error_spinner_1_upd_id.visibility = View.VISIBLE
        }
        if (spinner_validity_up_id.selectedItemPosition == 0) {
            box_spinner_2_up_id.background = ContextCompat.getDrawable(this, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
            error_spinner_2_upd_id.visibility = View.VISIBLE
        }
        if (spinner_issue_up_id.selectedItemPosition > 0 && spinner_validity_up_id.selectedItemPosition > 0) {
            showLoading()
            // The labels are parsed back to Int, which round-trips because they were built from
            // integers, so position 2 in the example above sends 2023. The fourth argument is the
            // IFE or INE label shown in txt_v_user_id_up_id.
            presenter!!.submitCharge(Integer.parseInt((spinner_issue_up_id.adapter.getItem(spinner_issue_up_id.selectedItemPosition) as ClsItemsAdapter).description),
                    Integer.parseInt((spinner_validity_up_id.adapter.getItem(spinner_validity_up_id.selectedItemPosition) as ClsItemsAdapter).description), txt_v_user_sheet_up_id.text.toString(),
                    txt_v_user_id_up_id.text.toString())
        }
    }

    /**
     * Runs on every onResume, so adapters and listeners are rebuilt and the TAG_40 event is sent
     * again each time the screen comes back.
     */
    fun setupViews()
    {
        RemesasReceiveTracker(this).trackNewReceiveRemesasEvent(NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_40)
        Utils.setStatusBarColor(this, R.color.sds_color_secondary1, 0)
        // TIPO_ID 1 selects the IFE text, the Registro label and the IFE tooltips. Any other value
        // selects INE, including a missing key, which getInt reads as 0.
        val idType = intent.extras!!.getInt("TIPO_ID")
        btn_continue.text = "CONFIRMAR"
        txt_v_user_name_up_id.text = intent.extras!!.getString("NAME")
        if (idType == 1) {
            txt_v_user_id_up_id.text = "IFE"
        } else {
            txt_v_user_id_up_id.text = "INE"
        }
        txt_v_user_sheet_up_id.text = intent.extras!!.getString("FOLIO_ID")
        populateSpinners()

        str_spinner_upd_id.text = if (idType == 1) "Registro" else "Emisión"

        // themePosition 0 picks the light palette and any other count the dark one. The same rule
        // drives every drawable and tooltip style on this screen.
        txt_v_user_name_up_id.setTextColor(ContextCompat.getColor(applicationContext, if (BadApplication.themePosition == 0) R.color.charcoal_grey else R.color.baby_seal))
        txt_v_user_id_up_id.setTextColor(ContextCompat.getColor(applicationContext, if (BadApplication.themePosition == 0) R.color.charcoal_grey else R.color.baby_seal))
        txt_v_user_sheet_up_id.setTextColor(ContextCompat.getColor(applicationContext, if (BadApplication.themePosition == 0) R.color.charcoal_grey else R.color.baby_seal))

        // populateSpinners must run first so that these restored positions index the freshly built
        // lists.
        spinner_issue_up_id.setSelection(presenter!!.amount)
        spinner_validity_up_id.setSelection(presenter!!.fee)

        backButton.setOnClickListener{
            finish()
        }

        btn_continue.setOnClickListener{
            // The event is tracked before validation, so it is sent even when a spinner is still
            // on the placeholder.
            RemesasReceiveTracker(this).trackNewReceiveRemesasEvent(NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_41)
            validateAndSubmit()
        }

        id_folio_help.setOnClickListener{
            val descriptionId = if (idType == 1) "Este número aparece en la parte de enfrente, como año de registro." else "Este número aparece en la parte de enfrente, hasta abajo y en el centro de tu identificación."
            TooltipBuilder(id_folio_help, if (BadApplication.themePosition == 0) R.style.sds_tooltip_info_light else R.style.sds_tooltip_info_dark).setCancelable(true).setDismissOnClick(false).setText(descriptionId).show()
        }

        expirationDate_help.setOnClickListener{
            if (idType == 1) {
                // For IFE the tooltip can be tapped and opens the page its text names through an
                // ACTION_VIEW intent. INE gets a plain text tooltip.
                TooltipBuilder(expirationDate_help, if (BadApplication.themePosition == 0) R.style.sds_tooltip_info_light else R.style.sds_tooltip_info_dark).setCancelable(true).setDismissOnClick(false).setText("Ingresa a http://listanominal.ine.mx/ y consulta tu fecha de vigencia.").setOnClickListener(object : TooltipClickListener {
                    override fun onClick(tooltip: TooltipPopup) {
                        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://listanominal.ine.mx"))
                        startActivity(browserIntent)
                    }
                }).show()
            }else{
                TooltipBuilder(expirationDate_help, if (BadApplication.themePosition == 0) R.style.sds_tooltip_info_light else R.style.sds_tooltip_info_dark).setCancelable(true).setDismissOnClick(false).setText("Este número aparece en la parte de enfrente, hasta abajo y en la derecha de tu identificación.").show()
            }
        }

        spinner_issue_up_id.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, selectedItemView: View, position: Int, id: Long) {
                // Position 0 is the placeholder and is skipped, so it neither clears the error nor
                // overwrites the stored amount with 0.
                if (position != 0){
                    error_spinner_1_upd_id.visibility = View.GONE
                    box_spinner_1_up_id.background = ContextCompat.getDrawable(this@UpdateIdDataActivity, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
                    presenter!!.amount = position
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        spinner_validity_up_id.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, selectedItemView: View, position: Int, id: Long) {
                // Uses the same placeholder rule as the issue spinner, but stores the validity
                // position in fee.
                if (position != 0){
                    error_spinner_2_upd_id.visibility = View.GONE
                    box_spinner_2_up_id.background = ContextCompat.getDrawable(this@UpdateIdDataActivity, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
                    presenter!!.fee = position
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        // Only the primary continue button is used on this screen.
        btn_sec_continue.visibility = View.GONE
    }

    /**
     * The base class calls this to create the presenter, passing this activity as its view.
     */
    override fun providePresenter(): ChargeRemesasPresenter2 {
        return ChargeRemesasPresenter2(this)
    }

    // Dismisses the loading dialog if one is showing.
    override fun showProgress(){
        if (dialogFragment != null)
            dialogFragment!!.dismiss()
    }

    /**
     * The reference is kept so that showProgress can dismiss this same dialog instance later.
     */
    fun showLoading(){
        dialogFragment = LoadingDialogFragment.show2(supportFragmentManager!!)
    }

    override fun close() = finish()

    /**
     * Finishes the activity, the same as close.
     */
    override fun hideProgress() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied before setContentView so the inflated layout picks it up.
        ThemeHelper.applyTheme(this@UpdateIdDataActivity)
        invokeIfNotNull { ILocationObject.reset() }
        setContentView(R.layout.activity_update_data_id)
        ScreenTracker.trackScreen("UpdateIdDataActivity");
    }

    override fun onResume() {
        super.onResume()
        // Setup happens here rather than in onCreate, so the spinners re-read the presenter's
        // stored positions every time the screen is shown.
        setupViews()
    }
}
