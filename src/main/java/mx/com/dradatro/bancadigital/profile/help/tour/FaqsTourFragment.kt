/*
 * Shows a fixed, in-code list of app tutorials in the same layout as the FAQ screen and opens the
 * tapped tutorial in HtmlViewerActivity. onViewCreated styles the toolbar and logs a tour-opened
 * event. It then calls createList, which builds the items, binds FaqsAdapter and sets the click
 * listener. No presenter or remote data is involved, so adding or reordering tutorials means
 * editing createList. Each item's origin is sent with the click analytics event to identify which
 * tutorial was opened.
 */
package mx.com.dradatro.bancadigital.profile.help.tour

import ObmeVia.faq.FaqItem
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.profile.data.analytics.TourTracker
import mx.com.dradatro.bancadigital.profile.data.analytics.TourTrackerImpl
import mx.com.dradatro.bancadigital.profile.help.faqs.FaqsAdapter
import mx.com.dradatro.bancadigital.recentnews.analytics.TutorialTracker
import mx.com.dradatro.bancadigital.signup.presentation.HtmlViewerActivity
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Being open allows subclasses; the fragment keeps no fields, and its data lives only in the
 * ListView adapter.
 */
open class FaqsTourFragment : Fragment() {

    companion object {
        private val TAG = FaqsTourFragment::class.java.canonicalName
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activity_terms, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The require* calls throw IllegalStateException if the fragment is detached, rather than
        // failing on a null.
        Utils.setStatusBarColor(requireActivity(), R.color.green_dropdown_open, 0)
        // Toolbar info button
        requireView().findViewById<ImageButton>(ViewIds.btn_info).visibility = View.GONE
        // Toolbar subtitle
        requireView().findViewById<TextView>(ViewIds.tv_subtitle).visibility = View.GONE
        // Title Text View
        requireView().findViewById<TextView>(ViewIds.tv_title).setTextColor(ContextCompat.getColor(requireContext(), R.color.sds_color_background3))
        requireView().findViewById<TextView>(ViewIds.tv_title).text = "Tour por la App"
        // Close Image View
        requireView().findViewById<ImageView>(ViewIds.img_close).setImageResource(R.drawable.sds_icons_cerrar)
        // Close Button Listener
        requireView().findViewById<ImageView>(ViewIds.img_close).setOnClickListener {
            // Pops the top entry of the fragment manager's back stack.
            requireFragmentManager().popBackStack()
        }

        // TOR_TAG_1 is logged once per view creation, before the list is built.
        TourTrackerImpl(this.requireContext()).trackTourEvent(TourTracker.TourEvent.TOR_TAG_1)

        // Must run after the view exists, because createList uses requireView.
        createList()
    }

    /**
     * Each call builds a new ten-item list and replaces the adapter and click listener, so calling
     * it again resets the list rather than adding to it.
     */
    fun createList(){
        // Tutorial list
        val itemList: MutableList<FaqItem> = ArrayList()
        // The order of the add calls is the row order, so positions 0 through 9 map to these items
        // in sequence. Each item sets a title, the URL opened on tap, and the origin used for
        // analytics.
        itemList.add(FaqItem()
            .withTitle("Consulta de movimientos")
            .withUrl ("https://tutorials.example:8443/content/CMS/app20/tutoriales/consultaMovimientos/Consulta_de_Movimientos.html")
            .withOrigin(TutorialTracker.TutorialOrigins.CONSULTA_MOVIMIENTOS))
        itemList.add(FaqItem()
            .withTitle("Enviar dinero")
            .withUrl("https://tutorials.example:8443/content/CMS/app20/tutoriales/envioDinero/Envio_de_dinero.html")
            .withOrigin(TutorialTracker.TutorialOrigins.ENVIO_DINERO))
        itemList.add(FaqItem()
            .withTitle("Recarga de tiempo aire")
            .withUrl("https://tutorials.example:8443/content/CMS/app20/tutoriales/tiempoAire/Tiempo_Aire.html")
            .withOrigin(TutorialTracker.TutorialOrigins.COMPRA_TIEMPO_AIRE))
        itemList.add(FaqItem()
            .withTitle("Pagar un servicio")
            .withUrl("https://tutorials.example:8443/content/CMS/app20/tutoriales/pagoServicios/Pago_de_servicios.html")
            .withOrigin(TutorialTracker.TutorialOrigins.PAGO_SERVICIOS))
        itemList.add(FaqItem()
            .withTitle("Pagar crédito")
            .withUrl("https://tutorials.example:8443/content/CMS/app20/tutoriales/pagarCredito/Pagar_Credito.html")
            .withOrigin(TutorialTracker.TutorialOrigins.PAGO_ABONO_CREDITO))
        itemList.add(FaqItem()
            .withTitle("Recibir remesa")
            .withUrl("https://tutorials.example:8443/content/CMS/app20/tutoriales/recibirRemesa/Recibir_Remesa.html")
            .withOrigin(TutorialTracker.TutorialOrigins.REMESA))
        itemList.add(FaqItem()
            .withTitle("Retiro con QR")
            .withUrl("https://tutorials.example:8443/content/CMS/app20/tutoriales/retiroQR/Retiro_QR.html")
            .withOrigin(TutorialTracker.TutorialOrigins.RETIRO_CELULAR_QR))
        itemList.add(FaqItem()
            .withTitle("Enviar a celular")
            .withUrl("https://tutorials.example:8443/content/CMS/app20/tutoriales/envioCelular/Envio_a_celular.html")
            .withOrigin(TutorialTracker.TutorialOrigins.ENVIO_CELULAR))
        itemList.add(
            FaqItem()
                .withTitle("Pago con QR")
                .withUrl("https://tutorials.example:8443/content/CMS/app20/tutoriales/pagarQR/Pagar_con_QR.html")
                .withOrigin(TutorialTracker.TutorialOrigins.PAGO_QR)
        )
            // The last entry, Tarjeta digital, is at position 9.
            itemList.add(
                FaqItem()
                    .withTitle("Tarjeta digital")
                    .withUrl("https://tutorials.example:8443/content/CMS/app20/tutoriales/tarjetaDigital/Tarjeta_Digital.html")
                    .withOrigin(TutorialTracker.TutorialOrigins.TARJETA_DIGITAL)
            )
        // Show at ListView

        requireView().findViewById<ListView>(ViewIds.list_terms).adapter = FaqsAdapter(requireContext(), itemList)
        // The tapped item is fetched from the adapter by position, so it always matches the list
        // bound above.
        requireView().findViewById<ListView>(ViewIds.list_terms).setOnItemClickListener { _, _, position, _ ->
            Utils.runAction(requireContext()) {
                val item = requireView().findViewById<ListView>(ViewIds.list_terms).adapter.getItem(position) as FaqItem

                // Every item built here sets an origin, so getOrigin() has a value for each row in
                // this list.
                TourTrackerImpl(requireContext()).trackTourEvent(TourTracker.TourEvent.TOR_TAG_2, item.getOrigin().value)
                val intent = Intent(this@FaqsTourFragment.context, HtmlViewerActivity::class.java)
                // Unlike the FAQ screen, no title extra is sent; only the URL and the TOUR_FOR_APP
                // flag go to the viewer.
                intent.putExtra(HtmlViewerActivity.urlExtraKey, item.getUrl())
                intent.putExtra("TOUR_FOR_APP", true)
                // Assigning flags replaces any flags already on the intent rather than adding to
                // them.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)

            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
