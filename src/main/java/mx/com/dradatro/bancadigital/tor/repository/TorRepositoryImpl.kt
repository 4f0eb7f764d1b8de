/*
 * Builds TOR-related service requests and returns each service call as a cold Flow that emits
 * exactly one response. Every method stamps its request with the user agent from
 * applicationRespository and the token code from sessionDataRepository, then calls apiService. The
 * request is built inside the flow block, so nothing is sent until a collector subscribes. Each
 * new collection reads the token again and repeats the remote call. Exceptions thrown by the
 * service are not caught here and reach the collector.
 */
package mx.com.dradatro.bancadigital.tor.repository

import ObmeVia.employee.EmployeeRequest
import ObmeVia.zipcode.AlertRequest
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.tor2.TorService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mx.com.dradatro.bancadigital.socioplus.data.model.request.EmptyTORequest
import mx.com.dradatro.bancadigital.tor.coexistence.data.model.AddressTorRequest
import mx.com.dradatro.bancadigital.tor.coexistence.data.model.GenerateTorConvRequest
import mx.com.dradatro.bancadigital.tor.data.api.model.ApplyTorRequest
import mx.com.dradatro.bancadigital.tor.data.api.model.ApplyTorResponse
import mx.com.dradatro.bancadigital.tor.data.api.model.CardNumberPaymentRequest
import mx.com.dradatro.bancadigital.tor.data.api.model.CustomerDomicile
import org.joda.time.DateTime

class TorRepositoryImpl : TorRepository {

    /**
     * Declared lazy, but apiService on the next line reads it during construction, so it is
     * created as soon as the repository is.
     */
    private val sessionDataRepository: SessionDataRepository by lazy { SessionDataRepositoryImpl() }
    /**
     * The service provider gets the same session repository that supplies token codes to the
     * requests below.
     */
    private val apiService = TorService.TorServiceProvider(sessionDataRepository).createService()

    /**
     * Supplies the aplicacion value that every request in this class carries.
     */
    private val applicationRespository: UserAgentProvider by lazy {
        DefaultUserAgentProvider()
    }

    /**
     * The request is filled with run on the instance rather than with apply, but the effect is the
     * same: both fields are set before the call.
     */
    override suspend fun getCoexistenceStatus() = flow {
        val request = EmptyTORequest()

        request.run {
            aplicacion = applicationRespository.getUserAgent()
            tokenCode = sessionDataRepository.getTokenCode()
        }

        // A single emit, so the flow completes right after the one response.
        emit(apiService.getProductCards(request))
    }

    /**
     * Same request shape as getCoexistenceStatus; only the endpoint differs (createTorOrder).
     */
    override suspend fun createTorConvenio() = flow {
        val request = EmptyTORequest()

        request.run {
            aplicacion = applicationRespository.getUserAgent()
            tokenCode = sessionDataRepository.getTokenCode()
        }

        emit(apiService.createTorOrder(request))
    }
    override suspend fun getLoanOffer(codePostal: String, idPais: Long) = flow {

        // Builder-style setters are chained, so each setter must return the request for the chain
        // to compile.
        val request = AlertRequest()
            .setIdPais(idPais)
            .setCodigoPostal(codePostal)
            .setFecha(DateTime.now().toString("yyyyMMmmHHss"))
            .setAplicacion(applicationRespository.getUserAgent())
            .setTokenCode(sessionDataRepository.getTokenCode())
        emit(apiService.getZipCodeInfo(request))

    }

    override suspend fun getBuroReport(numberEmployedAdvisor: String) = flow {
        val request = EmployeeRequest().apply {
            // Every call sends the fixed value 2; only the employee number varies between calls.
            tipoConsulta = 2
            this.numeroEmpleado = numberEmployedAdvisor
            aplicacion = applicationRespository.getUserAgent()
            tokenCode = sessionDataRepository.getTokenCode()
        }
        emit(apiService.getEmployeeInfo(request))
    }

    override suspend fun sendDomicile(
        customerDomicile: CustomerDomicile,
        tipoTarjeta: String,
        email: String,
        creditLineTOR: Int,
        creditLineCdpTOR: Int,
        idSolicitud: String?,
        cdpDisponible: Int,
        cdpOcupada: Int,
        limCredMin: Int,
        limCredMax: Int

    ) = flow {
        // Address fields come from customerDomicile. The card type, email and the credit and cdp
        // amounts come from the parameters. idSolicitud is nullable and is passed through as is.
        val request = GenerateTorConvRequest().apply {
            poblacion = customerDomicile.poblacion
            calle = customerDomicile.calle
            codigoPostal = customerDomicile.codigoPostal
            estado = customerDomicile.estado
            pais = customerDomicile.pais
            numeroExterior = customerDomicile.numeroExterior
            numeroInterior = customerDomicile.numeroInterior
            colonia = customerDomicile.colonia
            this.tipoTarjeta = tipoTarjeta
            correo = email
            // The this. qualifier is needed wherever the parameter name matches the request
            // property; without it the parameter would be assigned to itself.
            this.creditLineTOR = creditLineTOR
            this.idSolicitud = idSolicitud
            this.cdpDisponible = cdpDisponible
            this.cdpOcupada = cdpOcupada
            this.limCredMax = limCredMax
            this.limCredMin = limCredMin
            this.creditLineCdpTOR = creditLineCdpTOR
            asesor = customerDomicile.asesor
            aplicacion = applicationRespository.getUserAgent()
            tokenCode = sessionDataRepository.getTokenCode()
        }

        emit(apiService.generateTorFincado(request))
    }

    override suspend fun getTorStatus(ICU: String) = flow {
        val request = AddressTorRequest().apply {
            // The ICU value goes through a setter instead of property syntax.
            setIcu(ICU)
            aplicacion = applicationRespository.getUserAgent()
            tokenCode = sessionDataRepository.getTokenCode()
        }

        emit(apiService.getAddress(request))
    }

    override suspend fun getApplyTorResult() = flow {
        val request = EmptyTORequest().apply {
            aplicacion = applicationRespository.getUserAgent()
            tokenCode = sessionDataRepository.getTokenCode()
        }

        // Sends only the user agent and token code, with no other payload.
        emit(apiService.createApplication(request))
    }

    override suspend fun applyTor(
        domicile: CustomerDomicile,
        backupResponseApplyTor: ApplyTorResponse,
        typeCard: String,
        email: String
    ): Flow<CardNumberPaymentRequest> {
        return flow {

            val request = ApplyTorRequest()
            request.apply {
                aplicacion = applicationRespository.getUserAgent()
                tokenCode = sessionDataRepository.getTokenCode()
                poblacion = domicile.poblacion
                calle = domicile.calle
                codigoPostal = domicile.codigoPostal
                estado = domicile.estado
                pais = domicile.pais
                numeroExterior = domicile.numeroExterior
                numeroInterior = domicile.numeroInterior
                colonia = domicile.colonia
                // The order and amount fields are copied unchanged from an earlier
                // ApplyTorResponse, so that response must be kept by the caller.
                montoPreaprobado = backupResponseApplyTor.montoPreaprobado
                idSolicitud = backupResponseApplyTor.idSolicitud
                montoTotal = backupResponseApplyTor.montoTotal
                pedido = backupResponseApplyTor.pedido
                idPaisPedido = backupResponseApplyTor.idPaisPedido
                idCanalPedido = backupResponseApplyTor.idCanalPedido
                idSucursalPedido = backupResponseApplyTor.idSucursalPedido
                sucursalGestora = backupResponseApplyTor.sucursalGestora
                // Only an empty string is replaced: "" becomes "N", while "C" or a blank " " is
                // sent unchanged.
                operacion = if (typeCard.isEmpty()) "N" else typeCard
                correo = email
                asesor = domicile.asesor
            }
            emit(apiService.generateFincado(request))
        }
    }

}
