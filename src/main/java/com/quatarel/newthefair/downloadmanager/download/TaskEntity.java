/*
 * Holds one download's identity, source URL, local file location, byte progress and status. The
 * Builder fills the public fields and derives taskId and fileName, while the package-private
 * setters let the download code record the location, the progress and the status.
 */
package com.quatarel.newthefair.downloadmanager.download;

/**
 * 下载任务信息，taskId 由 itemID 的 hashCode 得出；filePath 以分隔符结尾，filePath + fileName 即本地文件
 */
public class TaskEntity {
    private String taskId;
    private String url;
    private String itemID;
    private String itemName;
    private String coverImgURL;
    private String filePath;
    private String fileName;
    private long totalSize;
    private long completedSize;
    /**
     * New entities start in the INIT status until they are queued.
     */
    private int taskStatus = TaskStatus.TASK_STATUS_INIT;

    TaskEntity() {
    }

    public String getTaskId() {
        return taskId;
    }

    public String getUrl() {
        return url;
    }

    public String getItemID() {
        return itemID;
    }

    public String getItemName() {
        return itemName;
    }

    public String getCoverImgURL() {
        return coverImgURL;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getCompletedSize() {
        return completedSize;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    void setCompletedSize(long completedSize) {
        this.completedSize = completedSize;
    }

    void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public static class Builder {
        private TaskEntity entity = new TaskEntity();

        public Builder url(String url) {
            entity.url = url;
            return this;
        }

        public Builder itemID(String itemID) {
            entity.itemID = itemID;
            return this;
        }

        public Builder itemName(String itemName) {
            entity.itemName = itemName;
            return this;
        }

        public Builder coverImgURL(String coverImgURL) {
            entity.coverImgURL = coverImgURL;
            return this;
        }

        /**
         * itemID must be set before build, because hashCode is called on it; equal itemIDs
         * therefore yield the same taskId and file name.
         */
        public TaskEntity build() {
            entity.taskId = String.valueOf(entity.itemID.hashCode());
            // 文件名沿用url中的扩展名，例如 .mp3
            String path = entity.url == null ? "" : android.net.Uri.parse(entity.url).getPath();
            String ext = "";
            // The dot must follow the last slash: /audio/ep1.mp3 gives .mp3, while /v1.2/file
            // gives no extension, because that dot belongs to a directory.
            if (path != null && path.lastIndexOf('.') > path.lastIndexOf('/')) {
                ext = path.substring(path.lastIndexOf('.'));
            }
            // For example, a taskId of 12345 with .mp3 gives 12345.mp3; a negative hash keeps its
            // minus sign.
            entity.fileName = entity.taskId + ext;
            return entity;
        }
    }
}
