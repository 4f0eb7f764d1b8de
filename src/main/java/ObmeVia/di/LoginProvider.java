/*
 * Supplies the LogInGateway built by AppModule.provideLoginUseCase, through get() or the static
 * provideLogin. It throws NullPointerException if the module returns null.
 */
package ObmeVia.di;

import ObmeVia.supplier.Supplier;
import dagger.internal.Preconditions;
import mx.com.dradatro.bancadigital.login.domain.LogInGateway;

public final class LoginProvider implements Supplier {
    private final AppModule appModule;

    public LoginProvider(AppModule appModule) {
        this.appModule = appModule;
    }

    @Override
    public LogInGateway get() {
        return provideLogin(appModule);
    }


   public static LogInGateway provideLogin(final AppModule appModule) {
      return Preconditions.checkNotNull(appModule.provideLoginUseCase());
   }
}
