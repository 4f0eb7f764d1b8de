/*
 * Holds one Realm record of string, int, long and Integer columns, read and written through
 * realmGet$/realmSet$ accessor pairs. Both constructors seed the same defaults through those
 * setters, and the second then overwrites most columns from its arguments. The named getters and
 * setters are thin wrappers over the accessors, and several map onto the same column, so a write
 * under one name shows under another: setMessageId("A") makes getCaption(), getMessageId() and
 * getIdString() all return "A". Only getCount adds logic, turning a null count into 0.
 */
package ObmeVia.realmmodel;

import io.realm.RealmObject;
import io.realm.ObmeVia_realmmodel_RealmRecordRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm model whose fields are reached only through the ObmeVia_realmmodel_RealmRecordRealmProxyInterface accessor methods, so managed proxies
 * can route reads and writes to the database.
 */
public class RealmRecord extends RealmObject implements ObmeVia_realmmodel_RealmRecordRealmProxyInterface {
    /**
     * Backing values for an unmanaged object; the int and long columns can never be null, while
     * rank, score, count, sequence and sortOrder are boxed Integers and may hold null.
     */
    private String code;
    private int position;
    private long length;
    private String caption;
    private String icon;
    private int priority;
    private Integer rank;
    private String title;
    private String key;
    private String url;
    private String note;
    private String label;
    private String tag;
    private Integer score;
    private String alias;
    private Integer count;
    private String category;
    private String description;
    private int level;
    private long timestamp;
    private Integer sequence;
    private String footnote;
    private String summary;
    private String extra;
    private String footer;
    private String memo;
    private String remark;
    private String color;
    private Integer sortOrder;
    private String hint;
    private String badge;
    private String name;

    public RealmRecord() {
        // Only a proxy instance gets its object context injected, and this happens before the
        // default setters below run on it; a plain new RealmRecord() skips this and keeps its
        // values in the fields.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // defaults: alias "", count 0, category "", description "", level 0, timestamp -1
        realmSet$alias("");
        realmSet$count(0);
        realmSet$category("");
        realmSet$description("");
        realmSet$level(0);
        // Columns given no default here start with Java field defaults on an unmanaged instance:
        // null for strings and Integers such as code, rank and score, and 0 for position, priority
        // and length.
        realmSet$timestamp(-1L);
    }

    /**
     * Stores the value as given, including null; only getCount hides a null as 0.
     */
    public void setCount(Integer i) {
        realmSet$count(i);
    }

    public String getDescription()       { return this.realmGet$description(); }
    public String getTitle()             { return this.realmGet$title(); }
    /**
     * Returns a primitive, so an unset priority reads as 0 and never as null.
     */
    public int getPriority()             { return this.realmGet$priority(); }
    public String getCaption()           { return this.realmGet$caption(); }
    public int getLevel()                { return this.realmGet$level(); }
    public String getCode()              { return this.realmGet$code(); }
    public String getLabel()             { return this.realmGet$label(); }
    public String getHint()              { return this.realmGet$hint(); }
    public String getNote()              { return this.realmGet$note(); }
    /**
     * May return null, since rank is boxed and written only by setRank, setCodiFlag or the long
     * constructor; unboxing the result into an int would then throw.
     */
    public Integer getRank()             { return this.realmGet$rank(); }
    public Integer getScore()            { return this.realmGet$score(); }
    public String getIcon()              { return this.realmGet$icon(); }
    /**
     * Returns -1 until a timestamp is stored, because both constructors start it there.
     */
    public long getTimestamp()           { return this.realmGet$timestamp(); }
    /**
     * Maps a null count to 0 so callers can unbox safely: after setUnread(null), getUnread()
     * returns null but getCount() returns 0. The accessor is read twice, once for the check and
     * once for the value.
     */
    public Integer getCount() {
        return this.realmGet$count() == null ? 0 : this.realmGet$count();
    }
    public String getUrl()               { return this.realmGet$url(); }
    public String getKey()               { return this.realmGet$key(); }
    public String getTag()               { return this.realmGet$tag(); }
    public String getAlias()             { return this.realmGet$alias(); }
    public String getCategory()          { return this.realmGet$category(); }

    public void setDescription(String s) {
        this.realmSet$description(s);
    }
    public void setTitle(String s) {
        this.realmSet$title(s);
    }
    public void setCaption(String s) {
        this.realmSet$caption(s);
    }
    public void setLevel(int i) {
        this.realmSet$level(i);
    }
    public void setCode(String s) {
        this.realmSet$code(s);
    }
    public void setLabel(String s) {
        this.realmSet$label(s);
    }
    public void setHint(String s) {
        this.realmSet$hint(s);
    }
    public void setRank(Integer i) {
        this.realmSet$rank(i);
    }
    public void setScore(Integer i) {
        this.realmSet$score(i);
    }
    public void setIcon(String s) {
        this.realmSet$icon(s);
    }
    /**
     * Shares the timestamp column with setCodiId, so either call overwrites what the other stored.
     */
    public void setTimestamp(long j) {
        this.realmSet$timestamp(j);
    }

    /*
     * A message-center message under the names its presenter uses: the message id is the caption,
     * the text the code, the detail text the label, the date the title, the status the position,
     * the unread flag the count (null counts as unread), the CoDi notification id the timestamp,
     * the CoDi flag the level and rank (type 1, deletable), and the notice id the score.
     */
    public String getMessageId()                 { return this.realmGet$caption(); }
    /**
     * Writes the caption column, the same one setCaption writes and getIdString reads.
     */
    public void setMessageId(String s)           { this.realmSet$caption(s); }
    public String getMessage()                   { return this.realmGet$code(); }
    public void setMessage(String s)             { this.realmSet$code(s); }
    public void setDetailMessage(String s)       { this.realmSet$label(s); }
    public String getDate()                      { return this.realmGet$title(); }
    public void setDate(String s)                { this.realmSet$title(s); }
    /**
     * Status lives in the position column, which only setStatus and the long constructor write; an
     * unset status reads 0.
     */
    public int getStatus()                       { return this.realmGet$position(); }
    public void setStatus(int i)                 { this.realmSet$position(i); }
    /**
     * Unlike getCount, returns the raw column, so a stored null comes back as null; a fresh
     * instance returns 0 from the constructor default.
     */
    public Integer getUnread()                   { return this.realmGet$count(); }
    public void setUnread(Integer i)             { this.realmSet$count(i); }
    public void setPriority(int i)               { this.realmSet$priority(i); }
    /**
     * Returns -1 for a record whose CoDi id was never stored, from the timestamp default.
     */
    public long getCodiId()                      { return this.realmGet$timestamp(); }
    public void setCodiId(long j)                { this.realmSet$timestamp(j); }
    /**
     * Writes one value into two columns: setCodiFlag(1) leaves getLevel() and getRank() both at 1,
     * while a later setLevel or setRank changes only one of them.
     */
    public void setCodiFlag(int i) {
        this.realmSet$level(i);
        this.realmSet$rank(i);
    }
    /**
     * Reads the boxed score column, so it may return null.
     */
    public Integer getNoticeId()                 { return this.realmGet$score(); }
    /* The same message as the accounts tab reads it: the title, folio, message id and content url. */
    public String getTitulo()                    { return this.realmGet$key(); }
    public String getNumFolio()                  { return this.realmGet$note(); }
    public String getIdString()                  { return this.realmGet$caption(); }
    /**
     * Reads the category column, the same value getCategory returns.
     */
    public String getUrlContenido()              { return this.realmGet$category(); }

    /**
     * Takes length and rank as int, widening length to long and boxing rank, so this path never
     * leaves rank null. Level and timestamp are not parameters and keep their defaults of 0 and
     * -1; sequence, sortOrder and the other unlisted columns are not set.
     */
    public RealmRecord(String code, int position, int length, String caption, String icon,
                       int priority, int rank, String title, String key, String url,
                       String note, String label, String tag, Integer score,
                       String alias, Integer count, String category, String description) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Defaults are applied first as in the no-argument constructor; alias, count, category and
        // description are overwritten below, so a null argument for any of them replaces its
        // default with null.
        realmSet$alias("");
        realmSet$count(0);
        realmSet$category("");
        realmSet$description("");
        realmSet$level(0);
        realmSet$timestamp(-1L);
        this.realmSet$code(code);
        this.realmSet$position(position);
        this.realmSet$length(length);
        this.realmSet$caption(caption);
        this.realmSet$icon(icon);
        this.realmSet$priority(priority);
        this.realmSet$rank(rank);
        this.realmSet$title(title);
        this.realmSet$key(key);
        this.realmSet$url(url);
        this.realmSet$note(note);
        this.realmSet$label(label);
        this.realmSet$tag(tag);
        this.realmSet$score(score);
        this.realmSet$alias(alias);
        this.realmSet$count(count);
        this.realmSet$category(category);
        this.realmSet$description(description);
    }

    /**
     * Each accessor reads or writes its field directly, with no null check, conversion or
     * validation; the named methods above call these rather than the fields.
     */
    @Override
    public void realmSet$caption(String str) {
        this.caption = str;
    }
    @Override
    public void realmSet$icon(String str) {
        this.icon = str;
    }
    @Override
    public void realmSet$sortOrder(Integer i) {
        this.sortOrder = i;
    }
    @Override
    public String realmGet$title() {
        return this.title;
    }
    @Override
    public String realmGet$icon() {
        return this.icon;
    }
    @Override
    public String realmGet$alias() {
        return this.alias;
    }
    @Override
    public void realmSet$alias(String str) {
        this.alias = str;
    }
    @Override
    public String realmGet$label() {
        return this.label;
    }
    @Override
    public void realmSet$summary(String str) {
        this.summary = str;
    }
    @Override
    public String realmGet$tag() {
        return this.tag;
    }
    @Override
    public void realmSet$description(String str) {
        this.description = str;
    }
    @Override
    public String realmGet$footer() {
        return this.footer;
    }
    @Override
    public void realmSet$extra(String str) {
        this.extra = str;
    }
    @Override
    public void realmSet$note(String str) {
        this.note = str;
    }
    @Override
    public String realmGet$url() {
        return this.url;
    }
    @Override
    public String realmGet$name() {
        return this.name;
    }
    @Override
    public void realmSet$memo(String str) {
        this.memo = str;
    }
    @Override
    public void realmSet$position(int i) {
        this.position = i;
    }
    @Override
    public void realmSet$url(String str) {
        this.url = str;
    }
    @Override
    public String realmGet$badge() {
        return this.badge;
    }
    @Override
    public void realmSet$hint(String str) {
        this.hint = str;
    }
    @Override
    public void realmSet$name(String str) {
        this.name = str;
    }
    @Override
    public String realmGet$remark() {
        return this.remark;
    }
    @Override
    public int realmGet$priority() {
        return this.priority;
    }
    @Override
    public String realmGet$color() {
        return this.color;
    }
    @Override
    public void realmSet$label(String str) {
        this.label = str;
    }
    @Override
    public Integer realmGet$rank() {
        return this.rank;
    }
    @Override
    public String realmGet$category() {
        return this.category;
    }

    /**
     * Length is stored as a long, although the long constructor receives it as an int.
     */
    @Override
    public long realmGet$length() {
        return this.length;
    }

    @Override
    public String realmGet$extra() {
        return this.extra;
    }

    @Override
    public String realmGet$summary() {
        return this.summary;
    }

    @Override
    public void realmSet$remark(String str) {
        this.remark = str;
    }

    @Override
    public void realmSet$length(long j) {
        this.length = j;
    }

    @Override
    public void realmSet$code(String str) {
        this.code = str;
    }

    @Override
    public void realmSet$count(Integer i) {
        this.count = i;
    }

    @Override
    public void realmSet$key(String str) {
        this.key = str;
    }

    @Override
    public void realmSet$color(String str) {
        this.color = str;
    }

    @Override
    public void realmSet$footnote(String str) {
        this.footnote = str;
    }

    @Override
    public String realmGet$footnote() {
        return this.footnote;
    }

    @Override
    public Integer realmGet$sortOrder() {
        return this.sortOrder;
    }

    @Override
    public void realmSet$priority(int i) {
        this.priority = i;
    }

    @Override
    public void realmSet$category(String str) {
        this.category = str;
    }

    @Override
    public void realmSet$level(int i) {
        this.level = i;
    }

    @Override
    public String realmGet$note() {
        return this.note;
    }

    @Override
    public String realmGet$key() {
        return this.key;
    }

    @Override
    public String realmGet$code() {
        return this.code;
    }

    @Override
    public String realmGet$description() {
        return this.description;
    }

    @Override
    public void realmSet$footer(String str) {
        this.footer = str;
    }

    @Override
    public void realmSet$sequence(Integer i) {
        this.sequence = i;
    }

    @Override
    public Integer realmGet$score() {
        return this.score;
    }

    @Override
    public Integer realmGet$count() {
        return this.count;
    }

    @Override
    public void realmSet$title(String str) {
        this.title = str;
    }

    @Override
    public long realmGet$timestamp() {
        return this.timestamp;
    }

    @Override
    public void realmSet$timestamp(long j) {
        this.timestamp = j;
    }

    @Override
    public String realmGet$hint() {
        return this.hint;
    }

    @Override
    public void realmSet$badge(String str) {
        this.badge = str;
    }

    @Override
    public int realmGet$level() {
        return this.level;
    }

    /**
     * Accepts null, unlike the int level column, so setRank(null) leaves the two columns that
     * setCodiFlag keeps equal out of step.
     */
    @Override
    public void realmSet$rank(Integer i) {
        this.rank = i;
    }

    @Override
    public String realmGet$memo() {
        return this.memo;
    }

    @Override
    public void realmSet$tag(String str) {
        this.tag = str;
    }

    @Override
    public Integer realmGet$sequence() {
        return this.sequence;
    }

    @Override
    public void realmSet$score(Integer i) {
        this.score = i;
    }

    @Override
    public String realmGet$caption() {
        return this.caption;
    }

    /**
     * Read by getStatus; position has no named getter of its own.
     */
    @Override
    public int realmGet$position() {
        return this.position;
    }
}
