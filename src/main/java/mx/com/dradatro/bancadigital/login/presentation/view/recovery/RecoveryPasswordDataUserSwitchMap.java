/*
 * Builds one int table for RecoveryPasswordView.StateUserInput and six for
 * RecoveryPasswordView.StatusDataUser, each turning a constant's ordinal into a case number that a
 * switch can branch on regardless of declaration order. Everything is filled in the static
 * initializer when the class is first loaded. Each array's length comes from values(), so a
 * constant that has no entry below gets a slot holding 0, which falls to a switch's default
 * branch. Five of the StatusDataUser tables map CLIENT_WITHOUT_APP to 1 and
 * CLIENT_VERIFY_IDENTITY_NO_DATA to 2, while one also covers GENERAL_ERROR and so numbers its
 * cases differently.
 */
package mx.com.dradatro.bancadigital.login.presentation.view.recovery;

import mx.com.dradatro.bancadigital.login.presentation.view.recovery.view.RecoveryPasswordView;

/**
 * Ordinal lookup tables used by switches over the recovery view enums.
 */
public final class RecoveryPasswordDataUserSwitchMap {
    /**
     * Unlike the six tables below, this one is allocated at declaration, which runs before the
     * static block writes EMPTY=1, ERROR=2 and NO_ERROR=3 into it.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$login$presentation$view$recovery$view$RecoveryPasswordView$StateUserInput = new int[RecoveryPasswordView.StateUserInput.values().length];
    /**
     * Blank finals: each of these six must be assigned exactly once inside the static block,
     * otherwise the class does not compile.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$login$presentation$view$recovery$view$RecoveryPasswordView$StatusDataUser;
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$login$presentation$view$recovery$view$RecoveryPasswordView$StatusDataUser$;
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$login$presentation$view$recovery$view$RecoveryPasswordView$StatusDataUser$$;
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$login$presentation$view$recovery$view$RecoveryPasswordView$StatusDataUser$$$;
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$login$presentation$view$recovery$view$RecoveryPasswordView$StatusDataUser$$$$;
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$login$presentation$view$recovery$view$RecoveryPasswordView$StatusDataUser$$$$$;

    static {
        $SwitchMap$mx$com$dradatro$bancadigital$login$presentation$view$recovery$view$RecoveryPasswordView$StateUserInput[RecoveryPasswordView.StateUserInput.EMPTY.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$login$presentation$view$recovery$view$RecoveryPasswordView$StateUserInput[RecoveryPasswordView.StateUserInput.ERROR.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$login$presentation$view$recovery$view$RecoveryPasswordView$StateUserInput[RecoveryPasswordView.StateUserInput.NO_ERROR.ordinal()] = 3;
        $SwitchMap$mx$com$dradatro$bancadigital$login$presentation$view$recovery$view$RecoveryPasswordView$StatusDataUser = new int[RecoveryPasswordView.StatusDataUser.values().length];
        // Both constants are read once into locals and reused for every StatusDataUser table, so
        // each table indexes the same two ordinals.
        RecoveryPasswordView.StatusDataUser clientWithoutApp = RecoveryPasswordView.StatusDataUser.CLIENT_WITHOUT_APP;
        $SwitchMap$mx$com$dradatro$bancadigital$login$presentation$view$recovery$view$RecoveryPasswordView$StatusDataUser[clientWithoutApp.ordinal()] = 1;
        RecoveryPasswordView.StatusDataUser verifyIdentityNoData = RecoveryPasswordView.StatusDataUser.CLIENT_VERIFY_IDENTITY_NO_DATA;
        $SwitchMap$mx$com$dradatro$bancadigital$login$presentation$view$recovery$view$RecoveryPasswordView$StatusDataUser[verifyIdentityNoData.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$login$presentation$view$recovery$view$RecoveryPasswordView$StatusDataUser$ = new int[RecoveryPasswordView.StatusDataUser.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$login$presentation$view$recovery$view$RecoveryPasswordView$StatusDataUser$[clientWithoutApp.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$login$presentation$view$recovery$view$RecoveryPasswordView$StatusDataUser$[verifyIdentityNoData.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$login$presentation$view$recovery$view$RecoveryPasswordView$StatusDataUser$$ = new int[RecoveryPasswordView.StatusDataUser.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$login$presentation$view$recovery$view$RecoveryPasswordView$StatusDataUser$$[clientWithoutApp.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$login$presentation$view$recovery$view$RecoveryPasswordView$StatusDataUser$$[verifyIdentityNoData.ordinal()] = 2;
        // This is the only table that maps three constants: CLIENT_WITHOUT_APP gives 1,
        // GENERAL_ERROR gives 2 and CLIENT_VERIFY_IDENTITY_NO_DATA gives 3. A switch reading it
        // must therefore treat 2 as the general error, not as the identity case that 2 means in
        // the other tables.
        $SwitchMap$mx$com$dradatro$bancadigital$login$presentation$view$recovery$view$RecoveryPasswordView$StatusDataUser$$$ = new int[RecoveryPasswordView.StatusDataUser.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$login$presentation$view$recovery$view$RecoveryPasswordView$StatusDataUser$$$[clientWithoutApp.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$login$presentation$view$recovery$view$RecoveryPasswordView$StatusDataUser$$$[RecoveryPasswordView.StatusDataUser.GENERAL_ERROR.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$login$presentation$view$recovery$view$RecoveryPasswordView$StatusDataUser$$$[verifyIdentityNoData.ordinal()] = 3;
        // Back to the two-constant mapping. For example, GENERAL_ERROR reads 0 here, so a switch
        // over this table sends it to its default branch.
        $SwitchMap$mx$com$dradatro$bancadigital$login$presentation$view$recovery$view$RecoveryPasswordView$StatusDataUser$$$$ = new int[RecoveryPasswordView.StatusDataUser.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$login$presentation$view$recovery$view$RecoveryPasswordView$StatusDataUser$$$$[clientWithoutApp.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$login$presentation$view$recovery$view$RecoveryPasswordView$StatusDataUser$$$$[verifyIdentityNoData.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$login$presentation$view$recovery$view$RecoveryPasswordView$StatusDataUser$$$$$ = new int[RecoveryPasswordView.StatusDataUser.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$login$presentation$view$recovery$view$RecoveryPasswordView$StatusDataUser$$$$$[clientWithoutApp.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$login$presentation$view$recovery$view$RecoveryPasswordView$StatusDataUser$$$$$[verifyIdentityNoData.ordinal()] = 2;
    }
}
