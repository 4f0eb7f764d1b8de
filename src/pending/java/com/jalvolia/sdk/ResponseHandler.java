package com.jalvolia.sdk;

import com.jalvolia.sdk.libs.c2;

import java.io.IOException;

final class ResponseHandler implements com.jalvolia.sdk.libs.i1 {
	private SdkManager.Listener listener;

	ResponseHandler(final SdkManager.Listener listener) {
		this.listener = listener;
	}

	@Override
	public final void a(final c2 response) throws IOException {
		if (response.a()) {
			SdkManager.successCount++;
			this.listener.onSuccess();
			return;
		}
		this.listener.onFailure();
	}

	@Override
	public final void ı() {
		listener.onFailure();
	}
}
