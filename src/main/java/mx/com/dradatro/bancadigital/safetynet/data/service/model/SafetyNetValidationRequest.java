package mx.com.dradatro.bancadigital.safetynet.data.service.model;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;

import com.google.gson.GsonBuilder;

public class SafetyNetValidationRequest {

    @SerializedName( "signedAttestation" )
    @SerializationFlags
    private String signedAttestation;


    @Override
    public String toString() {

        return new GsonBuilder().create().toJson( this );

    }
}
