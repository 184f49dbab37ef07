/*
 * Collects the pass center settings: an invite button, a MemberIbfo of member buttons, a
 * TFPassCenterServerExplain and a CoverImg header background. Each field is independent and stays
 * null until set.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

public class PassCenterConfInfo implements Serializable {
    private ButtonActionBean invite_btn;
    /**
     * MemberIbfo holds four ButtonActionBean values, so member buttons are reached through
     * getMember_info first.
     */
    private MemberIbfo member_info;

    public TFPassCenterServerExplain getServer_explain() {
        return server_explain;
    }

    public void setServer_explain(TFPassCenterServerExplain server_explain) {
        this.server_explain = server_explain;
    }

    private TFPassCenterServerExplain server_explain;

    public CoverImg getHeader_bg() {
        return header_bg;
    }

    public void setHeader_bg(CoverImg header_bg) {
        this.header_bg = header_bg;
    }

    private CoverImg header_bg;

    public ButtonActionBean getInvite_btn() {
        return invite_btn;
    }

    public void setInvite_btn(ButtonActionBean invite_btn) {
        this.invite_btn = invite_btn;
    }

    public MemberIbfo getMember_info() {
        return member_info;
    }

    public void setMember_info(MemberIbfo member_info) {
        this.member_info = member_info;
    }

}
