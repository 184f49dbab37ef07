/*
 * Runs an in-app update: checkUpdate compares the installed versionName with a given version as
 * decimal numbers and, when the given one is higher, shows a dialog that cannot be cancelled.
 * Accepting starts the AppDownload AsyncTask, which streams the APK into the public Downloads
 * folder while an ongoing notification with a custom progress view shows percentages. On success
 * the file path goes to the handler, which opens the installer and makes the notification
 * dismissable; on failure the notification is removed and a toast is shown. setContext must come
 * before checkUpdate, and checkUpdate before the dialog, because later steps use the context,
 * notification manager and remote views set up there.
 */
package com.quatarel.newthefair.downloadmanager.download;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class UpdateManager {
	/**
	 * One id for progress, completion and cancellation, so each notify or cancel acts on the same
	 * notification.
	 */
	static final int NOTIFY_ID = 0;
	private String updateMessage;
	private Context context;
	private Notification mNotification;
	private NotificationManager notificationManagear;
	private NotificationCompat.Builder mBuilder;
	private RemoteViews remoteViews;
	private View progressView;
	static final int DOWNLOAD_SUCCESS = 1;
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the singleton, so the
	 * first getInstance call needs a thread with a Looper.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case DOWNLOAD_SUCCESS:
					String apkPath = (String) msg.obj;
					LogUtil.e("UpdateManager", apkPath);
					installApp(apkPath);
					// Clearing ongoing lets the user swipe the finished notification away;
					// reposting under NOTIFY_ID replaces the progress notification.
					mBuilder.setOngoing(false);
					mNotification = mBuilder.build();
					notificationManagear.notify(NOTIFY_ID, mNotification);
					if (android.os.Build.VERSION.SDK_INT >= 26) {
						//8.0之后的系统才需要这个
						notificationManagear.deleteNotificationChannel("quatarel_update_channel");
					}
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Holder-class idiom: the instance is built when UpdateManagerInstance is first loaded, on the
	 * first call, and the JVM runs that class initialisation only once.
	 */
	public static UpdateManager getInstance() {
		return UpdateManagerInstance.instance;
	}

	private UpdateManager() {
	}

	private static class UpdateManagerInstance {
		private static UpdateManager instance = new UpdateManager();
	}

	/***
	 * 安装应用
	 *
	 * @param apkPath
	 *            应用安装包路径
	 */
	public void installApp(String apkPath) {
		// Returns silently when the file is missing. From API 24 the file is shared as a content
		// URI with a read grant; below that, a file URI is opened with FLAG_ACTIVITY_NEW_TASK.
		LogUtil.e("UpdateManager", "1111111");
		File apkfile = new File(apkPath);
		if (!apkfile.exists()) {
			LogUtil.e("UpdateManager", "222222");
			return;
		}
		LogUtil.e("UpdateManager", "333333");
		Intent intent = null;
		if (Build.VERSION.SDK_INT >= 24) {
			intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
			LogUtil.e("UpdateManager", "666666");
			intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			Uri contentUri;
			// The authority must match a FileProvider declared in the manifest, and the file must
			// lie under its configured paths, or getUriForFile throws.
			contentUri = FileProvider.getUriForFile(context, "com.quatarel.newthefair.payment.fileProvider", apkfile);
			intent.setDataAndType(contentUri,
					"application/vnd.android.package-archive");
		} else {
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(apkfile),
					"application/vnd.android.package-archive");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		LogUtil.e("UpdateManager", "444444");
		context.startActivity(intent);
		LogUtil.e("UpdateManager", "5555555");
	}

	public void checkUpdate(String newVersion, String apkUrl) {
		// These are created here and used later by the dialog, the notification and every progress
		// update.
		notificationManagear = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.update_manager_progress);
		try {
			double versionCode = 0;
			double newcode = 0;
			String versionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
			// Example: installed "1.5" and new "1.6" give 1.6 > 1.5, so the dialog shows; a value
			// such as "1.2.3" throws NumberFormatException, which is caught, so no dialog appears.
			versionCode = Double.parseDouble(versionName);
			newcode = Double.parseDouble(newVersion);
			if (newcode > versionCode) {
				updateMessage = "已有新版本 V" + newVersion;
				updateDialog(apkUrl);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(context, "包名没有找到", Toast.LENGTH_LONG).show();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	public void updateDialog(final String apkUrl) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setMessage(updateMessage);
		dialog.setCancelable(false);
		dialog.setNegativeButton("立即更新",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The download starts first, yet mNotification exists before any progress
						// update, because onProgressUpdate runs on the main thread, which is busy
						// in this onClick until the notification is built.
						new AppDownload().execute(apkUrl);
						// remoteViews is the content view, so later changes to its progress bar
						// appear whenever mNotification is posted again.
						mBuilder = new NotificationCompat.Builder(context, "quatarel_update_channel")
								.setSmallIcon(R.mipmap.ic_launcher)
								.setContentTitle("新世相")
								.setTicker("开始下载")
								.setCustomContentView(remoteViews)
								.setOngoing(true);
						mNotification = mBuilder.build();
						notificationManagear.notify(NOTIFY_ID, mNotification);
					}
				});
		// A null listener only closes the dialog.
		dialog.setPositiveButton("暂不更新", null);
		dialog.show();
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * App下载
	 *
	 */
	public class AppDownload extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Returns the saved file path, or null if any exception occurs.
		 */
		@Override
		protected String doInBackground(String... params) {
			FileOutputStream fos = null;
			InputStream is = null;
			File apkFile = null;
			String downloadUrl = params[0];
			int filesize = 0;
			int downLoadFileSize = 0;
			int nextReportPercent = 0;
			try {
				URL url = new URL(downloadUrl);
				URLConnection conn = url.openConnection();
				is = conn.getInputStream();
				// getContentLength returns -1 when the server sends no length.
				filesize = conn.getContentLength();

				File rootFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
				if (!rootFile.exists()) {
					rootFile.mkdirs();
				}
				// The file name comes from the URL path alone, so the query string plays no part.
				String filePath = Uri.parse(downloadUrl).getPath();
				String fileName = FileUtils.getFileNameFromUrl(filePath);
				apkFile = new File(rootFile, fileName);
				// FileOutputStream truncates an existing file, so an earlier download with the
				// same name is overwritten.
				if (!apkFile.exists()) {
					apkFile.createNewFile();
				}
				byte[] buf = new byte[2048];
				fos = new FileOutputStream(apkFile);
				int numread = 0;
				while ((numread = is.read(buf)) != -1) {
					downLoadFileSize += numread;
					fos.write(buf, 0, numread);
					fos.flush();
					// The long cast keeps bytes*100 from overflowing int. Example: 51,200 of
					// 1,000,000 bytes gives 5%.
					int progress = (int) ((long) downLoadFileSize * 100 / filesize);
					// 每增长5%才更新一次进度
					if (progress >= nextReportPercent) {
						// The threshold rises by one step of 5 per report, so after a jump from 3%
						// to 12% the threshold is 10 and the next read reports again.
						nextReportPercent += 5;
						publishProgress(progress, filesize, downLoadFileSize);
					}
				}
				// The finally block still closes both streams before this value is returned.
				return apkFile.getPath();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Each stream is closed in its own try, so a failed close does not skip the other.
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return null;
		}

		/**
		 * Runs on the main thread; only values[0], the percentage, is used.
		 */
		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			int mProgress = values[0];
			remoteViews
					.setTextViewText(R.id.download_progress_tv, mProgress + "%");
			remoteViews.setProgressBar(R.id.download_progress_bar, 100,
					mProgress, false);
			notificationManagear.notify(NOTIFY_ID, mNotification);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Success goes through a DOWNLOAD_SUCCESS message, whose handler installs the APK and
			// finalises the notification.
			if (result != null) {
				Message msg = handler.obtainMessage();
				msg.what = DOWNLOAD_SUCCESS;
				msg.obj = result;
				handler.sendMessage(msg);
			} else {
				// Removes the progress notification so nothing stays stuck as ongoing.
				notificationManagear.cancel(NOTIFY_ID);
				Toast.makeText(context, "下载失败", Toast.LENGTH_LONG).show();
			}
		}

	}
}
