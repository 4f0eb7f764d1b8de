/*
 * Defines the single call used to report migration-journey steps as analytics events, with
 * forty-two numbered constants naming the steps and an optional flow label that defaults to an
 * empty string.
 */
package mx.com.dradatro.bancadigital.dontgostore.analitics

interface NewMigrationTracker {
    /**
     * An override inherits this default and cannot redeclare it, so a caller who omits flow passes
     * "" while an explicit null still reaches the implementation.
     */
    fun trackNewMigrationEvent(event: NewMigrationEvent, flow: String? = "")

    /**
     * Constants carry no data; what each one reports is fixed by its branch in
     * NewMigrationTrackerImpl.
     */
    enum class NewMigrationEvent {
        ON_NEW_MIGRATION_EVENT_1,
        ON_NEW_MIGRATION_EVENT_2,
        ON_NEW_MIGRATION_EVENT_3,
        ON_NEW_MIGRATION_EVENT_4,
        ON_NEW_MIGRATION_EVENT_5,
        ON_NEW_MIGRATION_EVENT_6,
        ON_NEW_MIGRATION_EVENT_7,
        ON_NEW_MIGRATION_EVENT_8,
        ON_NEW_MIGRATION_EVENT_9,
        ON_NEW_MIGRATION_EVENT_10,
        ON_NEW_MIGRATION_EVENT_11,
        ON_NEW_MIGRATION_EVENT_12,
        ON_NEW_MIGRATION_EVENT_13,
        ON_NEW_MIGRATION_EVENT_14,
        ON_NEW_MIGRATION_EVENT_15,
        ON_NEW_MIGRATION_EVENT_16,
        ON_NEW_MIGRATION_EVENT_17,
        ON_NEW_MIGRATION_EVENT_18,
        ON_NEW_MIGRATION_EVENT_19,
        ON_NEW_MIGRATION_EVENT_20,
        ON_NEW_MIGRATION_EVENT_21,
        ON_NEW_MIGRATION_EVENT_22,
        ON_NEW_MIGRATION_EVENT_23,
        ON_NEW_MIGRATION_EVENT_24,
        ON_NEW_MIGRATION_EVENT_25,
        ON_NEW_MIGRATION_EVENT_26,
        ON_NEW_MIGRATION_EVENT_27,
        ON_NEW_MIGRATION_EVENT_28,
        ON_NEW_MIGRATION_EVENT_29,
        ON_NEW_MIGRATION_EVENT_30,
        ON_NEW_MIGRATION_EVENT_31,
        ON_NEW_MIGRATION_EVENT_32,
        ON_NEW_MIGRATION_EVENT_33,
        ON_NEW_MIGRATION_EVENT_34,
        ON_NEW_MIGRATION_EVENT_35,
        ON_NEW_MIGRATION_EVENT_36,
        ON_NEW_MIGRATION_EVENT_37,
        ON_NEW_MIGRATION_EVENT_38,
        ON_NEW_MIGRATION_EVENT_39,
        ON_NEW_MIGRATION_EVENT_40,
        ON_NEW_MIGRATION_EVENT_41,
        ON_NEW_MIGRATION_EVENT_42
    }


}
