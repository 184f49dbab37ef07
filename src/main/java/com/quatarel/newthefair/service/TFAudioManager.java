/*
 * A process-wide holder for the current audio book's playback state. It keeps the item list, the
 * book id, the first and last item ids, the last played item id and an item count. Each field is
 * set and read separately through its own accessor, and no method derives one field from another,
 * so callers must keep them consistent. Nothing is synchronized.
 */
package com.quatarel.newthefair.service;

import com.quatarel.newthefair.api.bean.part.TFBookItem;

import java.util.List;

public class TFAudioManager {
    private String lastItemID = null;
    private String firstItemID = null;
    private List<TFBookItem> audioList = null;
    private String bookID = null;
    private String lastPlayItemID = null;
    /**
     * Set on its own and not computed from audioList, so it can disagree with the list's size.
     */
    private int itemCount;
    private TFAudioManager() {
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public static TFAudioManager getInstance() {

        return TFAudioManagerInstance.instance;
    }

    public List<TFBookItem> getAudioList() {
        return audioList;
    }

    public String getFirstItemID() {
        return firstItemID;
    }

    public String getLastItemID() {
        return lastItemID;
    }

    public void setAudioList(List<TFBookItem> audioList) {
        this.audioList = audioList;
    }

    public void setFirstItemID(String firstItemID) {
        this.firstItemID = firstItemID;
    }

    public void setLastItemID(String lastItemID) {
        this.lastItemID = lastItemID;
    }

    public void setBookID(String bookID) {
        this.bookID = bookID;
    }

    public String getBookID() {
        return bookID;
    }

    public void setLastPlayItemID(String itemID){
        this.lastPlayItemID = itemID;
    }

    public String getLastPlayItemID(){
        return lastPlayItemID;
    }

    /**
     * Holder-class idiom: the JVM creates the instance once, on the first getInstance call, when
     * this nested class is initialized.
     */
    private static class TFAudioManagerInstance{
        private static TFAudioManager instance = new TFAudioManager();
    }

    /**
     * Resets every field except itemCount, which keeps its last value.
     */
    public void clear(){
        audioList = null;
        bookID = null;
        firstItemID = null;
        lastItemID = null;
        lastPlayItemID = null;
    }
}
