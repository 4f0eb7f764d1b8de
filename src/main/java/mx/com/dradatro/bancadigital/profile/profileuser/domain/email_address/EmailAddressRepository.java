/*
 * Declares a source of the user's email data, delivered as an RxJava Observable.
 */
package mx.com.dradatro.bancadigital.profile.profileuser.domain.email_address;

import mx.com.dradatro.bancadigital.profile.profileuser.data.model.GetEmailResponse;

import rx.Observable;

public interface EmailAddressRepository {
    Observable<GetEmailResponse> getEmail();
}
