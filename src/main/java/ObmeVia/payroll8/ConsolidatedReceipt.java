package ObmeVia.payroll8;

import ObmeVia.t6.a_2;
import ObmeVia.t6.c;

import java.util.List;

public class ConsolidatedReceipt {
    @c("concentrado") @a_2 private PayrollRecord concentrado;
    @c("concentradoDependiente") @a_2 private List<PayrollEntry> concentradoDependiente;

    @c("reciboConcentrado") @a_2 private Boolean reciboConcentrado;

    public PayrollRecord getConcentrado() {
        return concentrado;
    }

    public List<PayrollEntry> getConcentradoDependiente() {
        return concentradoDependiente;
    }
}
