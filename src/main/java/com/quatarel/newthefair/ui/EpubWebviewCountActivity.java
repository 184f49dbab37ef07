/*
 * Measures the rendered height of each chapter of an EPUB book and caches the result per book.
 * onCreate reads the spine list, book name, id and key from the intent extras. If no cached entry
 * exists, it adds one FolioPageFragment per spine item to flViewContainer in a single transaction,
 * with this activity as their callback. Each fragment reports through onReceivdeEpubWebviewHeight;
 * once as many reports as spine items have arrived, the heights are stored as JSON under book_id +
 * "WEBVIEW_KEY" and the activity finishes. Missing extras, a null spine or an existing cache entry
 * make it finish at once.
 */
package com.quatarel.newthefair.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.gallelio.model.ReadPosition;
import com.gallelio.ui.folio.fragment.FolioPageFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.bean.EpubBookWebviewInfo;
import com.quatarel.newthefair.utils.EncryptionHelper;
import com.quatarel.newthefair.view.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.readium.r2_streamer.model.publication.link.Link;

public class EpubWebviewCountActivity extends NTFBaseActivity implements
        FolioPageFragment.FolioPageFragmentCallback,
        FolioPageFragment.GalleLioClickListener {
    private FrameLayout flViewContainer;
    private EmptyLayout error_layout;
    private List<Link> mSpineReferenceList;
    private static final String TAG = EpubWebviewCountActivity.class.getSimpleName();
    /**
     * Counts height callbacks, not distinct positions; measuring is complete when it equals the
     * spine size.
     */
    private int count;
    private String book_id = "";
    /**
     * Stays null when the extras carry no key, and then getDecryptHtmlContent returns the text
     * unchanged.
     */
    private String secretKey = null;

    private Gson mGson;
    private EpubBookWebviewInfo mEpubBookWebviewInfo;
    /**
     * Holds one entry per spine position, with heights stored as strings; slots not yet reported
     * hold empty strings.
     */
    private List<String> chapterHeightList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_epub_webview_count);
        Log.e("yu", "onCreate thread:" + Thread.currentThread().getName() + "id:" + Thread.currentThread().getId());
        flViewContainer = findViewById(R.id.flViewContainer);
        error_layout = findViewById(R.id.error_layout);
        mGson = new Gson();
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // State 2 is shown while measuring, and every exit path sets state 4 before calling
            // finish().
            error_layout.setErrorType(2);
            String spinelist = bundle.getString("spine_list");
            String bookName = bundle.getString("book_name");
            book_id = bundle.getString("book_id");
            secretKey = bundle.getString("secret_key");
            // Gson returns null for a null spine_list, and the null check below then routes to
            // finish().
            mSpineReferenceList = mGson.fromJson(spinelist, new TypeToken<List<Link>>() {
            }.getType());
            //已有缓存则直接返回
            String webviewInfo = NTFBaseApplication.get(book_id + "WEBVIEW_KEY", "");
            // With book_id "42" the key is "42WEBVIEW_KEY". If the extras lack book_id, the
            // concatenation gives "nullWEBVIEW_KEY".
            if (StringUtils.isEmpty(webviewInfo)) {
                //先加载到不可见的布局上测量各章节高度并缓存，第二次直接取缓存
                mEpubBookWebviewInfo = new EpubBookWebviewInfo();
                chapterHeightList = new ArrayList<>();
                mEpubBookWebviewInfo.setBookId(book_id);
                if (mSpineReferenceList != null) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // Each fragment gets its spine index both through newInstance and through
                    // setFragmentPos.
                    for (int i = 0; i < mSpineReferenceList.size(); i++) {
                        FolioPageFragment mFolioPageFragment = FolioPageFragment.newInstance(i, bookName, mSpineReferenceList.get(i), book_id, this, TAG);
                        mFolioPageFragment.setFragmentPos(i);
                        transaction.add(R.id.flViewContainer, mFolioPageFragment);
                    }
                    // One commit adds all the fragments together.
                    transaction.commit();
                } else {
                    error_layout.setErrorType(4);
                    finish();
                }
            } else {
                // A cached entry means this book was already measured, so the activity closes
                // without loading any chapters.
                error_layout.setErrorType(4);
                finish();
            }
        } else {
            error_layout.setErrorType(4);
            finish();
        }
    }


    /**
     * These callbacks only satisfy the interfaces: getChapterPosition always returns 0,
     * getEntryReadPosition returns null, and the others do nothing.
     */
    @Override
    public void adjustFloatBar(FrameLayout player) {

    }

    @Override
    public int getChapterPosition() {
        return 0;
    }

    @Override
    public void setPagerToPosition(String pageSrc) {

    }

    @Override
    public ReadPosition getEntryReadPosition() {
        return null;
    }

    @Override
    public void goToChapter(String pagerSrc) {

    }

    @Override
    public String getDecryptHtmlContent(String word) {
        // Decrypts with secretKey when one is set. A thrown exception is logged and, like a null
        // or empty result, falls back to returning word as given. With secretKey null or empty,
        // word is returned untouched.
        String decryptHtmlContent = "";
        if (null != secretKey && secretKey.length() > 0) {
            try {
                decryptHtmlContent = EncryptionHelper.decryptText(word, secretKey);
            } catch (Exception e) {
                LogUtil.e(TAG, e.getMessage());
            }
            if (null == decryptHtmlContent || decryptHtmlContent.length() <= 0) {
                decryptHtmlContent = word;
            }
        } else {
            decryptHtmlContent = word;
        }
        return decryptHtmlContent;
    }

    @Override
    public void onGalleLioShareClick() {

    }

    /**
     * Heights are stored by position, so the cached list follows the spine order whatever the order
     * in which chapters finish loading. The page height saved is the one reported by the last
     * callback.
     */
    @Override
    public void onReceivdeEpubWebviewHeight(int currentHeight, int webviewHeightDetali, int position) {
        count++;
        if (mSpineReferenceList != null) {
            LogUtil.e("yu", "===webAc 页面收到count " + count + "~~~~" + position + "====" + currentHeight);
            if (null != chapterHeightList) {
                // Pads with empty strings up to position so that set() has a slot. With size 1 and
                // position 3, three entries are added and then index 3 is filled.
                while (chapterHeightList.size() <= position) {
                    chapterHeightList.add("");
                }
                chapterHeightList.set(position, webviewHeightDetali + "");
                // With three spine items, the third callback, from whatever position, saves the
                // list and finishes. A position reported twice also counts twice.
                if (mSpineReferenceList.size() == count) {
                    mEpubBookWebviewInfo.setChapterHeight(chapterHeightList);
                    mEpubBookWebviewInfo.setWebviewHeight(currentHeight);
                    String webviewdateStr = mGson.toJson(mEpubBookWebviewInfo);
                    // Later launches find this entry in onCreate and finish without measuring
                    // again.
                    NTFBaseApplication.set(book_id + "WEBVIEW_KEY", webviewdateStr);
                    error_layout.setErrorType(4);
                    finish();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed, so the user cannot leave with it while measuring; the activity
            // ends only through finish().
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
