/*
 * Carries one audio item, a list of audio items and an untyped ext value, each behind a plain
 * getter and setter.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;
import java.util.List;

public class TFMillionaireTaskAudioDetailInfo implements Serializable {

    private List<TFMillionaireAudioItem> play_list;
    private TFMillionaireAudioItem item_info;
    /**
     * Typed Object, so its shape is not fixed here; check the runtime type before casting.
     */
    private Object ext;

    public List<TFMillionaireAudioItem> getPlay_list()
    {
        return play_list;
    }

    public void setPlay_list(List<TFMillionaireAudioItem> play_list)
    {
        this.play_list = play_list;
    }

    public Object getExt()
    {
        return ext;
    }

    public void setExt(Object ext)
    {
        this.ext = ext;
    }

    public TFMillionaireAudioItem getItem_info()
    {
        return item_info;
    }

    public void setItem_info(TFMillionaireAudioItem item_info)
    {
        this.item_info = item_info;
    }
}
