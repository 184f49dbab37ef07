package com.quatarel.newthefair.bean.mine;

/**
 * One cell of the profile list: its view type (a ViewType ordinal) and the object it shows (the
 * user info, a colour id, an entry or a bookshelf item).
 */
public class MineCellModel {

    public enum ViewType {
        ITEM_USER_INFO, ITEM_BLANK, ITEM_ENTRY, ITEM_BOOK_SHELF
    }

    /**
     * An int, not the enum, so it can serve as a view type. Pass ViewType.X.ordinal(). Reordering
     * the enum changes every stored value.
     */
    private int type;
    /**
     * Untyped; readers cast it according to type.
     */
    private Object object;

    public MineCellModel(int type, Object object) {
        this.type = type;
        this.object = object;
    }

    public int getType() {
        return type;
    }

    public Object getObject() {
        return object;
    }
}
