/*
 * Gson response model holding a list of email entries and a user value kept encrypted in the
 * field. It also defines two email types, each with a fixed string value.
 */
package mx.com.dradatro.bancadigital.profile.profileuser.data.model;

import ObmeVia.crypto.AesBase64Cipher;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;

import java.util.List;

public class GetEmailResponse extends BaseResponse {

    @SerializedName(value = "correos")
    @Expose
    private List<EmailAddress> emailAddresses;

    @SerializedName(value = "usuario")
    @Expose
    private String user;

    public List<EmailAddress> getEmailAddresses(){
        return emailAddresses;
    }

    public String getUser() {
        // Decryption runs on every call, so the field itself always keeps the encrypted text.
        return AesBase64Cipher.decryptTrimmed(user);
    }

    @Override
    public String toString() {
        // Leaves out user, so neither its encrypted nor decrypted form is printed.
        return "GetEmailResponse{" +
                "emailAddressList=" + emailAddresses +
                '}';
    }

    public enum EmailType{

        WORK("BDM:ACTUALIZACION-CORREO-TRABAJO"),
        PERSONAL("BDM:ACTUALIZACION-CORREO-PERSONAL");

        public final String value;

        EmailType(String value) {
            this.value = value;
        }
    }
}
