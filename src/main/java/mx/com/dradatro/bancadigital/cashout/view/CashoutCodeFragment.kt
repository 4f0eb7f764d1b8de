package mx.com.dradatro.bancadigital.cashout.view

import ObmeVia.account.AccountIdProviderImpl
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.zxing.WriterException
import java.io.IOException
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.BarcodeImageUtil as GenerateCodes
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

class CashoutCodeFragment: Fragment() {

    /**
     * Fragment hijo que muestra el código ampliado
     */
    private lateinit var childFragment: CodeImageFragment

    /**
     * Tipo de codigo
     */
    var codeType = "QR_CODE"

    /**
     * Numero de cuenta (origen o destino)
     */
    private var account = ""

    /**
     * Monto para construccion de la referencia
     */
    private var amount = "000"


    init {
        childFragment = CodeImageFragment()
    }

    /**
     * Metodo que obtiene la cuenta
     * @return cuenta
     */
    fun getAccount(): String{
        return account
    }

    /**
     * Encapsulación de las funcionalidades principales
     */
    companion object {
        /**
         * TAG for logs
         */
        private val TAG = CashoutCodeFragment::class.java.canonicalName

        /**
         * Tag para los logs
         */
        fun getLogTag() = TAG

        /**
         * @param accountOrigin
         * @param amount
         * @return [CashoutCodeFragment]
         */
        fun newInstance(accountOrigin: String,
                        amount: String): CashoutCodeFragment {
            // The arguments are read in onViewCreated under the keys accountOrigen and amount.
            // Because TYPE_CODE_WINDOW is absent, this builds the branch mode.
            val fragment = CashoutCodeFragment()
            val args = Bundle().apply {
                putString("accountOrigen", accountOrigin)
                putString("amount", amount)
            }
            fragment.arguments = args
            return fragment
        }

    }

    /**
     * Contiene el handler para ejecutar la logica del metodo [refreshCode]
     * @see refreshCode
     */
    val handler = Handler()

    /**
     * Runnable que refresca el código cada segundo en modo ventanilla
     */
    private val refreshRunnable: Runnable = object : Runnable {
        override fun run() {
            refreshCode()
            handler.postDelayed(this, 1000)
        }
    }

    /**
     * Reanuda el refresco periódico en modo ventanilla
     */
    override fun onStart() {
        super.onStart()
        if (view != null && arguments?.getInt("TYPE_CODE_WINDOW", 0) != 1) {
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed(refreshRunnable, 1000)
        }
    }

    /**
     * Corta la referencia limitando los índices a su longitud
     */
    private fun cutReference(reference: String, start: Int, end: Int): String =
        reference.substring(minOf(start, reference.length), minOf(end, reference.length))

    /**
     * Método para mostrar cashoutCodeFragment
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_window_cashout,
            container, false
        )
    }

    /**
     * Método cuando se destruye la vista
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Completa el monto con ceros a la izquierda hasta 8 dígitos
     * @return [String]
     */
    private fun padAmount(): String {
        // This pads with zeros on the left up to 8 characters. For example, "150" becomes
        // "00000150". An amount of 8 or more characters comes back unchanged, and an empty amount
        // gives "00000000".
        var amount = ""
        for (i in this.amount.length..7) amount += "0"
        return "${amount}${this.amount}"
    }


    /**
     * Muestra el childFragment correspondiente
     * @param codeType tipo de codigo a mostrar
     * @param value valor del codigo a mostrar
     */
    private fun showChildFragment(codeType: String, value: String, saveValue: Boolean){
        val transaction = childFragmentManager.beginTransaction()
        val bundle = Bundle()
        bundle.putString("key_code_type", codeType)
        bundle.putString("key_data_value", value)
        bundle.putBoolean("key_save_value", saveValue)
        // The same child instance is reused, so its arguments are replaced before every show.
        childFragment.arguments = bundle

        childFragment.show(transaction, CodeImageFragment.getLogTag())
    }

    /**
     * Método que se invoca cuando se para la actividad
     */
    override fun onStop() {
        // This drops the repeating refresh. Without it, refreshCode would keep running after the
        // view is gone, and requireView would throw.
        handler.removeCallbacksAndMessages(null)
        super.onStop()
    }

    /**
     * Configura la barra superior, las pestañas y el código según el tipo de ventana
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            activity!!.finish()
        }
        // TYPE_CODE_WINDOW equal to 1 selects window mode, which uses ACCOUNT_DESTINATION and the
        // toolbar arguments. Any other value, including a missing key, selects the branch cash-out
        // mode built by newInstance.
        if(arguments!!.getInt("TYPE_CODE_WINDOW", 0) == 1){
            setupToolbar()
            account = arguments!!.getString("ACCOUNT_DESTINATION", "")
            // The amount is cleared here, but window mode only renders the account and never
            // builds the padded reference.
            amount = ""
        } else {
            Utils.setStatusBarColor(requireActivity(), R.color.sds_color_secondary_statusbar5, 0)
            requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer).setBackgroundColor(
            ContextCompat.getColor(requireContext(),
                if(BadApplication.themePosition == 0) R.color.sds_color_secondary4
                else R.color.sds_color_navbar_dark
            ))
            setProgressBarColor(requireView().findViewById<ProgressBar>(ViewIds.progressBar),
                ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar5),
                ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress5)
            )
            requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = "Retiro en ventanilla"
            requireView().findViewById<TextView>(ViewIds.tvTitleBar).setTextColor(ContextCompat.getColor(context!!, R.color.sds_color_background3))
            requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).text = "Muestra tu código al ejecutivo en ventanilla para realizar tu retiro"
            requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setImageResource(R.drawable.sds_icons_cerrar)
            account = arguments!!.getString("accountOrigen", "")
            amount = arguments!!.getString("amount", "")
        }
        // This reaches into the TabLayout's internal view hierarchy. It assumes the first child is
        // the tab strip, and that each tab is a LinearLayout whose second child is the label. If
        // that layout changes, these casts fail with ClassCastException.
        val tabStrip = requireView().findViewById<TabLayout>(ViewIds.tabLayout).getChildAt(0) as ViewGroup
        val tabView = tabStrip.getChildAt(0) as LinearLayout
        val tvTabSelected = tabView.getChildAt(1) as TextView
        // The first tab starts out bold because no selection callback fires for the initial tab.
        tvTabSelected.setTypeface(tvTabSelected.typeface, Typeface.BOLD)
        tvTabSelected.setTextColor(ContextCompat.getColor(context!!,
            if(BadApplication.themePosition == 0) R.color.charcoal_grey
            else R.color.sds_color_background3
        ))
        // This listener's overridden members a, b and c are used as they stand. Only a has a body;
        // it restyles every tab and switches the code type.
        requireView().findViewById<TabLayout>(ViewIds.tabLayout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            @SuppressLint("RestrictedApi")
            override fun onTabSelected(tab: TabLayout.Tab) {
                val tabStrip = requireView().findViewById<TabLayout>(ViewIds.tabLayout).getChildAt(0) as ViewGroup
                for (i in 0 until tabStrip.childCount) {
                    val tabView = tabStrip.getChildAt(i) as LinearLayout
                    val tvTab = tabView.getChildAt(1) as TextView
                    // The tab whose index matches tab.position is shown bold and highlighted, and all
                    // the others are reset to the normal style.
                    if(i == tab.position) {
                        tvTab.setTypeface(tvTab.typeface, Typeface.BOLD)
                        tvTab.setTextColor(ContextCompat.getColor(context!!,
                            if(BadApplication.themePosition == 0) R.color.charcoal_grey
                            else R.color.sds_color_background3
                        ))
                    } else {
                        tvTab.setTypeface(null)
                        tvTab.setTextColor(ContextCompat.getColor(context!!,
                            if(BadApplication.themePosition == 0) R.color.sds_color_text2
                            else R.color.baby_seal
                        ))
                    }
                }
                // Each tab selection toggles between CODE_128 and QR_CODE, whichever tab was
                // picked. With exactly two tabs, the toggle matches the tab. In branch mode the
                // periodic refreshCode call picks up the new type within about a second.
                if(codeType == "CODE_128") {
                    codeType = "QR_CODE"
                    // Only window mode redraws here. Branch mode relies on the repeating refresh.
                    if(arguments!!.getInt("TYPE_CODE_WINDOW", 0) == 1) {
                        renderCode(account, false)
                    }
                } else {
                    codeType = "CODE_128"
                    if(arguments!!.getInt("TYPE_CODE_WINDOW", 0) == 1) {
                        renderCode(account, false)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Window mode draws the account once. Branch mode rebuilds the reference every second,
        // because the branch id is read again on each pass. The first draw happens about one
        // second after the view is created.
        if(arguments!!.getInt("TYPE_CODE_WINDOW", 0) == 1) {
            renderCode(account, false)
            requireView().findViewById<TextView>(ViewIds.tvWindowCode1).text = account
        } else {
            // This Runnable posts itself again, so it repeats until onStop clears the handler's
            // queue.
            handler.postDelayed(object : Runnable {
                override fun run() {
                    refreshCode()
                    // Hacer que el Runnable se ejecute de nuevo después de 1000 milisegundos
                    handler.postDelayed(this, 1000)
                }
            }, 1000) // 1000 ms = 1 segundo
        }

    }

    /**
     * Configuracion del toolbar
     */
    private fun setupToolbar(){
        Utils.setStatusBarColor(activity!!, arguments!!.getInt("COLOR_SB"), 0)
        requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer).setBackgroundColor(ContextCompat.getColor(context!!,
            if(BadApplication.themePosition == 0) arguments!!.getInt("COLOR_TB")
            else R.color.sds_color_navbar_dark
        ))
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = arguments!!.getString("TITLE_TOOLBAR")
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).setTextColor(ContextCompat.getColor(context!!, R.color.sds_color_background3))
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).text = arguments!!.getString("SUBTITLE_TOOLBAR")
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setImageResource(R.drawable.sds_icons_cerrar)
    }

    /**
     * Construye la referencia con la cuenta, el identificador obtenido y el monto, y la muestra en pantalla
     * @see AccountIdProviderImpl
     */
    fun refreshCode(){
        val branchID = AccountIdProviderImpl().getAccountId()
        // The reference is "00", then the account, then the branch id, then the amount padded to 8
        // digits. The cuts below are clamped to the reference length, so a shorter reference leaves
        // the last groups short or empty. Whatever is past index 25 goes into d6.
        val reference = "00${account}${branchID}${padAmount()}"
        // The reference is split into groups of five digits across two lines. For example, "00"
        // plus a 10-digit account, a 4-digit branch id and "00000150" makes 24 characters. That
        // falls one short of the fixed cuts, so the rule above applies.
        val d1 = cutReference(reference, 0, 5)
        val d2 = cutReference(reference, 5, 10)
        val d3 = cutReference(reference, 10, 15)
        val d4 = cutReference(reference, 15, 20)
        val d5 = cutReference(reference, 20, 25)
        val d6 = cutReference(reference, 25, reference.length)
        requireView().findViewById<TextView>(ViewIds.tvWindowCode1).text = "$d1 $d2 $d3"
        requireView().findViewById<TextView>(ViewIds.tvWindowCode2).text = "$d4 $d5 $d6"
        renderCode(reference, false)
    }


    /**
     * Rota imagen Bitmap para la carga del código 128
     * @param source fuente
     * @param angle angulo al cual rotar, ej. 90, 180, 270. Grados
     */
    fun rotateBitmap(source: Bitmap, angle: Float): Bitmap {
        val matrix = Matrix().apply {
            postRotate(angle)
        }
        // The filter flag smooths the result. For an angle of 90, width and height swap in the
        // output.
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }

    /**
     * Dibuja el código en la vista correspondiente
     * @param value valor a convertir para mostrar
     * @see GenerateCodes.createBarcode
     */
    fun renderCode(value: String, save: Boolean){
        try {
            // A QR code carries the logo in its center. The barcode is drawn without a logo and
            // rotated 90 degrees. Only one of the two image views is visible at a time.
            if(codeType == "QR_CODE") {
                requireView().findViewById<AppCompatImageView>(ViewIds.ivBarCodeQr).setImageBitmap(
                        GenerateCodes.createBarcode(
                            context, value, codeType,
                            ContextCompat.getColor(context!!, R.color.charcoal_grey),
                            BitmapFactory.decodeResource(resources, R.drawable.logo_baz_qr),
                            600, 600,
                            false, save, null
                        ).bitmap
                )
                requireView().findViewById<ImageView>(ViewIds.ivBarCodeBarcode).visibility = View.GONE
                requireView().findViewById<ImageView>(ViewIds.ivBarCodeQr).visibility = View.VISIBLE
                // The click handler captures this value and the save flag, so the enlarged view
                // shows the code as it was last rendered.
                requireView().findViewById<AppCompatImageView>(ViewIds.ivBarCodeQr).setOnClickListener {
                    showChildFragment(codeType, value, save)
                }
            } else {
                val barCodeBitmap = GenerateCodes.createBarcode(
                    context, value, codeType,
                    ContextCompat.getColor(context!!, R.color.charcoal_grey),
                    null,
                    600, 600,
                    false, save, null
                ).bitmap
                // The rotation returns a new bitmap. The source from forBranch is not recycled
                // here.
                val rotateBarCodeBitmap = rotateBitmap(barCodeBitmap, 90F)
                requireView().findViewById<AppCompatImageView>(ViewIds.ivBarCodeBarcode)
                    .setImageBitmap(
                        rotateBarCodeBitmap
                    )
                requireView().findViewById<ImageView>(ViewIds.ivBarCodeBarcode).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(ViewIds.ivBarCodeQr).visibility = View.GONE
                requireView().findViewById<AppCompatImageView>(ViewIds.ivBarCodeBarcode).setOnClickListener {
                    showChildFragment(codeType, value, save)
                }
            }
        } catch (e: IOException) {

        } catch (e: WriterException){

        }

    }
}
