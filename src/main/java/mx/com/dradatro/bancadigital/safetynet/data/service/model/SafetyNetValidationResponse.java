package mx.com.dradatro.bancadigital.safetynet.data.service.model;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;

public class SafetyNetValidationResponse {

    @SerializedName( "isValidSignature" )
    @SerializationFlags
    private boolean isValidSignature;


    @Override
    public String toString() {

        return "SafetyNetValidationResponse{"
                + "isValidSignature="
                + isValidSignature
                + '}';

    }
}
