package ObmeVia.connection;

import ObmeVia.model6.BaseRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request that confirms a term extension (restitution): the chosen promotion of the credit, the
 * insurance promotion when the credit is insured, the credit's account, product and contract,
 * and the CAT quoted for it. The session token and application come from BaseRequest.
 */
public class ConnectionInfo extends BaseRequest<ConnectionInfo> {

    @SerializedName("tipoProducto")
    @Expose
    private String productType;

    @SerializedName("idPromocion")
    @Expose
    private String promoId;

    @SerializedName("clavePromocion")
    @Expose
    private String promoKey;

    @SerializedName("nombrePromocion")
    @Expose
    private String promoName;

    @SerializedName("tasa")
    @Expose
    private double rate;

    @SerializedName("periodicidad")
    @Expose
    private int frequency;

    @SerializedName("plazo")
    @Expose
    private int term;

    @SerializedName("numeroPagos")
    @Expose
    private int paymentCount;

    @SerializedName("descuento")
    @Expose
    private String discount;

    @SerializedName("banderaSeguro")
    @Expose
    private int insuranceFlag;

    @SerializedName("clavePromocionSeguro")
    @Expose
    private String insurancePromoKey;

    @SerializedName("nombrePromocionSeguro")
    @Expose
    private String insurancePromoName;

    @SerializedName("tasaSeguro")
    @Expose
    private double insuranceRate;

    @SerializedName("periodicidadSeguro")
    @Expose
    private int insuranceFrequency;

    @SerializedName("plazoSeguro")
    @Expose
    private int insuranceTerm;

    @SerializedName("montoSeguro")
    @Expose
    private String insuranceAmount;

    @SerializedName("cuentaSeguro")
    @Expose
    private String insuranceAccount;

    @SerializedName("numeroCuenta")
    @Expose
    private String accountNumber;

    @SerializedName("codigoProducto")
    @Expose
    private String productCode;

    @SerializedName("numeroContrato")
    @Expose
    private String contractNumber;

    @SerializedName("canal")
    @Expose
    private String channel;

    @SerializedName("cat")
    @Expose
    private double cat;

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getPromoId() {
        return promoId;
    }

    public void setPromoId(String promoId) {
        this.promoId = promoId;
    }

    public String getPromoKey() {
        return promoKey;
    }

    public void setPromoKey(String promoKey) {
        this.promoKey = promoKey;
    }

    public String getPromoName() {
        return promoName;
    }

    public void setPromoName(String promoName) {
        this.promoName = promoName;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getTerm() {
        return term;
    }

    public void setTerm(int term) {
        this.term = term;
    }

    public int getPaymentCount() {
        return paymentCount;
    }

    public void setPaymentCount(int paymentCount) {
        this.paymentCount = paymentCount;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public int getInsuranceFlag() {
        return insuranceFlag;
    }

    public void setInsuranceFlag(int insuranceFlag) {
        this.insuranceFlag = insuranceFlag;
    }

    public String getInsurancePromoKey() {
        return insurancePromoKey;
    }

    public void setInsurancePromoKey(String insurancePromoKey) {
        this.insurancePromoKey = insurancePromoKey;
    }

    public String getInsurancePromoName() {
        return insurancePromoName;
    }

    public void setInsurancePromoName(String insurancePromoName) {
        this.insurancePromoName = insurancePromoName;
    }

    public double getInsuranceRate() {
        return insuranceRate;
    }

    public void setInsuranceRate(double insuranceRate) {
        this.insuranceRate = insuranceRate;
    }

    public int getInsuranceFrequency() {
        return insuranceFrequency;
    }

    public void setInsuranceFrequency(int insuranceFrequency) {
        this.insuranceFrequency = insuranceFrequency;
    }

    public int getInsuranceTerm() {
        return insuranceTerm;
    }

    public void setInsuranceTerm(int insuranceTerm) {
        this.insuranceTerm = insuranceTerm;
    }

    public String getInsuranceAmount() {
        return insuranceAmount;
    }

    public void setInsuranceAmount(String insuranceAmount) {
        this.insuranceAmount = insuranceAmount;
    }

    public String getInsuranceAccount() {
        return insuranceAccount;
    }

    public void setInsuranceAccount(String insuranceAccount) {
        this.insuranceAccount = insuranceAccount;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public double getCat() {
        return cat;
    }

    public void setCat(double cat) {
        this.cat = cat;
    }
}
