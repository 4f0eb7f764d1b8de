package mx.com.dradatro.bancadigital.configuration.data.model;

import java.io.Serializable;

/**
 * Holds one beneficiary together with its address and contact data. Every field type here is
 * itself Serializable, so the whole object can be passed on as one unit.
 */
public class BeneficiarieDataObject implements Serializable {
    private BeneficiariesAddress beneficiariesAddress;
    private BeneficiariesItem beneficiariesItem;
    private String email;
    /**
     * Starts at -1 rather than 0, so an object that was never given a position can be told apart
     * from the first entry.
     */
    private int indice = -1;
    private String phoneNumber;

    public BeneficiariesAddress getBeneficiariesAddress() {
        return this.beneficiariesAddress;
    }

    public BeneficiariesItem getBeneficiariesItem() {
        return this.beneficiariesItem;
    }

    public String getEmail() {
        return this.email;
    }

    public int getIndice() {
        return this.indice;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public void setBeneficiariesAddress(BeneficiariesAddress beneficiariesAddress) {
        this.beneficiariesAddress = beneficiariesAddress;
    }

    public void setBeneficiariesItem(BeneficiariesItem beneficiariesItem) {
        this.beneficiariesItem = beneficiariesItem;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIndice(int indice) {
        this.indice = indice;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /** The beneficiary's CURP, when the capture screen asks for it. */
    private String curp;

    public String getCurp() {
        return curp;
    }

    public void setCurp(String curp) {
        this.curp = curp;
    }

    /** The beneficiary's birth date ({@link BeneficiariesItem#getMBirthDate()}); null without a beneficiary. */
    public String getBirthDate() {
        return beneficiariesItem == null ? null : beneficiariesItem.getMBirthDate();
    }

    /** The row the result replaces ({@link #getIndice()}); -1 for a new beneficiary. */
    public int getIndex() {
        return indice;
    }

    /** {@link #setBeneficiariesItem} under the add screen's name. */
    public void setBeneficiary(BeneficiariesItem beneficiariesItem) {
        setBeneficiariesItem(beneficiariesItem);
    }

    /** {@link #setBeneficiariesAddress} under the add screen's name. */
    public void setAddress(BeneficiariesAddress beneficiariesAddress) {
        setBeneficiariesAddress(beneficiariesAddress);
    }

    /** The edited beneficiary's identifier and birth date, as the edit screen returns them. */
    private String identificador;
    private String fechaNacimiento;

    public void setIndex(int index) {
        this.indice = index;
    }

    public String getIdentificador() {
        return identificador;
    }

    public void setIdentificador(String identificador) {
        this.identificador = identificador;
    }

    public String getFechaNacimiento() {
        return fechaNacimiento;
    }

    public void setFechaNacimiento(String fechaNacimiento) {
        this.fechaNacimiento = fechaNacimiento;
    }

    /** The beneficiary's relationship id; null without a beneficiary. */
    public String getParentesco() {
        return beneficiariesItem == null ? null : beneficiariesItem.getParentesco();
    }

    /** The beneficiary's share as text; "0" without a beneficiary. */
    public String getPercentage() {
        return beneficiariesItem == null ? "0" : String.valueOf(beneficiariesItem.getPorcentaje());
    }
}
