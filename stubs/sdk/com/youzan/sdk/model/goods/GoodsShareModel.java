// Stand-in for Youzan SDK's com.youzan.sdk.model.goods.GoodsShareModel: what a shop page asks to
// share.
package com.youzan.sdk.model.goods;

public class GoodsShareModel {
    private String title;
    private String desc;
    private String link;

    public GoodsShareModel(String title, String desc, String link) {
        this.title = title;
        this.desc = desc;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getLink() {
        return link;
    }
}
