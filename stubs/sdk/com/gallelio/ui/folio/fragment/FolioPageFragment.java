// Stand-in for the GalleLio reader's com.gallelio.ui.folio.fragment.FolioPageFragment (a
// FolioReader page fragment): shows one spine chapter in a WebView. As in FolioReader, the
// chapter's HTML is read from the local publication server at LOCALHOST + book title + "/" +
// href; the host decrypts it (getDecryptHtmlContent) before it is shown, and once the page has
// loaded the host is told its heights (onReceivdeEpubWebviewHeight).
package com.gallelio.ui.folio.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gallelio.model.ReadPosition;

import org.readium.r2_streamer.model.publication.link.Link;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FolioPageFragment extends Fragment {
    public static final String LOCALHOST = "http://127.0.0.1:8080/";

    private int fragmentPos;
    private String bookTitle;
    private Link spineItem;
    private FolioPageFragmentCallback callback;
    private WebView webView;
    private boolean heightReported;

    /**
     * bookId and tag are ignored, and the other values are kept in fields rather than in the
     * fragment's arguments. A fragment that the system re-creates therefore comes back with no
     * title, chapter or callback, whereas FolioReader passes them in the arguments Bundle.
     */
    public static FolioPageFragment newInstance(int position, String bookTitle, Link spineRef, String bookId,
                                                FolioPageFragmentCallback callback, String tag) {
        FolioPageFragment fragment = new FolioPageFragment();
        fragment.fragmentPos = position;
        fragment.bookTitle = bookTitle;
        fragment.spineItem = spineRef;
        fragment.callback = callback;
        return fragment;
    }

    public void setFragmentPos(int fragmentPos) {
        this.fragmentPos = fragmentPos;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(final WebView view, String url) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (heightReported || callback == null) {
                            return;
                        }
                        heightReported = true;
                        float density = view.getResources().getDisplayMetrics().density;
                        callback.onReceivdeEpubWebviewHeight(view.getHeight(), (int) (view.getContentHeight() * density), fragmentPos);
                    }
                });
            }
        });
        loadChapter(LOCALHOST + bookTitle + "/" + (spineItem == null ? "" : spineItem.href));
        return webView;
    }

    private void loadChapter(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String html = "";
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                    in.close();
                    html = out.toString("UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String content = callback == null ? html : callback.getDecryptHtmlContent(html);
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded()) {
                            webView.loadDataWithBaseURL(url, content, "text/html", "UTF-8", null);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * This stub's page calls only getDecryptHtmlContent and onReceivdeEpubWebviewHeight; it never
     * calls the chapter, pager or read-position methods that FolioReader's page uses.
     */
    public interface FolioPageFragmentCallback {
        int getChapterPosition();

        void setPagerToPosition(String pageSrc);

        ReadPosition getEntryReadPosition();

        void goToChapter(String pagerSrc);

        String getDecryptHtmlContent(String word);

        void onReceivdeEpubWebviewHeight(int currentHeight, int webviewHeightDetali, int position);
    }

    public interface GalleLioClickListener {
        void onGalleLioShareClick();
    }
}
