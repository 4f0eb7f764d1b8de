package ObmeVia.realmmodel;

import io.realm.RealmObject;
import io.realm.e2;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm model whose fields are reached only through the e2 accessor methods, so managed proxies
 * can route reads and writes to the database.
 */
public class RealmRecord extends RealmObject implements e2 {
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

    /**
     * Proxy setup must come before the default setters so they go through the managed accessors.
     */
    public RealmRecord() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // defaults: alias "", count 0, category "", description "", level 0, timestamp -1
        Ib("");
        bb(0);
        g8("");
        Jd("");
        j8(0);
        q6(-1L);
    }

    public void setCount(Integer i) {
        bb(i);
    }

    public String getDescription()       { return this.l3(); }
    public String getTitle()             { return this.F2(); }
    public int getPriority()             { return this.S8(); }
    public String getCaption()           { return this.x5(); }
    public int getLevel()                { return this.r5(); }
    public String getCode()              { return this.l1(); }
    public String getLabel()             { return this.Ic(); }
    public String getHint()              { return this.qd(); }
    public String getNote()              { return this.j9(); }
    public Integer getRank()             { return this.V8(); }
    public Integer getScore()            { return this.n3(); }
    public String getIcon()              { return this.H7(); }
    public long getTimestamp()           { return this.p4(); }
    /**
     * A null count reads as 0, so callers never unbox a null Integer.
     */
    public Integer getCount() {
        return this.na() == null ? 0 : this.na();
    }
    public String getUrl()               { return this.M2(); }
    public String getKey()               { return this.k8(); }
    public String getTag()               { return this.Jc(); }
    public String getAlias()             { return this.H8(); }
    public String getCategory()          { return this.Y7(); }

    public void setDescription(String s) {
        this.Jd(s);
    }
    public void setTitle(String s) {
        this.p1(s);
    }
    public void setCaption(String s) {
        this.A7(s);
    }
    public void setLevel(int i) {
        this.j8(i);
    }
    public void setCode(String s) {
        this.b2(s);
    }
    public void setLabel(String s) {
        this.V7(s);
    }
    public void setHint(String s) {
        this.R5(s);
    }
    public void setRank(Integer i) {
        this.rc(i);
    }
    public void setScore(Integer i) {
        this.wc(i);
    }
    public void setIcon(String s) {
        this.B6(s);
    }
    public void setTimestamp(long j) {
        this.q6(j);
    }

    /*
     * A message-center message under the names its presenter uses: the message id is the caption,
     * the text the code, the detail text the label, the date the title, the status the position,
     * the unread flag the count (null counts as unread), the CoDi notification id the timestamp,
     * the CoDi flag the level and rank (type 1, deletable), and the notice id the score.
     */
    public String getMessageId()                 { return this.x5(); }
    public void setMessageId(String s)           { this.A7(s); }
    public String getMessage()                   { return this.l1(); }
    public void setMessage(String s)             { this.b2(s); }
    public void setDetailMessage(String s)       { this.V7(s); }
    public String getDate()                      { return this.F2(); }
    public void setDate(String s)                { this.p1(s); }
    public int getStatus()                       { return this.z(); }
    public void setStatus(int i)                 { this.N(i); }
    public Integer getUnread()                   { return this.na(); }
    public void setUnread(Integer i)             { this.bb(i); }
    public void setPriority(int i)               { this.f3(i); }
    public long getCodiId()                      { return this.p4(); }
    public void setCodiId(long j)                { this.q6(j); }
    public void setCodiFlag(int i) {
        this.j8(i);
        this.rc(i);
    }
    public Integer getNoticeId()                 { return this.n3(); }
    /* The same message as the accounts tab reads it: the title, folio, message id and content url. */
    public String getTitulo()                    { return this.k8(); }
    public String getNumFolio()                  { return this.j9(); }
    public String getIdString()                  { return this.x5(); }
    public String getUrlContenido()              { return this.Y7(); }

    /**
     * Arguments map in order to code, position, length, caption, icon, priority, rank, title, key,
     * url, note, label, tag, score, alias, count, category and description.
     */
    public RealmRecord(String str, int i, int i2, String str2, String str3,
                       int i3, int i4, String str4, String str5, String str6,
                       String str7, String str8, String str9, Integer num,
                       String str10, Integer num2, String str11, String str12) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Defaults are set first; alias, count, category and description are then overwritten by
        // the arguments, leaving only level 0 and timestamp -1 in effect.
        Ib("");
        bb(0);
        g8("");
        Jd("");
        j8(0);
        q6(-1L);
        this.b2(str);
        this.N(i);
        // The int argument widens to the long length field.
        this.b(i2);
        this.A7(str2);
        this.B6(str3);
        this.f3(i3);
        // The int argument is boxed into the nullable rank field, so this constructor never leaves
        // rank null.
        this.rc(i4);
        this.p1(str4);
        this.bd(str5);
        this.Nb(str6);
        this.L3(str7);
        this.V7(str8);
        this.v9(str9);
        this.wc(num);
        this.Ib(str10);
        // Passing null here stores null, and getCount still reports 0.
        this.bb(num2);
        this.g8(str11);
        this.Jd(str12);
    }

    @Override
    public void A7(String str) {
        this.caption = str;
    }
    @Override
    public void B6(String str) {
        this.icon = str;
    }
    @Override
    public void D6(Integer i) {
        this.sortOrder = i;
    }
    @Override
    public String F2() {
        return this.title;
    }
    @Override
    public String H7() {
        return this.icon;
    }
    @Override
    public String H8() {
        return this.alias;
    }
    @Override
    public void Ib(String str) {
        this.alias = str;
    }
    @Override
    public String Ic() {
        return this.label;
    }
    @Override
    public void Jb(String str) {
        this.summary = str;
    }
    @Override
    public String Jc() {
        return this.tag;
    }
    @Override
    public void Jd(String str) {
        this.description = str;
    }
    @Override
    public String K8() {
        return this.footer;
    }
    @Override
    public void L2(String str) {
        this.extra = str;
    }
    @Override
    public void L3(String str) {
        this.note = str;
    }
    @Override
    public String M2() {
        return this.url;
    }
    @Override
    public String M9() {
        return this.name;
    }
    @Override
    public void Mb(String str) {
        this.memo = str;
    }
    @Override
    public void N(int i) {
        this.position = i;
    }
    @Override
    public void Nb(String str) {
        this.url = str;
    }
    @Override
    public String Q7() {
        return this.badge;
    }
    @Override
    public void R5(String str) {
        this.hint = str;
    }
    @Override
    public void R6(String str) {
        this.name = str;
    }
    @Override
    public String S7() {
        return this.remark;
    }
    @Override
    public int S8() {
        return this.priority;
    }
    @Override
    public String U8() {
        return this.color;
    }
    @Override
    public void V7(String str) {
        this.label = str;
    }
    @Override
    public Integer V8() {
        return this.rank;
    }
    @Override
    public String Y7() {
        return this.category;
    }

    @Override
    public long a() {
        return this.length;
    }

    @Override
    public String a7() {
        return this.extra;
    }

    @Override
    public String a8() {
        return this.summary;
    }

    @Override
    public void a9(String str) {
        this.remark = str;
    }

    @Override
    public void b(long j) {
        this.length = j;
    }

    @Override
    public void b2(String str) {
        this.code = str;
    }

    @Override
    public void bb(Integer i) {
        this.count = i;
    }

    @Override
    public void bd(String str) {
        this.key = str;
    }

    @Override
    public void c9(String str) {
        this.color = str;
    }

    @Override
    public void cc(String str) {
        this.footnote = str;
    }

    @Override
    public String dc() {
        return this.footnote;
    }

    @Override
    public Integer ec() {
        return this.sortOrder;
    }

    @Override
    public void f3(int i) {
        this.priority = i;
    }

    @Override
    public void g8(String str) {
        this.category = str;
    }

    @Override
    public void j8(int i) {
        this.level = i;
    }

    @Override
    public String j9() {
        return this.note;
    }

    @Override
    public String k8() {
        return this.key;
    }

    @Override
    public String l1() {
        return this.code;
    }

    @Override
    public String l3() {
        return this.description;
    }

    @Override
    public void l4(String str) {
        this.footer = str;
    }

    @Override
    public void m8(Integer i) {
        this.sequence = i;
    }

    @Override
    public Integer n3() {
        return this.score;
    }

    @Override
    public Integer na() {
        return this.count;
    }

    @Override
    public void p1(String str) {
        this.title = str;
    }

    @Override
    public long p4() {
        return this.timestamp;
    }

    @Override
    public void q6(long j) {
        this.timestamp = j;
    }

    @Override
    public String qd() {
        return this.hint;
    }

    @Override
    public void r4(String str) {
        this.badge = str;
    }

    @Override
    public int r5() {
        return this.level;
    }

    @Override
    public void rc(Integer i) {
        this.rank = i;
    }

    @Override
    public String s5() {
        return this.memo;
    }

    @Override
    public void v9(String str) {
        this.tag = str;
    }

    @Override
    public Integer w7() {
        return this.sequence;
    }

    @Override
    public void wc(Integer i) {
        this.score = i;
    }

    @Override
    public String x5() {
        return this.caption;
    }

    @Override
    public int z() {
        return this.position;
    }
}
