package mx.com.dradatro.bancadigital.tickets.data.model

import ObmeVia.model6.BaseRequest

/**
 * The operation tickets (receipts) the app saves on the server and shows again later. A ticket is
 * stored as the JSON of a [ModelTicket] inside a [ModelSaveTicket].
 */
class TicketsEntity {

    /**
     * Extra data of a section: a title and value shown under it, and the account and operation
     * number a link in the section refers to.
     */
    class InfoExtra {
        var extraTitle: String? = null
        var extraValue: String? = null
        var account: String? = null
        var operationNumber: String? = null

        /** The same value as [extraValue]. */
        var extraTitleItem: String?
            get() = extraValue
            set(value) {
                extraValue = value
            }
    }

    /**
     * One block of a ticket: a title and up to six lines. Filled in the order titleItem,
     * subtitleOneConcept, subtitleOneDescription, subtitleTwoConcept, titleItemAux,
     * subtitleTwoDescription, additionalSubtitle. The read-only names are the ones the ticket
     * views bind: for the header block, line one is the amount, line two the operation text and
     * line three the date.
     */
    class ModelSectionTicket {
        var titleItem: String? = null
        var subtitleOneConcept: String? = null
        var subtitleOneDescription: String? = null
        var subtitleTwoConcept: String? = null
        var titleItemAux: String? = null
        var subtitleTwoDescription: String? = null
        var subtitleThreeDescription: String? = null
        var additionalSubtitle: String? = null
        var extraInfo: InfoExtra? = null

        /** The same object as [extraInfo]. */
        var info: InfoExtra?
            get() = extraInfo
            set(value) {
                extraInfo = value
            }

        val extra: InfoExtra? get() = extraInfo

        val title: String? get() = titleItem
        val value: String? get() = titleItemAux
        val valueOne: String? get() = subtitleOneConcept
        val valueTwo: String? get() = subtitleOneDescription
        val valueThree: String? get() = subtitleTwoConcept
        val valueThreeDesc: String? get() = subtitleTwoDescription
        val valueFour: String? get() = additionalSubtitle

        val amount: String? get() = valueOne
        val operationFree: String? get() = valueTwo
        val date: String? get() = valueThree
    }

    /** A whole ticket: its header and up to five sections. */
    class ModelTicket {
        var header: ModelSectionTicket? = null
        var section0: ModelSectionTicket? = null
        var section1: ModelSectionTicket? = null
        var section2: ModelSectionTicket? = null
        var section3: ModelSectionTicket? = null
        var section4: ModelSectionTicket? = null

        val first: ModelSectionTicket? get() = section0
        val second: ModelSectionTicket? get() = section1
        val third: ModelSectionTicket? get() = section2
        val fourth: ModelSectionTicket? get() = section3
        val fifth: ModelSectionTicket? get() = section4

        val firstSection: ModelSectionTicket? get() = section0
        val secondSection: ModelSectionTicket? get() = section1
        val thirdSection: ModelSectionTicket? get() = section2
        val fourthSection: ModelSectionTicket? get() = section3
        val fifthSection: ModelSectionTicket? get() = section4
    }

    /**
     * A ticket as saved and listed by the server: the operation it belongs to and its JSON. Sent as
     * a request, so it carries the application and token code of BaseRequest.
     */
    class ModelSaveTicket : BaseRequest<ModelSaveTicket>() {
        var operationId: String? = null
        var version: String? = null
        var timeStamp: String? = null
        var typeOperation: String? = null
        var json: String? = null
    }
}
