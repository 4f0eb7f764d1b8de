/*
 * Shows a dialog confirming a finished purchase, filled from the shared
 * EKTGlobalVariables.productData. When the view is inflated, populateViews logs the page and
 * success events and the AppsFlyer page event, then loads the product image and writes the buyer,
 * delivery and payment texts. It also wires the two buttons and picks the delivery label. Each
 * button logs a click, dismisses the dialog and switches the bottom-navigation tab. Any dismissal
 * also pops the navigation back stack to the home graph.
 */
package mx.com.dradatro.bancadigital.elektra.thank_you_page.ui

import ObmeVia.binding.DetailLayoutBinding
import ObmeVia.format.FormatUtils
import android.content.DialogInterface
import android.view.View
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import java.util.Locale
import mx.com.dradatro.bancadigital.elektra.btnNavegation.ButtomNavigationActivity
import mx.com.dradatro.bancadigital.elektra.thank_you_page.data.analitics.ThankYouPageEktTracker
import mx.com.dradatro.bancadigital.elektra.thank_you_page.data.analitics.ThankYouPageEktTrackerImpl
import mx.com.dradatro.bancadigital.elektra.thank_you_page.viewmodel.ThankYouPageViewModel
import mx.com.dradatro.bancadigital.elektra.util.base.BaseDialogFragment
import mx.com.dradatro.bancadigital.elektra.util.common.EKTGlobalVariables
import mx.com.dradatro.bancadigital.elektra.util.extensions.applyAnnotations
import mx.com.dradatro.bancadigital.elektra.util.extensions.getDeliveryDateLabel
import mx.com.dradatro.bancadigital.elektra.util.extensions.getTextAsSpannableString
import mx.com.dradatro.bancadigital.elektra.util.extensions.toSpannableStringBuilder
import mx.com.dradatro.bazdigitalmovil.R

class ThankYouPageFragment : BaseDialogFragment<DetailLayoutBinding, ThankYouPageViewModel>(R.layout.fragment_thankyou_page){
    /**
     * Assigned in populateViews before the button listeners are set, because those listeners read
     * it when clicked.
     */
    private lateinit var thankYouPageEktTrackerImpl: ThankYouPageEktTrackerImpl


    override val viewModelClass: Class<ThankYouPageViewModel>
        get() = ThankYouPageViewModel::class.java


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Pops back to the home graph's destination but keeps it on the stack, since inclusive is
        // false. This runs on every dismissal, including those started by the buttons.
        findNavController().popBackStack(R.id.id_nav_graph_home_one, false)
    }

    override fun onViewInflated(rootView: View) {
        super.onViewInflated(rootView)
        populateViews()
    }

    fun populateViews() {
        thankYouPageEktTrackerImpl = ThankYouPageEktTrackerImpl(requireContext())
        //Analytics Contenido
        thankYouPageEktTrackerImpl.trackerEvent(ThankYouPageEktTracker.ThankYouPageEktEvent.ON_THANK_YOU_PAGE_EKT_TAG_1, categoria = EKTGlobalVariables.productData.categoria.lowercase(Locale.ROOT), posicion = EKTGlobalVariables.productData.posicion.toString(), producto =  EKTGlobalVariables.productData.producto.nombre)
        // Sends the same fields as the page view just before it. The category is lowercased with
        // Locale.ROOT so the text does not vary with the device language, and the position is sent
        // as text.
        thankYouPageEktTrackerImpl.trackerEvent(ThankYouPageEktTracker.ThankYouPageEktEvent.ON_THANK_YOU_PAGE_EKT_TAG_2, categoria = EKTGlobalVariables.productData.categoria.lowercase(Locale.ROOT), posicion = EKTGlobalVariables.productData.posicion.toString(), producto =  EKTGlobalVariables.productData.producto.nombre)

        //Tagueo AppsFlyer
        thankYouPageEktTrackerImpl.trackAppsFlyerEvent(ThankYouPageEktTracker.ThankYouPageEktEventAppsFlyer.ON_THANK_YOU_PAGE_EKT_TAG_1, EKTGlobalVariables.productData.categoria);


        // Image loading is skipped when the fragment has no context. If the first image URL is an
        // empty string, the placeholder drawable itself is loaded. The same drawable also shows
        // while a real URL loads.
        context?.let { context ->
            Glide.with(context)
                .load(if (EKTGlobalVariables.productData.producto.urlImagenes[0].isEmpty()) {
                    R.drawable.image_placeholder
                } else {
                    EKTGlobalVariables.productData.producto.urlImagenes[0]
                })
                .placeholder(R.drawable.image_placeholder)
                .into(binding.icon)
        }

        // Name, street, WhatsApp and email each combine a string resource with their value through
        // toSpannableStringBuilder and applyAnnotations. The receiver name and the reference are
        // set as plain text.
        binding.tvSuccessfulPurchaseThankYou.text = getTextAsSpannableString(R.string.label_successful_purchase_ThankYouPage)
            .toSpannableStringBuilder()
            .applyAnnotations(requireContext(), EKTGlobalVariables.productData.compra.datosEntrega.nombreCliente)
        binding.tvPersonWhoReceiveThankYouPage.text = EKTGlobalVariables.productData.compra.datosEntrega.nombreRecibe
        binding.tvStreetToDeliveryThankYouPage.text = getTextAsSpannableString(R.string.label_street_to_delivery_thank_you_page)
            .toSpannableStringBuilder()
            .applyAnnotations(requireContext(),EKTGlobalVariables.productData.compra.datosEntrega.calle)
        binding.tvReferenceToDeliveryThankYouPage.text = EKTGlobalVariables.productData.compra.datosEntrega.referencia
        binding.tvWhatsAppNumber.text = getTextAsSpannableString(R.string.label_whatsApp_number_thank_you_page)
            .toSpannableStringBuilder()
            .applyAnnotations(requireContext(),EKTGlobalVariables.productData.compra.datosEntrega.whatsApp)
        binding.tvEmailNumber.text = getTextAsSpannableString(R.string.label_email_number_thank_you_page)
            .toSpannableStringBuilder()
            .applyAnnotations(requireContext(),EKTGlobalVariables.productData.compra.datosEntrega.email)


        // The price and both weekly payments go through FormatUtils.formatCurrency. The week count
        // is plain text, so 52 weeks shows as "52 semanas".
        binding.tvProductPriceAmountResume.text = FormatUtils.formatCurrency(EKTGlobalVariables.productData.producto.precio)
        binding.tvPriceWeeklyPaymentResume.text = FormatUtils.formatCurrency(EKTGlobalVariables.productData.compra.abonoSemanal)
        binding.tvPriceWeeklyPaymentWithSaleResume.text = FormatUtils.formatCurrency(EKTGlobalVariables.productData.compra.abonoSemanalConDescuento)
        binding.tvTotalOfWeeklyPaymentResume.text = String.format("${EKTGlobalVariables.productData.compra.numeroSemanas} semanas")

        // Logs the click with element ver_mas_productos, closes the dialog and selects the home
        // tab through the hosting activity. That activity must be a ButtomNavigationActivity for
        // the cast to succeed.
        binding.secondaryButton.setOnClickListener {
            thankYouPageEktTrackerImpl.trackerEvent(ThankYouPageEktTracker.ThankYouPageEktEvent.ON_THANK_YOU_PAGE_EKT_TAG_3, element = "ver_mas_productos")

            dismiss()
            (activity as ButtomNavigationActivity).selectTab(R.id.id_nav_graph_home_one)
        }
        // Follows the same steps as the secondary button, but logs ir_a_mis_pedidos and selects
        // the account tab.
        binding.primaryButton.setOnClickListener {

            thankYouPageEktTrackerImpl.trackerEvent(ThankYouPageEktTracker.ThankYouPageEktEvent.ON_THANK_YOU_PAGE_EKT_TAG_3, element = "ir_a_mis_pedidos")

            dismiss()
            (activity as ButtomNavigationActivity).selectTab(R.id.nav_graph_account)
        }

        // Shipping type 3 shows the delivery date from fechaEntrega, formatted by
        // getDeliveryDateLabel. Any other type shows the free next-day express text.
        if (EKTGlobalVariables.productData.tipoEnvio == 3){
            binding.tvFreeShiping.text =
                getString(
                    R.string.label_receive_date_3,
                    getDeliveryDateLabel(EKTGlobalVariables.productData.fechaEntrega, requireContext())
                )
        }
        else{
            binding.tvFreeShiping.text =
                getString(R.string.label_receive_express_free_tomorrow)
        }
    }

    /**
     * Returns a color resource id, not a resolved color value.
     */
    override val statusBarColor: Int get() = R.color.neutral_6

    // Nothing is held beyond the binding, so the destroyed-view hook has nothing to release.
    override fun onDestroyed() {}
}
