/*
 * Shows an electronic-wallet voucher built from a vault record passed in the fragment arguments,
 * and lets the user share it or leave. onCreateView reads the record and turns its channel into
 * voucherType. onViewCreated then fills the screen through setupViews and setupToolbar. For types
 * 1, 3 and 4, dismissLoading first writes the description, validity and folio from the stored
 * record. When status is nonzero the presenter is asked for a transfer, and type 3 with zero
 * status asks for vault awards instead. Presenter results return through the TicketShareView
 * callbacks, which toggle a loading dialog or overwrite validity, folio and the product list.
 */
package ObmeVia.vault2

import ObmeVia.adapter3.ElektraAdapter
import ObmeVia.adapter3.ProductItem
import ObmeVia.crypto2.getProductKey
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.ticket.TicketShareView
import ObmeVia.vault.awards.VaultAwardsPresenter
import android.annotation.SuppressLint
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.boveda.data.models.BovedaDao
import mx.com.dradatro.bancadigital.common.util.BarcodeImageUtil
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.digitalcampaings.data.analitics.DigitaCampaingsTracker
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

class MonederoElectronicoFragment : TiFragment<VaultAwardsPresenter, TicketShareView>(), TicketShareView {
    /**
     * Null until the first onShare; onClose passes whatever the latest onShare stored.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    private var vault: BovedaDao? = null
    private var productAdapter: ElektraAdapter? = null
    /**
     * Shared by reference with ElektraAdapter in type 3, so onShowPrizes refills it in place
     * instead of reassigning it.
     */
    private val products: ArrayList<ProductItem>
    /**
     * Selects the branches in setupViews, dismissLoading and getLogoResource; values other than 1,
     * 3 and 4 make no request and fall back to the default logo.
     */
    private var voucherType: Int

    init {
        products = ArrayList()
        voucherType = 0
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_monedero_electronico, container, false)
        providePresenter()
        // The arguments must hold a parcelable under "BOVEDA_DAO"; missing arguments or a missing
        // key fail at the !! here or on the next line.
        vault = getArguments()!!.getParcelable("BOVEDA_DAO")
        voucherType = vault!!.channel.toInt()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // setupViews runs before setupToolbar, so the bluish_green_two status bar colour set later
        // replaces the one set in setupViews.
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupToolbar()
    }

    private fun setupViews() {
        // Records TAG_13 with the record's status and the product key derived from its channel.
        trackEvent(getActivity()!!, vault!!.status, getProductKey(vault!!.channel.toInt()), DigitaCampaingsTracker.DigitaCampaingsEvent.ON_DigitaCampaings_TAG_13)
        when (voucherType) {
            1 -> {
                // Fills the screen from the stored record before any request, so something is
                // shown even if the presenter never calls back.
                dismissLoading()
                if (vault!!.status != 0) {
                    getPresenter()!!.requestTransfer(vault!!.status.toString(), vault!!.reference, vault!!.email,
                            vault!!.address, "", vault!!.channel, vault!!.phone)
                }
            }
            3 -> {
                dismissLoading()
                if (vault!!.status != 0) {
                    val ipSpei = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).getString("ipSpei", "0.0.0.0")!!
                    getPresenter()!!.requestTransfer(vault!!.status.toString(), vault!!.reference, vault!!.email,
                            vault!!.address, "", vault!!.channel, vault!!.phone, vault!!.token, vault!!.productCode, ipSpei)
                } else {
                    getPresenter()!!.requestVaultAwards(vault!!.reference)
                }
                // Type 3 swaps the barcode block, the generate-folio button, the exit text and the
                // suggestion label for the product list and the EKT exit button; other types keep
                // the layout's defaults.
                requireView().findViewById<LinearLayout>(ViewIds.llCodeBarras).visibility = View.GONE
                requireView().findViewById<LinearLayout>(ViewIds.llListProduct).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.btnExitMonedero).visibility = View.GONE
                requireView().findViewById<Button>(ViewIds.btnEktSalir).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.btnGenerarFolio).visibility = View.GONE
                requireView().findViewById<TextView>(ViewIds.lblSuggery).visibility = View.GONE
                requireView().findViewById<RecyclerView>(ViewIds.recyclerviewProducts).setHasFixedSize(false)
                requireView().findViewById<RecyclerView>(ViewIds.recyclerviewProducts).setLayoutManager(LinearLayoutManager(getContext()))
                // The list is empty at this point unless onShowPrizes has already run, so this
                // notify usually shows an empty list.
                productAdapter = ElektraAdapter(getContext()!!, products)
                requireView().findViewById<RecyclerView>(ViewIds.recyclerviewProducts).setAdapter(productAdapter)
                productAdapter!!.notifyDataSetChanged()
            }
            4 -> {
                dismissLoading()
                if (vault!!.status != 0) {
                    getPresenter()!!.requestTransfer(vault!!.status.toString(), vault!!.reference, vault!!.email,
                            vault!!.address, "", vault!!.channel, vault!!.phone)
                }
            }
        }
        Utils.setStatusBarColor(getActivity()!!, R.color.sds_color_separator, 0)
        // Attached for every type, even though type 3 hides this button.
        requireView().findViewById<TextView>(ViewIds.btnGenerarFolio).setOnClickListener { v ->
            trackEvent(getActivity()!!, vault!!.status, getProductKey(vault!!.channel.toInt()),
                    DigitaCampaingsTracker.DigitaCampaingsEvent.ON_DigitaCampaings_TAG_14)
            // Captures the llShareHeader layout as an image and hands it to shareBitmap.
            shareBitmap(getContext()!!, captureHeader(requireView().findViewById<LinearLayout>(ViewIds.llShareHeader)))
        }

        // Both exit controls, and the toolbar close icon, go through the same track-and-finish
        // path.
        requireView().findViewById<Button>(ViewIds.btnEktSalir).setOnClickListener {
            trackAndShareCoupon()
        }
        requireView().findViewById<TextView>(ViewIds.btnExitMonedero).setOnClickListener {
            trackAndShareCoupon()
        }
        // The on-screen logo asks with false and the share copy with true, so only the on-screen
        // copy can switch to a dark variant.
        requireView().findViewById<ImageView>(ViewIds.ivLogo).setImageResource(getLogoResource(false))
        requireView().findViewById<ImageView>(ViewIds.ivLogoShare).setImageResource(getLogoResource(true))
    }

    private fun setupToolbar() {
        requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.GONE
        Utils.setStatusBarColor(getActivity()!!, R.color.bluish_green_two, 0)
        // Uses the optional TITLE_TOOLBAR argument, falling back to the app name.
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = getArguments()!!.getString("TITLE_TOOLBAR", getString(R.string.app_name))
        // themePosition 0 gives the primary colour; any other value gives the dark navbar colour.
        requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer).setBackgroundColor(
                if (BadApplication.themePosition == 0) {
                    ContextCompat.getColor(getContext()!!, R.color.sds_color_primary)
                } else {
                    ContextCompat.getColor(getContext()!!, R.color.sds_color_navbar_dark)
                }
        )
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setImageResource(R.drawable.sds_icons_cerrar)
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener { v -> trackAndShareCoupon() }
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).text = getString(R.string.txt_subtitle_vault_neto)
    }

    override fun onShare() {
        // Each call creates a new dialog and overwrites the field, so onClose only reaches the
        // most recent one.
        loadingDialog = LoadingDialogFragment()
        displayDialog(loadingDialog!!, getFragmentManager()!!)
    }

    override fun onClose() {
        closeDialog(loadingDialog)
    }

    override fun providePresenter(): VaultAwardsPresenter {
        // Needs an attached context, so this fails if called before the fragment is attached.
        return VaultAwardsPresenter(getContext()!!, this)
    }

    override fun showDialogMessage(showIcon: Boolean, title: String?, message: String?, acceptText: String?,
                                   showCancel: Boolean?, cancelText: String?, cancelable: Boolean?, action: String?) {
        // Forwards the presenter's message fields unchanged, adding the product key derived from
        // the record's channel.
        showShareOptions(getActivity()!!, getProductKey(vault!!.channel.toInt()), getFragmentManager()!!,
                showIcon, title, message, acceptText, showCancel, cancelText, cancelable, action)
    }

    override fun onShowPrizes(unid: String?, folio: String?, validDate: String?, arrayList: ArrayList<ProductItem>) {
        // With a nonzero status, the response's validDate and unid replace the validity and folio
        // that dismissLoading wrote from vault.address and vault.reference; unid must not be null.
        if (vault!!.status != 0) {
            requireView().findViewById<TextView>(ViewIds.txtVigencia).text = getString(R.string.txt_vigencia_cupon, validDate)
            requireView().findViewById<TextView>(ViewIds.txtVigenciaShare).text = getString(R.string.txt_vigencia_cupon, validDate)
            showFolio(unid!!)
        }
        // An empty arrayList leaves the product list empty.
        products.clear()
        for (row in arrayList) {
            products.add(row)
        }
        // productAdapter is created only in the type 3 branch of setupViews, so other types skip
        // the notify.
        productAdapter?.notifyDataSetChanged()
    }

    /**
     * Writes the folio to both the on-screen and share labels. The image labels get each character
     * followed by a space, so "A1B" becomes "A 1 B ". A null value reaches the !! only after the
     * plain labels have been set to null.
     */
    private fun showFolio(vouchernum: String?) {
        requireView().findViewById<TextView>(ViewIds.txtFolio).text  = vouchernum
        requireView().findViewById<TextView>(ViewIds.txtFolioShare).text = vouchernum
        val builder = StringBuilder()
        for (c in vouchernum!!.toCharArray()) {
            builder.append(c).append(" ")
        }
        requireView().findViewById<TextView>(ViewIds.txtImgFolio).text = builder
        requireView().findViewById<TextView>(ViewIds.txtImgFolioShare).text = builder
    }

    override fun dismissLoading() {
        // Type 3 shows the fixed coupon-value text, while every other type shows the record's
        // phone.
        requireView().findViewById<TextView>(ViewIds.txtDescripcionFolio).text  = when (voucherType) {
            3 -> requireContext().getString(R.string.txt_value_cupon_ekt)
            else -> vault!!.phone
        }
        requireView().findViewById<TextView>(ViewIds.txtDescripcionFolioShare).text = when (voucherType) {
            3 -> requireContext().getString(R.string.txt_value_cupon_ekt)
            else -> vault!!.phone
        }
        // Validity starts from vault.address as the date argument; onShowPrizes may replace it
        // later.
        requireView().findViewById<TextView>(ViewIds.txtVigencia).text  = getString(R.string.txt_vigencia_cupon, vault!!.address)
        requireView().findViewById<TextView>(ViewIds.txtVigenciaShare).text  = getString(R.string.txt_vigencia_cupon, vault!!.address)
        when (voucherType) {
            // Types 1 and 4 show the reference both as the folio and as a 600 by 600 CODE_128
            // barcode in charcoal grey.
            1, 4 -> {
                val codeBarImagen = vault!!.reference
                showFolio(vault!!.reference)
                requireView().findViewById<ImageView>(ViewIds.ivCodeBarras).setImageBitmap(BarcodeImageUtil.createBarcode(
                        getContext(),
                        codeBarImagen,
                        "CODE_128",
                        ContextCompat.getColor(getContext()!!, R.color.charcoal_grey),
                        null,
                        600,
                        600,
                        false,
                        false,
                        null
                ).bitmap)
                // A second barcode bitmap is generated for the share copy with the same
                // parameters.
                requireView().findViewById<ImageView>(ViewIds.ivCodeBarrasShare).setImageBitmap(BarcodeImageUtil.createBarcode(
                        getContext(),
                        codeBarImagen,
                        "CODE_128",
                        ContextCompat.getColor(getContext()!!, R.color.charcoal_grey),
                        null,
                        600,
                        600,
                        false,
                        false,
                        null
                ).bitmap)
            }
            // Type 3 shows only the folio text, because setupViews hides its barcode block.
            3 -> showFolio(vault!!.reference)
        }
    }

    private fun trackAndShareCoupon() {
        // Records TAG_15 and then calls finishResult on the activity.
        trackEvent(getActivity()!!, vault!!.status, getProductKey(vault!!.channel.toInt()),
                DigitaCampaingsTracker.DigitaCampaingsEvent.ON_DigitaCampaings_TAG_15)
        finishResult(getActivity()!!)
    }

    fun getLogoResource(isDarkTheme: Boolean): Int {
        // Type 3 returns ic_ekt_az whatever the flag or theme; unknown types return ic_neto.
        return when (voucherType) {
            1 -> {
                // The dark logo is used only for the on-screen copy when themePosition is nonzero;
                // the share copy always gets the plain logo.
                if (!isDarkTheme && BadApplication.themePosition != 0) {
                    R.drawable.ic_neto_dark
                } else {
                    R.drawable.ic_neto
                }
            }
            3 -> {
                if (!isDarkTheme && BadApplication.themePosition != 0) {
                    R.drawable.ic_ekt_az
                } else {
                    R.drawable.ic_ekt_az
                }
            }
            4 -> {
                if (!isDarkTheme && BadApplication.themePosition != 0) {
                    R.drawable.ic_chedraui_dark
                } else {
                    R.drawable.ic_chedraui
                }
            }
            else -> R.drawable.ic_neto
        }
    }

    companion object {
        /**
         * Holds the canonical class name.
         */
        val tag = MonederoElectronicoFragment::class.java.canonicalName

        /**
         * The bundle must contain BOVEDA_DAO for onCreateView to succeed; TITLE_TOOLBAR is
         * optional.
         */
        fun newInstance(arguments: Bundle): MonederoElectronicoFragment {
            val fragment = MonederoElectronicoFragment()
            fragment.setArguments(arguments)
            return fragment
        }
    }
}
