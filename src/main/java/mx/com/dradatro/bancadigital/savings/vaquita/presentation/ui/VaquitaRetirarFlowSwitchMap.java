/*
 * Builds three separate VaquitaFlows lookup tables indexed by ordinal. Each is sized to
 * values().length and filled once in the static initializer, then only read.
 */
package mx.com.dradatro.bancadigital.savings.vaquita.presentation.ui;

import mx.com.dradatro.bancadigital.savings.vaquita.utils.VaquitaFlows;

// Ordinal lookup tables used by switch statements over VaquitaFlows.
public final class VaquitaRetirarFlowSwitchMap {
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$savings$vaquita$utils$VaquitaFlows = new int[VaquitaFlows.values().length];
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$savings$vaquita$utils$VaquitaFlows$;
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$savings$vaquita$utils$VaquitaFlows$$;

    static {
        // All three tables map only RETIRAR_FLOW to 1. Every other constant reads the zero
        // default, so a lookup here only tells RETIRAR_FLOW apart from all other flows.
        VaquitaFlows retirarFlow = VaquitaFlows.RETIRAR_FLOW;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$vaquita$utils$VaquitaFlows[retirarFlow.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$vaquita$utils$VaquitaFlows$ = new int[VaquitaFlows.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$savings$vaquita$utils$VaquitaFlows$[retirarFlow.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$vaquita$utils$VaquitaFlows$$ = new int[VaquitaFlows.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$savings$vaquita$utils$VaquitaFlows$$[retirarFlow.ordinal()] = 1;
    }
}
