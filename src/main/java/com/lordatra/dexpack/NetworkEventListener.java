package com.lordatra.dexpack;

public interface NetworkEventListener {
	void onNetworkEvent(Event e);
}
