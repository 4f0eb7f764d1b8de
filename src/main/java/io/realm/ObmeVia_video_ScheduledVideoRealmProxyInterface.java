package io.realm;

/**
 * Field accessors shared by ScheduledVideo and its Realm proxy. The ids, recurrence and view count
 * are primitive ints and the row index a primitive long, so none of them can be null.
 */
public interface ObmeVia_video_ScheduledVideoRealmProxyInterface {
    public int realmGet$videoId();
    public void realmSet$videoId(int value);
    public String realmGet$videoUrl();
    public void realmSet$videoUrl(String value);
    public String realmGet$startDate();
    public void realmSet$startDate(String value);
    public String realmGet$endDate();
    public void realmSet$endDate(String value);
    public String realmGet$modality();
    public void realmSet$modality(String value);
    public int realmGet$recurrence();
    public void realmSet$recurrence(int value);
    public String realmGet$lastDatePlayed();
    public void realmSet$lastDatePlayed(String value);
    public int realmGet$numberViews();
    public void realmSet$numberViews(int value);
    public long realmGet$rowIndex();
    public void realmSet$rowIndex(long value);
}
