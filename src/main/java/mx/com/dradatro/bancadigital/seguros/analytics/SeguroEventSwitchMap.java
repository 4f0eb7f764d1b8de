/*
 * Builds four lookup tables, each indexed by the ordinal of a Seguros_Tracker.SeguroEvent
 * constant, that turn a constant into a small case number so code can branch on an int. Each table
 * covers its own subset of constants: the first numbers SEGURO_TAG_0 to SEGURO_TAG_15 as 1 to 16,
 * the next two hold one constant each, and the last numbers SEGURO_TAG_18 to SEGURO_TAG_20 as 1 to
 * 3. Any constant a table does not list reads as 0 there.
 */
package mx.com.dradatro.bancadigital.seguros.analytics;

public final class SeguroEventSwitchMap {
  /**
   * Sized by values().length so every ordinal is a valid index; this field initializer runs before
   * the static block, so the array already exists when the block fills it.
   */
  public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$seguros$analytics$Seguros_Tracker$SeguroEvent = new int[Seguros_Tracker.SeguroEvent.values().length];
  /**
   * Left without an initializer and assigned exactly once in the static block, as Java requires of
   * a static final field declared this way.
   */
  public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$seguros$analytics$Seguros_Tracker$SeguroEvent$;
  public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$seguros$analytics$Seguros_Tracker$SeguroEvent$$;
  public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$seguros$analytics$Seguros_Tracker$SeguroEvent$$$;

  static {
    // Case numbers are positional: SEGURO_TAG_n stores n + 1, so if SEGURO_TAG_0 has ordinal k,
    // index k holds 1. Indexes come from ordinal() when the class loads, so reordering the enum
    // constants still yields a correct table.
    $SwitchMap$mx$com$dradatro$bancadigital$seguros$analytics$Seguros_Tracker$SeguroEvent[Seguros_Tracker.SeguroEvent.SEGURO_TAG_0.ordinal()] = 1;
    $SwitchMap$mx$com$dradatro$bancadigital$seguros$analytics$Seguros_Tracker$SeguroEvent[Seguros_Tracker.SeguroEvent.SEGURO_TAG_1.ordinal()] = 2;
    $SwitchMap$mx$com$dradatro$bancadigital$seguros$analytics$Seguros_Tracker$SeguroEvent[Seguros_Tracker.SeguroEvent.SEGURO_TAG_2.ordinal()] = 3;
    $SwitchMap$mx$com$dradatro$bancadigital$seguros$analytics$Seguros_Tracker$SeguroEvent[Seguros_Tracker.SeguroEvent.SEGURO_TAG_3.ordinal()] = 4;
    $SwitchMap$mx$com$dradatro$bancadigital$seguros$analytics$Seguros_Tracker$SeguroEvent[Seguros_Tracker.SeguroEvent.SEGURO_TAG_4.ordinal()] = 5;
    $SwitchMap$mx$com$dradatro$bancadigital$seguros$analytics$Seguros_Tracker$SeguroEvent[Seguros_Tracker.SeguroEvent.SEGURO_TAG_5.ordinal()] = 6;
    $SwitchMap$mx$com$dradatro$bancadigital$seguros$analytics$Seguros_Tracker$SeguroEvent[Seguros_Tracker.SeguroEvent.SEGURO_TAG_6.ordinal()] = 7;
    $SwitchMap$mx$com$dradatro$bancadigital$seguros$analytics$Seguros_Tracker$SeguroEvent[Seguros_Tracker.SeguroEvent.SEGURO_TAG_7.ordinal()] = 8;
    $SwitchMap$mx$com$dradatro$bancadigital$seguros$analytics$Seguros_Tracker$SeguroEvent[Seguros_Tracker.SeguroEvent.SEGURO_TAG_8.ordinal()] = 9;
    $SwitchMap$mx$com$dradatro$bancadigital$seguros$analytics$Seguros_Tracker$SeguroEvent[Seguros_Tracker.SeguroEvent.SEGURO_TAG_9.ordinal()] = 10;
    $SwitchMap$mx$com$dradatro$bancadigital$seguros$analytics$Seguros_Tracker$SeguroEvent[Seguros_Tracker.SeguroEvent.SEGURO_TAG_10.ordinal()] = 11;
    $SwitchMap$mx$com$dradatro$bancadigital$seguros$analytics$Seguros_Tracker$SeguroEvent[Seguros_Tracker.SeguroEvent.SEGURO_TAG_11.ordinal()] = 12;
    $SwitchMap$mx$com$dradatro$bancadigital$seguros$analytics$Seguros_Tracker$SeguroEvent[Seguros_Tracker.SeguroEvent.SEGURO_TAG_12.ordinal()] = 13;
    $SwitchMap$mx$com$dradatro$bancadigital$seguros$analytics$Seguros_Tracker$SeguroEvent[Seguros_Tracker.SeguroEvent.SEGURO_TAG_13.ordinal()] = 14;
    $SwitchMap$mx$com$dradatro$bancadigital$seguros$analytics$Seguros_Tracker$SeguroEvent[Seguros_Tracker.SeguroEvent.SEGURO_TAG_14.ordinal()] = 15;
    $SwitchMap$mx$com$dradatro$bancadigital$seguros$analytics$Seguros_Tracker$SeguroEvent[Seguros_Tracker.SeguroEvent.SEGURO_TAG_15.ordinal()] = 16;
    // Each later table is allocated right before its own writes; moving a write above its
    // allocation would throw NullPointerException during class initialization.
    $SwitchMap$mx$com$dradatro$bancadigital$seguros$analytics$Seguros_Tracker$SeguroEvent$ = new int[Seguros_Tracker.SeguroEvent.values().length];
    // This table marks only SEGURO_TAG_16, so a lookup gives 1 for it and 0 for every other
    // constant, a plain two-way split; the next table does the same for SEGURO_TAG_17.
    $SwitchMap$mx$com$dradatro$bancadigital$seguros$analytics$Seguros_Tracker$SeguroEvent$[Seguros_Tracker.SeguroEvent.SEGURO_TAG_16.ordinal()] = 1;
    $SwitchMap$mx$com$dradatro$bancadigital$seguros$analytics$Seguros_Tracker$SeguroEvent$$ = new int[Seguros_Tracker.SeguroEvent.values().length];
    $SwitchMap$mx$com$dradatro$bancadigital$seguros$analytics$Seguros_Tracker$SeguroEvent$$[Seguros_Tracker.SeguroEvent.SEGURO_TAG_17.ordinal()] = 1;
    $SwitchMap$mx$com$dradatro$bancadigital$seguros$analytics$Seguros_Tracker$SeguroEvent$$$ = new int[Seguros_Tracker.SeguroEvent.values().length];
    // Numbering restarts at 1 in each table, so 1 here means SEGURO_TAG_18 while 1 in the first
    // table means SEGURO_TAG_0; a case number only has meaning together with the table it was read
    // from.
    $SwitchMap$mx$com$dradatro$bancadigital$seguros$analytics$Seguros_Tracker$SeguroEvent$$$[Seguros_Tracker.SeguroEvent.SEGURO_TAG_18.ordinal()] = 1;
    $SwitchMap$mx$com$dradatro$bancadigital$seguros$analytics$Seguros_Tracker$SeguroEvent$$$[Seguros_Tracker.SeguroEvent.SEGURO_TAG_19.ordinal()] = 2;
    $SwitchMap$mx$com$dradatro$bancadigital$seguros$analytics$Seguros_Tracker$SeguroEvent$$$[Seguros_Tracker.SeguroEvent.SEGURO_TAG_20.ordinal()] = 3;
  }
}
