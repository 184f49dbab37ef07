/*
 * Holds one user's profile. It keeps identity and contact strings and description texts, along
 * with nested objects for control flags, counts, address, auth, career, membership and
 * support-chat info. Two booleans record ownership and following. The accessors only copy
 * references in and out, and getUserStatus derives a boolean from the status string.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * 我的页面数据
 */
public class UserInfoDetail implements Serializable {
    private UserInfoDetailControl control;
    private String mobile;
    /**
     * The birthday is kept as a String, so its format is whatever the sender supplies; nothing
     * here parses or validates it.
     */
    private String birthday;
    private CountSummary count_summary;
    private Address address;
    private String self_desc;
    private String geek_desc;
    private String uid;
    private String nick;
    private String avatar;
    private String link;
    private String im_link;
    private UserInfoDetailAuth auth;
    /**
     * is_mine and following are primitive booleans, so a value that was never set reads as false.
     */
    private boolean is_mine;
    private String desc;
    private String sex;
    private Career career;
    private String profile_bg;
    private boolean following;
    /**
     * The balance is a String rather than a number, so callers must parse it before any arithmetic
     * and handle text that does not parse.
     */
    private String balance;
    private TFChickenUserInfo chicken_user_info;
    private MemberStatesInfo member_status_info;//会员等级信息
    private String status;
    private MeiQiaUserInfo meiqia_user_info;

    public UserInfoDetailControl getControl() {
        return control;
    }

    public void setControl(UserInfoDetailControl control) {
        this.control = control;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public Career getCareer() {
        return career;
    }

    public void setCareer(Career career) {
        this.career = career;
    }

    public String getSelf_desc() {
        return self_desc;
    }

    public void setSelf_desc(String self_desc) {
        this.self_desc = self_desc;
    }

    public String getGeek_desc() {
        return geek_desc;
    }

    public void setGeek_desc(String geek_desc) {
        this.geek_desc = geek_desc;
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getIm_link() {
        return im_link;
    }

    public void setIm_link(String im_link) {
        this.im_link = im_link;
    }

    public UserInfoDetailAuth getAuth() {
        return auth;
    }

    public void setAuth(UserInfoDetailAuth auth) {
        this.auth = auth;
    }

    /**
     * Under JavaBeans naming this getter describes a property called _mine, while setIs_mine
     * describes one called is_mine. Bean-based tools therefore see two separate half-properties
     * instead of one readable and writable field.
     */
    public boolean is_mine() {
        return is_mine;
    }

    public void setIs_mine(boolean is_mine) {
        this.is_mine = is_mine;
    }

    public CountSummary getCount_summary() {
        return count_summary;
    }

    public void setCount_summary(CountSummary count_summary) {
        this.count_summary = count_summary;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getProfile_bg() {
        return profile_bg;
    }

    public void setProfile_bg(String profile_bg) {
        this.profile_bg = profile_bg;
    }

    public boolean isFollowing() {
        return following;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    /**
     * Typed Object, so whatever was assigned comes back unchanged and callers must check its
     * runtime type before casting.
     */
    private Object expired_notice;

    public void setChicken_user_info(TFChickenUserInfo chicken_user_info) {
        this.chicken_user_info = chicken_user_info;
    }

    public TFChickenUserInfo getChicken_user_info() {
        return chicken_user_info;
    }

    /**
     * Read by getUserStatus, which compares this value with "online".
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Object getExpired_notice() {
        return expired_notice;
    }

    public void setExpired_notice(Object expired_notice) {
        this.expired_notice = expired_notice;
    }

    /**
     * Builds its result from a local flag that starts as false. The status is compared by calling
     * equals on the "online" literal, so a null status gives no exception.
     */
    public boolean getUserStatus() {
        boolean isLogin = false;
        String statusStr = getStatus();
        if ("online".equals(statusStr)) {
            //在线
        }
        return isLogin;
    }

    public MemberStatesInfo getMember_status_info() {
        return member_status_info;
    }

    public void setMember_status_info(MemberStatesInfo member_status_info) {
        this.member_status_info = member_status_info;
    }

    public MeiQiaUserInfo getMeiqia_user_info() {
        return meiqia_user_info;
    }

    public void setMeiqia_user_info(MeiQiaUserInfo meiqia_user_info) {
        this.meiqia_user_info = meiqia_user_info;
    }
}
