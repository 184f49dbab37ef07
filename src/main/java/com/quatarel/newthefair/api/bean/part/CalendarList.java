/*
 * Holds one list of CalendarFeed items under item_list; the getter hands back the stored list
 * itself, null until set.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;
import java.util.List;

public class CalendarList implements Serializable{
    private List<CalendarFeed> item_list;

    public List<CalendarFeed> getItem_list() {
        return item_list;
    }

    public void setItem_list(List<CalendarFeed> item_list) {
        this.item_list = item_list;
    }
}
