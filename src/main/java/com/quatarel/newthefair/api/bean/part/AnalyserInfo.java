/*
 * Carries one user's display data: plain and HTML nicknames, avatar, self description and uid as
 * strings, plus an AnalyserInfoControlBean of hide flags and a ButtonActionBean for a further
 * action. Every field starts null, and only the setters change it.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

public class AnalyserInfo implements Serializable {
    /**
     * When control is null none of its hide flags can be read, so callers must null-check it
     * before asking for a flag.
     */
    private AnalyserInfoControlBean control;
    /**
     * Kept apart from nick, so a caller can pick either the marked-up or the plain form of the
     * same name.
     */
    private String nick_html;
    private String avatar;
    private String self_desc;
    private ButtonActionBean more;
    private String uid;
    private String nick;

    public AnalyserInfoControlBean getControl() {
        return control;
    }

    public void setControl(AnalyserInfoControlBean control) {
        this.control = control;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSelf_desc() {
        return self_desc;
    }

    public void setSelf_desc(String self_desc) {
        this.self_desc = self_desc;
    }

    public ButtonActionBean getMore() {
        return more;
    }

    public void setMore(ButtonActionBean more) {
        this.more = more;
    }

    public String getNick_html() {
        return nick_html;
    }

    public void setNick_html(String nick_html) {
        this.nick_html = nick_html;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
