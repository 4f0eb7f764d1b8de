package ObmeVia.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ObmeVia.model6.BaseRequest;

/**
 * Asks for a verification code sent to a phone: the country code, the local number and whether
 * WhatsApp is installed on the device (so the code can go there).
 */
public class PhoneCodeRequest extends BaseRequest<PhoneCodeRequest> {

    @SerializedName("codigoPais")
    @Expose
    private String countryCode;

    @SerializedName("telefono")
    @Expose
    private String phone;

    @SerializedName("whatsappInstalado")
    @Expose
    private boolean whatsAppInstalled;

    public PhoneCodeRequest setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    public PhoneCodeRequest setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public PhoneCodeRequest setWhatsAppInstalled(boolean whatsAppInstalled) {
        this.whatsAppInstalled = whatsAppInstalled;
        return this;
    }
}
