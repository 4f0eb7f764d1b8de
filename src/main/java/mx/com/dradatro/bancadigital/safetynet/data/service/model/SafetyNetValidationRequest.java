/*
 * Gson model of a request body that carries a signed attestation under the JSON key
 * signedAttestation; toString serializes the object to that JSON.
 */
package mx.com.dradatro.bancadigital.safetynet.data.service.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.google.gson.GsonBuilder;

public class SafetyNetValidationRequest {

    @SerializedName( "signedAttestation" )
    @Expose
    private String signedAttestation;


    @Override
    public String toString() {

        return new GsonBuilder().create().toJson( this );

    }
}
