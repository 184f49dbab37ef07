/*
 * Turns a server status string into a BookStatus, decides whether a status offers an active
 * action, and picks the action button label. The usual path is bookStatusFromString, then
 * activeActionForStatus and actionText. The book type matters only when choosing the label. Any
 * unrecognised string becomes Unknown, which is inactive and labelled 不可用.
 */
package com.quatarel.newthefair.utils;

public class BookStatusHelper {
    public enum BookStatus {
        Unknown,
        ReadyToBuy,
        FreeToBuy,
        Pass,
        Activated,
        Playable,//视频或者音频可以播放
        Readable,   //可以阅读
        PreOrder,
        PreOrderd,//已预约
        Preview,//阅读试读
        Unactivated,

        Unavaliable,
    }

    /**
     * Uses an exact, case-sensitive match: "wished" gives PreOrderd, while "Wished", null or ""
     * give Unknown.
     */
    public static BookStatus bookStatusFromString(String bookTypeStr) {
        BookStatus type = BookStatus.Unknown;
        if(bookTypeStr != null && bookTypeStr.length() > 0) {
            //根据返回参数，解析书籍状态
            if(bookTypeStr.equals("play")) {
                type = BookStatus.Playable;
            } else if (bookTypeStr.equals("free")) {
                type = BookStatus.FreeToBuy;
            } else if (bookTypeStr.equals("direct_pay")) {
                type = BookStatus.ReadyToBuy;
            } else if (bookTypeStr.equals("wish")) {
                type = BookStatus.PreOrder;
            }else if (bookTypeStr.equals("wished")) {
                type = BookStatus.PreOrderd;
            } else if (bookTypeStr.equals("offshelf")) {
                type = BookStatus.Unavaliable;
            } else if (bookTypeStr.equals("read")) {
                type = BookStatus.Readable;
            } else if (bookTypeStr.equals("pass")) {
                type = BookStatus.Pass;
            } else if (bookTypeStr.equals("activated")) {
                type = BookStatus.Activated;
            } else if (bookTypeStr.equals("preview")) {
                type = BookStatus.Preview;
            } else if (bookTypeStr.equals("unactivated")) {
                type = BookStatus.Unactivated;
            }
        }


        return type;
    }

    /**
     * Exactly seven of the twelve statuses are active. PreOrderd, Preview, Unactivated,
     * Unavaliable and Unknown are not, and a null status throws NullPointerException at the
     * switch.
     */
    public static boolean activeActionForStatus(BookStatus status) {
        boolean action;
        switch (status) {
            case ReadyToBuy:
            case FreeToBuy:
            case Pass:
            case PreOrder:
            case Playable:
            case Readable:
            case Activated:
                action = true;
                break;
            default:
                action = false;
                break;
        }

        return action;
    }

    public static String actionTextForStatus(BookStatus status) {
        // Passing Unknown as the type yields the default labels: 播放 for Playable and 开始阅读 for
        // Readable.
        return actionText(status, BookTypeHelper.BookType.Unknown);
    }

    /**
     * The type changes only two labels: Playable with ArticleBook reads 开始阅读 instead of 播放, and
     * Readable with EpubBook reads 查看 instead of 开始阅读.
     */
    public static String actionText(BookStatus status,BookTypeHelper.BookType type) {
        String text ;
        switch (status) {
            case Playable:
                switch (type) {
                    case ArticleBook:
                        text = "开始阅读";
                        break;
                    default:
                        text = "播放";
                        break;
                }
                break;
            case Readable:
                switch (type) {
                    case EpubBook:
                        text = "查看";
                        break;
                    default:
                        text = "开始阅读";
                        break;
                }
                break;
            case FreeToBuy:
                text = "免费领取";
                break;
            case ReadyToBuy:
                text = "购买";
                break;
            case PreOrder:
                text = "预约";
                break;
            case Pass:
                text = "VIP免费";
                break;
            case Activated:
                text = "一键领取 ¥0.00";
                break;
            case PreOrderd:
                text = "已预约";
                break;
            case Unavaliable:
                text = "已下架";
                break;
            default:
                // Reached by Unknown, Preview and Unactivated, so these three share this label
                // even though Preview and Unactivated parse from their own strings.
                text = "不可用";
                break;
        }

        return text;
    }
}
