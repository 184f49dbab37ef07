/*
 * Wraps a single NoticeInfo under notice; the getter returns null until it is set.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

public class LatestNoticeInfo implements Serializable{

    private NoticeInfo notice;

    public NoticeInfo getNotice() {
        return notice;
    }

    public void setNotice(NoticeInfo notice) {
        this.notice = notice;
    }
}
