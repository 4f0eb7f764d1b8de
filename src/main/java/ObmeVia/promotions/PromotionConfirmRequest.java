package ObmeVia.promotions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ObmeVia.model6.BaseRequest;

/** Applies a promotion to the remittance operation {@code idOperacion}. */
public class PromotionConfirmRequest extends BaseRequest<PromotionConfirmRequest> {

    @Expose
    @SerializedName("latitud")
    private String latitud;

    @Expose
    @SerializedName("longitud")
    private String longitud;

    @Expose
    @SerializedName("idOperacion")
    private String idOperacion;

    @Expose
    @SerializedName("promoCode")
    private String promoCode;

    public String getLatitud() {
        return latitud;
    }

    public void setLatitud(String latitud) {
        this.latitud = latitud;
    }

    /** Same as {@link #setLatitud}. */
    public void setLatitude(String latitude) {
        this.latitud = latitude;
    }

    public String getLongitud() {
        return longitud;
    }

    public void setLongitud(String longitud) {
        this.longitud = longitud;
    }

    /** Same as {@link #setLongitud}. */
    public void setLongitude(String longitude) {
        this.longitud = longitude;
    }

    public String getIdOperacion() {
        return idOperacion;
    }

    public void setIdOperacion(String idOperacion) {
        this.idOperacion = idOperacion;
    }

    /** Same as {@link #setIdOperacion}. */
    public void setIdOperation(String idOperation) {
        this.idOperacion = idOperation;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    /** The promotion's amount in cents, which identifies it; same as {@link #setPromoCode}. */
    public void setAmount(String amount) {
        this.promoCode = amount;
    }
}
