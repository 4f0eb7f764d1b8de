package com.lordatra.dexpack;

public final class ConnectionConfig {
	private String name;
	private String token;

	private String key;
	String url, label;

	/**
	 * Constructor.
	 * @param name Name
	 * @param url URL
	 * @param token Token
	 * @param key Key
	 * @param label Label
	 */
	public ConnectionConfig(final String name, final String url, final String token, final String key,
			final String label) {
		this.name = name;
		this.url = url;
		this.token = token;
		this.key = key;
		this.label = label;
	}

	public final String getToken() {
		return token;
	}

	public final String getName() {
		return name;
	}

	public final String getKey() {
		return key;
	}
}
