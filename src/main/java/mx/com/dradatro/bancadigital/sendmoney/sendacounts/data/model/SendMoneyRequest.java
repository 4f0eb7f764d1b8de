/*
 * Request body for sending money: a mutable Gson model whose fields map to Spanish JSON keys. It
 * covers sender and beneficiary data, amounts in several forms, Finacle origin and destination
 * objects, tokens, location, photo and frequent-contact flags. Callers fill it either with the
 * chaining with- methods, each returning this, or with plain setters. Many fields have both kinds
 * of method, and both write the same field, so the last call wins. A few getters read values back,
 * some under two names, and nothing here validates or converts a value.
 */
package mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model;

import ObmeVia.advisor2.BaseRequest;

/**
 * The with- methods here return this, so a chain such as new
 * SendMoneyRequest().withAmount("100").withConcept("Renta") ends with the same object it started
 * with.
 */
public class SendMoneyRequest extends BaseRequest<SendMoneyRequest> {
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("ctaClabe")
    private String clabeAccount;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("celularOrdenante")
    private String senderPhone;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("dvOrdenante")
    private String senderCheckDigit;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("tipoCuentaOrdenante")
    private String senderAccountType;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("nombreOrdenante")
    private String senderName;
    /**
     * beneficiaryPhone and senderPhone are separate strings, each written by its own with- method.
     * additionalPhone, sent as "telefonoAdicional", is a third field.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("celularBeneficiario")
    private String beneficiaryPhone;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("tipoCuentaBeneficiario")
    private String beneficiaryAccountType;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("nombreBeneficiario")
    private String beneficiaryName;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("tipoClaveBeneficiario")
    private String beneficiaryKeyType;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("dvBeneficiario")
    private String beneficiaryCheckDigit;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("idTipoAviso")
    private String noticeTypeId;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("codigoDevolucion")
    private String returnCode;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("statusOperacionCoDi")
    private String coDiOperationStatus;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("institucion")
    private String institution;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("folioPlataforma")
    private String platformFolio;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("rastreo")
    private String trackingCode;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("tiempoRemanenteToken")
    private String tokenRemainingTime;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("montoClaro")
    private Double clearAmount;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("cuentaFinacle")
    private Boolean finacleAccount;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("origenFinacle")
    private OrigenFinacle finacleOrigin;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("destinoFinacle")
    private DestinoFinacle finacleDestination;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("montoFinacle")
    private String finacleAmount;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("icuFinacle")
    private String finacleIcu;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("tokenFinacle")
    private String finacleToken;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("tipoFlujo")
    private String flowType;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("origen")
    private String origin;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("alias")
    private String aliasText;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("destino")
    private Destino destination;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("monto")
    private String amount;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("numReferencia")
    private String referenceNumber;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("token")
    private String token;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("fechaOperacion")
    private String operationDate;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("conceptoEnvio")
    private String concept;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("descripcion")
    private String description;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("latitud")
    private String latitude;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("longitud")
    private String longitude;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("foto")
    private String photo;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("clave")
    private String password;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("ignorarFrecuente")
    private boolean ignoreFrequent;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("pagoFacil")
    private boolean easyPayment;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("telefonoAdicional")
    private String additionalPhone;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("montoSms")
    private String smsAmount;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("nombreAlias")
    private String aliasName;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("ip")
    private String ip;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("isDradaTro")
    private boolean dradaTro;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("guardarFrecuente")
    private boolean saveFrequent;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("shortcut")
    private boolean shortcut;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("jsonShortcut")
    private String shortcutJson;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("idFlow")
    private String flowId;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("cuentaPropia")
    private boolean ownAccount;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("comision")
    private String commission;

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setAmount(String amount) {
        // Writes the same field as withAmount, which getAmount and getMonto read. It does not
        // touch clearAmount or finacleAmount.
        this.amount = amount;
    }

    public void setClearAmount(Double clearAmount) {
        this.clearAmount = clearAmount;
    }

    public void setFinacleAmount(String finacleAmount) {
        this.finacleAmount = finacleAmount;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setFinacleOrigin(OrigenFinacle finacleOrigin) {
        this.finacleOrigin = finacleOrigin;
    }

    public void setOwnAccount(boolean ownAccount) {
        // The only method here that writes ownAccount; isOwnAccount reads it back.
        this.ownAccount = ownAccount;
    }

    public void setEasyPayment(boolean easyPayment) {
        this.easyPayment = easyPayment;
    }

    public void setShortcut(boolean shortcut) {
        // shortcut has no with- variant, so it has to be set outside a chain.
        this.shortcut = shortcut;
    }

    public void setTokenRemainingTime(String tokenRemainingTime) {
        this.tokenRemainingTime = tokenRemainingTime;
    }

    public void setFinacleToken(String finacleToken) {
        this.finacleToken = finacleToken;
    }

    public SendMoneyRequest withBeneficiaryPhone(String beneficiaryPhone) {
        // Like every with- method, this overwrites the field and returns this. A null argument is
        // stored as null.
        this.beneficiaryPhone = beneficiaryPhone;
        return this;
    }

    public SendMoneyRequest withSenderPhone(String senderPhone) {
        this.senderPhone = senderPhone;
        return this;
    }

    public SendMoneyRequest withPassword(String password) {
        // Writes the same field as setPassword, and getPassword returns whichever value came last.
        this.password = password;
        return this;
    }

    public SendMoneyRequest withReturnCode(String returnCode) {
        this.returnCode = returnCode;
        return this;
    }

    public SendMoneyRequest withCommission(String commission) {
        this.commission = commission;
        return this;
    }

    public SendMoneyRequest withConcept(String concept) {
        this.concept = concept;
        return this;
    }

    public SendMoneyRequest withClabeAccount(String clabeAccount) {
        this.clabeAccount = clabeAccount;
        return this;
    }

    public SendMoneyRequest withDescription(String description) {
        this.description = description;
        return this;
    }

    public SendMoneyRequest withDestination(Destino destination) {
        // Stores the given Destino reference itself, so later changes to that object show up in
        // this request.
        this.destination = destination;
        return this;
    }

    public SendMoneyRequest withBeneficiaryCheckDigit(String beneficiaryCheckDigit) {
        this.beneficiaryCheckDigit = beneficiaryCheckDigit;
        return this;
    }

    public SendMoneyRequest withSenderCheckDigit(String senderCheckDigit) {
        this.senderCheckDigit = senderCheckDigit;
        return this;
    }

    public SendMoneyRequest withOperationDate(String operationDate) {
        this.operationDate = operationDate;
        return this;
    }

    public String getAliasText() {
        return aliasText;
    }

    public SendMoneyRequest withPlatformFolio(String platformFolio) {
        this.platformFolio = platformFolio;
        return this;
    }

    public String getConcept() {
        return concept;
    }

    public SendMoneyRequest withPhoto(String photo) {
        this.photo = photo;
        return this;
    }

    public Destino getDestination() {
        return destination;
    }

    public SendMoneyRequest withSaveFrequent(boolean saveFrequent) {
        // Writes the same flag as setSaveFrequent, which getSaveFrequent reads. saveFrequent and
        // ignoreFrequent are independent, so both can be true at once.
        this.saveFrequent = saveFrequent;
        return this;
    }

    public String getShortcutJson() {
        return shortcutJson;
    }

    public SendMoneyRequest withNoticeTypeId(String noticeTypeId) {
        this.noticeTypeId = noticeTypeId;
        return this;
    }

    public String getAmount() {
        return amount;
    }

    public SendMoneyRequest withIgnoreFrequent(boolean ignoreFrequent) {
        this.ignoreFrequent = ignoreFrequent;
        return this;
    }

    public String getAliasName() {
        return aliasName;
    }

    public SendMoneyRequest withInstitution(String institution) {
        this.institution = institution;
        return this;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public SendMoneyRequest withIp(String ip) {
        this.ip = ip;
        return this;
    }

    public String getOrigin() {
        return origin;
    }

    public SendMoneyRequest withLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public boolean isDradaTro() {
        return dradaTro;
    }

    public SendMoneyRequest withLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    public boolean isOwnAccount() {
        return ownAccount;
    }

    public SendMoneyRequest withAmount(String amount) {
        // Stores the text as given, so withAmount("1,000") keeps the comma; no parsing happens
        // here.
        this.amount = amount;
        return this;
    }

    public boolean isShortcut() {
        return shortcut;
    }

    public SendMoneyRequest withClearAmount(Double clearAmount) {
        // The chaining form of setClearAmount. Passing null leaves clearAmount null.
        this.clearAmount = clearAmount;
        return this;
    }

    public void setAliasText(String aliasText) {
        this.aliasText = aliasText;
    }

    public SendMoneyRequest withAliasName(String aliasName) {
        this.aliasName = aliasName;
        return this;
    }

    public void setDradaTro(boolean dradaTro) {
        this.dradaTro = dradaTro;
    }

    public SendMoneyRequest withBeneficiaryName(String beneficiaryName) {
        this.beneficiaryName = beneficiaryName;
        return this;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public SendMoneyRequest withSenderName(String senderName) {
        this.senderName = senderName;
        return this;
    }

    public void setConcept(String concept) {
        this.concept = concept;
    }

    public SendMoneyRequest withReferenceNumber(String referenceNumber) {
        // Writes the same field as setReferenceNumber, which getReferenceNumber reads.
        this.referenceNumber = referenceNumber;
        return this;
    }

    public void setFinacleAccount(Boolean finacleAccount) {
        this.finacleAccount = finacleAccount;
    }

    public SendMoneyRequest withOrigin(String origin) {
        // Writes the same field as setOrigin, and getOrigin and getOrigen both return it.
        this.origin = origin;
        return this;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public SendMoneyRequest withEasyPayment(boolean easyPayment) {
        this.easyPayment = easyPayment;
        return this;
    }

    public void setDestination(Destino destination) {
        this.destination = destination;
    }

    public SendMoneyRequest withTrackingCode(String trackingCode) {
        this.trackingCode = trackingCode;
        return this;
    }

    public void setFinacleDestination(DestinoFinacle finacleDestination) {
        this.finacleDestination = finacleDestination;
    }

    public SendMoneyRequest withSmsAmount(String smsAmount) {
        this.smsAmount = smsAmount;
        return this;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setOperationDate(String operationDate) {
        this.operationDate = operationDate;
    }

    public SendMoneyRequest withStatusCoDi(String coDiOperationStatus) {
        // Fills coDiOperationStatus, which is sent as "statusOperacionCoDi".
        this.coDiOperationStatus = coDiOperationStatus;
        return this;
    }

    public void setSaveFrequent(boolean saveFrequent) {
        this.saveFrequent = saveFrequent;
    }

    public SendMoneyRequest withAdditionalPhone(String additionalPhone) {
        this.additionalPhone = additionalPhone;
        return this;
    }

    public void setFinacleIcu(String finacleIcu) {
        this.finacleIcu = finacleIcu;
    }

    /** The kind of key the beneficiary's account number is (CLABE, card or phone). */
    public SendMoneyRequest withBeneficiaryKeyType(String beneficiaryKeyType) {
        this.beneficiaryKeyType = beneficiaryKeyType;
        return this;
    }

    public SendMoneyRequest withBeneficiaryAccountType(String beneficiaryAccountType) {
        // beneficiaryAccountType ("tipoCuentaBeneficiario") is a different field from
        // beneficiaryKeyType ("tipoClaveBeneficiario"), and each has its own with- method.
        this.beneficiaryAccountType = beneficiaryAccountType;
        return this;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public SendMoneyRequest withSenderAccountType(String senderAccountType) {
        this.senderAccountType = senderAccountType;
        return this;
    }

    public void setIgnoreFrequent(boolean ignoreFrequent) {
        this.ignoreFrequent = ignoreFrequent;
    }

    public SendMoneyRequest withFlowType(String flowType) {
        this.flowType = flowType;
        return this;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public SendMoneyRequest withToken(String token) {
        this.token = token;
        return this;
    }

    public void setShortcutJson(String shortcutJson) {
        // The only method here that writes shortcutJson, which getShortcutJson reads. The text is
        // kept as given and is not checked to be JSON.
        this.shortcutJson = shortcutJson;
    }

    public SendMoneyRequest withDradaTro(boolean dradaTro) {
        this.dradaTro = dradaTro;
        return this;
    }

    // Accessors under the JSON names the screens read.
    public Destino getDestino() {
        // Returns the same reference as getDestination.
        return destination;
    }

    public String getOrigen() {
        // Returns the same value as getOrigin.
        return origin;
    }

    public String getAlias() {
        // Returns the same value as getAliasText.
        return aliasText;
    }

    public String getNombreAlias() {
        return aliasName;
    }

    public String getMonto() {
        // Returns the same string as getAmount, not clearAmount.
        return amount;
    }

    public boolean isSameBank() {
        // Returns the same flag as isDradaTro; it is false until setDradaTro or withDradaTro sets
        // it.
        return dradaTro;
    }

    // Accessors under the JSON names the screens read.
    public String getOperationDate() {
        return operationDate;
    }

    public String getDescription() {
        return description;
    }

    public String getPassword() {
        return password;
    }

    public boolean getIgnoreFrequent() {
        // Reads the flag written by setIgnoreFrequent and withIgnoreFrequent; it is false if
        // neither ran.
        return ignoreFrequent;
    }

    public boolean getEasyPayment() {
        // Reads the flag written by setEasyPayment and withEasyPayment; it is false if neither
        // ran.
        return easyPayment;
    }

    public boolean getSaveFrequent() {
        return saveFrequent;
    }

    public String getFlowId() {
        // Returns flowId only; flowType has no getter in this class.
        return flowId;
    }

    // Accessors under the JSON names the screens read.
    public String getIp() {
        // Reads the field written by setIp and withIp.
        return ip;
    }

    public String getLatitude() {
        // Latitude and longitude are strings stored as given, for example "19.4326". Nothing here
        // checks their range or pairs them, so one can be set without the other.
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
