package mx.com.dradatro.bancadigital.login.data.repository;

import rx.functions.Func1;

import mx.com.dradatro.bancadigital.login.data.LogIn;

/**
 * Func1 that stamps the captured keepSession flag onto a LogIn as it passes through an observable
 * chain.
 */
public final class LoginFlagSetter implements Func1<LogIn, LogIn> {
    public final boolean keepSession;

    public LoginFlagSetter(boolean $keepSession) {
        keepSession = $keepSession;
    }

    @Override
    public final LogIn call(LogIn login) {
        boolean flag = keepSession;
        LogIn logIn = login;
        LogInRepositoryImpl.applySessionEnabled(flag, logIn);
        return logIn;
    }
}
