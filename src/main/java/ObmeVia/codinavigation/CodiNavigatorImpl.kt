package ObmeVia.codinavigation

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import ObmeVia.card.ProductCodeLists
import mx.com.dradatro.bancadigital.codiclean.util.UIModel
import mx.com.dradatro.bancadigital.configuration.presentation.HideAccountActivity
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.signup.presentation.HtmlViewerActivity
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Navigation for the CoDi flow, bound to the hosting activity for starting activities and reading
 * resources.
 */
class CodiNavigatorImpl(private val activity: AppCompatActivity) : CodiNavigator {
    /**
     * The action id assumes the view belongs to the banner fragment's navigation graph; from any
     * other destination navigate throws.
     */
    override fun openVerification(view: View) {
        Navigation.findNavController(view).navigate(R.id.action_coDiBannerFragment_to_coDiVerificationFragment)
    }

    override fun openTermsViewer(title: String, urlTerms: String) {
        val intent = Intent(activity, HtmlViewerActivity::class.java).also {
            it.putExtra(HtmlViewerActivity.titleExtraKey, title)
            it.putExtra(HtmlViewerActivity.getUrlExtraKey(), urlTerms)
            // NEW_TASK opens the viewer in a new task instead of stacking it on the current one.
            it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        activity.startActivity(intent)
    }

    override fun openAccountSummary(view: View, accountProduct: AccountProduct) {
        // The receiving fragment reads the account under "ACCOUNT_KEY"; the key must match on both
        // sides, and AccountProduct must be storable in a Bundle.
        val argument = bundleOf(
            "ACCOUNT_KEY" to accountProduct
        )
        Navigation.findNavController(view).navigate(R.id.action_coDiSelectAccountFragment_to_coDiAccountSummaryFragment, argument)
    }

    /**
     * Reuses HideAccountActivity as a generic result screen; the extra keys are the ones that
     * activity reads.
     */
    override fun openSuccessScreen(fullName: String) {
        val intent = Intent(activity, HideAccountActivity::class.java).apply {
            // fullName fills the placeholder in the success title string.
            putExtra("TITLE", activity.getString(R.string.codi_str_title_success, fullName))
            putExtra("SUBTITLE", activity.getString(R.string.codi_str_subtitle_success))
            putExtra("IDIMAGE", R.drawable.img_clock_waiting)
            putExtra("SHOW_IMAGE", true)
            // Names an animation asset shown alongside the image id above.
            putExtra("JSON", "reloj.json")
        }
        activity.startActivity(intent)
    }

    /**
     * Builds the settings for the CoDi account-selection screen so it shows the CoDi activation
     * texts and colors and lists only the accounts whose product codes are in codeSetB.
     */
    override fun openAccountSelection(view: View) {
        // The screen's UIModel: the title, the question, the search box, the header, the status
        // bar, toolbar and progress colors, and the product codes of the accounts it lists (the
        // progress steps are not shown on this screen).
        val accountUIModel = UIModel(
            titleToolbar = activity.resources.getString(R.string.codi_str_activate),
            subtitleQuestion = "Configura la cuenta donde quieres recibir los cobros",
            showBoxSearch = true,
            headerStepTitle = "Cobrar con CoDi® desde",
            colorSB = R.color.green_statusbar,
            colorTB = R.color.sds_color_primary,
            colorPB = R.color.sds_color_primary,
            totalStepPB = 0,
            numberStepPB = 0,
            accountQualifiers = ProductCodeLists.codeSetB
        )

        val argument = bundleOf(
            "UI_KEY" to accountUIModel
        )
        // Navigates by destination id rather than an action, so this works from any fragment in
        // the same graph; the screen reads its settings under "UI_KEY".
        Navigation.findNavController(view).navigate(R.id.coDiSelectAccountFragment, argument)
    }

}
