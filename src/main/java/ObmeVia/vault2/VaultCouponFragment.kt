/*
 * Shows a vault coupon screen: the fragment reads a BovedaDao from its arguments, asks
 * VaultAwardsPresenter for either vault detail or a coupon depending on the voucher status, and
 * fills the labels in both the on-screen layout and a share layout. Coupon images are loaded with
 * Glide from a URL into two image views, and an invalid URL opens an error dialog instead. The
 * fragment implements TicketShareView and passes itself to the presenter as that view; showMessage
 * and dismissLoading both lead back into the image loader. Arguments must be set through
 * newInstance before onCreateView, because every later step dereferences voucher with !!.
 */
package ObmeVia.vault2

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson

import net.grandcentrix.thirtyinch.TiFragment

import ObmeVia.crypto2.getProductKey
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.ticket.TicketShareView
import ObmeVia.vault.awards.VaultAwardsPresenter

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.boveda.data.models.BovedaDao
import mx.com.dradatro.bancadigital.boveda.data.models.PromotionQuery
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.digitalcampaings.data.analitics.DigitaCampaingsTracker.DigitaCampaingsEvent.ON_DigitaCampaings_TAG_13
import mx.com.dradatro.bancadigital.digitalcampaings.data.analitics.DigitaCampaingsTracker.DigitaCampaingsEvent.ON_DigitaCampaings_TAG_14
import mx.com.dradatro.bancadigital.digitalcampaings.data.analitics.DigitaCampaingsTracker.DigitaCampaingsEvent.ON_DigitaCampaings_TAG_15
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Serves as its own TicketShareView, so the view callbacks it overrides run on this fragment.
 */
class VaultCouponFragment : TiFragment<VaultAwardsPresenter, TicketShareView>(), TicketShareView {

    /**
     * Taken from voucher.channel in onCreateView; the value 6 selects the alternate label set in
     * bindCoupon.
     */
    private var couponType:Int= 0
    /**
     * Filled from the "BOVEDA_DAO" argument in onCreateView; bindCoupon, the click listeners,
     * showConfirmDialog and dismissLoading all read it with !!, so they must not run before that.
     */
    private var voucher:BovedaDao? = null
    /**
     * Stays null until onShare runs; each later onShare replaces it with a new
     * LoadingDialogFragment.
     */
    private var dialog:LoadingDialogFragment? = null
    companion object {
        private val TAG: String? = VaultCouponFragment::class.java.canonicalName
        fun getTag():String? = VaultCouponFragment.TAG
        /**
         * The bundle is expected to hold "BOVEDA_DAO", plus "jsonData" when the voucher status is
         * 0 and, optionally, "TITLE_TOOLBAR".
         */
        fun newInstance(data: Bundle): VaultCouponFragment {
            val dialog = VaultCouponFragment()
            dialog.arguments = data
            return dialog
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_cuponera_boveda, container, false)
        providePresenter()
        // Without the "BOVEDA_DAO" parcelable, voucher is null and the !! on the next line throws.
        voucher = arguments!!.getParcelable<BovedaDao>("BOVEDA_DAO")
        couponType = voucher!!.channel.toInt()
        return view
    }

    override fun providePresenter(): VaultAwardsPresenter =
        VaultAwardsPresenter(context!!, this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bindCoupon runs before setupToolbar, so the status bar color set in setupToolbar
        // replaces the one set in bindCoupon.
        bindCoupon()
        setupToolbar()
    }

    fun bindCoupon() {
        // Sends tag 13 with the voucher status and the product key derived from the channel; the
        // share and done buttons send tags 14 and 15 with the same values.
        trackEvent(activity!!,
            voucher!!.status,
            getProductKey(voucher!!.channel.toInt()),
            ON_DigitaCampaings_TAG_13)
        // Status 0 sends the PromotionQuery parsed from "jsonData" to requestVaultDetail; any
        // other status calls requestCoupon and starts loading the image from orderRef right away.
        if (voucher!!.status == 0) {
            val gson = Gson()
            val promotionQuery = gson.fromJson<PromotionQuery>(arguments!!
                .getString("jsonData")
                , PromotionQuery::class.java
            )
            getPresenter()!!.requestVaultDetail(promotionQuery)
        } else {
            // The status goes in as a string, and the fifth argument is always an empty string.
            getPresenter()!!.requestCoupon(
                voucher!!.status.toString(),
            voucher!!.reference,
            voucher!!.email,
            voucher!!.address,
            "",
            voucher!!.channel,
            voucher!!.phone
            )
            loadCouponImage(voucher!!.orderRef)
        }
        // Coupon type 6 shows the VIPS texts, every other type the KFC ones
        if(couponType != 6) {
            // Each label is set both on the visible view and on its _share counterpart, so the two
            // layouts show the same text.
            requireView().findViewById<TextView>(R.id.txt_congratulation).text =
                getString( R.string.lbl_cupon_kfc )
            requireView().findViewById<TextView>(R.id.txt_congratulation_share).text =
                getString( R.string.lbl_cupon_kfc )
            requireView().findViewById<TextView>(R.id.txt_tittle_data).text =
                getString( R.string.lbl_cupon_kfc_felicidades )
            requireView().findViewById<TextView>(R.id.txt_tittle_data_share).text =
                getString( R.string.lbl_cupon_kfc_felicidades )
        }else{
            requireView().findViewById<TextView>(R.id.txt_congratulation).text =
                getString( R.string.lbl_cupon_vips )
            requireView().findViewById<TextView>(R.id.txt_congratulation_share).text =
                getString( R.string.lbl_cupon_vips )
            requireView().findViewById<TextView>(R.id.txt_tittle_data).text =
                getString( R.string.lbl_cupon_vips_felicidades )
            requireView().findViewById<TextView>(R.id.txt_tittle_data_share).text =
                getString( R.string.lbl_cupon_vips_felicidades )
        }
        Utils.setStatusBarColor(activity!!, R.color.sds_color_separator, 0)
        // voucher.address is passed as the format argument of txt_vigencia_cupon.
        requireView().findViewById<TextView>(R.id.txt_vigencia).text =
            getString( R.string.txt_vigencia_cupon, voucher!!.address)
        requireView().findViewById<TextView>(R.id.txt_vigencia_share).text =
            getString( R.string.txt_vigencia_cupon, voucher!!.address)
        requireView().findViewById<TextView>(R.id.btnShare).setOnClickListener {
            trackEvent(activity!!,
                voucher!!.status,
                getProductKey(voucher!!.channel.toInt()),
                ON_DigitaCampaings_TAG_14)
            // The vShareView layout is captured as it is at click time, so the image and texts
            // must already be loaded by then.
            shareBitmap(
                context!!,
                captureView(requireView().findViewById<LinearLayout>(R.id.vShareView)!!)
            )
        }
        requireView().findViewById<TextView>(R.id.btnDone).setOnClickListener {
            trackEvent(activity!!,
                voucher!!.status,
                getProductKey(voucher!!.channel.toInt()),
                ON_DigitaCampaings_TAG_15)
            finishWithResult(activity!!)
        }
    }
    fun setupToolbar() {
        requireView().findViewById<ConstraintLayout>(R.id.linear_subtitulo_toolbar).visibility = View.GONE
        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        Utils.setStatusBarColor(activity!!, R.color.bluish_green_two, 0)
        val params = requireView().findViewById<ConstraintLayout>(R.id.ll_toolbar_person).layoutParams
        // The height is converted from 55 dp to pixels and truncated; for example, at density
        // 2.625 the result is 144.375, which becomes 144 px.
        params.height =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55f, resources.displayMetrics)
                .toInt()
        // The app name appears only when "TITLE_TOOLBAR" is absent from the arguments.
        requireView().findViewById<TextView>(R.id.tv_title_bar).text =
            arguments!!.getString("TITLE_TOOLBAR", getString(R.string.app_name))
        // Assigning the params back is what makes the new height take effect; changing
        // params.height alone does not relayout the view.
        requireView().findViewById<ConstraintLayout>(R.id.ll_toolbar_person).layoutParams = params
        requireView().findViewById<ConstraintLayout>(R.id.ll_toolbar_person).setBackgroundColor(
            ContextCompat.getColor(
                context!!, if (BadApplication.themePosition == 0)
                    R.color.sds_color_primary
                else
                    R.color.sds_color_navbar_dark
            )
        )
        requireView().findViewById<AppCompatImageView>(R.id.ivToolbarLeftAction)
            .setImageResource(R.drawable.sds_icons_cerrar)
        requireView().findViewById<AppCompatImageView>(R.id.ivToolbarLeftAction).setOnClickListener {
            finishWithResult(activity!!)
        }
    }

    fun loadCouponImage(url: String) {
        // An empty or scheme-less string fails isValidUrl, so it goes to the error dialog rather
        // than to Glide.
        if (URLUtil.isValidUrl(url)) {
            // DiskCacheStrategy.ALL keeps the downloaded data on disk, so the second request below
            // for the same URL can be answered from the cache.
            val options = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .centerInside()
            // Glide.with(this) ties both requests to this fragment's lifecycle.
            Glide.with(this)
                .load(url)
                .apply(options)
                .into(requireView().findViewById<AppCompatImageView>(R.id.ivImage))
            Glide.with(this)
                .load(url)
                .apply(options)
                .into(requireView().findViewById<AppCompatImageView>(R.id.imgCupon_share))
        } else {
            // Because cancelable is false and only the accept button is shown, the user has to
            // press ACEPTAR to dismiss the dialog.
            showConfirmDialog(
                false,
                "Algo salió mal...",
                "Ocurrió un error al obtener tu cupón. Intenta más tarde.",
                "",
                true,
                "ACEPTAR",
                false,
                ""
            )
        }
    }

    override fun showMessage(message: String?) {
        // The message is treated as an image URL and goes through the same validity check; a null
        // message throws at the !!.
        loadCouponImage(message!!)
    }

    /**
     * Closes the loading dialog created in onShare; before onShare runs, dialog is still null.
     */
    override fun onClose() = showPendingDialog(dialog)

    override fun onShare() {
        dialog = LoadingDialogFragment()
        showDialogIn(
            dialog,
            fragmentManager!!
        )
    }

    override fun showConfirmDialog(
        cancelable: Boolean,
        title: String?,
        message: String?,
        detail: String?,
        showAccept: Boolean?,
        acceptText: String?,
        showCancel: Boolean?,
        cancelText: String?
    ) {
        // Forwards every argument unchanged, and adds the activity, the fragment manager and the
        // product key derived from the voucher channel.
        showAlertDialog(
            activity!!,
            getProductKey(voucher!!.channel.toInt()),
            fragmentManager!!,
            cancelable,
            title,
            message,
            detail,
            showAccept,
            acceptText,
            showCancel,
            cancelText
        )
    }

    override fun dismissLoading() {
        // Loads the image again from orderRef, showing the error dialog if that value is not a
        // valid URL.
        loadCouponImage(voucher!!.orderRef)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
