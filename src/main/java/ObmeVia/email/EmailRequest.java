package ObmeVia.email;

import ObmeVia.t6.c;

import com.google.gson.f;

/**
 * Request body for email calls; the serialized names are the JSON keys, including the accented
 * "aplicación".
 */
public class EmailRequest {
    @ObmeVia.t6.a_2
    @c("correo")
    private String email;
    @ObmeVia.t6.a_2
    @c("tipoCorreo")
    private String emailType;
    @ObmeVia.t6.a_2
    @c("tokenCode")
    private String tokenCode;
    @ObmeVia.t6.a_2
    @c("aplicación")
    private String application;

    /**
     * Setters return this so a request can be built in a single chain.
     */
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
        // Serializes with the configured Gson builder; the output matches the JSON field names.
        return new f().c().b().r(this);
    }
}
