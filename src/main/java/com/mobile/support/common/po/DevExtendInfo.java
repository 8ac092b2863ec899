/*
 * Plain mutable holder for a device's extension attributes: serial-link settings, coordinates,
 * counters and quota values, each behind a getter/setter pair with no validation or derived state.
 * Int fields read 0 and String fields read null until they are set. Accessor names keep the
 * underscores of fields such as buf_num and ptz_addr, so JavaBeans-style property names derived
 * from them are buf_num, ptz_addr and so on.
 */
package com.mobile.support.common.po;

public class DevExtendInfo {
	private String baudrate;
	private int buf_num;
	private String conn_type;
	private int delay_num;
	private String guoBiaoId;
	/**
	 * Coordinates are kept as raw strings; nothing here parses or range-checks them.
	 */
	private String latitude;
	private String longitude;
	private int marked;
	private int num;
	private String type;
	private int quota;
	private int quotaSon;
	/**
	 * ptz_addr is stored as an int while comPort and baudrate are strings, so callers convert as
	 * needed.
	 */
	private int ptz_addr;
	private String comPort;

	public int getGatewayCamera() {
		return gatewayCamera;
	}

	public void setGatewayCamera(int gatewayCamera) {
		this.gatewayCamera = gatewayCamera;
	}

	/**
	 * Declared after its accessors, which Java permits; like the other int fields it starts at 0.
	 */
	private int  gatewayCamera;


	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getConn_type() {
		return conn_type;
	}
	public void setConn_type(String conn_type) {
		this.conn_type = conn_type;
	}
	public int getMarked() {
		return marked;
	}
	public void setMarked(int marked) {
		this.marked = marked;
	}
	public String getBaudrate() {
		return baudrate;
	}
	public void setBaudrate(String baudrate) {
		this.baudrate = baudrate;
	}
	public int getDelay_num() {
		return delay_num;
	}
	public void setDelay_num(int delay_num) {
		this.delay_num = delay_num;
	}
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public int getBuf_num() {
		return buf_num;
	}
	public void setBuf_num(int buf_num) {
		this.buf_num = buf_num;
	}
	public String getGuoBiaoId() {
		return guoBiaoId;
	}
	public void setGuoBiaoId(String guoBiaoId) {
		this.guoBiaoId = guoBiaoId;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public int getQuotaSon() {
		return quotaSon;
	}
	public void setQuotaSon(int quotaSon) {
		this.quotaSon = quotaSon;
	}
	public int getPtz_addr() {
		return ptz_addr;
	}
	public void setPtz_addr(int ptz_addr) {
		this.ptz_addr = ptz_addr;
	}
	public int getQuota() {
		return quota;
	}
	public void setQuota(int quota) {
		this.quota = quota;
	}
	public String getComPort() {
		return comPort;
	}
	public void setComPort(String comPort) {
		this.comPort = comPort;
	}
}
