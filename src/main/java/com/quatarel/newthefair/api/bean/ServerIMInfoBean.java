/*
 * Binds BaseData's payload type to the nested IMInfo, so the wrapper's result reads as an IMInfo.
 */
package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;

/**
 * Response wrapper whose payload carries the IM token.
 */
public class ServerIMInfoBean extends BaseData<ServerIMInfoBean.IMInfo> {

    /**
     * Static, so it can be built without an enclosing ServerIMInfoBean instance.
     */
    public static class IMInfo implements java.io.Serializable {
        private String im_token;

        public String getIm_token() {
            return im_token;
        }

        public void setIm_token(String im_token) {
            this.im_token = im_token;
        }
    }
}
