/*
 * Wraps a single list of TagItemInfo entries behind a getter and setter.
 */
package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.bean.part.TagItemInfo;

import java.util.List;

/**
 * Not Serializable, so ObjectOutputStream rejects it with NotSerializableException.
 */
public class RecommandTag {
    private List<TagItemInfo> item_list;

    public List<TagItemInfo> getItem_list() {
        return item_list;
    }

    public void setItem_list(List<TagItemInfo> item_list) {
        this.item_list = item_list;
    }
}
