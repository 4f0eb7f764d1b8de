package com.jalvolia.sdk;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

final class ResponseHandler implements Callback {
	private SdkManager.Listener listener;

	ResponseHandler(final SdkManager.Listener listener) {
		this.listener = listener;
	}

	@Override
	public final void onResponse(final Call call, final Response response) throws IOException {
		if (response.isSuccessful()) {
			SdkManager.successCount++;
			this.listener.onSuccess();
			return;
		}
		this.listener.onFailure();
	}

	@Override
	public final void onFailure(final Call call, final IOException exception) {
		listener.onFailure();
	}
}
