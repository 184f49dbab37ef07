package com.quatarel.newthefair.wxapi;

/** The screen WeChat returns to after a payment (PayReq); WXEntryActivity handles the answer. */
public class WXPayEntryActivity extends WXEntryActivity {
}
