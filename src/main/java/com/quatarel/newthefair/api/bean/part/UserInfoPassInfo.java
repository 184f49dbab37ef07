/*
 * Holds the pass part of a user-info response as plain properties whose names match the response
 * keys. No field is checked or derived. The nested Pregrogative type holds one privilege with its
 * name, description and icon, and the outer object keeps an ordered list of them.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;
import java.util.List;

/**
 * The user's pass membership: expiry, card and privileges.
 */
public class UserInfoPassInfo implements Serializable {
    /**
     * Kept as the text the server sends; no date parsing happens here.
     */
    private String expire_time;
    private UserInfoPassInfoCardInfo card_info;
    /**
     * Stays null until setPrerogatives is called, so callers check for null before iterating.
     */
    private List<Pregrogative> prerogatives;
    /**
     * A primitive, so it reads false until set.
     */
    private boolean show_distribution_system;

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public UserInfoPassInfoCardInfo getCard_info() {
        return card_info;
    }

    public void setCard_info(UserInfoPassInfoCardInfo card_info) {
        this.card_info = card_info;
    }

    public List<Pregrogative> getPrerogatives() {
        return prerogatives;
    }

    public void setPrerogatives(List<Pregrogative> prerogatives) {
        this.prerogatives = prerogatives;
    }

    public boolean getShow_distribution_system() {
        return show_distribution_system;
    }

    public void setShow_distribution_system(boolean show_distribution_system) {
        this.show_distribution_system = show_distribution_system;
    }

    /**
     * One privilege of the pass; its icon reuses the CoverImg image type.
     */
    public static class Pregrogative implements Serializable {
        private String name;
        private String desc;
        private CoverImg icon;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public CoverImg getIcon() {
            return icon;
        }

        public void setIcon(CoverImg icon) {
            this.icon = icon;
        }
    }
}
