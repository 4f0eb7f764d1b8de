package mx.com.dradatro.bancadigital.seguros.util

import androidx.fragment.app.Fragment
import mx.com.dradatro.bancadigital.seguros.presentation.view.SegurosActivity
import kotlin.reflect.KProperty

/*
 * The property delegates of the insurance screens, under the names the fragments use. The state
 * they read and write lives on SegurosActivity or on the parent DatosAseguradoFragment.
 */

/** Name of the insurance being contracted. */
internal fun seguroNameDelegate() = ActivityTextDelegate()

/** The same name, for the fragments that are created without arguments and read it from the activity. */
internal fun stringArgument() = ActivityTextDelegate()

/** Reason of the alert that opened the flow. */
internal fun motivoAlertaDelegate() = ActivityStringDelegate()

/** The parent insured-data screen. */
internal fun datosAseguradoViewDelegate() = ParentViewDelegate()

/** The client data response shared by the flow's fragments. */
internal fun datosClienteResponseDelegate() = ClienteResponseDelegate()

internal fun clienteResponseDelegate() = ClienteResponseDelegate()

internal fun dataClienteResponseDelegate() = ClienteResponseDelegate()

/** The client data request cached by the parent insured-data screen. */
internal fun datosClienteRequestDelegate() = ClientRequestDelegate()

internal fun clientRequestDelegate() = ClientRequestDelegate()

/** Occupation catalogue loaded by the parent insured-data screen. */
internal fun ocupacionesDelegate() = AdapterItemsDelegate()

/** States catalogue loaded by the parent insured-data screen. */
internal fun estadosDelegate() = InsuredListDelegate()

/** The insurance offer (catalog response) shared by the flow's fragments. */
internal fun seguroOfertaInfoDelegate() = ResponseDelegate()

internal fun seguroOfertaInformationDelegate() = ResponseDelegate()

/** Whether the client may contract the insurance for himself, from the offer. */
internal fun aptoPrimeraPersonaDelegate() = EligibilityDelegate(thirdPerson = false)

/** Whether the client may contract the insurance for a third person, from the offer. */
internal fun aptoTerceraPersonaDelegate() = EligibilityDelegate(thirdPerson = true)

/**
 * Reads the eligibility flags of the offer kept on SegurosActivity; false while detached, hosted
 * elsewhere or before the offer has loaded.
 */
internal class EligibilityDelegate(private val thirdPerson: Boolean) {
    operator fun getValue(thisRef: Fragment, property: KProperty<*>): Boolean {
        val offer = (thisRef.activity as? SegurosActivity)?.getSeguroDetail() ?: return false
        return if (thirdPerson) offer.eligibleThirdPerson else offer.eligibleFirstPerson
    }
}

/**
 * "Para mí" selection; it is kept in the activity's third-party flag, which the fragment sets
 * when the third-party form is shown and which decides the request's person type.
 */
internal fun paraMiSelectedDelegate() = SecondaryFlagDelegate()

/*
 * The privacy notice consents checked on the quote screen and sent with the insured's data; each
 * is kept in one of the activity's flags.
 */
internal fun privacidadIntegralDelegate() = PrimaryFlagDelegate()

internal fun finalidadesSecundariasDelegate() = TertiaryFlagDelegate()

internal fun transferenciaDatosDelegate() = SegurosActivityFlagDelegate()

/** The account chosen to pay the insurance. */
internal fun accountSelectedDelegate() = AccountProductDelegate()

/** The parent insured-data screen; reading it throws when the parent is not that screen. */
internal fun requireDatosAseguradoView() = ParentViewDelegate()
