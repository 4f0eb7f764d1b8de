package mx.com.dradatro.bancadigital.settings.presentation.view

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.google.android.material.switchmaterial.SwitchMaterial
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.settings.presentation.presenter.custom.CentPresenter
import mx.com.dradatro.bancadigital.settings.presentation.view.custom.CustomThemeListener
import mx.com.dradatro.bancadigital.utils.extensions.getDefaultPreferences
import mx.com.dradatro.bazdigitalmovil.R
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds

/**
 * The "customize the app" menu: opens the appearance screen, switches showing cents in amounts
 * (sent to the server through CentPresenter when the user confirms leaving) and holds the
 * proximity switch driven by CustomMenuRadarComponentObserver.
 */
class CustomMenuFragment : Fragment(), CustomThemeListener {

    /** The host shows the appearance (theme) screen. */
    interface CustomMenuCallback {
        fun navigateToCustomTheme()
    }

    companion object {
        val TAG: String = CustomMenuFragment::class.java.canonicalName!!

        /** True while the cents switch differs from the saved "showDecimal" setting. */
        var hasPendingChanges: Boolean = false

        fun newInstance(): CustomMenuFragment = CustomMenuFragment()
    }

    private var callback: CustomMenuCallback? = null
    private val centPresenter: CentPresenter by lazy { CentPresenter(requireContext(), this) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = context as? CustomMenuCallback
    }

    override fun onDetach() {
        super.onDetach()
        callback = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_custom_menu, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hasPendingChanges = false
        view.findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            requireActivity().onBackPressed()
        }
        view.findViewById<TextView>(ViewIds.tv_custom_theme).setOnClickListener {
            Utils.onSafeClick(requireContext()) { callback?.navigateToCustomTheme() }
        }
        val savedShowDecimal = getDefaultPreferences().getBoolean("showDecimal", false)
        view.findViewById<Switch>(ViewIds.sw_show_cents).apply {
            isChecked = savedShowDecimal
            setOnCheckedChangeListener { _, isChecked -> hasPendingChanges = isChecked != savedShowDecimal }
        }
        lifecycle.addObserver(
            CustomMenuRadarComponentObserver(
                requireContext(), requireActivity(),
                view.findViewById<ConstraintLayout>(ViewIds.cl_customize_app_proximity_sw),
                view.findViewById<SwitchMaterial>(ViewIds.sw_proximity),
                view.findViewById<AppCompatImageView>(ViewIds.iv_proximity_sw)
            )
        )
    }

    /** Asks whether to apply the cents change before leaving; either answer ends the pending state. */
    fun confirmApplyChanges() {
        Utils.showAlertDialog(requireContext(), "", "¿Quieres aplicar los cambios?", "Sí",
            DialogInterface.OnClickListener { _, _ ->
                hasPendingChanges = false
                centPresenter.updateShowDecimal(requireView().findViewById<Switch>(ViewIds.sw_show_cents).isChecked)
            }, "No", DialogInterface.OnClickListener { _, _ ->
                hasPendingChanges = false
                activity?.finish()
            }, null)
    }

    /** The cents setting was sent; the screen closes as the back press asked. */
    override fun onThemeChanged() {
        activity?.finish()
    }
}
