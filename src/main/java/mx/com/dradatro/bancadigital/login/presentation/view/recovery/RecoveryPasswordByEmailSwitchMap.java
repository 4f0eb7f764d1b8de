/*
 * Holds three int tables that turn the ordinal of a recovery-view enum constant into a small case
 * number, so a switch over these tables picks its branch by that number rather than by the enum's
 * declaration order. All tables are filled once, in the static initializer, when the class is
 * first used. Each array is as long as its enum's values(), so every constant has a slot, and any
 * constant not assigned below keeps the int default of 0, which no case label matches.
 */
package mx.com.dradatro.bancadigital.login.presentation.view.recovery;

import mx.com.dradatro.bancadigital.login.presentation.view.recovery.view.RecoveryPasswordByEmailView;
import mx.com.dradatro.bancadigital.login.presentation.view.recovery.view.RecoveryPasswordView;

/**
 * Ordinal lookup tables used by switches over the recovery view enums.
 */
public final class RecoveryPasswordByEmailSwitchMap {
    /**
     * Allocated at declaration, and static initializers run in textual order, so this array
     * already exists when the static block writes EMPTY=1, ERROR=2 and NO_ERROR=3 into it.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$login$presentation$view$recovery$view$RecoveryPasswordView$StateUserInput = new int[RecoveryPasswordView.StateUserInput.values().length];
    /**
     * Blank finals: this table and the next must each be assigned exactly once inside the static
     * block, or the class does not compile.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$login$presentation$view$recovery$view$RecoveryPasswordByEmailView$StatusError;
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$login$presentation$view$recovery$view$RecoveryPasswordByEmailView$StatusError$;

    static {
        $SwitchMap$mx$com$dradatro$bancadigital$login$presentation$view$recovery$view$RecoveryPasswordView$StateUserInput[RecoveryPasswordView.StateUserInput.EMPTY.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$login$presentation$view$recovery$view$RecoveryPasswordView$StateUserInput[RecoveryPasswordView.StateUserInput.ERROR.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$login$presentation$view$recovery$view$RecoveryPasswordView$StateUserInput[RecoveryPasswordView.StateUserInput.NO_ERROR.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$login$presentation$view$recovery$view$RecoveryPasswordByEmailView$StatusError = new int[RecoveryPasswordByEmailView.StatusError.values().length];
        // The constants are read once into locals and reused for both StatusError tables, so the
        // two index the same ordinals.
        RecoveryPasswordByEmailView.StatusError tryOtherOption = RecoveryPasswordByEmailView.StatusError.TRY_OTHER_OPTION;
        $SwitchMap$mx$com$dradatro$bancadigital$login$presentation$view$recovery$view$RecoveryPasswordByEmailView$StatusError[tryOtherOption.ordinal()] = 1;
        RecoveryPasswordByEmailView.StatusError generalError = RecoveryPasswordByEmailView.StatusError.GENERAL_ERROR;
        $SwitchMap$mx$com$dradatro$bancadigital$login$presentation$view$recovery$view$RecoveryPasswordByEmailView$StatusError[generalError.ordinal()] = 2;
        // Same mapping as the previous table: TRY_OTHER_OPTION gives 1, GENERAL_ERROR gives 2, and
        // any other StatusError constant reads 0.
        $SwitchMap$mx$com$dradatro$bancadigital$login$presentation$view$recovery$view$RecoveryPasswordByEmailView$StatusError$ = new int[RecoveryPasswordByEmailView.StatusError.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$login$presentation$view$recovery$view$RecoveryPasswordByEmailView$StatusError$[tryOtherOption.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$login$presentation$view$recovery$view$RecoveryPasswordByEmailView$StatusError$[generalError.ordinal()] = 2;
    }
}
