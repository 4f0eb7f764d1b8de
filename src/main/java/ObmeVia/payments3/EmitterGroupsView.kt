/*
 * ThirtyInch view contract for a screen that lists payment emitters in groups. The issuer catalog
 * and the top, frequent and other emitters arrive in one call, and showEmptyEmitters covers the
 * case with no emitters.
 */
package ObmeVia.payments3

import java.util.ArrayList

import ObmeVia.issuers.Issuer
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.Emitter

import net.grandcentrix.thirtyinch.TiView

interface EmitterGroupsView: TiView {

    fun showEmitterGroups(listEmisorasCatalog: ArrayList<Issuer>,
                        listEmisorasTop: ArrayList<Emitter>,
                        listEmisorasCatalogFrecuentes: ArrayList<Emitter>,
                        listEmisorasOtras: ArrayList<Emitter>)
    fun showStep(step: Int)
    fun showEmptyEmitters()

}
