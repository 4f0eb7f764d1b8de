package mx.com.dradatro.bancadigital.elektra.util.analytics.error;

// Maps enum ordinals to the case indexes used by switch statements.
public final class ErrorEktTrackerSwitchMap {
    /**
     * Array is created in the field initializer, which runs before the static block, so the
     * assignment below never sees null.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$elektra$util$analytics$error$ErrorEktTracker$ErrorEktTrackerEvent = new int[ErrorEktTracker.ErrorEktTrackerEvent.values().length];


    static {
        // Only TAG_1 maps to case 1; other constants read 0.
        $SwitchMap$mx$com$dradatro$bancadigital$elektra$util$analytics$error$ErrorEktTracker$ErrorEktTrackerEvent[ErrorEktTracker.ErrorEktTrackerEvent.ON_ERROR_EKT_TAG_1.ordinal()] = 1;
    }
}
