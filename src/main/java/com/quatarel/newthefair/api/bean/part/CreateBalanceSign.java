/*
 * Keeps six string fields, appid, noncestr, partnerid, prepayid, sign and timestamp, with
 * timestamp held as text rather than a number.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

public class CreateBalanceSign implements Serializable {
    private String appid;
    private String noncestr;
    private String partnerid;
    private String prepayid;
    private String sign;
    private String timestamp;
}
