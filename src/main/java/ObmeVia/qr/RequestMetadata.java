package ObmeVia.qr;

import ObmeVia.t6.a_2;
import ObmeVia.t6.c;

/**
 * Common request metadata. The timeStamp field has no setter in this class.
 */
public class RequestMetadata {
    @a_2
    @c("aplicacion")
    private String application;

    @a_2
    @c("timeStamp")
    private String timeStamp;

    @a_2
    @c("tokenCode")
    private String tokenCode;

    @a_2
    @c("token")
    private String token;

    @a_2
    @c("latitud")
    private String latitude;

    @a_2
    @c("longitud")
    private String longitude;

    @a_2
    @c("ip")
    private String ip;

    /**
     * The plain IP and the encrypted IP are sent in separate JSON keys.
     */
    @a_2
    @c("ipcifra")
    private String encryptedIp;

    @a_2
    @c("celular")
    private String cellPhone;

    public void setApplication(String application) {
        this.application = application;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setEncryptedIp(String encryptedIp) {
        this.encryptedIp = encryptedIp;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTokenCode(String tokenCode) {
        this.tokenCode = tokenCode;
    }

    public RequestMetadata() {
    }
}
