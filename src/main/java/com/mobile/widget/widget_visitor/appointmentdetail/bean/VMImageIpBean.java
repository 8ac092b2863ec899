/*
 * Holds a file server's IP string and port as a plain getter and setter pair for each value.
 */
package com.mobile.widget.widget_visitor.appointmentdetail.bean;

public class VMImageIpBean {
    //   filePort	int
    private int filePort;

    //   fileServerIP	String
    private String fileServerIP;

    public int getFilePort() {
        return filePort;
    }

    public void setFilePort(int filePort) {
        this.filePort = filePort;
    }

    public String getFileServerIP() {
        return fileServerIP;
    }

    public void setFileServerIP(String fileServerIP) {
        this.fileServerIP = fileServerIP;
    }

    /**
     * Prints the raw values, so an unset object shows port 0 and the IP as null.
     */
    @Override
    public String toString() {
        return "VMImageIpBean{" +
                "filePort=" + filePort +
                ", fileServerIP='" + fileServerIP + '\'' +
                '}';
    }
}
