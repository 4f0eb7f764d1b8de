/*
 * Unchecked exception holding just a message, with no added fields or behavior.
 */
package mx.com.dradatro.bancadigital.login.domain;

public class UpdateAppException extends RuntimeException{

    public UpdateAppException(String message) {
        super(message);
    }

}
