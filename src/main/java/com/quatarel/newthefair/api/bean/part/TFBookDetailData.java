/*
 * Carries the detail payload of a book item: a summary, content and person info for a reader and
 * an analyser, a content block list, an untyped list style and a package group list. The nested
 * PackageGroupList and GroupList types lead from a detail record down to groups of TFBookItem
 * entries, and because TFBookItem can hold a TFBookDetailData again, the graph can nest to any
 * depth. Every field is set and read through plain accessors that neither copy nor validate.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;
import java.util.List;

public class TFBookDetailData implements Serializable {

    /**
     * analyser_content_info, analyser_content_id, analyser_content and analyser_content_url are
     * separate fields; no setter keeps them in step, so changing one leaves the others as they
     * were.
     */
    private AnalyserContentInfo analyser_content_info;
    private String summary;
    private String analyser_content_id;
    /**
     * Both person fields share TFBookItemDetailUserInfo, unlike TFBookItem, which uses separate
     * ReaderInfo and AnalyserInfo types for fields with the same names.
     */
    private TFBookItemDetailUserInfo analyser_info;
    private TFBookItemDetailUserInfo reader_info;
    private String reader_content;
    private String analyser_content;
    private ContentBlockListBean content_block_list;
    /**
     * Typed as Object, so whatever value was stored comes back uncast, and callers must check its
     * runtime type before use.
     */
    private Object list_style;
    private PackageGroupList package_group_list;

    public AnalyserContentInfo getAnalyser_content_info() {
        return analyser_content_info;
    }

    public void setAnalyser_content_info(AnalyserContentInfo analyser_content_info) {
        this.analyser_content_info = analyser_content_info;
    }

    public String getAnalyser_content_id() {
        return analyser_content_id;
    }

    public void setAnalyser_content_id(String analyser_content_id) {
        this.analyser_content_id = analyser_content_id;
    }

    public ContentBlockListBean getContent_block_list() {
        return content_block_list;
    }

    public void setContent_block_list(ContentBlockListBean content_block_list) {
        this.content_block_list = content_block_list;
    }

    public Object getList_style() {
        return list_style;
    }

    public void setList_style(Object list_style) {
        this.list_style = list_style;
    }

    public PackageGroupList getPackage_group_list() {
        return package_group_list;
    }

    public void setPackage_group_list(PackageGroupList package_group_list) {
        this.package_group_list = package_group_list;
    }

    public TFBookItemDetailUserInfo getReader_info() {
        return reader_info;
    }

    public void setReader_info(TFBookItemDetailUserInfo reader_info) {
        this.reader_info = reader_info;
    }

    public TFBookItemDetailUserInfo getAnalyser_info() {
        return analyser_info;
    }

    public void setAnalyser_info(TFBookItemDetailUserInfo analyser_info) {
        this.analyser_info = analyser_info;
    }


    public String getReader_content() {
        return reader_content;
    }

    public void setReader_content(String reader_content) {
        this.reader_content = reader_content;
    }

    public String getAnalyser_content() {
        return analyser_content;
    }

    public void setAnalyser_content(String analyser_content) {
        this.analyser_content = analyser_content;
    }

    public String getAnalyser_content_url() {
        return analyser_content_url;
    }

    public void setAnalyser_content_url(String analyser_content_url) {
        this.analyser_content_url = analyser_content_url;
    }

    private String analyser_content_url;


    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public static class PackageGroupList implements Serializable {
        /**
         * item_count is text and is not tied to item_ids or group_list, so its value need not
         * equal the size of either list.
         */
        private String item_count;
        private List<String> item_ids;
        private List<GroupList> group_list;

        public String getItem_count() {
            return item_count;
        }

        public void setItem_count(String item_count) {
            this.item_count = item_count;
        }

        public List<String> getItem_ids() {
            return item_ids;
        }

        public void setItem_ids(List<String> item_ids) {
            this.item_ids = item_ids;
        }

        public List<GroupList> getGroup_list() {
            return group_list;
        }

        public void setGroup_list(List<GroupList> group_list) {
            this.group_list = group_list;
        }
    }

    /**
     * Static and Serializable, so it can be built without an outer TFBookDetailData and serialized
     * on its own; its item_list can lead back into TFBookDetailData through each item's
     * detail_data.
     */
    public static class GroupList implements Serializable {

        private String title;
        private List<TFBookItem> item_list;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<TFBookItem> getItem_list() {
            return item_list;
        }

        public void setItem_list(List<TFBookItem> item_list) {
            this.item_list = item_list;
        }
    }
}
