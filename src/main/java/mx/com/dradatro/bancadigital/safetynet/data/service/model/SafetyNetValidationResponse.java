/*
 * Gson model of a validation reply whose JSON key isValidSignature maps to a boolean. A reply
 * without that key leaves the field false.
 */
package mx.com.dradatro.bancadigital.safetynet.data.service.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SafetyNetValidationResponse {

    @SerializedName( "isValidSignature" )
    @Expose
    private boolean isValidSignature;


    @Override
    public String toString() {

        return "SafetyNetValidationResponse{"
                + "isValidSignature="
                + isValidSignature
                + '}';

    }
}
