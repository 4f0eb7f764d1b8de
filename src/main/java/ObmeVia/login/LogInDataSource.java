package ObmeVia.login;

import mx.com.dradatro.bancadigital.login.data.LogIn;

import rx.Observable;

/**
 * Interface que define las funciones basicas de la fuente de datos realm
 */

public interface LogInDataSource {
    /**
     * Each call returns an rx.Observable stream for the record.
     */
    Observable<LogIn> findById(long id);
    Observable<LogIn> insert(LogIn data);
    Observable<LogIn> update(LogIn newData);
}
