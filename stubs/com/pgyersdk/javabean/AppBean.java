package com.pgyersdk.javabean;

/** Stand-in for Pgyer's AppBean (com.pgyersdk.javabean): a new version's download address. */
public class AppBean {
    private String downloadURL;

    public String getDownloadURL() {
        return downloadURL;
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }
}
