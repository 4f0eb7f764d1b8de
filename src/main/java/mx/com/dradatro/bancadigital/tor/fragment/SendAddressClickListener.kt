/*
 * Handles the tap that confirms the delivery choice on SolicitudTorCreditFragment, where the
 * sucursal and domicilio radio buttons are the two options. Each tap first logs an analytics
 * event, then reads both buttons. If neither is checked, it logs a second event, shows an alert
 * and stops. Otherwise it marks the credit line approved, sets the fragment's express flag and
 * moves to the approved-request screen. For domicilio the move goes through the presenter behind a
 * progress dialog; for sucursal it goes straight through the fragment.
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

/**
 * Keeps only the fragment; every lookup, flag and navigation call goes through it.
 * requireContext() throws when the fragment is not attached, so taps must only arrive while it is.
 */
internal class SendAddressClickListener(
    private val fragment: SolicitudTorCreditFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The last two tracking arguments are the flow label and the fragment's tracking source.
        // The label is "credito" when isCreditFlow() is true and "no_credito" otherwise, and every
        // event in this listener sends the same pair.
        AnalyticsTracker(fragment.requireContext()).trackEvent(
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_2_1,
            "", "", "", "", "",
            if (fragment.isCreditFlow()) "credito" else "no_credito",
            fragment.getTrackingSource()
        )

        // Both views are fetched by id from the fragment's cache and cast to RadioButton. A null
        // or differently typed view makes the cast throw before any choice is checked.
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

            // The alert has only an accept button, whose click logs a further event before
            // dismissing. The listener has already returned, so the user must tap again after
            // choosing.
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

        // This runs before the branch, so both delivery choices leave the fragment marked as
        // approved.
        fragment.setLineCreditApproved(true)

        // The domicilio button is read again, with the same result as isDomicilioSelected.
        // Example: sucursal checked and domicilio unchecked takes the else branch, so the express
        // flag becomes true.
        if ((fragment.findCachedViewById(ViewIds.radioDomicilioVerde) as RadioButton).isChecked) {
            fragment.setExpressFlow(false)
            // Only this branch opens a progress dialog and hands the screen change to the
            // presenter. The sucursal branch shows the same screen through the fragment with no
            // dialog.
            fragment.openProgressDialog()
            fragment.presenter.showView(
                fragment,
                ISolicitudTorView.DisplayView.SCREEN_SOLICITUD_APROBADA_VIEW
            )
        } else {
            fragment.setExpressFlow(true)
            fragment.showView(ISolicitudTorView.DisplayView.SCREEN_SOLICITUD_APROBADA_VIEW)
        }
    }
}
