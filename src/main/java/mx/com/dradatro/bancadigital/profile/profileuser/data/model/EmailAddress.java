/*
 * Gson model for one email entry, mapping the JSON keys correo, status and tipo to read-only
 * fields filled only by deserialization.
 */
package mx.com.dradatro.bancadigital.profile.profileuser.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EmailAddress {

    @SerializedName(value = "correo")
    @Expose
    private String email;

    @SerializedName(value = "status")
    @Expose
    private String status;

    @SerializedName(value = "tipo")
    @Expose
    private String type;

    public String getEmail() {
        return email;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        // The email field is labelled emailAddress here, and type is printed first.
        return "EmailAddress{" +
                "type='" + type + '\'' +
                ", emailAddress='" + email + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
