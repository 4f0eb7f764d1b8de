package com.lordatra.dexpack;

import com.lordatra.smi.SmiClient;
import com.lordatra.smi.SmiManager;

public final class EventHandler implements NetworkEventListener {
	private static int counter = 1;
	
    private static long key;
    private static int state;
	
	private static String decode(String input) {
	int step = counter + 105;
	state = step % 128;
	char[] inChars = input != null ? input.toCharArray() : null;
	char firstChar = inChars[0];
	char[] result = new char[inChars.length - 1];
	for (int i = 1; i < inChars.length;) 
	{ int si = state + 53;
		int m = si % 128;
		counter = m;
	if (si % 2 == 0) {
	result[(i )] = (char) (((i * firstChar) | inChars[i]) % key);
	i += 17;
	} else {
	result[i - 1] = (char) ((((i * firstChar) ^ inChars[i])) ^ key);
	i++;
	}
	m += 15;
	state = m % 128;
	}
	return new String(result);
	}
	
	 static 
	 {
		 loadKey();
		 EventHandler.decode("").intern();
		 int next = counter + 35;
		 state = next % 128;
		 if (!(next % 2 != 0)) {
		 ;
		 } else {

		 try {
		 int nzero = 37 / 0;
		 } catch (final Throwable e) {
		 throw e;
		 }
		 }
	}
	@Override
	public final void onNetworkEvent(final Event event) {
		EventHandler.decode("").intern();
		Event.setCurrent(event.getType());
		if (!SdManager.isRegistered()) {
		return;
		}
		int next = counter + 99;
		state = next % 128;
		if (Event.INIT == event) {
		next = state + 19;
		counter = next % 128;
		Dispatcher.init(SmiClient.getInstance().getContext());
		}
		SmiManager.getInstance().start();
	}
	
	static void loadKey() {  
		key = (long)-5781264675193691816L;
	}
}
