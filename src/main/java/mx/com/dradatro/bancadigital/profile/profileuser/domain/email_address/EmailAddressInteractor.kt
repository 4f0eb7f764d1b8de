package mx.com.dradatro.bancadigital.profile.profileuser.domain.email_address

/**
 * Use case of the user's e-mail lookup. It is the domain's EmailAddressRepository contract, so
 * presenters can hold an interactor as that repository.
 */
interface EmailAddressInteractor : EmailAddressRepository
