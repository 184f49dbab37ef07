/*
 * Pairs a list of PackageGroup entries with a last_group_id string.
 */
package com.quatarel.newthefair.api.bean;

import java.io.Serializable;
import java.util.List;

public class PackageGroupListBook implements Serializable {
    private String last_group_id;
    private List<PackageGroup> group_list;

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes show through here; the
     * list is null until set.
     */
    public List<PackageGroup> getGroup_list() {
        return group_list;
    }

    public void setGroup_list(List<PackageGroup> group_list) {
        this.group_list = group_list;
    }

    public String getLast_group_id() {
        return last_group_id;
    }

    public void setLast_group_id(String last_group_id) {
        this.last_group_id = last_group_id;
    }
}
