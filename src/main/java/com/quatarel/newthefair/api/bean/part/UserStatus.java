/*
 * Holds a user's learning progress as a total int, one entry for today and a list of daily
 * entries. today_progress is set separately from daily_progress and is not derived from it, so
 * nothing keeps the two consistent.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;
import java.util.List;

/**
 * 用户学习状态
 */
public class UserStatus implements Serializable {
    /**
     * Defaults to 0 when never set, and no range is enforced.
     */
    private int total_progress;
    private UserStatusProgressInfo today_progress;//今日进度
    private List<UserStatusProgressInfo> daily_progress;//本周进度

    public int getTotal_progress() {
        return total_progress;
    }

    public void setTotal_progress(int total_progress) {
        this.total_progress = total_progress;
    }

    public UserStatusProgressInfo getToday_progress() {
        return today_progress;
    }

    public void setToday_progress(UserStatusProgressInfo today_progress) {
        this.today_progress = today_progress;
    }

    public List<UserStatusProgressInfo> getDaily_progress() {
        return daily_progress;
    }

    public void setDaily_progress(List<UserStatusProgressInfo> daily_progress) {
        this.daily_progress = daily_progress;
    }
}
