package ObmeVia.login;

import mx.com.dradatro.bancadigital.login.data.LogIn;

import rx.c;

/**
 * Interface que define las funciones basicas de la fuente de datos realm
 */

public interface LogInDataSource {
    /**
     * Each call returns an rx.c stream for the record.
     */
    c<LogIn> findById(long id);
    c<LogIn> insert(LogIn data);
    c<LogIn> update(LogIn newData);
}
