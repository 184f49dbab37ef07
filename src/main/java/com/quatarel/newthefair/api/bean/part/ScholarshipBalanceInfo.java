package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * Field names mirror the response keys exactly; a key absent from a response leaves its field null.
 */
public class ScholarshipBalanceInfo implements Serializable {
    /**
     * The balance arrives as text, so any arithmetic needs parsing first.
     */
    private String scholarship;

    public String getScholarship() {
        return scholarship;
    }

    public void setScholarship(String scholarship) {
        this.scholarship = scholarship;
    }
}
