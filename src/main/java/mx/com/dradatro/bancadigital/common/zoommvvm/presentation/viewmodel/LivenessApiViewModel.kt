/*
 * Exposes three remote operations (license fetch, token fetch and photo authentication) to the UI
 * as read-only StateFlows. Each public call starts a coroutine in viewModelScope that collects the
 * interactor's flow and copies every emitted Result2 into a private MutableStateFlow, which
 * observers read through the matching public property. License and token states start as Loading
 * and the photo state as Idle, so observers see those values before any call.
 */
package mx.com.dradatro.bancadigital.common.zoommvvm.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import mx.com.dradatro.bancadigital.common.base.Result2
import mx.com.dradatro.bancadigital.common.zoommvvm.data.model.AuthenticatePhotoModel
import mx.com.dradatro.bancadigital.common.zoommvvm.data.model.ZoomLicenseModel
import mx.com.dradatro.bancadigital.common.zoommvvm.data.model.ZoomTokenModel
import mx.com.dradatro.bancadigital.common.zoommvvm.domain.ZoomInteractor
import mx.com.dradatro.bancadigital.common.zoommvvm.domain.ZoomUseCaseImpl

class LivenessApiViewModel : ViewModel() {

	/**
	 * Built on first use and then shared by all three operations.
	 */
	private val useCase: ZoomInteractor by lazy { ZoomUseCaseImpl() }
	private val zoomLicenseState = MutableStateFlow<Result2<ZoomLicenseModel>>(Result2.Loading)
	private val zoomTokenState = MutableStateFlow<Result2<ZoomTokenModel>>(Result2.Loading)
	private val authPhotoState = MutableStateFlow<Result2<AuthenticatePhotoModel>>(Result2.Idle)

	/**
	 * Repeated calls start separate collectors that all write the same state, so their emissions
	 * can interleave.
	 */
	fun authClientPhoto(selfie: String, faceMap: String, userAgent: String, flow: String) {
		viewModelScope.launch {
			useCase.authenticatePhoto(selfie, faceMap, userAgent, flow).collect {
				authPhotoState.value = it
			}
		}
	}

	/**
	 * StateFlow keeps only the latest value, so a late observer sees the current result and not
	 * the earlier ones.
	 */
	val authPhotoFlow : StateFlow<Result2<AuthenticatePhotoModel>> get() = authPhotoState

	val zoomLicenseFlow: StateFlow<Result2<ZoomLicenseModel>>
		get() = zoomLicenseState

	val zoomTokenFlow: StateFlow<Result2<ZoomTokenModel>>
		get() = zoomTokenState

	fun getZoomLicense(infoHash: String? = null) {
		viewModelScope.launch {
			useCase.fetchLicense(infoHash).collect {
				zoomLicenseState.value = it
			}
		}
	}

	fun getZoomToken(deviceLicenseKey: String = "", userAgent: String, infoHash: String? = null) {
		viewModelScope.launch {
			useCase.fetchToken(deviceLicenseKey, userAgent, infoHash).collect {
				zoomTokenState.value = it
			}
		}
	}
	
}
