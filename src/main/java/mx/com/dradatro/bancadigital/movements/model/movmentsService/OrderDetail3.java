package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Data model for one order record in a movements response. Each field maps to the JSON key named
 * in its annotation, so renaming a Java field is fine but changing a key breaks parsing.
 */
public class OrderDetail3 {
    @SerializationFlags
    @SerializedName("pais")
    private Long country;
    @SerializationFlags
    @SerializedName("canal")
    private Long businessKey;
    @SerializationFlags
    @SerializedName("sucursal")
    private Long branch;
    @SerializationFlags
    @SerializedName("pedido")
    private Long orderNumber;
    @SerializationFlags
    @SerializedName("fecSurtimiento")
    private String fulfillmentDate;
    /**
     * Money fields are BigDecimal so amounts keep their exact decimal scale; compare them with
     * compareTo, since equals also checks scale.
     */
    @SerializationFlags
    @SerializedName("impSaldoOriginal")
    private BigDecimal originalBalance;
    @SerializationFlags
    @SerializedName("cveNegocio")
    private Integer businessCode;
    @SerializationFlags
    @SerializedName("dscNegocio")
    private String businessDescription;
    @SerializationFlags
    @SerializedName("numPagos")
    private Integer paymentCount;
    @SerializationFlags
    @SerializedName("plazo")
    private Integer term;
    @SerializationFlags
    @SerializedName("impPagosCapital")
    private BigDecimal principalPayments;
    @SerializationFlags
    @SerializedName("impPagosIntereses")
    private BigDecimal interestPayments;
    @SerializationFlags
    @SerializedName("impUltimoPago")
    private BigDecimal lastPayment;
    @SerializationFlags
    @SerializedName("impBonifPagoPuntual")
    private BigDecimal punctualPaymentBonus;
    @SerializationFlags
    @SerializedName("impPagoPuntual")
    private BigDecimal punctualPayment;
    @SerializationFlags
    @SerializedName("impAbono")
    private BigDecimal paymentAmount;
    @SerializationFlags
    @SerializedName("semanasAtraso")
    private Integer weeksOverdue;
    @SerializationFlags
    @SerializedName("pagandoDia")
    private BigDecimal dailyPayment;
    /**
     * Kept as a string exactly as received, with no parsing into a day or date type.
     */
    @SerializationFlags
    @SerializedName("diaPago")
    private String paymentDay;
    @SerializationFlags
    @SerializedName("cveStatusPedido")
    private Integer orderStatus;
    @SerializationFlags
    @SerializedName("totalPagado")
    private BigDecimal totalPaid;
    @SerializationFlags
    @SerializedName("hora")
    private String hour;
    /**
     * Kept as text rather than a count, so it can hold whatever format the service sends.
     */
    @SerializationFlags
    @SerializedName("pagosRealizados")
    private String paymentsMade;
    /**
     * Starts as an empty list, so a payload with no concepts key gives an empty list rather than
     * null, unless the payload sets it to null explicitly.
     */
    @SerializationFlags
    @SerializedName("conceptos")
    private List<?> concepts = new ArrayList<>();

    public List<?> getConcepts() {
        return concepts;
    }

    public Integer getBusinessCode() {
        return businessCode;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public String getPaymentDay() {
        return paymentDay;
    }

    public String getBusinessDescription() {
        return businessDescription;
    }

    public String getFulfillmentDate() {
        return fulfillmentDate;
    }

    public String getHour() {
        return hour;
    }

    public BigDecimal getPaymentAmount() {
        return paymentAmount;
    }

    public BigDecimal getPunctualPaymentBonus() {
        return punctualPaymentBonus;
    }

    public BigDecimal getPunctualPayment() {
        return punctualPayment;
    }

    public BigDecimal getPrincipalPayments() {
        return principalPayments;
    }

    public BigDecimal getInterestPayments() {
        return interestPayments;
    }

    public BigDecimal getOriginalBalance() {
        return originalBalance;
    }

    public BigDecimal getLastPayment() {
        return lastPayment;
    }

    public Integer getPaymentCount() {
        return paymentCount;
    }

    public BigDecimal getDailyPayment() {
        return dailyPayment;
    }

    public String getPaymentsMade() {
        return paymentsMade;
    }

    public Long getOrderNumber() {
        return orderNumber;
    }

    public Integer getTerm() {
        return term;
    }

    public Integer getWeeksOverdue() {
        return weeksOverdue;
    }

    public BigDecimal getTotalPaid() {
        return totalPaid;
    }
}
