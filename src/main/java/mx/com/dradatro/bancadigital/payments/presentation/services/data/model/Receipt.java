package mx.com.dradatro.bancadigital.payments.presentation.services.data.model;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;

/**
 * One receipt entry serialized to JSON for the receipt requests; amount and paymentDate are
 * strings, so no number or date parsing is done here.
 */
public class Receipt {

    @SerializationFlags
    @SerializedName("pais")
    private Integer country;
    @SerializationFlags
    @SerializedName("canal")
    private Integer channel;
    @SerializationFlags
    @SerializedName("sucursal")
    private Integer branch;
    @SerializationFlags
    @SerializedName("emisor")
    private Integer issuer;
    @SerializationFlags
    @SerializedName("transaccion")
    private Integer transaction;
    @SerializationFlags
    @SerializedName("referencia")
    private String reference;
    @SerializationFlags
    @SerializedName("materia")
    private String subject;
    @SerializationFlags
    @SerializedName("fechaPago")
    private String paymentDate;
    @SerializationFlags
    @SerializedName("importe")
    private String amount;

    @SerializationFlags
    @SerializedName("folioComprobante")
    private String receiptFolio;

    /**
     * viewType starts at 0 and is serialized with the other fields, so a value set with
     * setViewType goes out in the JSON.
     */
    @SerializedName("viewType")
    @SerializationFlags
    private int viewType = 0;

    public String getPaymentDate() {
        return paymentDate;
    }

    public String getAmount() {
        return amount;
    }

    public String getReference() {
        return reference;
    }

    public int getViewType() {
        return this.viewType;
    }

    public void setPaymentDate(String fechaPago) {
        this.paymentDate = fechaPago;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
