package ObmeVia.savingdreams

import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.AppTokenRequest
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.CreateDreamRequest
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.DeseoRequestBuilder
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.DeseoRequestCopyBuilder
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.DreamListRequest
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.DreamRegistrationRequest
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.DreamUpdateRequest
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.UpdateDreamRequest
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.UpdateDreamStatusRequest

/*
 * The with- forms of the dream requests' setters, which the repository chains: each stamps the
 * application name ("aplicacion") or the session token code and returns the same request.
 */

fun DreamUpdateRequest.withAppName(appName: String): DreamUpdateRequest = setAplicacion(appName)

fun DreamUpdateRequest.withTokenCode(tokenCode: String): DreamUpdateRequest = setTokenCode(tokenCode)

fun AppTokenRequest.withAppName(appName: String): AppTokenRequest = setAppName(appName)

fun AppTokenRequest.withTokenCode(tokenCode: String): AppTokenRequest = setTokenCode(tokenCode)

fun DreamListRequest.withAppName(appName: String): DreamListRequest = setAppName(appName)

fun DreamListRequest.withTokenCode(tokenCode: String): DreamListRequest = setTokenCode(tokenCode)

fun UpdateDreamRequest.withAppName(appName: String): UpdateDreamRequest = setAppName(appName)

fun UpdateDreamRequest.withTokenCode(tokenCode: String): UpdateDreamRequest = setTokenCode(tokenCode)

fun CreateDreamRequest.withAppName(appName: String): CreateDreamRequest = setAppName(appName)

fun CreateDreamRequest.withTokenCode(tokenCode: String): CreateDreamRequest = setTokenCode(tokenCode)

fun DreamRegistrationRequest.withAppName(appName: String): DreamRegistrationRequest = setAplicacion(appName)

fun DreamRegistrationRequest.withTokenCode(tokenCode: String): DreamRegistrationRequest = setTokenCode(tokenCode)

fun DeseoRequestCopyBuilder.withAppName(appName: String): DeseoRequestCopyBuilder = setAplicacion(appName)

fun DeseoRequestCopyBuilder.withTokenCode(tokenCode: String): DeseoRequestCopyBuilder = setTokenCode(tokenCode)

fun UpdateDreamStatusRequest.withAppName(appName: String): UpdateDreamStatusRequest = setAppName(appName)

fun UpdateDreamStatusRequest.withTokenCode(tokenCode: String): UpdateDreamStatusRequest = setTokenCode(tokenCode)

fun DeseoRequestBuilder.withAppName(appName: String): DeseoRequestBuilder = setAplicacion(appName)

fun DeseoRequestBuilder.withTokenCode(tokenCode: String): DeseoRequestBuilder = setTokenCode(tokenCode)
