/*
 * Channel subclass that keeps its own host, level and client and device sup fields, and serves
 * them through overridden accessors, so the superclass getters and setters for these values read
 * and write this object's private state. Equality is decided field by field: the host's string id,
 * the channel's string id, clientSupId, clientSupIp and clientSupPort. Level and devSupId play no
 * part in it.
 */
package com.mobile.widget.easy7.pt.po;

import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;

public class PTChannel extends Channel {

	private static final long serialVersionUID = 1L;
	@Override
	public Host getHost() {
		return host;
	}
	@Override
	public void setHost(Host host) {
		this.host = host;
	}
	@Override
	public String getClientSupId() {
		return clientSupId;
	}
	@Override
	public void setClientSupId(String clientSupId) {
		this.clientSupId = clientSupId;
	}
	@Override
	public String getDevSupId() {
		return devSupId;
	}
	@Override
	public void setDevSupId(String devSupId) {
		this.devSupId = devSupId;
	}
	@Override
	public String getClientSupIp() {
		return clientSupIp;
	}
	@Override
	public void setClientSupIp(String clientSupIp) {
		this.clientSupIp = clientSupIp;
	}
	@Override
	public int getClientSupPort() {
		return clientSupPort;
	}
	@Override
	public void setClientSupPort(int clientSupPort) {
		this.clientSupPort = clientSupPort;
	}
	
	@Override
	public boolean equals(Object o) {
		// Any argument that is not a PTChannel, including null, returns false. A null host on
		// either side, or a null clientSupId or clientSupIp on the argument, throws
		// NullPointerException instead.
		if(o instanceof PTChannel){
			PTChannel channel = (PTChannel)o;
			if(!channel.getHost().getStrId().equals(host.getStrId())){
				return false;
			}
			
			if(!channel.getStrId().equals(this.getStrId())){
				return false;
			}
			
			if(!channel.getClientSupId().equals(clientSupId)){
				return false;
			}
			
			if(!channel.getClientSupIp().equals(clientSupIp)){
				return false;
			}
			
			if(channel.getClientSupPort() != clientSupPort){
				return false;
			}
			
			return true;
		}
		return false;
	}
	
	@Override
	public int getLevel() {
		return level;
	}
	@Override
	public void setLevel(int level) {
		this.level = level;
	}
	private int level;
	private Host host;
	private String clientSupId;
    private String devSupId;
    private String clientSupIp;
	private int clientSupPort; 
}
