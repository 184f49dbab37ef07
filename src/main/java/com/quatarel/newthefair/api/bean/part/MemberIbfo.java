/*
 * Groups four ButtonActionBean values, auto_pay_btn, vip_btn, expire_btn and renew_btn, each with
 * its own getter and setter and null until set. PassCenterConfInfo reaches these buttons through
 * its member_info field, so they are read as getMember_info() followed by the button getter.
 */
package com.quatarel.newthefair.api.bean.part;

public class MemberIbfo {
    private ButtonActionBean  auto_pay_btn ;
    private ButtonActionBean  vip_btn ;
    private ButtonActionBean  expire_btn ;
    private ButtonActionBean  renew_btn ;

    public ButtonActionBean getAuto_pay_btn() {
        return auto_pay_btn;
    }

    public void setAuto_pay_btn(ButtonActionBean auto_pay_btn) {
        this.auto_pay_btn = auto_pay_btn;
    }

    public ButtonActionBean getVip_btn() {
        return vip_btn;
    }

    public void setVip_btn(ButtonActionBean vip_btn) {
        this.vip_btn = vip_btn;
    }

    public ButtonActionBean getExpire_btn() {
        return expire_btn;
    }

    public void setExpire_btn(ButtonActionBean expire_btn) {
        this.expire_btn = expire_btn;
    }

    public ButtonActionBean getRenew_btn() {
        return renew_btn;
    }

    public void setRenew_btn(ButtonActionBean renew_btn) {
        this.renew_btn = renew_btn;
    }
}
