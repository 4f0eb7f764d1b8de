/*
 * Holds a table, filled once when the class initializes, that turns an InactivityLockEvent
 * constant into a case number from 1 to 9, so code can switch on the looked-up number.
 */
package mx.com.dradatro.bancadigital.inactivitylockoutuser.analitycs;

// Maps each InactivityLockTracker.InactivityLockEvent ordinal to its switch case index.
public final class InactivityLockEventSwitchMap {
    /**
     * Sized by values().length, so every ordinal is in range; a constant not assigned below reads
     * 0, a value that no entry here uses.
     */
    public static final int[] inactivityLockEventOrdinals = new int[InactivityLockTracker.InactivityLockEvent.values().length];

    static {
        // Numbers follow this listing order, not ordinal order.
        inactivityLockEventOrdinals[InactivityLockTracker.InactivityLockEvent.SCREEN_ONE_INACTIVITY_LOCK_USER.ordinal()] = 1;
        inactivityLockEventOrdinals[InactivityLockTracker.InactivityLockEvent.BTN_START_UNLOCK.ordinal()] = 2;
        inactivityLockEventOrdinals[InactivityLockTracker.InactivityLockEvent.BTN_EXIT_UNLOCK.ordinal()] = 3;
        inactivityLockEventOrdinals[InactivityLockTracker.InactivityLockEvent.SCREEN_QUESTION_LOCK_USER.ordinal()] = 4;
        inactivityLockEventOrdinals[InactivityLockTracker.InactivityLockEvent.BTN_CONTINUE_QUESTION_UNLOCK.ordinal()] = 5;
        inactivityLockEventOrdinals[InactivityLockTracker.InactivityLockEvent.SCREEN_USER_BLOCKING_ATTEMPTS.ordinal()] = 6;
        inactivityLockEventOrdinals[InactivityLockTracker.InactivityLockEvent.BTN_ACCEPT_USER_BLOCKING_ATTEMPTS.ordinal()] = 7;
        // For example, a lookup for SCREEN_SUCCESS_UNLOCK gives 8, whatever its ordinal is.
        inactivityLockEventOrdinals[InactivityLockTracker.InactivityLockEvent.SCREEN_SUCCESS_UNLOCK.ordinal()] = 8;
        inactivityLockEventOrdinals[InactivityLockTracker.InactivityLockEvent.BTN_SUCCESS_UNLOCK.ordinal()] = 9;
    }
}
