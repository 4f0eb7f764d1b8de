/*
 * Builds the list of payment options shown for a loan and hands it to CheckOrdersActivity through
 * showOrderSummary. buildPaymentOptions derives two flags from the loan status and the
 * organization, then picks ClsItemsResume rows by prepayment type and term. Types 1 and 2 give one
 * pay-now row for a term of 1 and four rows otherwise. Types 3 and 4 always give a single row.
 * Each row carries display text, an amount written as a string and a tag fragment of "0" or "1"
 * computed from the flags, and toPeriodLabel turns the loan's period unit into the adjective used
 * in row titles.
 */
package ObmeVia.checkorders;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import mx.com.dradatro.bancadigital.checkOrders.CheckOrdersActivity;
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume;
import mx.com.dradatro.bazdigitalmovil.R;

import ObmeVia.format2.StringFormatter;

import net.grandcentrix.thirtyinch.TiPresenter;

public class CheckOrdersPresenter extends TiPresenter {

    public final String className = CheckOrdersPresenter.class.getCanonicalName();
    Context context;
    /**
     * Receives the finished list at the end of buildPaymentOptions, so it must be set before that
     * call.
     */
    CheckOrdersActivity activity;

    public CheckOrdersPresenter(Context c, CheckOrdersActivity activity) {
        this.context = c;
        this.activity = activity;
    }

    /**
     * Maps the period unit to its adjective without regard to case: "Meses" gives "mensual" and
     * "QUINCENAS" gives "quincenal". Every other value, such as "semanas", falls through to
     * "semanal".
     */
    private String  toPeriodLabel(String idLoan) {
        switch (idLoan.toLowerCase()) {
            case "meses":
                return "mensual";
            case "quincenas":
                return "quincenal";
            default:
                return "semanal";
        }
    }

    /**
     * Arma las opciones de pago y las envía a la actividad.
     *
     * @param adelantado     paga adelantado cuantos períodos
     * @param atrasados      paga retraso cuantos períodos
     * @param dentroPuntual  estatus dentro de puntual
     * @param imtInt         importe a generar quincenas ó semanas
     * @param imPair         importe a generar planes pares
     * @param info           importe generar planes 1 por liquidar
     * @param requerido      pago requerido del préstamo
     * @param importeAtraso  el saldo vencido del préstamo
     * @param resto          el importe de resto
     * @param fechaAntesDel  fecha de vencimiento del importe requerido
     * @param tieneDescuento indica si el préstamo tiene descuento
     * @param estatus        el estatus del préstamo
     * @param prepago        tipo de prepago
     * @param plazo          plazo del préstamo
     */
    public void buildPaymentOptions(int adelantado, int atrasados, boolean dentroPuntual, double imtInt,
                                    double imPair, double info, double requerido, double importeAtraso,
                                    double resto, String fechaAntesDel, Boolean tieneDescuento,
                                    String estatus, int prepago, int plazo, boolean starOrganization,
                                    double balanceDue, String idLoan) {

        // True only for ADELANTADO or PUNTUAL loans of a star organization; for example, PUNTUAL
        // with starOrganization false gives false. estatus must not be null, because equals is
        // called on it.
        boolean tieneDeuda = (estatus.equals("ADELANTADO") || estatus.equals("PUNTUAL")) && starOrganization;
        // ATRASO and NORMAL count as behind. The status sets of the two flags don't overlap, so
        // they are never both true, and an unknown status leaves both false.
        boolean esAtrasado = (estatus.equals("ATRASO") || estatus.equals("NORMAL"));

        List<ClsItemsResume> items = new ArrayList<>();
        // Prepayment types other than 1 to 4 match no case, so an empty list is still sent to the
        // activity.
        switch (prepago) {
            case 1:
            case 2:
                // A term of one gives a single pay-now row for the settle amount, info. esAtrasado
                // chooses only its subtitle text, its subtitle description and how its tag is
                // worked out.
                if (plazo == 1) {
                    if (esAtrasado) { //El cliente esta en estatus atraso ó normal
                        // Loans that are behind always get tag "0" and subtitle description "0".
                        items.add(new ClsItemsResume()
                                .setTitleItem("Paga ahora")
                                .setIdFlowConcep("1")
                                .setExtraTitle("PAGAR")
                                .setBackgroundTint(R.color.sds_color_primary)
                                .setExtraValue(String.valueOf(info))
                                .setSubtitleTwoConcept("Ponte al corriente y paga sin interés.")
                                .setSubtitleThreeConcept("3")
                                .setSubtitleTwoDescription("0")
                                .setTagFragment("0")
                        );
                    } else {
                        // On-time loans get tag "0" only when tieneDeuda holds with a positive
                        // balanceDue. For example, PUNTUAL with a star organization and balanceDue
                        // 10.0 gives "0", while balanceDue 0.0 gives "1".
                        items.add(new ClsItemsResume()
                                .setTitleItem("Paga ahora")
                                .setIdFlowConcep("1")
                                .setExtraTitle("PAGAR")
                                .setBackgroundTint(R.color.sds_color_primary)
                                .setExtraValue(String.valueOf(info))
                                .setSubtitleTwoConcept("Aún estás a tiempo de pagar sin interés")
                                .setSubtitleThreeConcept("3")
                                .setSubtitleTwoDescription("1")
                                .setTagFragment(tieneDeuda && balanceDue > 0.0 ? "0" : "1")
                        );
                    }
                } else {
                    // With a positive required payment, the first row shows requerido; otherwise
                    // it falls back to imtInt. In both cases the title uses toPeriodLabel, so
                    // idLoan "Quincenas" gives "Pago quincenal".
                    if(requerido>0.0){
                        // && binds tighter than ||, so the tag is "0" when the loan is behind, or
                        // when tieneDeuda holds with a positive balanceDue, and "1" otherwise.
                        items.add(new ClsItemsResume()
                                .setTitleItem("Pago " + toPeriodLabel(idLoan))
                                .setIdFlowConcep("1")
                                .setSubtitleOneDescription(!starOrganization ? "Con descuento" :
                                        "Con descuento por pagar\ncon la App")
                                .setBackgroundTint(R.color.sds_color_primary)
                                .setExtraTitle("PAGAR")
                                .setExtraValue(String.valueOf(requerido))
                                .setSubtitleTwoConcept(requerido != 0.0 ? "Antes del " + StringFormatter.formatIsoDateEs(fechaAntesDel).toLowerCase() : "")
                                .setSubtitleTwoDescription(requerido == 0.0 ? "0" : "1")
                                .setSubtitleThreeConcept("1")
                                .setTagFragment(esAtrasado || tieneDeuda && balanceDue > 0.0 ? "0" : "1")
                        );
                    }else {
                        // The conditional evaluates only the chosen branch, so fechaAntesDel is
                        // formatted only when imtInt is nonzero. When imtInt is 0.0, the date
                        // subtitle is empty and the subtitle description is "0".
                        items.add(new ClsItemsResume()
                                .setTitleItem("Pago " + toPeriodLabel(idLoan))
                                .setIdFlowConcep("1")
                                .setSubtitleOneDescription(!starOrganization ? "Con descuento" :
                                        "Con descuento por pagar\ncon la App")
                                .setBackgroundTint(R.color.sds_color_primary)
                                .setExtraTitle("PAGAR")
                                .setExtraValue(String.valueOf(imtInt))
                                .setSubtitleTwoConcept(imtInt != 0.0 ? "Antes del " + StringFormatter.formatIsoDateEs(fechaAntesDel).toLowerCase() : "")
                                .setSubtitleTwoDescription(imtInt == 0.0 ? "0" : "1")
                                .setSubtitleThreeConcept("1")
                                .setTagFragment(esAtrasado || tieneDeuda && balanceDue > 0.0 ? "0" : "1")
                        );
                    }
                    // The second row doubles the same amount; for example, requerido 250.5 gives
                    // the extra value "501.0". Its title uses idLoan as given rather than
                    // toPeriodLabel, so "Quincenas" gives "Pagar 2 Quincenas".
                    if(requerido>0.0){
                        // This tag tests starOrganization directly instead of tieneDeuda, so a
                        // star organization with balanceDue above 0.0 gets "0" for any status. For
                        // example, status "OTRO" with a star organization and balanceDue 10.0
                        // gives "1" on the first row but "0" here.
                        items.add(new ClsItemsResume()
                                .setTitleItem("Pagar 2 " + idLoan)
                                .setIdFlowConcep("1")
                                .setExtraTitle("PAGAR")
                                .setBackgroundTint(R.color.sds_color_primary)
                                .setExtraValue(String.valueOf(requerido * 2))
                                .setSubtitleTwoDescription(requerido == 0.0 ? "0" : "1")
                                .setTagFragment( esAtrasado||(starOrganization&&balanceDue>0.0)?"0":"1")
                        );
                    }else {
                        items.add(new ClsItemsResume()
                                .setTitleItem("Pagar 2 " + idLoan)
                                .setIdFlowConcep("1")
                                .setExtraTitle("PAGAR")
                                .setBackgroundTint(R.color.sds_color_primary)
                                .setExtraValue(String.valueOf(imtInt * 2))
                                .setSubtitleTwoDescription(imtInt == 0.0 ? "0" : "1")
                                .setTagFragment( esAtrasado||(starOrganization&&balanceDue>0.0)?"0":"1")
                        );
                    }
                    // The settle row shows info in both branches, with subtitle description "0"
                    // only when info is exactly 0.0.
                    if(requerido>0.0){
                        items.add(new ClsItemsResume()
                                .setIdFlowConcep("1")
                                .setTitleItem("Pago para liquidar")
                                .setExtraTitle("LIQUIDAR")
                                .setExtraValue(String.valueOf(info))
                                .setSubtitleTwoDescription(info == 0.00 ? "0" : "1")
                                .setSubtitleThreeConcept("3")
                                .setBackgroundTint(R.color.sds_color_primary)
                                .setTagFragment(esAtrasado||(starOrganization&&balanceDue>0.0)?"0":"1")
                        );
                    }else{
                        items.add(new ClsItemsResume()
                                .setIdFlowConcep("1")
                                .setTitleItem("Pago para liquidar")
                                .setExtraTitle("LIQUIDAR")
                                .setExtraValue(String.valueOf(info))
                                .setSubtitleTwoDescription(info == 0.00 ? "0" : "1")
                                .setSubtitleThreeConcept("3")
                                .setBackgroundTint(R.color.sds_color_primary)
                                .setTagFragment(esAtrasado||(starOrganization&&balanceDue>0.0)?"0":"1")
                        );
                    }
                    // The last row lets the user enter an amount. Its value starts at "0.0", its
                    // subtitle three concept is "100" rather than the "1" or "3" of the fixed
                    // rows, and its tag is always "1".
                    items.add(new ClsItemsResume()
                            .setTitleItem("Otra cantidad")
                            .setIdFlowConcep("1")
                            .setExtraTitle("PAGAR")
                            .setExtraValue("0.0")
                            .setSubtitleTwoDescription("0")
                            .setSubtitleThreeConcept("100")
                            .setTagFragment("1")
                    );
                }
                break;

            // For a term of one, types 3 and 4 turn the tag rule around compared with types 1 and
            // 2: tieneDeuda gives "1" and anything else gives "0", whether or not the loan is
            // behind.
            case 3:
            case 4:
                if(plazo == 1){
                    if(esAtrasado){
                        items.add(new ClsItemsResume()
                                .setTitleItem("Paga ahora")
                                .setIdFlowConcep("1")
                                .setExtraTitle("PAGAR")
                                .setBackgroundTint(R.color.sds_color_primary)
                                .setExtraValue(String.valueOf(info))
                                .setSubtitleTwoConcept("Ponte al corriente y paga sin interés.")
                                .setSubtitleThreeConcept("3")
                                .setSubtitleTwoDescription("0")
                                .setTagFragment(tieneDeuda ? "1" : "0")
                        );
                    }else {
                        items.add(new ClsItemsResume()
                                .setTitleItem("Paga ahora")
                                .setIdFlowConcep("1")
                                .setExtraTitle("PAGAR")
                                .setBackgroundTint(R.color.sds_color_primary)
                                .setExtraValue(String.valueOf(info))
                                .setSubtitleTwoConcept("Aún estás a tiempo de pagar sin interés")
                                .setSubtitleThreeConcept("3")
                                .setSubtitleTwoDescription("1")
                                .setTagFragment(tieneDeuda ? "1" : "0")
                        );
                    }
                }else{
                    // Longer terms get one required-payment row with tag "0" and subtitle
                    // description "2". The row is added even when requerido is 0.0, and then its
                    // date subtitle is empty.
                    items.add(new ClsItemsResume()
                            .setTitleItem("Pago requerido")
                            .setBackgroundTint(R.color.sds_color_primary)
                            .setExtraTitle("PAGAR")
                            .setIdFlowConcep("1")
                            .setExtraValue(String.valueOf(requerido))
                            .setSubtitleTwoConcept(requerido != 0.0 ? "Antes del " + StringFormatter.formatIsoDateEs(fechaAntesDel).toLowerCase() : "")
                            .setTagFragment("0")
                            .setSubtitleTwoDescription("2")
                    );
                }
                break;
        }
        // Called once per build with the complete list, so the activity gets a new list each time,
        // which may be empty.
        activity.showOrderSummary(items);
    }
}
