/*
 * Describes one displayed privilege: its name, label and description, two images, and two untyped
 * values for the rule and extra info. The class adds only plain accessors to the field notes.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

public class TFPassCenterDisplayPrerogativesItem implements Serializable {
    /** 权益名 */
    private String name;
    /** 权益标签名 */
    private String prerogative_label;
    /** 权益图标 */
    private CoverImg icon;
    /** 权益标签图片 */
    private CoverImg tag_icon;
    /** 其他信息 */
    private Object ext_info;
    /** 规则 */
    private Object rule;
    /** 权益描述 */
    private String desc;

    public String getName() {
        return name;
    }

    public String getPrerogative_label() {
        return prerogative_label;
    }

    /**
     * icon and tag_icon are separate CoverImg objects, and either one is null when it was never
     * set.
     */
    public CoverImg getIcon() {
        return icon;
    }

    public CoverImg getTag_icon() {
        return tag_icon;
    }

    /**
     * rule and ext_info are typed Object, so their shape is not fixed by this class; check the
     * runtime type before casting.
     */
    public Object getRule() {
        return rule;
    }

    public String getDesc() {
        return desc;
    }

    public Object getExt_info() {
        return ext_info;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrerogative_label(String prerogative_label) {
        this.prerogative_label = prerogative_label;
    }

    public void setIcon(CoverImg icon) {
        this.icon = icon;
    }

    public void setTag_icon(CoverImg tag_icon) {
        this.tag_icon = tag_icon;
    }

    public void setRule(Object rule) {
        this.rule = rule;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setExt_info(Object ext_info) {
        this.ext_info = ext_info;
    }
}
