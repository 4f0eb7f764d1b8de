/*
 * Handles a second delivery-choice tap on SolicitudTorCreditFragment with the same validation as
 * SendAddressClickListener. It logs an event on every tap. With neither radio button checked, it
 * logs again, shows an alert and returns. Unlike that listener, it logs the plain tag-2 event,
 * never calls setLineCreditApproved, and always targets the resume screen. Domicilio routes
 * through the presenter behind a progress dialog, while sucursal asks the fragment directly.
 */
package mx.com.dradatro.bancadigital.tor.fragment

import android.view.View
import android.widget.RadioButton
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.showAlertDialog
import mx.com.dradatro.bancadigital.tor.data.analitics.CreditTorTracker as AnalyticsTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.IOpenMarketTORTracker
import mx.com.dradatro.bancadigital.tor.view.ISolicitudTorView
import mx.com.dradatro.bazdigitalmovil.R

internal class SendAddressResumeClickListener(
    private val fragment: SolicitudTorCreditFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Logs ON_OM_TOR_TAG_2 on every tap, before validation, along with the flow label
        // ("credito" or "no_credito") and the tracking source.
        AnalyticsTracker(fragment.requireContext()).trackEvent(
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_2,
            "", "", "", "", "",
            if (fragment.isCreditFlow()) "credito" else "no_credito",
            fragment.getTrackingSource()
        )

        // Each view is cast to RadioButton, so a null or differently typed view throws here.
        val isSucursalSelected =
            (fragment.findCachedViewById(ViewIds.radioSucursalVerde) as RadioButton).isChecked
        val isDomicilioSelected =
            (fragment.findCachedViewById(ViewIds.radioDomicilioVerde) as RadioButton).isChecked

        // A delivery option must be selected before continuing.
        if (!isSucursalSelected && !isDomicilioSelected) {
            AnalyticsTracker(fragment.requireContext()).trackEvent(
                IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_2_4,
                "", "", "", "", "",
                if (fragment.isCreditFlow()) "credito" else "no_credito",
                fragment.getTrackingSource()
            )

            // Accepting the alert logs ON_OM_TOR_TAG_2_5 and dismisses it. No navigation happens
            // until the user taps again with an option checked.
            fragment.showAlertDialog(
                title = fragment.getString(R.string.app_name),
                message = "Selecciona una opción para continuar.",
                positiveButtonText = "ACEPTAR",
                onPositiveButtonClick = { dialogInterface, _ ->
                    AnalyticsTracker(fragment.requireContext()).trackEvent(
                        IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_2_5,
                        "", "", "", "", "",
                        if (fragment.isCreditFlow()) "credito" else "no_credito",
                        fragment.getTrackingSource()
                    )
                    dialogInterface.dismiss()
                }
            )

            return
        }

        // Domicilio is checked first, so it wins if both buttons ever read as checked. Example:
        // only sucursal checked gives express true and a direct switch to the resume view.
        if ((fragment.findCachedViewById(ViewIds.radioDomicilioVerde) as RadioButton).isChecked) {
            fragment.setExpressFlow(false)
            // The progress dialog opens only on this path, before the presenter is asked for the
            // resume screen.
            fragment.openProgressDialog()
            fragment.presenter.showView(
                fragment,
                ISolicitudTorView.DisplayView.SCREEN_RESUME_VIEW
            )
        } else {
            fragment.setExpressFlow(true)
            fragment.showView(ISolicitudTorView.DisplayView.SCREEN_RESUME_VIEW)
        }
    }
}
