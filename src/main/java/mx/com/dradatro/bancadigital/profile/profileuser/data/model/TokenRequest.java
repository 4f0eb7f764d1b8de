package mx.com.dradatro.bancadigital.profile.profileuser.data.model;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;

public class TokenRequest {

    @SerializationFlags
    @SerializedName(value = "aplicacion")
    private String application;

    @SerializationFlags
    @SerializedName(value = "tokenCode")
    private String tokenCode;

    /**
     * Setters return this so a request can be built in one chained expression.
     */
    public TokenRequest setApplication(String application) {
        this.application = application;
        return this;
    }

    public TokenRequest setTokenCode(String tokenCode) {
        this.tokenCode = tokenCode;
        return this;
    }

    @Override
    public String toString() {
        return new com.google.gson.f().c().b().r(this);
    }
}
