/*
 * Groups the data for the membership card screen: the cards on offer, the card selected by
 * default, an explanation block and the privileges to display. It only stores these values and
 * does no lookup or selection itself.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;
import java.util.List;

public class TFPassCenter implements Serializable {

    private List<TFPassCenterPassListItem> pass_list;
    /** 默认选中的会员卡 ID */
    private String default_card_id;
    /** 会员说明信息 */
    private TFPassCenterServerExplain server_explain;
    /** 展示的权益 */
    private List<TFPassCenterDisplayPrerogativesItem> display_prerogatives;

    public TFPassCenterServerExplain getServer_explain() {
        return server_explain;
    }

    public void setServer_explain(TFPassCenterServerExplain server_explain) {
        this.server_explain = server_explain;
    }

    public List<TFPassCenterPassListItem> getPass_list() {
        return pass_list;
    }

    /**
     * Returns the stored ID as is; nothing here checks that it matches the card_id of any entry in
     * pass_list, so a lookup must handle the case where nothing matches.
     */
    public String getDefault_card_id() {
        return default_card_id;
    }

    public List<TFPassCenterDisplayPrerogativesItem> getDisplay_prerogatives() {
        return display_prerogatives;
    }

    public void setPass_list(List<TFPassCenterPassListItem> pass_list) {
        this.pass_list = pass_list;
    }

    public void setDefault_card_id(String default_card_id) {
        this.default_card_id = default_card_id;
    }

    public void setDisplay_prerogatives(List<TFPassCenterDisplayPrerogativesItem> display_prerogatives) {
        this.display_prerogatives = display_prerogatives;
    }
}
