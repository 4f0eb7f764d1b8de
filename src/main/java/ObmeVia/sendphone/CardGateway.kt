package ObmeVia.sendphone

import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.PhoneWithCountryCode
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.SearchByPhoneResponse
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.SearchByPhonesRequest
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.SearchByPhonesResponse
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.SendPhoneResponse
import rx.Observable

/** Send-to-phone lookups: the customer's frequent phone contacts and the account behind phones. */
interface CardGateway {

    /** Frequent phone contacts (and the banks catalogue) of the send-to-phone screens. */
    fun getFrequentContacts(): Observable<SendPhoneResponse>

    /** The account registered to one phone number. */
    fun searchByPhone(phone: PhoneWithCountryCode): Observable<SearchByPhoneResponse>

    /** The accounts registered to several phone numbers (the contacts a charge is requested from). */
    fun searchByPhones(request: SearchByPhonesRequest): Observable<SearchByPhonesResponse>
}
