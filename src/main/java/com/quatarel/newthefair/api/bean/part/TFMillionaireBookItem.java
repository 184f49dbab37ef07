/*
 * Holds one book's data as a mutable bean: plain fields for its identity and text, nested objects
 * for its cover image, count summary and share info, and lists of audio and tag items. Each field
 * has a getter and a setter with the same snake_case name, so each bean property name equals its
 * field name, e.g. getBook_id gives book_id. No method does more than read or write its own field.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;
import java.util.List;

public class TFMillionaireBookItem implements Serializable {

    private String book_id;
    private String name;
    private String content;
    private String foreword;
    private CoverImg cover_img;
    private CountSummary count_summary;
    /**
     * Kept as a String, so numeric use needs parsing, and nothing here derives it from the size of
     * audio_list.
     */
    private String episode_num;
    /**
     * Both lists are stored and returned as the same reference, and a list that was never set
     * stays null, so check for null before iterating.
     */
    private List<TFMillionaireAudioItem> audio_list;
    private List<TFMillionaireTagItem> tag_list;
    /**
     * These are two separate resume markers, one a play item ID and one an audio ID, and no code
     * here keeps them consistent with each other or with audio_list.
     */
    private String last_play_item_id;
    private String last_audio_id;
    private HomeCardMaterialShare share_info;

    public List<TFMillionaireAudioItem> getAudio_list()
    {
        return audio_list;
    }

    public CountSummary getCount_summary()
    {
        return count_summary;
    }

    public CoverImg getCover_img()
    {
        return cover_img;
    }

    public List<TFMillionaireTagItem> getTag_list()
    {
        return tag_list;
    }

    public String getBook_id() {
        return book_id;
    }

    public String getContent() {
        return content;
    }

    public String getEpisode_num() {
        return episode_num;
    }

    public String getForeword() {
        return foreword;
    }

    public String getLast_audio_id()
    {
        return last_audio_id;
    }

    public String getName() {
        return name;
    }

    public void setAudio_list(List<TFMillionaireAudioItem> audio_list) {
        this.audio_list = audio_list;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCount_summary(CountSummary count_summary)
    {
        this.count_summary = count_summary;
    }

    public void setCover_img(CoverImg cover_img)
    {
        this.cover_img = cover_img;
    }

    public void setEpisode_num(String episode_num) {
        this.episode_num = episode_num;
    }

    public void setForeword(String foreword) {
        this.foreword = foreword;
    }

    public void setLast_audio_id(String last_audio_id)
    {
        this.last_audio_id = last_audio_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTag_list(List<TFMillionaireTagItem> tag_list)
    {
        this.tag_list = tag_list;
    }

    public HomeCardMaterialShare getShare_info() {
        return share_info;
    }

    public void setShare_info(HomeCardMaterialShare share_info) {
        this.share_info = share_info;
    }

    public String getLast_play_item_id() {
        return last_play_item_id;
    }

    public void setLast_play_item_id(String last_play_item_id) {
        this.last_play_item_id = last_play_item_id;
    }


}
