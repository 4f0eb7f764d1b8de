/*
 * Retrofit interface for changing and filtering the user's main account. Both calls POST a JSON
 * body and return an Observable. The nested builder reuses the session-aware BaseApiBuilder setup
 * to create the implementation.
 */
package ObmeVia.profile

import retrofit2.http.Body
import retrofit2.http.POST
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseApiBuilder
import mx.com.dradatro.bancadigital.profile.profileuser.data.model.AccountChangeRequest
import mx.com.dradatro.bancadigital.profile.profileuser.data.model.AccountListResponse
import mx.com.dradatro.bancadigital.profile.profileuser.data.model.AccountsResponse
import mx.com.dradatro.bancadigital.profile.profileuser.data.model.SelectedProductsData
import rx.Observable

interface ProfileAccountService {

	/**
	 * The path is relative, so Retrofit resolves it against the base URL configured in the
	 * inherited builder.
	 */
	@POST("api/bdm/configuracion/cuenta/cambiar-cuenta-eje")
	fun changeMainAccount(@Body request: AccountChangeRequest): Observable<SelectedProductsData>

	/**
	 * The request body is typed as AccountListResponse, a response model type.
	 */
	@POST("api/bdm/configuracion/cuenta/filtrar-cuentas-eje")
	fun filterAccounts(@Body request: AccountListResponse): Observable<AccountsResponse>

	/**
	 * mBuilder comes from BaseApiBuilder; each build() call builds it and creates a new service
	 * implementation.
	 */
	class ProfileAccountServiceBuilder(sessionDataRepository: SessionDataRepository) : BaseApiBuilder<ProfileAccountService>(sessionDataRepository) {
		override fun build(): ProfileAccountService = mBuilder.build().create(ProfileAccountService::class.java)
	}
}
