package io.realm;

/**
 * Field accessors shared by RealmRecord and its Realm proxy. The int and long columns are
 * primitives and cannot hold null; the Integer ones can.
 */
public interface ObmeVia_realmmodel_RealmRecordRealmProxyInterface {
    public void realmSet$caption(String str);
    public void realmSet$icon(String str);
    public void realmSet$sortOrder(Integer i);
    public String realmGet$title();
    public String realmGet$icon();
    public String realmGet$alias();
    public void realmSet$alias(String str);
    public String realmGet$label();
    public void realmSet$summary(String str);
    public String realmGet$tag();
    public void realmSet$description(String str);
    public String realmGet$footer();
    public void realmSet$extra(String str);
    public void realmSet$note(String str);
    public String realmGet$url();
    public String realmGet$name();
    public void realmSet$memo(String str);
    public void realmSet$position(int i);
    public void realmSet$url(String str);
    public String realmGet$badge();
    public void realmSet$hint(String str);
    public void realmSet$name(String str);
    public String realmGet$remark();
    public int realmGet$priority();
    public String realmGet$color();
    public void realmSet$label(String str);
    public Integer realmGet$rank();
    public String realmGet$category();
    public long realmGet$length();
    public String realmGet$extra();
    public String realmGet$summary();
    public void realmSet$remark(String str);
    public void realmSet$length(long j);
    public void realmSet$code(String str);
    public void realmSet$count(Integer i);
    public void realmSet$key(String str);
    public void realmSet$color(String str);
    public void realmSet$footnote(String str);
    public String realmGet$footnote();
    public Integer realmGet$sortOrder();
    public void realmSet$priority(int i);
    public void realmSet$category(String str);
    public void realmSet$level(int i);
    public String realmGet$note();
    public String realmGet$key();
    public String realmGet$code();
    public String realmGet$description();
    public void realmSet$footer(String str);
    public void realmSet$sequence(Integer i);
    public Integer realmGet$score();
    public Integer realmGet$count();
    public void realmSet$title(String str);
    public long realmGet$timestamp();
    public void realmSet$timestamp(long j);
    public String realmGet$hint();
    public void realmSet$badge(String str);
    public int realmGet$level();
    public void realmSet$rank(Integer i);
    public String realmGet$memo();
    public void realmSet$tag(String str);
    public Integer realmGet$sequence();
    public void realmSet$score(Integer i);
    public String realmGet$caption();
    public int realmGet$position();
}
