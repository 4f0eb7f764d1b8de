/*
 * Holds one order as Gson reads it from JSON, mapping the Spanish keys onto English fields.
 * Identifiers are Long, counts and codes Integer, money BigDecimal, and dates, times and the
 * payments-made value plain strings. The class has only getters, so its values come from parsing.
 */
package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrderDetail3 {
    @Expose
    @SerializedName("pais")
    private Long country;
    /**
     * The JSON key canal fills businessKey. businessCode is a different field, filled from
     * cveNegocio.
     */
    @Expose
    @SerializedName("canal")
    private Long businessKey;
    @Expose
    @SerializedName("sucursal")
    private Long branch;
    @Expose
    @SerializedName("pedido")
    private Long orderNumber;
    /**
     * Dates and times stay as the raw strings from JSON, and no format is checked when parsing.
     */
    @Expose
    @SerializedName("fecSurtimiento")
    private String fulfillmentDate;
    /**
     * BigDecimal keeps each amount exactly as written, so 1234.50 parses without binary rounding.
     * Sums of these fields need BigDecimal arithmetic to stay exact.
     */
    @Expose
    @SerializedName("impSaldoOriginal")
    private BigDecimal originalBalance;
    /**
     * Boxed Integer and Long fields stay null when their key is missing, so unboxing a getter's
     * result without a null check throws NullPointerException.
     */
    @Expose
    @SerializedName("cveNegocio")
    private Integer businessCode;
    @Expose
    @SerializedName("dscNegocio")
    private String businessDescription;
    @Expose
    @SerializedName("numPagos")
    private Integer paymentCount;
    @Expose
    @SerializedName("plazo")
    private Integer term;
    @Expose
    @SerializedName("impPagosCapital")
    private BigDecimal principalPayments;
    @Expose
    @SerializedName("impPagosIntereses")
    private BigDecimal interestPayments;
    @Expose
    @SerializedName("impUltimoPago")
    private BigDecimal lastPayment;
    @Expose
    @SerializedName("impBonifPagoPuntual")
    private BigDecimal punctualPaymentBonus;
    @Expose
    @SerializedName("impPagoPuntual")
    private BigDecimal punctualPayment;
    @Expose
    @SerializedName("impAbono")
    private BigDecimal paymentAmount;
    @Expose
    @SerializedName("semanasAtraso")
    private Integer weeksOverdue;
    @Expose
    @SerializedName("pagandoDia")
    private BigDecimal dailyPayment;
    @Expose
    @SerializedName("diaPago")
    private String paymentDay;
    @Expose
    @SerializedName("cveStatusPedido")
    private Integer orderStatus;
    @Expose
    @SerializedName("totalPagado")
    private BigDecimal totalPaid;
    @Expose
    @SerializedName("hora")
    private String hour;
    @Expose
    @SerializedName("pagosRealizados")
    private String paymentsMade;
    /**
     * Gson builds this class through its no-argument constructor, so a missing conceptos key
     * leaves this empty list, but an explicit JSON null replaces it with null. With the wildcard
     * element type, elements arrive as generic maps, lists, strings or numbers.
     */
    @Expose
    @SerializedName("conceptos")
    private List<?> concepts = new ArrayList<>();

    /**
     * Returns the field itself. Because of the wildcard, callers can read elements but cannot add
     * any except null.
     */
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
