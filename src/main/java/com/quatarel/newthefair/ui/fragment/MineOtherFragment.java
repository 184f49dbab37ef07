package com.quatarel.newthefair.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.base.NTFWebChromeClient;
import com.quatarel.newthefair.base.NTFWebClient;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.bean.WebViewPhotosContentModel;
import com.quatarel.newthefair.ui.VideoPlayActivity;
import com.quatarel.newthefair.ui.ViewPhotosActivity;
import com.quatarel.newthefair.utils.UIHelper;

import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MineOtherFragment extends BaseFragment {
    private static final String TAG = MineOtherFragment.class.getSimpleName();

    private WebView mWebView;
    private String currentUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_other, container, false);
        mWebView = (WebView) view.findViewById(R.id.webView);
        initView();
        return view;
    }

    public void setUrl(String url) {
        currentUrl = url;
        if (mWebView != null) {
            mWebView.loadUrl(currentUrl);
        }
    }

    public void initView() {
        // Scripts are enabled and may open windows, and the no-cache mode makes each load bypass
        // the cache.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
        mWebView.getSettings().setDatabaseEnabled(true);

        mWebView.setWebViewClient(new webClient());
        mWebView.setWebChromeClient(new NTFWebChromeClient());

        // Loads whatever setUrl stored before the view was created; currentUrl stays null if
        // setUrl was never called.
        mWebView.loadUrl(currentUrl);
    }

    // 处理网页中 taooweb:// 协议的跳转
    private class webClient extends NTFWebClient {
        /**
         * Each handled scheme parses the query into a map of value lists and reads the first value
         * of each key it needs. A missing key, bad encoding, bad JSON or a non-numeric index
         * throws inside the try and is only logged, so the link opens no screen.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("taooweb://setSpinnerStatus")) {
                try {
                    URI uri = null;
                    uri = new URI(url);
                    Map<String, List<String>> parameters = splitQuery(uri);
                    List<String> spinnerstatusList = parameters.get("spinnerstatus");
                    String spinnerstatus = spinnerstatusList.get(0);
                    "show".equals(spinnerstatus);
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            } else if (url.startsWith("taooweb://presentImages")) {
                try {
                    URI uri = null;
                    uri = new URI(url);
                    Map<String, List<String>> parameters = splitQuery(uri);

                    List<String> urlsList = parameters.get("urls");
                    // The urls value is URL-decoded and parsed as JSON into
                    // WebViewPhotosContentModel. Its content list goes to the viewer under "urls"
                    // and startindex under "position"; for example, startindex=2 stores 2.
                    String urls = URLDecoder.decode(urlsList.get(0), "UTF-8");
                    List<String> startindexList = parameters.get("startindex");
                    String startindex = startindexList.get(0);

                    WebViewPhotosContentModel webViewPhotosContentModel = JsonUtils.parseJson(urls,
                            WebViewPhotosContentModel.class);
                    ArrayList<String> content = webViewPhotosContentModel.getContent();
                    Bundle pBundle = new Bundle();
                    pBundle.putInt("position", Integer.parseInt(startindex));
                    pBundle.putStringArrayList("urls", content);
                    UIHelper.showActivity(getActivity(), ViewPhotosActivity.class, pBundle);
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            } else if (url.startsWith("taooweb://presentVideo")) {
                try {
                    URI uri = null;
                    uri = new URI(url);
                    Map<String, List<String>> parameters = splitQuery(uri);
                    List<String> urlList = parameters.get("url");
                    // The url parameter is URL-decoded and passed as videoUrl to
                    // VideoPlayActivity.
                    String videoUrl = URLDecoder.decode(urlList.get(0), "UTF-8");

                    Bundle mBundle = new Bundle();
                    mBundle.putString("videoUrl", videoUrl);
                    UIHelper.showActivity(getActivity(), VideoPlayActivity.class, mBundle);
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            }
            // The return value comes from the superclass for every url, whether or not a taooweb
            // branch above handled it.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }


        @Override
        public void onPageFinished(WebView web, String url) {
            super.onPageFinished(web, url);
        }
    }
}
