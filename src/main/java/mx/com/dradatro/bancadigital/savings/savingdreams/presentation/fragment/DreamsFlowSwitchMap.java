/*
 * Holds three tables, filled once at class load, that turn an enum ordinal into a case number: one
 * for the authentication Status and two for FlowsDreams. The Status table matches
 * AuthenticateStatusSwitchMap number for number. The two FlowsDreams tables give the same numbers
 * to the flows they share but cover different sets. The first covers six flows and the second only
 * the first four, so PauseDream and ActiveDream read 0 in the second.
 */
package mx.com.dradatro.bancadigital.savings.savingdreams.presentation.fragment;

import mx.com.dradatro.bancadigital.savings.savingdreams.presentation.flows.FlowsDreams;
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;

public final class DreamsFlowSwitchMap {
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$savings$savingdreams$presentation$flows$FlowsDreams;
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status;
    /**
     * Differs from the full FlowsDreams table's name only by its trailing $. A switch on this
     * table reaches no numbered case for PauseDream or ActiveDream, because their slots stay 0.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$savings$savingdreams$presentation$flows$FlowsDreams$;

    static {
        // Each table is sized to its enum's constant count, so every ordinal indexes in range and
        // unset slots read 0.
        int[] statusMap = new int[AuthenticateDialogFragment.Status.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status = statusMap;
        statusMap[AuthenticateDialogFragment.Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.FAIL.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.CANCEL.ordinal()] = 3;
        int[] flowsMap = new int[FlowsDreams.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$savings$savingdreams$presentation$flows$FlowsDreams = flowsMap;
        flowsMap[FlowsDreams.RegisterDream.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$savingdreams$presentation$flows$FlowsDreams[FlowsDreams.UpdateDream.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$savingdreams$presentation$flows$FlowsDreams[FlowsDreams.PayMoneyDream.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$savingdreams$presentation$flows$FlowsDreams[FlowsDreams.VoluntaryRetirementDream.ordinal()] = 4;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$savingdreams$presentation$flows$FlowsDreams[FlowsDreams.PauseDream.ordinal()] = 5;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$savingdreams$presentation$flows$FlowsDreams[FlowsDreams.ActiveDream.ordinal()] = 6;
        // A separate array, not the six-flow table: writes here leave the other FlowsDreams table
        // unchanged.
        int[] basicFlowsMap = new int[FlowsDreams.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$savings$savingdreams$presentation$flows$FlowsDreams$ = basicFlowsMap;
        basicFlowsMap[FlowsDreams.RegisterDream.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$savingdreams$presentation$flows$FlowsDreams$[FlowsDreams.UpdateDream.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$savingdreams$presentation$flows$FlowsDreams$[FlowsDreams.PayMoneyDream.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$savingdreams$presentation$flows$FlowsDreams$[FlowsDreams.VoluntaryRetirementDream.ordinal()] = 4;
    }
}
