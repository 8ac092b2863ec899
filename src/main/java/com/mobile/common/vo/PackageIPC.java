/*
 * Describes a package by its path, file count, chip version, main and sub version numbers,
 * company, package type, a verification value and a reboot flag. Every field is write-only here
 * and filled through its setter; the int fields stay 0 until they are set.
 */
package com.mobile.common.vo;

public class PackageIPC {
    private String cPackagePath;
    private int iChipVersion;
    private int iCompany;
    private int iFileCount;
    /**
     * An int rather than a boolean; nothing in this class gives meaning to its values.
     */
    private int iIsReboot;
    private int iMainVerification;
    private int iMainVersion;
    private int iPackageType;
    private int iSubVerSion;

    public void setcPackagePath(String cPackagePath) {
        this.cPackagePath = cPackagePath;
    }

    public void setiChipVersion(int iChipVersion) {
        this.iChipVersion = iChipVersion;
    }

    public void setiCompany(int iCompany) {
        this.iCompany = iCompany;
    }

    public void setiFileCount(int iFileCount) {
        this.iFileCount = iFileCount;
    }

    public void setiIsReboot(int iIsReboot) {
        this.iIsReboot = iIsReboot;
    }

    public void setiMainVerification(int iMainVerification) {
        this.iMainVerification = iMainVerification;
    }

    public void setiMainVersion(int iMainVersion) {
        this.iMainVersion = iMainVersion;
    }

    public void setiPackageType(int iPackageType) {
        this.iPackageType = iPackageType;
    }

    public void setiSubVerSion(int iSubVerSion) {
        this.iSubVerSion = iSubVerSion;
    }
}
