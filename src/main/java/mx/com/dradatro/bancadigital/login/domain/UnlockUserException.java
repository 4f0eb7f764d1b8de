/*
 * Unchecked exception that carries only a message, passed to RuntimeException.
 */
package mx.com.dradatro.bancadigital.login.domain;

public class UnlockUserException extends RuntimeException{

    public UnlockUserException(String message) {
        super(message);
    }

}
