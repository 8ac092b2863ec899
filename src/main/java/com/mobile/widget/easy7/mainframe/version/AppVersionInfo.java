package com.mobile.widget.easy7.mainframe.version;

/**
 * What the update check knows of the newest version of the app.
 */
public class AppVersionInfo {
    private String newVersion;
    private String updateContent;
    private String filePath;
    private String ignoreUpdateVersion;

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    /**
     * @return where the new version's package is downloaded from
     */
    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * @return the version the user chose not to be asked about again
     */
    public String getIgnoreUpdateVersion() {
        return ignoreUpdateVersion;
    }

    public void setIgnoreUpdateVersion(String ignoreUpdateVersion) {
        this.ignoreUpdateVersion = ignoreUpdateVersion;
    }
}
