/*
 * Wraps one UserInfoCountSummaryCourses value with a getter and setter; it stays null until set.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * 我的页面数据
 */
public class UserInfoCountSummary implements Serializable {
    private UserInfoCountSummaryCourses courses;

    public UserInfoCountSummaryCourses getCourses() {
        return courses;
    }

    public void setCourses(UserInfoCountSummaryCourses courses) {
        this.courses = courses;
    }
}
