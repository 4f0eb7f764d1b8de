/*
 * Request body model for an application name and token code, filled through chained setters that
 * each return the same instance.
 */
package mx.com.dradatro.bancadigital.profile.profileuser.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TokenRequest {

    @Expose
    @SerializedName(value = "aplicacion")
    private String application;

    @Expose
    @SerializedName(value = "tokenCode")
    private String tokenCode;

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
        // Builds a new Gson each call that writes only @Expose fields, under the keys aplicacion
        // and tokenCode, leaving null fields out.
        return new com.google.gson.GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }
}
