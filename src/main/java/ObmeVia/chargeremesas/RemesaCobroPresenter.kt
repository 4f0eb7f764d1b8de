/*
 * Fills the drop-down data of a RemesaEntity. When the entity lists drop-downs to show,
 * onRemesaReady asks the repository for customer relationship data, using the session token and
 * user agent. On success, handleResponse turns the reply into spinner items and ComboList entries
 * for usoRecursos and parentesco, orders them by position and hands the entity to the view. Known
 * error codes instead become an error dialog. onCompleted detaches the view and repository and
 * disposes the subscription, so no later callback reaches the view.
 */
package ObmeVia.chargeremesas

import ObmeVia.remesa.CustomerRelationshipsRepository
import ObmeVia.remesa.RemesaErrorView
import ObmeVia.remesa.RemesaListView
import ObmeVia.remesa.RemesaMarker
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.state.UiState
import ObmeVia.config.DefaultUserAgentProvider
import android.content.Context
import io.reactivex.disposables.CompositeDisposable
import mx.com.dradatro.bancadigital.common.base.BaseSessionSynchronousRequest
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.resourceString
import mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels.MotivoTx
import mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels.Parentesco
import mx.com.dradatro.bancadigital.remesascobro.data.entity.ComboList
import mx.com.dradatro.bancadigital.remesascobro.data.entity.CustomerRelationshipsResponse
import mx.com.dradatro.bancadigital.remesascobro.data.entity.RemesaEntity
import mx.com.dradatro.bazdigitalmovil.R

/**
 * view and interactor are nullable because onCompleted clears them. appContext is used only for
 * string resources.
 */
class RemesaCobroPresenter(
    private val appContext: Context,
    private var view: RemesaErrorView?,
    private var interactor: CustomerRelationshipsRepository?,
    private val router: RemesaMarker
) : RemesaListView {

    private var remesaEntity: RemesaEntity = RemesaEntity()
    private val disposables = CompositeDisposable()
    /**
     * These holders are created here rather than passed in, and they supply the token code and
     * user agent for each request.
     */
    private var tokenHolder: SessionDataRepositoryImpl? = SessionDataRepositoryImpl()
    private var aplicacionHolder: DefaultUserAgentProvider? = DefaultUserAgentProvider()

    override fun onRemesaReady(remesaEntity: RemesaEntity) {
        this.remesaEntity = remesaEntity
        // When no drop-downs are listed, no request is made and the view receives nothing from
        // this call.
        if (remesaEntity.dropDownsShow.isNotEmpty()) {

            val request = BaseSessionSynchronousRequest()
            request.aplicacion = aplicacionHolder!!.getUserAgent()
            request.tokenCode = tokenHolder!!.getTokenCode()

            disposables.add(
                interactor!!.getCustomerRelationships(request)
                    .subscribe(
                        { response ->
                            view?.showNavigationAction(UiState.Done)
                            handleResponse(response)
                        },
                        { _ ->
                            view?.showNavigationAction(UiState.Done)
                            view?.showErrorService(
                                "Operación no realizada",
                                appContext.getString(R.string.general_error_service),
                                "", true, "", true, "CANCELAR"
                            )
                        }
                    )
            )
        }
    }

    fun handleResponse(response: CustomerRelationshipsResponse?) {
        // A null response leaves code null, which matches no branch, so nothing is shown. Any code
        // other than 0, -1, -100, -8020 and -9218 is also ignored.
        val code = response?.codigoOperacion
        when {
            code == 0 -> {
                // Motivos
                if (remesaEntity.dropDownsShow.contains("usoRecursos")) {
                    response?.motivs?.also { motivs ->
                        if (motivs.isNotEmpty()) {
                            this.remesaEntity.motivesSpinnerList = buildReasonItems(motivs)
                        }
                    }
                }

                // Parentesco
                if (remesaEntity.dropDownsShow.contains("parentesco")) {
                    response?.relationShip?.also { relations ->
                        if (relations.isNotEmpty()) {
                            this.remesaEntity.listRealation = relations
                            this.remesaEntity.relationsSpinnerList = buildRelationItems(relations)
                        }
                    }
                }

                // Orden de combos
                sortCombos()

                view?.showRemesaSummary(this.remesaEntity)
            }

            // These codes show the server's descripcion text. A null response cannot reach this
            // branch, because its code is null.
            code == -8020 || code == -9218 || code == -100 -> {
                view?.showErrorService(
                    "Operación no realizada",
                    response!!.descripcion,
                    "", true, "", true, "CANCELAR"
                )
            }

            code == -1 -> {
                response?.also { resp ->
                    view?.showErrorService(
                        "Operación no realizada",
                        resp.descripcion,
                        "", true, "", true, "CANCELAR"
                    )
                }
            }
        }
    }

    private fun buildReasonItems(list: List<MotivoTx>): MutableList<ClsItemsAdapter> {
        val adapters = mutableListOf<ClsItemsAdapter>()
        // "Selecciona" is the first option, so the real reasons start at index 1 in both the
        // returned list and the combo options.
        adapters.add(ClsItemsAdapter().withLabel("Selecciona"))
        list.forEach { item ->
            adapters.add(ClsItemsAdapter().withLabel(item.getDescMtvTxn()))
        }
        // The combo receives a read-only copy of the list, while the caller stores the mutable
        // one, and both hold the same item objects. Nothing here clears comboOptions, so a second
        // successful response for the same entity appends another combo.
        adapters.toList().also {
            this.remesaEntity.comboOptions.add(
                ComboList(
                    0, "usoRecursos",
                    resourceString(appContext, R.string.str_reason),
                    resourceString(appContext, R.string.str_reason),
                    options = it
                )
            )
        }
        return adapters
    }

    private fun buildRelationItems(list: List<Parentesco>): MutableList<ClsItemsAdapter> {
        val adapters = mutableListOf<ClsItemsAdapter>()
        adapters.add(ClsItemsAdapter().withLabel("Selecciona"))
        list.forEach { item ->
            adapters.add(ClsItemsAdapter().withLabel(item.getTxtParentesco()))
        }
        adapters.toList().also {
            this.remesaEntity.comboOptions.add(
                ComboList(
                    1, "parentesco",
                    resourceString(appContext, R.string.str_relation_remesas),
                    resourceString(appContext, R.string.str_relation),
                    options = it
                )
            )
        }
        return adapters
    }

    private fun sortCombos() {
        val combos = this.remesaEntity.comboOptions
        if (combos.size > 1) {
            // Sorting descending and then reversing leaves the combos in ascending position order:
            // positions [0, 1] sort to [1, 0] and reverse to [0, 1]. With one combo or none, the
            // reverse changes nothing.
            combos.sortWith(compareByDescending { it.position })
        }
        combos.reverse()
    }

    override fun onCompleted() {
        // onRemesaReady must not run after this, because interactor is then null. A disposed
        // CompositeDisposable also disposes anything added to it immediately.
        view = null
        interactor = null

        if (!disposables.isDisposed) {
            disposables.dispose()
        }
    }
}
