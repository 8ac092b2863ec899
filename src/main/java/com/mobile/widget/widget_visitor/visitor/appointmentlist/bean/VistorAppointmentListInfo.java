/*
 * Carries one row of the visitor appointment list: visitor name, visit reason, start and end times
 * kept as strings, and a sign value. The model receives these inside a BaseBean list, and the
 * presenter gathers them across pages before handing them to the view.
 */
package com.mobile.widget.widget_visitor.visitor.appointmentlist.bean;

import java.io.Serializable;

/**
 * Serializable so a row can be passed where Java serialization is required; every field is a
 * String, so all of them serialize without extra work.
 */
public class VistorAppointmentListInfo implements Serializable {

	private String sName;

	private String sVisitReason;

	private String dtStartTime;

	private String dtEndTime;

	private String sVisitSign;

	public String getsName() {
		return sName;
	}

	public void setsName(String sName) {
		this.sName = sName;
	}

	public String getsVisitReason() {
		return sVisitReason;
	}

	public void setsVisitReason(String sVisitReason) {
		this.sVisitReason = sVisitReason;
	}

	public String getDtStartTime() {
		return dtStartTime;
	}

	public void setDtStartTime(String dtStartTime) {
		this.dtStartTime = dtStartTime;
	}

	public String getDtEndTime() {
		return dtEndTime;
	}

	public void setDtEndTime(String dtEndTime) {
		this.dtEndTime = dtEndTime;
	}

	public String getsVisitSign() {
		return sVisitSign;
	}

	public void setsVisitSign(String sVisitSign) {
		this.sVisitSign = sVisitSign;
	}

	@Override
	public String toString() {
		return "VMVistorAppointmentListInfo{" +
				"sName='" + sName + '\'' +
				", sVisitReason='" + sVisitReason + '\'' +
				", dtStartTime='" + dtStartTime + '\'' +
				", dtEndTime='" + dtEndTime + '\'' +
				", sVisitSign='" + sVisitSign + '\'' +
				'}';
	}
}
