/*
 * Builds lookup tables that turn a VaquitaFlows or AuthenticateDialogFragment.Status constant into
 * a small positive case number, indexed by the constant's ordinal(). All tables are filled once in
 * the static initializer when the class is first initialized, and are only read afterwards. Each
 * table is independent of the others. A constant that a table doesn't list keeps the int array
 * default 0, which no table assigns to a listed constant, so 0 always means "not handled by this
 * table".
 */
package mx.com.dradatro.bancadigital.savings.vaquita.presentation.ui;

import mx.com.dradatro.bancadigital.savings.vaquita.utils.VaquitaFlows;
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;

// Ordinal lookup tables used by switch statements over VaquitaFlows and AuthenticateDialogFragment.Status.
public final class VaquitaFlowSwitchMaps {
    /**
     * Sized by values().length so every VaquitaFlows ordinal is a valid index. This inline
     * initializer runs before the static block, in textual order, so the array already exists when
     * the block writes into it.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$savings$vaquita$utils$VaquitaFlows = new int[VaquitaFlows.values().length];
    /**
     * These fields are final but not assigned here, so Java requires the static block to assign
     * each exactly once. Class initialization finishes before other classes can read them.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$savings$vaquita$utils$VaquitaFlows$;
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$savings$vaquita$utils$VaquitaFlows$$;
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$savings$vaquita$utils$VaquitaFlows$$$;
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status;
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$savings$vaquita$utils$VaquitaFlows$$$$;
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$savings$vaquita$utils$VaquitaFlows$$$$$;

    static {
        // Maps VAQUITA_QR to 1, VAQUITA_QR_SHARE to 2, DELETE_FLOW to 3 and RETIRAR_FLOW to 4. For
        // example, a lookup with OP_ALTA in this table yields 0, because OP_ALTA is never set
        // here.
        $SwitchMap$mx$com$dradatro$bancadigital$savings$vaquita$utils$VaquitaFlows[VaquitaFlows.VAQUITA_QR.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$vaquita$utils$VaquitaFlows[VaquitaFlows.VAQUITA_QR_SHARE.ordinal()] = 2;
        // These locals hold constants that later tables reuse, such as DELETE_FLOW in the last
        // table. Each table therefore indexes by the same ordinal for the same constant.
        VaquitaFlows deleteFlow = VaquitaFlows.DELETE_FLOW;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$vaquita$utils$VaquitaFlows[deleteFlow.ordinal()] = 3;
        VaquitaFlows retirarFlow = VaquitaFlows.RETIRAR_FLOW;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$vaquita$utils$VaquitaFlows[retirarFlow.ordinal()] = 4;
        // Holds only OP_ALTA as 1; every other ordinal reads 0.
        $SwitchMap$mx$com$dradatro$bancadigital$savings$vaquita$utils$VaquitaFlows$ = new int[VaquitaFlows.values().length];
        VaquitaFlows opAlta = VaquitaFlows.OP_ALTA;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$vaquita$utils$VaquitaFlows$[opAlta.ordinal()] = 1;
        // Maps OP_ALTA to 1, RETIRAR_FLOW to 2 and DEPOSITAR_FLOW to 3.
        $SwitchMap$mx$com$dradatro$bancadigital$savings$vaquita$utils$VaquitaFlows$$ = new int[VaquitaFlows.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$savings$vaquita$utils$VaquitaFlows$$[opAlta.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$vaquita$utils$VaquitaFlows$$[retirarFlow.ordinal()] = 2;
        VaquitaFlows depositarFlow = VaquitaFlows.DEPOSITAR_FLOW;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$vaquita$utils$VaquitaFlows$$[depositarFlow.ordinal()] = 3;
        // Maps OP_ALTA to 1, OP_ELIMINAR to 2 and RETIRAR_FLOW to 3. The same constant can
        // therefore get different numbers in different tables.
        $SwitchMap$mx$com$dradatro$bancadigital$savings$vaquita$utils$VaquitaFlows$$$ = new int[VaquitaFlows.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$savings$vaquita$utils$VaquitaFlows$$$[opAlta.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$vaquita$utils$VaquitaFlows$$$[VaquitaFlows.OP_ELIMINAR.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$vaquita$utils$VaquitaFlows$$$[retirarFlow.ordinal()] = 3;
        // Sized by Status.values() rather than VaquitaFlows, so it must be indexed only with
        // Status ordinals. SUCCESS gives 1, FAIL 2 and CANCEL 3.
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status = new int[AuthenticateDialogFragment.Status.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.FAIL.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$security$authenticatedialog$ui$AuthenticateDialogFragment$Status[AuthenticateDialogFragment.Status.CANCEL.ordinal()] = 3;
        // Recognises only ERROR_FINISH, mapped to 1.
        $SwitchMap$mx$com$dradatro$bancadigital$savings$vaquita$utils$VaquitaFlows$$$$ = new int[VaquitaFlows.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$savings$vaquita$utils$VaquitaFlows$$$$[VaquitaFlows.ERROR_FINISH.ordinal()] = 1;
        // Uses the same numbering as the table ending in $$ for OP_ALTA, RETIRAR_FLOW and
        // DEPOSITAR_FLOW, and adds DELETE_FLOW as 4.
        $SwitchMap$mx$com$dradatro$bancadigital$savings$vaquita$utils$VaquitaFlows$$$$$ = new int[VaquitaFlows.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$savings$vaquita$utils$VaquitaFlows$$$$$[opAlta.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$vaquita$utils$VaquitaFlows$$$$$[retirarFlow.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$vaquita$utils$VaquitaFlows$$$$$[depositarFlow.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$savings$vaquita$utils$VaquitaFlows$$$$$[deleteFlow.ordinal()] = 4;
    }
}
