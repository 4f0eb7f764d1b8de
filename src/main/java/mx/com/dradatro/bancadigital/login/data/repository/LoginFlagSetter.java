package mx.com.dradatro.bancadigital.login.data.repository;

import ObmeVia.functions.Mapper;

import mx.com.dradatro.bancadigital.login.data.LogIn;

/**
 * Mapper that stamps the captured keepSession flag onto a LogIn as it passes through an observable
 * chain.
 */
public final class LoginFlagSetter implements Mapper {
    public final boolean keepSession;

    public LoginFlagSetter(boolean $keepSession) {
        keepSession = $keepSession;
    }

    @Override
    public final Object call(Object login) {
        boolean flag = keepSession;
        LogIn logIn = (LogIn) login;
        LogInRepositoryImpl.applySessionEnabled(flag, logIn);
        return logIn;
    }
}
