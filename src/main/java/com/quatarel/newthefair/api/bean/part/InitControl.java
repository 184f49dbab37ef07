/*
 * Groups the control values that Init exposes as control_list. These are a progress submit
 * interval, share type strings for web views, a login type, several on/off flags, a dialog bean,
 * and two lists of InitControlBottomNav entries: bottom_nav and mine_wallet_nav. Every boolean
 * defaults to false and every object field to null until its setter runs. Nothing here validates
 * or links the values to each other.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;
import java.util.ArrayList;

public class InitControl implements Serializable {

    /**
     * Defaults to 0, and no unit or range is enforced here. A caller that uses it as a delay
     * should guard against 0 or negative values.
     */
    private float submit_progress_interval;
    private ArrayList<String> webview_share_type;
    private InitControlLoginType login_type;
    private boolean collect_device_log;
    private boolean show_tmp_ad;
    private DialogBtnBean mil_book_item_dialog;
    private boolean show_mil_book_item_float_layer;
    /**
     * bottom_nav and mine_wallet_nav share the InitControlBottomNav element type, so the same
     * entry shape describes both lists.
     */
    private ArrayList<InitControlBottomNav> bottom_nav;
    private ArrayList<InitControlBottomNav> mine_wallet_nav;

    public DialogBtnBean getMil_book_item_dialog() {
        return mil_book_item_dialog;
    }

    public void setMil_book_item_dialog(DialogBtnBean mil_book_item_dialog) {
        this.mil_book_item_dialog = mil_book_item_dialog;
    }

    public boolean isShow_mil_book_item_float_layer() {
        return show_mil_book_item_float_layer;
    }

    public void setShow_mil_book_item_float_layer(boolean show_mil_book_item_float_layer) {
        this.show_mil_book_item_float_layer = show_mil_book_item_float_layer;
    }

    public boolean isCollect_device_log() {
        return collect_device_log;
    }

    public void setCollect_device_log(boolean collect_device_log) {
        this.collect_device_log = collect_device_log;
    }

    public InitControlLoginType getLogin_type() {
        return login_type;
    }

    public void setLogin_type(InitControlLoginType login_type) {
        this.login_type = login_type;
    }

    public boolean isShow_tmp_ad() {
        return show_tmp_ad;
    }

    public void setShow_tmp_ad(boolean show_tmp_ad) {
        this.show_tmp_ad = show_tmp_ad;
    }

    public void setSubmit_progress_interval(float submit_progress_interval) {
        this.submit_progress_interval = submit_progress_interval;
    }

    public float getSubmit_progress_interval() {
        return submit_progress_interval;
    }

    public ArrayList<String> getWebview_share_type() {
        return webview_share_type;
    }

    public void setWebview_share_type(ArrayList<String> webview_share_type) {
        this.webview_share_type = webview_share_type;
    }

    /**
     * 底部tab
     * @param bottomNav
     */
    public void setBottom_nav(ArrayList<InitControlBottomNav> bottomNav) {
        // Stores the caller's list itself, not a copy, so later edits to that list are seen
        // through getBottom_nav.
        this.bottom_nav = bottomNav;
    }

    public ArrayList<InitControlBottomNav> getBottom_nav() {
        return bottom_nav;
    }

    public ArrayList<InitControlBottomNav> getMine_wallet_nav() {
        return mine_wallet_nav;
    }

    public void setMine_wallet_nav(ArrayList<InitControlBottomNav> mine_wallet_nav) {
        this.mine_wallet_nav = mine_wallet_nav;
    }
}
