package mx.com.dradatro.bancadigital.payments.presentation.services.data.util;

import java.io.Serializable;

/**
 * What a QR payment carries from the reader screen to the payment request: the code as read, the
 * amount and origin account chosen for it, and the values the presenter derives from the code
 * (type, account, reference, CoDi data) before it builds the request.
 */
public class EasyPayModel implements Serializable {

    /** The QR text as read, fields separated by "_": type, account, amount, reference and, for Dapp and CoDi codes, further fields. */
    private String qrCode = "";
    /** Amount in cents, as text ("12345" is 123.45). */
    private String amount = "";
    /** Origin account number as the account list gives it (encrypted), or in clear digits. */
    private String accountOrigin = "";
    /** Sign with the stored production token instead of the token of the authentication. */
    private boolean useProdToken;
    /** Destination card number (spaces are removed before it is encrypted). */
    private String cardNumber = "";
    private String referenceNumber = "";
    private String origin = "";
    private String password = "";
    private String concept = "";
    private String ip = "";
    /** Description of the payment; also sent as the beneficiary name. */
    private String description = "";
    private boolean easyPayment;
    private String operationDate = "";
    private String additionalPhone = "";
    /** Amount in clear, as text, for the notice and the clear-amount field. */
    private String amountSms = "";
    private boolean ignoreFrequent;
    private String clabeAccount = "";
    private String senderPhone = "";
    private String senderCheckDigit = "";
    private String senderAccountType = "";
    private String senderName = "";
    private String beneficiaryPhone = "";
    private String beneficiaryAccountType = "";
    private String beneficiaryCheckDigit = "";
    private String noticeTypeId = "";
    private String beneficiaryKeyType = "";
    private String statusCoDi = "";
    private String institution = "";
    private String platformFolio = "";
    private String trackingCode = "";
    private String commission = "";
    private String todayDate = "";
    /** Key type of the destination account, from its length. */
    private String keyType = "";
    private String amountInPesos = "";
    private String encryptedAmount = "";
    /** Field 0 of the QR code (1 is a CoDi collection). */
    private int qrType;
    /** Field 1 of the QR code: the destination account. */
    private String qrAccount = "";
    /** Field 3 of the QR code: the payment reference. */
    private String qrReference = "";
    /** Origin account in its encrypted form. */
    private String originAccount = "";
    private String conceptLabel = "";
    private boolean fromQr;
    private boolean qrPaymentEnabled;
    private String codiAccountId = "";
    private String codiAlias = "";
    private String codiBank = "";
    private String codiAccountType = "";
    private String codiOperationType = "";
    /** Merchant category (QR field 6), encrypted. */
    private String mcc = "";
    /** QR field 4, encrypted. */
    private String drc = "";
    /** Tip, encrypted. */
    private String tip = "";
    /** QR field 7: the CoDi status. */
    private String codiStatus = "";
    private String noticeText = "";
    private String codiConcept = "";

    public EasyPayModel() {
    }

    public EasyPayModel(String qrCode, String amount, String accountOrigin) {
        this.qrCode = qrCode;
        this.amount = amount;
        this.accountOrigin = accountOrigin;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAccountOrigin() {
        return accountOrigin;
    }

    public void setAccountOrigin(String accountOrigin) {
        this.accountOrigin = accountOrigin;
    }

    public boolean getUseProdToken() {
        return useProdToken;
    }

    public void setUseProdToken(boolean useProdToken) {
        this.useProdToken = useProdToken;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getConcept() {
        return concept;
    }

    public void setConcept(String concept) {
        this.concept = concept;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean getEasyPayment() {
        return easyPayment;
    }

    public void setEasyPayment(boolean easyPayment) {
        this.easyPayment = easyPayment;
    }

    public String getOperationDate() {
        return operationDate;
    }

    public void setOperationDate(String operationDate) {
        this.operationDate = operationDate;
    }

    public String getAdditionalPhone() {
        return additionalPhone;
    }

    public void setAdditionalPhone(String additionalPhone) {
        this.additionalPhone = additionalPhone;
    }

    public String getAmountSms() {
        return amountSms;
    }

    public void setAmountSms(String amountSms) {
        this.amountSms = amountSms;
    }

    public boolean getIgnoreFrequent() {
        return ignoreFrequent;
    }

    public void setIgnoreFrequent(boolean ignoreFrequent) {
        this.ignoreFrequent = ignoreFrequent;
    }

    public String getClabeAccount() {
        return clabeAccount;
    }

    public void setClabeAccount(String clabeAccount) {
        this.clabeAccount = clabeAccount;
    }

    public String getSenderPhone() {
        return senderPhone;
    }

    public void setSenderPhone(String senderPhone) {
        this.senderPhone = senderPhone;
    }

    public String getSenderCheckDigit() {
        return senderCheckDigit;
    }

    public void setSenderCheckDigit(String senderCheckDigit) {
        this.senderCheckDigit = senderCheckDigit;
    }

    public String getSenderAccountType() {
        return senderAccountType;
    }

    public void setSenderAccountType(String senderAccountType) {
        this.senderAccountType = senderAccountType;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getBeneficiaryPhone() {
        return beneficiaryPhone;
    }

    public void setBeneficiaryPhone(String beneficiaryPhone) {
        this.beneficiaryPhone = beneficiaryPhone;
    }

    public String getBeneficiaryAccountType() {
        return beneficiaryAccountType;
    }

    public void setBeneficiaryAccountType(String beneficiaryAccountType) {
        this.beneficiaryAccountType = beneficiaryAccountType;
    }

    public String getBeneficiaryCheckDigit() {
        return beneficiaryCheckDigit;
    }

    public void setBeneficiaryCheckDigit(String beneficiaryCheckDigit) {
        this.beneficiaryCheckDigit = beneficiaryCheckDigit;
    }

    public String getNoticeTypeId() {
        return noticeTypeId;
    }

    public void setNoticeTypeId(String noticeTypeId) {
        this.noticeTypeId = noticeTypeId;
    }

    public String getBeneficiaryKeyType() {
        return beneficiaryKeyType;
    }

    public void setBeneficiaryKeyType(String beneficiaryKeyType) {
        this.beneficiaryKeyType = beneficiaryKeyType;
    }

    public String getStatusCoDi() {
        return statusCoDi;
    }

    public void setStatusCoDi(String statusCoDi) {
        this.statusCoDi = statusCoDi;
    }

    public String getInstitution() {
        return institution;
    }

    public void setInstitution(String institution) {
        this.institution = institution;
    }

    public String getPlatformFolio() {
        return platformFolio;
    }

    public void setPlatformFolio(String platformFolio) {
        this.platformFolio = platformFolio;
    }

    public String getTrackingCode() {
        return trackingCode;
    }

    public void setTrackingCode(String trackingCode) {
        this.trackingCode = trackingCode;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getTodayDate() {
        return todayDate;
    }

    public void setTodayDate(String todayDate) {
        this.todayDate = todayDate;
    }

    public String getKeyType() {
        return keyType;
    }

    public void setKeyType(String keyType) {
        this.keyType = keyType;
    }

    public String getAmountInPesos() {
        return amountInPesos;
    }

    public void setAmountInPesos(String amountInPesos) {
        this.amountInPesos = amountInPesos;
    }

    public String getEncryptedAmount() {
        return encryptedAmount;
    }

    public void setEncryptedAmount(String encryptedAmount) {
        this.encryptedAmount = encryptedAmount;
    }

    public int getQrType() {
        return qrType;
    }

    public void setQrType(int qrType) {
        this.qrType = qrType;
    }

    public String getQrAccount() {
        return qrAccount;
    }

    public void setQrAccount(String qrAccount) {
        this.qrAccount = qrAccount;
    }

    public String getQrReference() {
        return qrReference;
    }

    public void setQrReference(String qrReference) {
        this.qrReference = qrReference;
    }

    public String getOriginAccount() {
        return originAccount;
    }

    public void setOriginAccount(String originAccount) {
        this.originAccount = originAccount;
    }

    public String getConceptLabel() {
        return conceptLabel;
    }

    public void setConceptLabel(String conceptLabel) {
        this.conceptLabel = conceptLabel;
    }

    public boolean getFromQr() {
        return fromQr;
    }

    public void setFromQr(boolean fromQr) {
        this.fromQr = fromQr;
    }

    public boolean getQrPaymentEnabled() {
        return qrPaymentEnabled;
    }

    public void setQrPaymentEnabled(boolean qrPaymentEnabled) {
        this.qrPaymentEnabled = qrPaymentEnabled;
    }

    public String getCodiAccountId() {
        return codiAccountId;
    }

    public void setCodiAccountId(String codiAccountId) {
        this.codiAccountId = codiAccountId;
    }

    public String getCodiAlias() {
        return codiAlias;
    }

    public void setCodiAlias(String codiAlias) {
        this.codiAlias = codiAlias;
    }

    public String getCodiBank() {
        return codiBank;
    }

    public void setCodiBank(String codiBank) {
        this.codiBank = codiBank;
    }

    public String getCodiAccountType() {
        return codiAccountType;
    }

    public void setCodiAccountType(String codiAccountType) {
        this.codiAccountType = codiAccountType;
    }

    public String getCodiOperationType() {
        return codiOperationType;
    }

    public void setCodiOperationType(String codiOperationType) {
        this.codiOperationType = codiOperationType;
    }

    public String getMcc() {
        return mcc;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public String getDrc() {
        return drc;
    }

    public void setDrc(String drc) {
        this.drc = drc;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getCodiStatus() {
        return codiStatus;
    }

    public void setCodiStatus(String codiStatus) {
        this.codiStatus = codiStatus;
    }

    public String getNoticeText() {
        return noticeText;
    }

    public void setNoticeText(String noticeText) {
        this.noticeText = noticeText;
    }

    public String getCodiConcept() {
        return codiConcept;
    }

    public void setCodiConcept(String codiConcept) {
        this.codiConcept = codiConcept;
    }
}
