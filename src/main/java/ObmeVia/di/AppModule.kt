/*
 * Supplies shared objects: a session repository, a Retrofit builder, a login gateway, an auth
 * interceptor, a user-agent provider and an accounts presenter. Each no-argument method returns a
 * new instance on every call.
 */
package ObmeVia.di

import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.model6.GenericInterceptor
import ObmeVia.model6.RxRetrofitProvider
import ObmeVia.sendaccounts2.AccountsContract
import ObmeVia.sendaccounts2.AccountsPresenter
import mx.com.dradatro.bancadigital.login.domain.LogInGateway
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import okhttp3.Interceptor
import retrofit2.Retrofit

class AppModule {

    fun provideSessionDataRepository(): SessionDataRepository =
        SessionDataRepositoryImpl()

    /**
     * The builder comes entirely from the provider; nothing is added to it here.
     */
    fun provideRetrofitBuilder(serviceObject: RxRetrofitProvider): Retrofit.Builder {
        return serviceObject.buildRetrofitBuilder()
    }

    fun provideLoginUseCase(): LogInGateway =
        LogInGatewayImpl()

    /**
     * The interceptor and the accounts presenter only share session state if the caller passes the
     * same repository to both.
     */
    fun provideAuthInterceptor(sessionDataRepository: SessionDataRepository): Interceptor {
        return GenericInterceptor(sessionDataRepository)
    }

    fun provideSecurityPolicy(): UserAgentProvider {
        return DefaultUserAgentProvider()
    }

    fun provideSessionDataSource(sessionDataRepository: SessionDataRepository): AccountsContract =
        AccountsPresenter(sessionDataRepository)
}
