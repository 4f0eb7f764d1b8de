/*
 * Request body for an email operation: four string fields set through chained setters and rendered
 * to JSON by toString with Gson under the keys correo, tipoCorreo, tokenCode and aplicación.
 */
package ObmeVia.email;

import com.google.gson.annotations.SerializedName;

import com.google.gson.GsonBuilder;

public class EmailRequest {
    @com.google.gson.annotations.Expose
    @SerializedName("correo")
    private String email;
    @com.google.gson.annotations.Expose
    @SerializedName("tipoCorreo")
    private String emailType;
    @com.google.gson.annotations.Expose
    @SerializedName("tokenCode")
    private String tokenCode;
    @com.google.gson.annotations.Expose
    @SerializedName("aplicación")
    private String application;

    public EmailRequest setApplication(String application) {
        this.application = application;
        return this;
    }

    public EmailRequest setEmail(String email) {
        this.email = email;
        return this;
    }

    public EmailRequest setEmailType(String emailType) {
        this.emailType = emailType;
        return this;
    }

    public EmailRequest setTokenCode(String tokenCode) {
        this.tokenCode = tokenCode;
        return this;
    }

    @Override
    public String toString() {
        // Only @Expose fields are written, and here that is all four; Gson skips null values by
        // default, so unset fields are left out of the JSON.
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }
}
