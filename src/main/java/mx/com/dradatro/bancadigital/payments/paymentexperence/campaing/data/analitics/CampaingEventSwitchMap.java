/*
 * Builds three tables from campaign event to switch case number, one per switch, all filled once
 * when the class loads. Each array has a slot for every event constant and is read by ordinal; an
 * event a table does not list reads 0, so that switch takes no numbered case for it. The tables
 * are independent, so the same event can carry different numbers in each.
 */
package mx.com.dradatro.bancadigital.payments.paymentexperence.campaing.data.analitics;

// Maps campaign event ordinals to switch case indices for three separate switches.
public final class CampaingEventSwitchMap {
    public static final int[] tagOrdinalsA;
    public static final int[] tagOrdinalsB;
    public static final int[] tagOrdinals;
    static{
        tagOrdinals = new int[CampaingTracker.CampaingEvent.values().length];
        tagOrdinals[CampaingTracker.CampaingEvent.TAG_0.ordinal()] = 1;
        tagOrdinals[CampaingTracker.CampaingEvent.TAG_1.ordinal()] = 2;
        tagOrdinals[CampaingTracker.CampaingEvent.TAG_2.ordinal()] = 3;
        tagOrdinals[CampaingTracker.CampaingEvent.TAG_3.ordinal()] = 4;
        tagOrdinals[CampaingTracker.CampaingEvent.TAG_4.ordinal()] = 5;
        tagOrdinals[CampaingTracker.CampaingEvent.TAG_5.ordinal()] = 6;
        tagOrdinals[CampaingTracker.CampaingEvent.TAG_6.ordinal()] = 7;
        tagOrdinals[CampaingTracker.CampaingEvent.TAG_7.ordinal()] = 8;
        tagOrdinals[CampaingTracker.CampaingEvent.TAG_8.ordinal()] = 9;
        tagOrdinals[CampaingTracker.CampaingEvent.TAG_9.ordinal()] = 10;
        tagOrdinals[CampaingTracker.CampaingEvent.TAG_10.ordinal()] = 11;
        tagOrdinals[CampaingTracker.CampaingEvent.TAG_11.ordinal()] = 12;
        tagOrdinals[CampaingTracker.CampaingEvent.TAG_12.ordinal()] = 13;
        tagOrdinals[CampaingTracker.CampaingEvent.TAG_13.ordinal()] = 14;
        // TAG_14 and TAG_17 are left out, so from here the case number no longer equals the tag
        // number plus one: TAG_15 is 15 and TAG_21 is 20.
        tagOrdinals[CampaingTracker.CampaingEvent.TAG_15.ordinal()] = 15;
        tagOrdinals[CampaingTracker.CampaingEvent.TAG_16.ordinal()] = 16;
        tagOrdinals[CampaingTracker.CampaingEvent.TAG_18.ordinal()] = 17;
        tagOrdinals[CampaingTracker.CampaingEvent.TAG_19.ordinal()] = 18;
        tagOrdinals[CampaingTracker.CampaingEvent.TAG_20.ordinal()] = 19;
        tagOrdinals[CampaingTracker.CampaingEvent.TAG_21.ordinal()] = 20;

        tagOrdinalsA = new int[CampaingTracker.CampaingEvent.values().length];
        tagOrdinalsA[CampaingTracker.CampaingEvent.TAG_11.ordinal()] = 1;
        tagOrdinalsA[CampaingTracker.CampaingEvent.TAG_14.ordinal()] = 2;

        tagOrdinalsB = new int[CampaingTracker.CampaingEvent.values().length];
        // TAG_14 is 2 in tagOrdinalsA but 1 here, so a number read from one table belongs only to
        // that table's switch.
        tagOrdinalsB[CampaingTracker.CampaingEvent.TAG_14.ordinal()] = 1;
        tagOrdinalsB[CampaingTracker.CampaingEvent.TAG_17.ordinal()] = 2;
    }
}
