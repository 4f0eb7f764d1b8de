package mx.com.dradatro.bancadigital.movements.data.analitics.movimientos;

/**
 * Top-level enum despite the dollar sign in its name; constants hold no data of their own.
 */
public interface DashboardCuentasTracker {
    enum DashboardCuentasEvent {
    /**
     * Ordinals follow declaration order, so inserting a constant shifts every later ordinal.
     */
    ON_DASHBOARDCUENTAS_TAG_1,
    ON_DASHBOARDCUENTAS_TAG_2,
    ON_DASHBOARDCUENTAS_TAG_3,
    ON_DASHBOARDCUENTAS_TAG_4,
    ON_DASHBOARDCUENTAS_TAG_5,
    ON_DASHBOARDCUENTAS_TAG_6,
    ON_DASHBOARDCUENTAS_TAG_7,
    ON_DASHBOARDCUENTAS_TAG_8,
    ON_DASHBOARDCUENTAS_TAG_9,
    ON_DASHBOARDCUENTAS_TAG_10,
    ON_DASHBOARDCUENTAS_TAG_11,
    ON_DASHBOARDCUENTAS_TAG_12,
    ON_DASHBOARDCUENTAS_TAG_13,
    ON_DASHBOARDCUENTAS_TAG_14,
    ON_DASHBOARDCUENTAS_TAG_15,
    ON_DASHBOARDCUENTAS_TAG_16,
    ON_DASHBOARDCUENTAS_TAG_17,
    ON_DASHBOARDCUENTAS_TAG_18,
    ON_DASHBOARDCUENTAS_TAG_19,
    ON_DASHBOARDCUENTAS_TAG_20,
    ON_DASHBOARDCUENTAS_TAG_21,
}
}
