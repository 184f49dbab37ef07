/*
 * Carries upgrade data as two strings, least_version and download_url, each null until set.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 *  升级信息
 */
public class InitUpgradeInfo implements Serializable {

    /**
     * Held as text; this class does no parsing or comparison of versions.
     */
    private String least_version;
    private String download_url;//下载地址

    public String getDownload_url() {
        return download_url;
    }

    public String getLeast_version() {
        return least_version;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public void setLeast_version(String least_version) {
        this.least_version = least_version;
    }
}
