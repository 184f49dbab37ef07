/*
 * Turns the server's book type string into a BookType by exact match on three known values,
 * returning Unknown for null, empty or any other string; BookStatusHelper.actionText uses the
 * result to choose labels for playable and readable books.
 */
package com.quatarel.newthefair.utils;

import com.quatarel.newthefair.base.utils.StringUtils;

public class BookTypeHelper {
    public enum BookType {
        Unknown,
        AudioBook,
        ArticleBook,
        EpubBook, //epub

    }

    public static BookType bookTypeFromString(String bookTypeStr) {
        BookType type = BookType.Unknown;
        if(!StringUtils.isEmpty(bookTypeStr)) {
            //根据返回参数，解析书籍类型
            if(bookTypeStr.equals("audio_item")) {
                type = BookType.AudioBook;
            } else if(bookTypeStr.equals("article_item")) {
                type = BookType.ArticleBook;
            } else if(bookTypeStr.equals("epub_item")) {
                type = BookType.EpubBook;
            }
        }

        return type;
    }
}
