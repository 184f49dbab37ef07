/*
 * Holds the startup configuration as five nested parts: text settings, resources, control values,
 * URL settings and upgrade info. Each part has a plain getter and setter pair. No field has a
 * default, so each getter returns null until its setter runs.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

public class Init implements Serializable{
    private TextSetting text_setting;
    private InitResource resource;
    /**
     * Although the property is named control_list, it holds a single InitControl object, not a
     * collection.
     */
    private InitControl control_list;
    private InitUrlSetting url_setting;
    private InitUpgradeInfo upgrade_info;

    public TextSetting getText_setting() {
        return text_setting;
    }

    public void setText_setting(TextSetting text_setting) {
        this.text_setting = text_setting;
    }

    public InitResource getResource() {
        return resource;
    }
    public void setResource(InitResource resource) {
        this.resource = resource;
    }

    public InitControl getControl_list() {
        return control_list;
    }

    public void setControl_list(InitControl control_list) {
        this.control_list = control_list;
    }

    public InitUrlSetting getUrl_setting() {
        return url_setting;
    }

    public void setUrl_setting(InitUrlSetting url_setting) {
        this.url_setting = url_setting;
    }


    public InitUpgradeInfo getUpgrade_info() {
        return upgrade_info;
    }

    public void setUpgrade_info(InitUpgradeInfo upgrade_info) {
        this.upgrade_info = upgrade_info;
    }
}
