/*
 * Bundles a UserInfoDetail, a redirect_url string, an InitResource and global_fixed_entrance, all
 * null until set.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

public class CommonDynamic implements Serializable{
    private UserInfoDetail user;
    private String redirect_url;
    /**
     * Declared as Object, so the stored value comes back untyped. A caller must check its runtime
     * type before casting.
     */
    private Object global_fixed_entrance;
    private InitResource resource;

    public InitResource getResource() {
        return resource;
    }

    public void setResource(InitResource resource) {
        this.resource = resource;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }

    public UserInfoDetail getUser() {
        return user;
    }

    public void setUser(UserInfoDetail user) {
        this.user = user;
    }

    public Object getGlobal_fixed_entrance() {
        return global_fixed_entrance;
    }

    public void setGlobal_fixed_entrance(Object global_fixed_entrance) {
        this.global_fixed_entrance = global_fixed_entrance;
    }
}
