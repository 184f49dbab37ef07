/*
 * Models one content item as a flat set of properties: identity and type, names and descriptions
 * in plain and HTML form, prices, images, an attachment and action, favorite and detail data,
 * person info, share data and several boolean flags. Lists of TFBookItem (playList, audio_list)
 * and the detail_data graph let an item contain further items, so one instance can be the root of
 * a tree. Accessors store and return references unchanged, and clone makes a shallow copy that
 * shares every referenced object with the original.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Cloneable so that the inherited Object.clone used by clone() copies fields instead of
 * throwing CloneNotSupportedException.
 */
public class TFBookItem implements Serializable, Cloneable {
    /**
     * equals and hashCode are inherited from Object, so two instances with the same item_id
     * compare unequal, and a clone is not equal to its source.
     */
    private String item_id;
    private String item_type;
    private String status;
    private String item_name;
    /**
     * The _html variants (item_name_html, desc_html, nick_html) are separate fields from their
     * plain counterparts; nothing keeps a name and its HTML form in step.
     */
    private String item_name_html;
    private String item_sub_name;
    private CoverImg cover_img;
    private String category_id;
    private String desc;
    private String desc_html;
    /**
     * Prices are kept as text in original_price and price, with separate originalPriceString and
     * priceString fields; none is computed from another, so whoever sets a price must also set any
     * string form it needs.
     */
    private String original_price;
    private String price;
    private String promotion_desc;
    private List<TFBookSku> sku_list;
    private TFBookStartTime start_time;
    private TFBookAttachment attachment;
    private TFBookAction action;
    /**
     * ext_info and promos are typed as Object, so their content comes back uncast and callers must
     * check the runtime type.
     */
    private Object ext_info;
    /**
     * url, link, free_url and download_url are independent strings; none falls back to another
     * when null.
     */
    private String url;
    private Object promos;
    private TFBookFavorite favorite_info;
    private TFBookDetailData detail_data;
    private TFBookItemPersonalInfo translator_info;
    private TFBookItemPersonalInfo author_info;
    private ReaderInfo reader_info;
    private AnalyserInfo analyser_info;
    private String last_update_time;
    private String pass_status;
    private String activated_type;
    private String free_url;
    private String originalPriceString;
    /**
     * isDownloaded, isContentLoading, isFreeBuying and isGroupItem follow the JavaBeans boolean
     * accessor pattern, so their property names drop the is prefix (downloaded, contentLoading,
     * freeBuying, groupItem); tools that map by field name and tools that map by property name see
     * different keys.
     */
    private boolean isDownloaded;
    private HomeCardMaterialShare share_info;
    /**
     * Starts false, like any boolean field; only setContentLoading changes it.
     */
    private boolean isContentLoading = false;
    private boolean isFreeBuying = false;
    private String nick_html;
    private CoverImg document_cover_img;
    private String priceString;
    private String content_id;
    /**
     * playList and audio_list hold further TFBookItem instances, stored and returned by reference,
     * so an item can be the root of a tree; either list may be null or empty.
     */
    private List<TFBookItem> playList;
    private TFMillionaireAudioItem extAudioItem;
    private CountSummary count_summary;
    private String link;
    private String package_name;
    /**
     * An int that defaults to 0, unlike the String item_count in
     * TFBookDetailData.PackageGroupList.
     */
    private int item_count;
    private List<ExcellentTag> tag_list;
    private boolean sign_in_status;
    private TFBookItemImgList img_list;
    private List<TFBookItem> audio_list;
    private String last_play_item_id;
    private boolean isGroupItem;


    public String getDesc_html() {
        return desc_html;
    }

    public void setDesc_html(String desc_html) {
        this.desc_html = desc_html;
    }

    /**
     * Declared between accessors; it still backs getDownload_url and setDownload_url further down.
     */
    private String download_url;

    public String getNick_html() {
        return nick_html;
    }

    public void setNick_html(String nick_html) {
        this.nick_html = nick_html;
    }

    public TFBookItemImgList getImg_list() {
        return img_list;
    }

    public void setImg_list(TFBookItemImgList img_list) {
        this.img_list = img_list;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public CoverImg getDocument_cover_img() {
        return document_cover_img;
    }

    public void setDocument_cover_img(CoverImg document_cover_img) {
        this.document_cover_img = document_cover_img;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }

    public boolean isSign_in_status() {
        return sign_in_status;
    }

    public void setSign_in_status(boolean sign_in_status) {
        this.sign_in_status = sign_in_status;
    }

    public TFBookItemPersonalInfo getTranslator_info() {
        return translator_info;
    }

    public void setTranslator_info(TFBookItemPersonalInfo translator_info) {
        this.translator_info = translator_info;
    }

    public TFBookItemPersonalInfo getAuthor_info() {
        return author_info;
    }

    public void setAuthor_info(TFBookItemPersonalInfo author_info) {
        this.author_info = author_info;
    }

    public String getItem_name_html() {
        return item_name_html;
    }

    public void setItem_name_html(String item_name_html) {
        this.item_name_html = item_name_html;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getItem_count() {
        return item_count;
    }

    public void setItem_count(int item_count) {
        this.item_count = item_count;
    }

    /**
     * Declared mid-class; it backs getStyle and setStyle and stays null until set.
     */
    private SingleStyle style;

    public SingleStyle getStyle() {
        return style;
    }

    public void setStyle(SingleStyle style) {
        this.style = style;
    }

    public ReaderInfo getReader_info() {
        return reader_info;
    }

    public void setReader_info(ReaderInfo reader_info) {
        this.reader_info = reader_info;
    }

    public AnalyserInfo getAnalyser_info() {
        return analyser_info;
    }

    public void setAnalyser_info(AnalyserInfo analyser_info) {
        this.analyser_info = analyser_info;
    }

    public String getLast_update_time() {
        return last_update_time;
    }

    public void setLast_update_time(String last_update_time) {
        this.last_update_time = last_update_time;
    }


    @Override
    public TFBookItem clone() {
        // Starts null so the method has a value to return even if the try block does not assign
        // one.
        TFBookItem o = null;
        try {
            // Object.clone copies every field by value: primitives are duplicated, while lists,
            // nested beans and Object fields are shared with the original, so adding to the
            // sku_list of the copy also changes the original's list.
            o = (TFBookItem) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        // Because the class implements Cloneable, super.clone does not throw here, so a non-null
        // copy is returned.
        return o;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_type() {
        return item_type;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public CoverImg getCover_img() {
        return cover_img;
    }

    public void setCover_img(CoverImg cover_img) {
        this.cover_img = cover_img;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<TFBookSku> getSku_list() {
        return sku_list;
    }

    public void setSku_list(List<TFBookSku> sku_list) {
        this.sku_list = sku_list;
    }

    public TFBookStartTime getStart_time() {
        return start_time;
    }

    public void setStart_time(TFBookStartTime start_time) {
        this.start_time = start_time;
    }

    public TFBookAttachment getAttachment() {
        return attachment;
    }

    public void setAttachment(TFBookAttachment attachment) {
        this.attachment = attachment;
    }

    public Object getExt_info() {
        return ext_info;
    }

    public void setExt_info(Object ext_info) {
        this.ext_info = ext_info;
    }

    public TFBookAction getAction() {
        return action;
    }

    public void setAction(TFBookAction action) {
        this.action = action;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public Object getPromos() {
        return promos;
    }

    public void setPromos(Object promos) {
        this.promos = promos;
    }

    public TFBookFavorite getFavorite_info() {
        return favorite_info;
    }

    public void setFavorite_info(TFBookFavorite favorite_info) {
        this.favorite_info = favorite_info;
    }

    public TFBookDetailData getDetail_data() {
        return detail_data;
    }

    public void setDetail_data(TFBookDetailData detail_data) {
        this.detail_data = detail_data;
    }

    public String getActivated_type() {
        return activated_type;
    }

    public void setActivated_type(String activated_type) {
        this.activated_type = activated_type;
    }

    public String getPass_status() {
        return pass_status;
    }

    public void setPass_status(String pass_status) {
        this.pass_status = pass_status;
    }

    public String getFree_url() {
        return free_url;
    }

    public void setFree_url(String free_url) {
        this.free_url = free_url;
    }

    public String getOriginalPriceString() {
        return originalPriceString;
    }

    public void setOriginalPriceString(String originalPriceString) {
        this.originalPriceString = originalPriceString;
    }

    /**
     * Non-static and empty, and distinct from the static TFBookDetailData.PackageGroupList despite
     * the same simple name; creating one needs an enclosing TFBookItem.
     */
    class PackageGroupList implements Serializable {
    }

    public void setPriceString(String priceString) {
        this.priceString = priceString;
    }

    public String getPriceString() {
        return priceString;
    }

    public void setShare_info(HomeCardMaterialShare share_info) {
        this.share_info = share_info;
    }

    public HomeCardMaterialShare getShare_info() {
        return share_info;
    }

    public void setContentLoading(boolean contentLoading) {
        isContentLoading = contentLoading;
    }

    public void setFreeBuying(boolean freeBuying) {
        isFreeBuying = freeBuying;
    }

    public boolean isContentLoading() {
        return isContentLoading;
    }

    public boolean isFreeBuying() {
        return isFreeBuying;
    }


    public String getPromotion_desc() {
        return promotion_desc;
    }

    public void setPromotion_desc(String promotion_desc) {
        this.promotion_desc = promotion_desc;
    }

    public CountSummary getCount_summary() {
        return count_summary;
    }

    public void setCount_summary(CountSummary count_summary) {
        this.count_summary = count_summary;
    }

    /**
     * Stores the caller's list reference directly, so later changes the caller makes to that list
     * show through getPlayList.
     */
    public void setPlayList(List<TFBookItem> playList) {
        this.playList = playList;
    }

    public List<TFBookItem> getPlayList() {
        return playList;
    }


    /**
     * Holds at most one TFMillionaireAudioItem, apart from attachment, which carries its own
     * duration and progress fields.
     */
    public void setExtAudioItem(TFMillionaireAudioItem extAudioItem) {
        this.extAudioItem = extAudioItem;
    }

    public TFMillionaireAudioItem getExtAudioItem() {
        return extAudioItem;
    }

    public List<ExcellentTag> getTag_list() {
        return tag_list;
    }

    public void setTag_list(List<ExcellentTag> tag_list) {
        this.tag_list = tag_list;
    }

    public String getItem_sub_name() {
        return item_sub_name;
    }

    public void setItem_sub_name(String item_sub_name) {
        this.item_sub_name = item_sub_name;
    }

    public List<TFBookItem> getAudio_list() {
        return audio_list;
    }

    public void setAudio_list(List<TFBookItem> audio_list) {
        this.audio_list = audio_list;
    }

    public String getLast_play_item_id() {
        return last_play_item_id;
    }

    public void setLast_play_item_id(String last_play_item_id) {
        this.last_play_item_id = last_play_item_id;
    }

    public boolean isGroupItem() {
        return isGroupItem;
    }

    /**
     * Set only by the caller; nothing in this class derives it from the contents of audio_list or
     * playList.
     */
    public void setGroupItem(boolean groupItem) {
        isGroupItem = groupItem;
    }


    /**
     * ext_params is plain text, kept apart from ext_info, which is untyped.
     */
    private String ext_params;

    public String getExt_params() {
        return ext_params;
    }

    public void setExt_params(String ext_params) {
        this.ext_params = ext_params;
    }
}
