/*
 * Carries a JSON string as an event; the no-argument constructor leaves it null until setJson_str.
 */
package com.velviro.base.ui.eventbean;

public class PushEvent {
	private String json_str;

	public PushEvent() {
		super();
	}
	public PushEvent(String json_str) {
		super();
		this.json_str = json_str;
	}

	public String getJson_str() {
		return json_str;
	}

	public void setJson_str(String json_str) {
		this.json_str = json_str;
	}
}
