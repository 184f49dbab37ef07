/*
 * Callback contract through which a DownloadTask reports being queued, connecting, started,
 * paused, cancelled, failed with an int error type, or finished.
 */
package com.quatarel.newthefair.downloadmanager.download;

/***
 * DownloadTask监听器接口
 *
 */
public interface DownloadTaskListener {
	/***
	 * DownloadTask下载网络请求，队列中
	 * @param task
	 */
	void onQueue(DownloadTask task);

	void onConnecting(DownloadTask task);

	void onStart(DownloadTask task);

	void onPause(DownloadTask task);

	void onCancel(DownloadTask task);

	void onError(DownloadTask task, int type);

	/***
	 * 下载完成
	 */
	void onFinish(DownloadTask task);
}
