package com.velviro.base.ui.eventbean;

/**
 * flag tells subscribers what msgtv means; MoreServiceFragment sends 25 with search keywords.
 */
public class SurroundEvent {
	private String msgtv;
	private int flag;
	public SurroundEvent(String msgtv, int flag) {
		super();
		this.msgtv = msgtv;
		this.flag = flag;
	}
	public String getMsgtv() {
		return msgtv;
	}
	public void setMsgtv(String msgtv) {
		this.msgtv = msgtv;
	}
	public void setFlag(int _flag) {
		this.flag = _flag;
	}
	public int getFlag() {
		return this.flag;
	}
}
