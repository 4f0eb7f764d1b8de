package com.jalvolia.sdk;

import android.content.Context;

import com.jalvolia.sdk.libs.c2;
import com.jalvolia.sdk.libs.d2;

import java.io.IOException;

final class SettingsResponseHandler implements com.jalvolia.sdk.libs.i1 {
	private Context context;
	private SdkManager.Callback callback;

	SettingsResponseHandler(Context context, SdkManager.Callback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public final void a(c2 response) throws IOException {
		if (response.a()) {
			d2 body = response.q();
			SdkManager.handleSettingsResponse(context, body != null ? body.f() : "", callback);
			return;
		}
		if (response.f() == 401) {
			SdkManager.postResult(callback, new SdkManager.Result2(false, false));
			return;
		}
		SdkManager.postResult(callback, null);
	}

	@Override
	public final void ı() {
		SdkManager.postResult(callback, null);
	}
}
