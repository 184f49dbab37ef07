/*
 * Describes one page of a paged audio item list: the paging counts as ints, the items on the page,
 * and the IDs of the first and last item. Every member is a plain accessor with no checks.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;
import java.util.List;

public class TFMillionaireBookList implements Serializable
{
    /**
     * The three ints read 0 when never set, and nothing enforces that they agree; for example, 45
     * items at 10 per page would need page_count 5.
     */
    private int page_count;
    private int item_per_page;
    private int item_count;
    private List<TFMillionaireAudioItem> item_list;
    private String first_item_id;
    private String last_item_id;

    public int getPage_count()
    {
        return page_count;
    }

    public int getItem_per_page()
    {
        return item_per_page;
    }

    public int getItem_count()
    {
        return item_count;
    }

    public List<TFMillionaireAudioItem> getItem_list()
    {
        return item_list;
    }

    public String getFirst_item_id()
    {
        return first_item_id;
    }

    public String getLast_item_id()
    {
        return last_item_id;
    }

    public void setPage_count(int page_count)
    {
        this.page_count = page_count;
    }

    public void setItem_per_page(int item_per_page)
    {
        this.item_per_page = item_per_page;
    }

    public void setItem_count(int item_count)
    {
        this.item_count = item_count;
    }

    public void setFirst_item_id(String first_item_id)
    {
        this.first_item_id = first_item_id;
    }

    public void setItem_list(List<TFMillionaireAudioItem> item_list)
    {
        this.item_list = item_list;
    }

    public void setLast_item_id(String last_item_id)
    {
        this.last_item_id = last_item_id;
    }
}
