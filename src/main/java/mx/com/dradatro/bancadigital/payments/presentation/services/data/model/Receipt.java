/*
 * Gson-mapped payment receipt with numeric country, channel, branch, issuer and transaction codes
 * and text reference, subject, date, amount and folio. Only the date, amount, reference and
 * viewType are read back here, and only the date and viewType can be changed after parsing.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Receipt {

    @Expose
    @SerializedName("pais")
    private Integer country;
    @Expose
    @SerializedName("canal")
    private Integer channel;
    @Expose
    @SerializedName("sucursal")
    private Integer branch;
    @Expose
    @SerializedName("emisor")
    private Integer issuer;
    @Expose
    @SerializedName("transaccion")
    private Integer transaction;
    @Expose
    @SerializedName("referencia")
    private String reference;
    @Expose
    @SerializedName("materia")
    private String subject;
    @Expose
    @SerializedName("fechaPago")
    private String paymentDate;
    /**
     * Kept as the text the service sends, not parsed into a number, so any formatting or rounding
     * stays with the caller.
     */
    @Expose
    @SerializedName("importe")
    private String amount;

    @Expose
    @SerializedName("folioComprobante")
    private String receiptFolio;

    /**
     * Starts at 0 when the JSON has no viewType key, because the default constructor runs the
     * initializer. Because it is also exposed, a value set through setViewType is written back out
     * when the receipt is serialized again.
     */
    @SerializedName("viewType")
    @Expose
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
