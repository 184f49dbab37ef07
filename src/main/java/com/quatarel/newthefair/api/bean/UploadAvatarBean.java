/*
 * Binds BaseData's payload type to the nested UploadImage, so a caller reads the stored image's
 * url and img_id from the wrapper's result.
 */
package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;

/**
 * Response wrapper of an image upload: the stored image's url and id.
 */
public class UploadAvatarBean extends BaseData<UploadAvatarBean.UploadImage> {

    /**
     * Static, so it can be built without an enclosing UploadAvatarBean instance.
     */
    public static class UploadImage implements java.io.Serializable {
        private String url;
        private String img_id;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImg_id() {
            return img_id;
        }

        public void setImg_id(String img_id) {
            this.img_id = img_id;
        }
    }
}
