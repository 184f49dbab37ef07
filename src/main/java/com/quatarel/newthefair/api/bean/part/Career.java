/*
 * Pairs a display text with a job_id and an industry_id, all strings, so the ids travel as given
 * rather than as numbers. Each is null until set.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

public class Career implements Serializable{
    private String job_id;
    private String text;
    private String industry_id;

    public String getIndustry_id() {
        return industry_id;
    }

    public void setIndustry_id(String industry_id) {
        this.industry_id = industry_id;
    }

    public String getJob_id() {
        return job_id;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
