/*
 * Shows a full-screen help dialog whose title, subtitle, button text, icon and optional callback
 * are set through chained setters before it is shown, since onViewCreated is where the text and
 * icon are read. onCreateDialog builds a title-less window that fills the screen and does not
 * handle key presses, onCreateView inflates dialog_help, and onViewCreated copies the fields into
 * its views and wires the taps. Without a callback, taps go to onClick, which removes the fragment
 * and logs an analytics event picked by the title; with a callback, taps go to it and the fragment
 * does not remove itself.
 */
package mx.com.dradatro.bancadigital.dontgostore.presentation

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.dontgostore.DontGoStoreActivity
import mx.com.dradatro.bancadigital.dontgostore.analitics.DontGoStoreAnalytics
import mx.com.dradatro.bancadigital.dontgostore.analitics.DontGoStoreTracker
import mx.com.dradatro.bancadigital.dontgostore.analitics.NewMigrationTracker
import mx.com.dradatro.bancadigital.dontgostore.analitics.NewMigrationTrackerImpl
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Clase que muestra un dialogo de ayuda
 */
class DialogHelp : DialogFragment(), View.OnClickListener {

    private var title = ""
    private var subTitle = ""
    private var buttonText = ""
    /**
     * Null makes onViewCreated send every tap to onClick; non-null sends them to this callback
     * instead.
     */
    var callback: DialogCallback? = null
        private set
    private var iconResId = 0
    /**
     * Passed as emisor in the DontGoStore events logged from onClick.
     */
    var analyticsLabel = ""
        private set
    /**
     * Only read for the security-key title: null logs the DontGoStore event, while true or false
     * logs the migration event with foto or sin_token.
     */
    private var hasToken: Boolean? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val layout = RelativeLayout(activity)
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        layout.layoutParams = params
        // Returning false without calling super skips Dialog's own key handling, so the back key
        // never reaches the default cancel path.
        val dialog = object : Dialog(requireActivity()) {
            override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
                // Do nothing
                return false
            }
        }
        // Must run before setContentView, as window features cannot be requested once content is
        // added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(layout)
        // The cast fails with a ClassCastException if the host context is not a FragmentActivity.
        dialog.window!!.setBackgroundDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    context as FragmentActivity,
                    R.color.sds_color_separator
                )
            )
        )
        // Stretches the window to the full screen width and height.
        dialog.window!!.setLayout(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = dialog.window!!
            // Lets the window draw behind the system bars, and the stable layout flag keeps the
            // layout sized as if those bars were shown.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
        }

        return dialog
    }

    /**
     * Asigna el callback que recibe las acciones del dialogo
     * @param mCallBakc DialogCallback
     */
    fun setCallback(mCallBakc: DialogCallback) : DialogHelp{
        // Only this setter assigns callback, whose property setter is private; returning this lets
        // the calls chain.
        this.callback = mCallBakc
        return this
    }

    /**
     * Asigna el id del icono a mostrar
     * @param resId Int
     */
    fun setIconResId(resId: Int) : DialogHelp {
        iconResId = resId
        return this
    }
    /**
     * Asigna el subtitulo del dialogo
     * @param subTitle String
     */
    fun setSubTitle(subTitle: String) : DialogHelp {
        this.subTitle = subTitle
        return this
    }

    /**
     * Asigna el texto del boton
     * @param text String
     */
    fun setButtonText(text: String) : DialogHelp {
        this.buttonText = text
        return this
    }

    /**
     * Asigna el titulo del dialogo
     * @param title String
     */
    fun setTitle(title: String): DialogHelp {
        this.title = title
        return this
    }

    /**
     * Cierra el dialogo y registra el evento de analitica segun el titulo
     * @param v View?
     */
    override fun onClick(v: View?) {
        // A tap on a view with id ll_main returns early and leaves the dialog open.
        if (v?.id == R.id.ll_main) return
        // Removal is committed before logging, and commit only schedules the transaction, so the
        // fragment is still attached when requireContext runs below.
        requireFragmentManager().beginTransaction().remove(this).commit()
        // Only the titles Contraseña and Clave de seguridad log an event; any other title just
        // closes the dialog.
        when {
            // runBlocking blocks the calling thread, which for a click listener is the main
            // thread, for the 30 millisecond delay before logging.
            title == "Contraseña" -> runBlocking {
                delay(30)
                // Nothing is logged unless the host activity is a DontGoStoreActivity.
                if(activity is DontGoStoreActivity){
                    DontGoStoreAnalytics(requireContext()).trackDontGoStoreEvent(
                        DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_57,
                        null,
                        flujo = if (DontGoStoreActivity.isNewCustomer()) {
                            if (!DontGoStoreActivity.isDoubleDigit()) "nuevo" else "nuevodd"
                        } else "existente",
                        emisor = analyticsLabel
                    )

                }
            }
            title == "Clave de seguridad" -> {
                if (hasToken != null) {
                    if (hasToken == true) {
                        NewMigrationTrackerImpl(requireContext()).trackNewMigrationEvent(
                            NewMigrationTracker.NewMigrationEvent.ON_NEW_MIGRATION_EVENT_23, "foto"
                        )
                    } else {
                        NewMigrationTrackerImpl(requireContext()).trackNewMigrationEvent(
                            NewMigrationTracker.NewMigrationEvent.ON_NEW_MIGRATION_EVENT_23, "sin_token"
                        )
                    }
                }else{
                    if(activity is DontGoStoreActivity){
                        DontGoStoreAnalytics(requireContext()).trackDontGoStoreEvent(
                            DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_59,
                            null,
                            flujo = if (DontGoStoreActivity.isNewCustomer()) {
                                if (!DontGoStoreActivity.isDoubleDigit()) "nuevo" else "nuevodd"
                            } else "existente",
                            emisor = analyticsLabel
                        )

                    }

                }
            }
        }
    }
    /**
     * Interface con calback para regresar informacion del dialog
     * @method onPrimaryAction Unit
     * @method onLayoutClick Unit
     * @method onSecondaryAction Unit
     */
    interface DialogCallback {
        /**
         * Called from btn_show_more; onLayoutClick comes from ll_content and onSecondaryAction
         * from iv_secondary_action.
         */
        fun onPrimaryAction()
        fun onLayoutClick()
        fun onSecondaryAction()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because DialogFragment itself places the returned view in the
        // dialog.
        val view = inflater.inflate(R.layout.dialog_help, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(ViewIds.tv_title_recent_news).text = title
        requireView().findViewById<TextView>(ViewIds.tv_subtitle_recent_news).text = subTitle

        // An empty buttonText keeps the text set in the layout.
        if (buttonText.isNotEmpty()) {
            requireView().findViewById<Button>(ViewIds.btn_show_more).text = buttonText
        }

        requireView().findViewById<ImageView>(ViewIds.iv_icon).setImageResource(iconResId)

        if (callback == null) {

            requireView().findViewById<Button>(ViewIds.btn_show_more).setOnClickListener(this)
            requireView().findViewById<ImageView>(ViewIds.iv_secondary_action).setOnClickListener(this)
            requireView().findViewById<LinearLayout>(ViewIds.ll_content).setOnClickListener ( this )

        } else {
            requireView().findViewById<Button>(ViewIds.btn_show_more).setOnClickListener {
                callback!!.onPrimaryAction()
            }
            requireView().findViewById<ImageView>(ViewIds.iv_secondary_action).setOnClickListener {
                callback!!.onSecondaryAction()
            }
            requireView().findViewById<LinearLayout>(ViewIds.ll_content).setOnClickListener ( {
                callback!!.onLayoutClick()
            } )
        }

        val inputMethodManager: InputMethodManager =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Inside the companion, javaClass is the companion's class, so TAG ends in
         * DialogHelp.Companion.
         */
        private val TAG = javaClass.canonicalName

        fun getTag() : String {
            return TAG
        }
    }
}
