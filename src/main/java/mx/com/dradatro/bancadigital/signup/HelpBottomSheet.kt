package mx.com.dradatro.bancadigital.signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bazdigitalmovil.R

/**
 * HelpBottomSheet.kt
 *
 * **Descripción:**
 * Bottom sheet informativo que muestra instrucciones o ayuda durante el proceso
 * de registro.
 */
class HelpBottomSheet (
    private var title: String? = null,
    private var subTitle: String? = null,
    private var iconRes: Int? = null,
    private var listener: OnActionListener? = null,
    private var secondIconRes: Int? = null
) : BottomSheetDialogFragment() {
    /**
     * Interface para callback de acción del botón.
     */
    interface OnActionListener {
        fun onAction()
    }

    /**
     * The tag is taken from the companion object's class name, not from HelpBottomSheet itself.
     */
    companion object {
        /**
         * Propiedad que devuelve el identificador unico de la clase
         * @return String con el tag
         */
        val tag = javaClass.canonicalName
    }

    private fun expandSheet(dialog: BottomSheetDialog) {
        // Looks up the sheet container inside the dialog; if it is missing or is not a
        // FrameLayout, nothing is changed.
        val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout
        bottomSheet?.let {
            val behavior = BottomSheetBehavior.from(it)
            val layoutParams = it.layoutParams
            // WRAP_CONTENT lets the sheet size to its content once expanded, instead of keeping
            // the container's default height.
            layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.layoutParams = layoutParams
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) =
        super.onCreateDialog(savedInstanceState).apply {
            // Expansion waits for the show event, when the dialog's views exist and the container
            // can be found.
            setOnShowListener {
                expandSheet(it as BottomSheetDialog)
            }
        }

    /** Getter del listener de acción */
    fun getListener():OnActionListener?{
        return listener
    }
    /**Setter del icono del bottomsheet
     * @param iconRes nuevo valor
     */
    fun setIconRes(iconRes: Int): HelpBottomSheet = apply { this.iconRes = iconRes }

    /**Setter del segundo icono del bottomsheet
     * @param iconRes nuevo valor
     */
    fun setSecondIconRes(iconRes: Int): HelpBottomSheet = apply { this.secondIconRes = iconRes }

    /**Setter de texto propiedad del bottomsheet
     * @param subTitle nuevo valor
     */
    fun setSubTitle(subTitle: String): HelpBottomSheet = apply { this.subTitle = subTitle }

    /**Setter de texto propiedad del bottomsheet
     * @param title nuevo valor
     */
    fun setTitle(title: String): HelpBottomSheet = apply { this.title = title }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // se restauran los valores guardados al recrear el fragmento
        savedInstanceState?.let {
            title = it.getString("title")
            subTitle = it.getString("subTitle")
            if (it.containsKey("iconRes")) iconRes = it.getInt("iconRes")
            if (it.containsKey("secondIconRes")) secondIconRes = it.getInt("secondIconRes")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("title", title)
        outState.putString("subTitle", subTitle)
        iconRes?.let { outState.putInt("iconRes", it) }
        secondIconRes?.let { outState.putInt("secondIconRes", it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching to the container; the dialog attaches it.
        return inflater.inflate(R.layout.bottom_sheet_help, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // se configura el titulo
        if (!title.isNullOrEmpty()){
            requireView().findViewById<TextView>(ViewIds.tvTitle).text = title
        }
        // se configura el subtitulo
        if (!subTitle.isNullOrEmpty()){
            requireView().findViewById<TextView>(ViewIds.tvSubTitle).text = subTitle
        }
        // se configura el icono
        if (iconRes != null){
            requireView().findViewById<ImageView>(ViewIds.ivIcon)
                .setImageResource(iconRes!!)
        }
        // se configura el segundo icono
        if (secondIconRes != null){
            requireView().findViewById<ImageView>(ViewIds.ivSecondIcon)
                .setImageResource(secondIconRes!!)
        }

        // se configura el boton de cerrar
        requireView().findViewById<ImageView>(ViewIds.ivClose).setOnClickListener {
            // checa si la accion es la default o tiene un listener
            getListener()?.onAction() ?: dismiss()
        }

    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        // This behavior is a new instance not linked to any view, so these calls do not affect the
        // shown sheet.
        val bottomSheet = BottomSheetBehavior<View>();
        bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED)
        bottomSheet.setHideable(false)
    }

}
