package com.velviro.base.ui.eventbean;

/**
 * flag tells subscribers what text means; MoreServiceFragment sends 25 with search keywords.
 */
public class SurroundEvent {
	private String text;
	private int flag;
	public SurroundEvent(String text, int flag) {
		super();
		this.text = text;
		this.flag = flag;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public int getFlag() {
		return this.flag;
	}
}
