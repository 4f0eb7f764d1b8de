package ObmeVia.faq;

import java.util.List;

import ObmeVia.model6.BaseResponse;

/**
 * The frequently asked questions the server returns; faqs stays null when the reply has none.
 */
public class FaqsResponse extends BaseResponse {

    private List<FaqItem> faqs;

    public List<FaqItem> getFaqs() {
        return faqs;
    }
}
