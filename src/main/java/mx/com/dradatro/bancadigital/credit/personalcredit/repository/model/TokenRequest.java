/*
 * Request body with a token code and an application name, set through plain setters, alias setters
 * or chaining methods. toString turns it into JSON.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model;

public class TokenRequest {

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("tokenCode")
    private String tokenCode;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("aplicacion")
    private String application;

    public void setApplication(String application) {
        this.application = application;
    }

    public void setTokenCode(String tokenCode) {
        this.tokenCode = tokenCode;
    }

    /** The session token, sent as tokenCode. */
    public void setToken(String token) {
        this.tokenCode = token;
    }

    /** The app's user agent, sent as aplicacion. */
    public void setUserAgent(String userAgent) {
        this.application = userAgent;
    }

    /**
     * Sets the field and returns this same object so calls chain, as in new
     * TokenRequest().withTokenCode(t).withApplication(a).
     */
    public TokenRequest withApplication(String application) {
        this.application = application;
        return this;
    }

    public TokenRequest withTokenCode(String tokenCode) {
        this.tokenCode = tokenCode;
        return this;
    }

    @Override
    public String toString() {
        // Builds a new Gson on each call that keeps only @Expose fields. For example, tokenCode
        // abc and application app give {"tokenCode":"abc","aplicacion":"app"}, and a null field is
        // omitted because Gson skips nulls by default.
        return new com.google.gson.GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }

}
