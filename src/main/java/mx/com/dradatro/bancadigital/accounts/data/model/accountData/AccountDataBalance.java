/*
 * Holds one balance snapshot as Serializable data: priority status, totals, payment amounts, next
 * payment and cut dates and the ahorro value as text, plus a plan flag and two numeric amounts.
 * toString is its only behavior.
 */
package mx.com.dradatro.bancadigital.accounts.data.model.accountData;

import java.io.Serializable;

public class AccountDataBalance implements Serializable {


    private String statusPriori;
    private String saldoTotalGlobal;
    private String saldoTotal;
    private String pagoNormal;
    private String pointPayment;
    private String suggestPayment;
    private String dateNextPayment;
    private String dateNextCut;
    private String ahorro;
    private String pagoRequerido;
    private String totalBalance;
    private boolean haveStatusPlan;
    private double minPayment;
    private double no_interest;

    /**
     * Wraps each String field in single quotes and leaves the boolean and the two doubles bare, so
     * a null text field prints as 'null' and an unset double prints as 0.0.
     */
    @Override
    public String toString() {
        return "AccountDataBalance{" +
                "statusPriori='" + statusPriori + '\'' +
                ", saldoTotalGlobal='" + saldoTotalGlobal + '\'' +
                ", saldoTotal='" + saldoTotal + '\'' +
                ", pagoNormal='" + pagoNormal + '\'' +
                ", pointPayment='" + pointPayment + '\'' +
                ", suggestPayment='" + suggestPayment + '\'' +
                ", dateNextPayment='" + dateNextPayment + '\'' +
                ", dateNextCut='" + dateNextCut + '\'' +
                ", ahorro='" + ahorro + '\'' +
                ", pagoRequerido='" + pagoRequerido + '\'' +
                ", totalBalance='" + totalBalance + '\'' +
                ", haveStatusPlan=" + haveStatusPlan +
                ", minPayment=" + minPayment +
                ", no_interest=" + no_interest +
                '}';
    }
}
