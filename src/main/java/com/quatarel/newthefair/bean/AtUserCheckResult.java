/*
 * Pairs a mentioned user with the position of the mention in the comment text, as a serializable
 * value with no logic.
 */
package com.quatarel.newthefair.bean;

import com.quatarel.newthefair.api.bean.part.HomeCardDetailMaterialUser;

import java.io.Serializable;

/**
 * A user mentioned with @ in a comment and where the mention stands.
 */
public class AtUserCheckResult implements Serializable {
    /**
     * Null until set; holds the mention's start index and end as an AtUserRange.
     */
    private AtUserRange range;
    private HomeCardDetailMaterialUser user;

    public AtUserRange getRange() {
        return range;
    }

    public void setRange(AtUserRange range) {
        this.range = range;
    }

    public HomeCardDetailMaterialUser getUser() {
        return user;
    }

    public void setUser(HomeCardDetailMaterialUser user) {
        this.user = user;
    }
}
