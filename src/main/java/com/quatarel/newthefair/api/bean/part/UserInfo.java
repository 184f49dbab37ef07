/*
 * Groups what is shown for one user: profile detail, fund info, learning stats, navigation entries
 * and content tabs. Each is a separate reference that stays null until its setter runs. The
 * getters return the stored references themselves, so a list changed through a getter is changed
 * inside this object too.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;
import java.util.List;

/**
 * 我的页面数据
 */
public class UserInfo implements Serializable {

    private UserInfoDetail user_info;
    private UserFundInfo my_fund;
    private UserStatus stats_info;

    public UserStatus getStats_info() {
        return stats_info;
    }

    public void setStats_info(UserStatus stats_info) {
        this.stats_info = stats_info;
    }


    /**
     * A list of lists, so the entries come in nested groups, and either level may be empty or
     * null.
     */
    private List<List<UserCenterNavs>> user_center_navs;
    private List<UserContentTabInfo> content_tab_info;

    public List<List<UserCenterNavs>> getUser_center_navs() {
        return user_center_navs;
    }

    public void setUser_center_navs(List<List<UserCenterNavs>> user_center_navs) {
        this.user_center_navs = user_center_navs;
    }

    public UserInfoDetail getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoDetail user_info) {
        this.user_info = user_info;
    }

    public List<UserContentTabInfo> getContent_tab_info() {
        return content_tab_info;
    }

    public void setContent_tab_info(List<UserContentTabInfo> content_tab_info) {
        this.content_tab_info = content_tab_info;
    }

    public UserFundInfo getMy_fund() {
        return my_fund;
    }

    public void setMy_fund(UserFundInfo my_fund) {
        this.my_fund = my_fund;
    }

}
