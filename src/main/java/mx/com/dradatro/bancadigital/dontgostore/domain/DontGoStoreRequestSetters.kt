package mx.com.dradatro.bancadigital.dontgostore.domain

import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request.ActivationRequest
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request.AddressRequest
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request.BiometricRequest
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request.DatosBasicos
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request.DeviceRequest
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request.ElectionRequest
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request.EnrollmentRequest

// The setters DontGoStoreInteractorImpl fills its requests with, each writing the request field
// that goes out under the matching JSON name. The "enrollment folio" the interactor passes is the
// consultation folio (folioConsulta) of every request.

internal fun EnrollmentRequest.setAction(action: String) {
    this.action = action
}

internal fun EnrollmentRequest.setClient(client: DatosBasicos) {
    basicData = client
}

internal fun EnrollmentRequest.setEnrollmentFolio(folio: String?) {
    consultationFolio = folio
}

internal fun EnrollmentRequest.setEmail(email: String) {
    this.email = email
}

internal fun EnrollmentRequest.setInfoHash(infoHash: String?) {
    this.infoHash = infoHash
}

internal fun ActivationRequest.setEnrollmentFolio(folio: String) {
    consultationFolio = folio
}

/** The path flag: "1" when the folio's data is fetched, "0" when only its status is asked. */
internal fun ActivationRequest.setClosure(closure: String) {
    electionPath = closure
}

internal fun ActivationRequest.setEmail(email: String) {
    this.email = email
}

internal fun ActivationRequest.setInfoHash(infoHash: String?) {
    this.infoHash = infoHash.orEmpty()
}

internal fun ElectionRequest.setEnrollmentFolio(folio: String) {
    consultationFolio = folio
}

internal fun ElectionRequest.setClosure(closure: String) {
    electionPath = closure
}

internal fun ElectionRequest.setInfoHash(infoHash: String?) {
    this.infoHash = infoHash.orEmpty()
}

internal fun DeviceRequest.setDeviceLicenseKey(key: String) {
    deviceLicenseKey = key
}

internal fun DeviceRequest.setUserAgent(userAgent: String) {
    this.userAgent = userAgent
}

internal fun AddressRequest.setEnrollmentFolio(folio: String) {
    consultationFolio = folio
}

/** Despite its name, the interactor passes the street (calle) through this setter. */
internal fun AddressRequest.setCountry(street: String) {
    this.street = street
}

internal fun AddressRequest.setOutdoorNumber(number: String) {
    exteriorNumber = number
}

internal fun AddressRequest.setInteriorNumber(number: String) {
    interiorNumber = number
}

internal fun AddressRequest.setPostalCode(postalCode: String) {
    this.postalCode = postalCode
}

internal fun AddressRequest.setColony(colony: String) {
    neighborhood = colony
}

internal fun AddressRequest.setDelegationKey(key: String) {
    delegationId = key
}

internal fun AddressRequest.setDelegation(delegation: String) {
    this.delegation = delegation
}

internal fun AddressRequest.setStateKey(key: String) {
    stateId = key
}

internal fun AddressRequest.setState(state: String) {
    this.state = state
}

internal fun AddressRequest.setPhoneNumber(phoneNumber: String) {
    this.phoneNumber = phoneNumber
}

internal fun BiometricRequest.setPhoto(photo: String) {
    this.photo = photo
}

internal fun BiometricRequest.setFaceMap(faceMap: String) {
    this.faceMap = faceMap
}

internal fun BiometricRequest.setEnrollmentFolio(folio: String) {
    consultationFolio = folio
}

/** The low-quality copy of the selfie goes out as the second photo. */
internal fun BiometricRequest.setLowQuality(image: String) {
    secondPhoto = image
}
