package ObmeVia.faq;

import mx.com.dradatro.bancadigital.recentnews.analytics.TutorialTracker;

/**
 * One entry of the FAQ and tutorial lists: the title shown in the row and the page the viewer
 * opens. Tutorials also carry the origin their tracking event reports.
 */
public class FaqItem {

    private String title;
    private String url;
    private transient TutorialTracker.TutorialOrigins origin;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public TutorialTracker.TutorialOrigins getOrigin() {
        return origin;
    }

    public FaqItem withTitle(String title) {
        this.title = title;
        return this;
    }

    public FaqItem withUrl(String url) {
        this.url = url;
        return this;
    }

    public FaqItem withOrigin(TutorialTracker.TutorialOrigins origin) {
        this.origin = origin;
        return this;
    }
}
