/*
 * Maps one order's payment detail from a response. It uses Long for identifiers, Integer for
 * counts and status keys, BigDecimal for money and String for dates, times and the payments-made
 * value. All of them are boxed types or objects, so any key missing from the JSON leaves the field
 * null. Gson fills the fields by reflection, and callers read them through getters.
 */
package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderDetail2 {

    /**
     * These Long fields take whole JSON numbers. A value with a fractional part makes Gson's
     * parsing fail.
     */
    @SerializedName("pais")
    @Expose
    private Long country;
    @SerializedName("canal")
    @Expose
    private Long channel;
    @SerializedName("sucursal")
    @Expose
    private Long branch;
    @SerializedName("pedido")
    @Expose
    private Long orderId;
    /**
     * dispatchDate is kept as received, with no date parsing.
     */
    @SerializedName("fecSurtimiento")
    @Expose
    private String dispatchDate;
    /**
     * The money values are BigDecimal, so there is no binary rounding. A non-numeric value fails
     * deserialization.
     */
    @SerializedName("impSaldoOriginal")
    @Expose
    private BigDecimal originalBalance;
    @SerializedName("cveNegocio")
    @Expose
    private Integer businessKey;
    @SerializedName("dscNegocio")
    @Expose
    private String businessDescription;
    /**
     * paymentCount and term are Integer. Unboxing one that came back null, for example int n =
     * getPaymentCount(), throws NullPointerException.
     */
    @SerializedName("numPagos")
    @Expose
    private Integer paymentCount;
    @SerializedName("plazo")
    @Expose
    private Integer term;
    @SerializedName("impPagosCapital")
    @Expose
    private BigDecimal capitalPaymentsAmount;
    @SerializedName("impPagosIntereses")
    @Expose
    private BigDecimal interestPaymentsAmount;
    @SerializedName("impUltimoPago")
    @Expose
    private BigDecimal lastPaymentAmount;
    @SerializedName("impBonifPagoPuntual")
    @Expose
    private BigDecimal punctualPaymentBonus;
    @SerializedName("impPagoPuntual")
    @Expose
    private BigDecimal punctualPaymentAmount;
    @SerializedName("impAbono")
    @Expose
    private BigDecimal paymentAmount;
    /**
     * weeksOverdue is null when absent, not 0, so check it before comparing it with a number.
     */
    @SerializedName("semanasAtraso")
    @Expose
    private Integer weeksOverdue;
    @SerializedName("pagandoDia")
    @Expose
    private BigDecimal dailyPayment;
    /**
     * paymentDay is free text from the service and is not validated.
     */
    @SerializedName("diaPago")
    @Expose
    private String paymentDay;
    /**
     * orderStatusKey is a numeric code that this class does not interpret.
     */
    @SerializedName("cveStatusPedido")
    @Expose
    private Integer orderStatusKey;
    @SerializedName("totalPagado")
    @Expose
    private BigDecimal totalPaid;
    @SerializedName("hora")
    @Expose
    private String time;
    /**
     * paymentsMade is a String while paymentCount is an Integer, so compare them only after
     * parsing this one.
     */
    @SerializedName("pagosRealizados")
    @Expose
    private String paymentsMade;
    /**
     * Gson creates the object through its no-argument constructor, so this empty list survives
     * when conceptos is missing. An explicit null in the JSON overwrites it.
     */
    @SerializedName("conceptos")
    @Expose
    private List<?> concepts = new ArrayList<>();


    public Integer getBusinessKey() {
        return businessKey;
    }

    public Integer getOrderStatusKey() {
        return orderStatusKey;
    }

    public String getPaymentDay() {
        return paymentDay;
    }

    public String getBusinessDescription() {
        return businessDescription;
    }

    public String getDispatchDate() {
        return dispatchDate;
    }

    public String getTime() {
        return time;
    }

    public BigDecimal getPaymentAmount() {
        return paymentAmount;
    }

    public BigDecimal getPunctualPaymentBonus() {
        return punctualPaymentBonus;
    }

    public BigDecimal getPunctualPaymentAmount() {
        return punctualPaymentAmount;
    }

    public BigDecimal getCapitalPaymentsAmount() {
        return capitalPaymentsAmount;
    }

    public BigDecimal getInterestPaymentsAmount() {
        return interestPaymentsAmount;
    }

    public BigDecimal getOriginalBalance() {
        return originalBalance;
    }

    public BigDecimal getLastPaymentAmount() {
        return lastPaymentAmount;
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

    public Long getOrderId() {
        return orderId;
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
