/*
 * Shows a book note card filled from intent extras and the logged-in user's nickname, then lets
 * the user share it as an image to a WeChat chat or timeline, or save it to storage. onCreate
 * reuses the common share layout, hides its poster and description, and fills the card. On a
 * click, onViewClicked renders the card layout into the cached bitmap field through getViewBitmap.
 * The share methods wrap that bitmap in a WeChat SDK image message with a PNG thumbnail from
 * getThumbData and send it. onResume clears the stored "wechat_share" marker when it holds this
 * screen's transaction prefix.
 */
package com.quatarel.newthefair.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.collection.GrowingIO;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.UserInfoDetail;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.utils.CommonUtils;
import com.quatarel.newthefair.utils.GlideUtils;
import com.quatarel.newthefair.view.LoadingAnimator;

import java.io.ByteArrayOutputStream;

public class BookNoteShareActivity extends NTFBaseActivity {

    /**
     * Passed to GrowingIO as this page's name.
     */
    private static final String TAG = BookNoteShareActivity.class.getSimpleName();

    /**
     * The card layout that is drawn into the bitmap for sharing and saving.
     */
    @Bind(R.id.llBookNoteShare)
    LinearLayout llBookNoteShare;

    @Bind(R.id.tvBookNoteShareBookName)
    TextView tvBookNoteShareBookName;

    @Bind(R.id.tvBookNoteShareBookContent)
    TextView tvBookNoteShareBookContent;

    @Bind(R.id.tvBookNoteShareNoteContent)
    TextView tvBookNoteShareNoteContent;

    @Bind(R.id.tvBookNoteShareNoteCtime)
    TextView tvBookNoteShareNoteCtime;

    @Bind(R.id.tvBookNoteShareNoteQrcodeImg)
    ImageView tvBookNoteShareNoteQrcodeImg;

    @Bind(R.id.tvBookNoteShareNoteQrcodeTip)
    TextView tvBookNoteShareNoteQrcodeTip;

    @Bind(R.id.ivBookNoteShareQuotation)
    ImageView ivBookNoteShareQuotation;

    @Bind(R.id.llCommonShareDowloadLocal)
    LinearLayout llCommonShareDowloadLocal;

    @Bind(R.id.llCommonShareBottom)
    LinearLayout llCommonShareBottom;

    @Bind(R.id.llCommonShareWechat)
    LinearLayout llCommonShareWechat;

    @Bind(R.id.llCommonShareWechatTimeLine)
    LinearLayout llCommonShareWechatTimeLine;

    @Bind(R.id.loadingAnimator)
    LoadingAnimator loadingAnimator;

    @Bind(R.id.tvCommonShareTitle)
    TextView tvCommonShareTitle;

    @Bind(R.id.tvCommonShareDesc)
    TextView tvCommonShareDesc;

    /**
     * Part of the shared layout; this screen hides it in onCreate.
     */
    @Bind(R.id.ivCommonSharePoster)
    SimpleDraweeView ivCommonSharePoster;

    private Context mContext;
    /**
     * Prefix for share transaction ids. onResume also searches for it in the stored marker.
     */
    private String transactionType = "book_note_share";
    /**
     * Filled on the first share or save click and then reused, so later clicks send the same
     * capture without redrawing.
     */
    Bitmap bitmap;
    /**
     * Kept as fields because the share methods use them as the message title and description.
     */
    String book_name;
    String book_content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is shared with other share screens, so the setVisibility calls below choose
        // the parts this screen uses.
        setContentView(R.layout.activity_common_share);
        // Must run after setContentView, because the views are looked up in the activity's
        // inflated content.
        ButterKnife.bind(this);

        GrowingIO.getInstance().setPageName(this, TAG);

        mContext = this;

        tvCommonShareTitle.setText(ResUtil.getString(R.string.note_share_bottom_share_title_str));
        ivCommonSharePoster.setVisibility(View.GONE);
        tvCommonShareDesc.setVisibility(View.GONE);
        llBookNoteShare.setVisibility(View.VISIBLE);
        llCommonShareWechat.setVisibility(View.VISIBLE);
        llCommonShareWechatTimeLine.setVisibility(View.VISIBLE);
        llCommonShareDowloadLocal.setVisibility(View.VISIBLE);
        llCommonShareBottom.setVisibility(View.VISIBLE);

        // Every extra defaults to an empty string when the key is absent, so the emptiness checks
        // below cover missing extras too.
        Bundle mBundle = getIntent().getExtras();
        book_name = mBundle.getString("book_name", "");
        book_content = mBundle.getString("book_content", "");
        String note_content = mBundle.getString("note_content", "");
        String ctime = mBundle.getString("ctime", "");
        String qrcode_img_url = mBundle.getString("qrcode_img_url", "");

        tvBookNoteShareBookName.setText(book_name);
        // When the book content is empty, the view keeps whatever text the layout gives it.
        if (!StringUtils.isEmpty(book_content)) {
            tvBookNoteShareBookContent.setText(book_content);
        }

        // The quotation image only makes sense beside a note, so it is shown and hidden together
        // with the note text.
        if (!StringUtils.isEmpty(note_content)) {
            tvBookNoteShareNoteContent.setVisibility(View.VISIBLE);
            ivBookNoteShareQuotation.setVisibility(View.VISIBLE);
            tvBookNoteShareNoteContent.setText(note_content);
        } else {
            tvBookNoteShareNoteContent.setVisibility(View.GONE);
            ivBookNoteShareQuotation.setVisibility(View.GONE);
        }

        // Stays empty unless a user is logged in and a user record is available.
        String nickName = "";
        if (NTFBaseApplication.getInstance().mIsUserLogin) {
            UserInfoDetail user = NTFBaseApplication.getInstance().getLoginUser();
            if (user != null) {
                nickName = user.getNick();
            }
        }
        // With a ctime, the format depends on whether a note exists. For example, an empty note
        // and a non-empty ctime pick the "extract" string, filled with nickName then ctime.
        // Without a ctime, the line shows only the nickname, and with no nickname either its
        // visibility is left as the layout sets it.
        if (!StringUtils.isEmpty(ctime)) {
            tvBookNoteShareNoteCtime.setVisibility(View.VISIBLE);
            String ctimeText;
            if (!StringUtils.isEmpty(note_content)) {
                ctimeText = String.format(ResUtil.getString(R.string.book_note_share_ctime_write), nickName, ctime);
            } else {
                ctimeText = String.format(ResUtil.getString(R.string.book_note_share_ctime_extract), nickName, ctime);
            }
            tvBookNoteShareNoteCtime.setText(ctimeText);
        } else {
            if (!StringUtils.isEmpty(nickName)) {
                tvBookNoteShareNoteCtime.setVisibility(View.VISIBLE);
                tvBookNoteShareNoteCtime.setText(nickName);
            }
        }

        // The QR code image and its tip are shown, and the image loaded through Glide, only when a
        // URL was passed.
        if (!StringUtils.isEmpty(qrcode_img_url)) {
            tvBookNoteShareNoteQrcodeImg.setVisibility(View.VISIBLE);
            tvBookNoteShareNoteQrcodeTip.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(tvBookNoteShareNoteQrcodeImg, qrcode_img_url);
        } else {
            tvBookNoteShareNoteQrcodeImg.setVisibility(View.GONE);
            tvBookNoteShareNoteQrcodeTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        //分享后返回此页面时，清除分享标记
        String transaction = NTFApplication.getInstance().get("wechat_share", "");
        // The marker is cleared only when it contains this screen's prefix, so markers left by
        // other share types are kept.
        if (!StringUtils.isEmpty(transaction) && transaction.contains(transactionType)) {
            NTFApplication.getInstance().set("wechat_share", "");
        }
    }

    @Override
    public void adjustFloatBar(FrameLayout floatAudioBar) {
        // The floating bar is hidden on this screen whatever frame is passed in.
        hideFloat();
    }

    @OnClick({R.id.llCommonShareWechat, R.id.llCommonShareWechatTimeLine, R.id.llCommonShareDowloadLocal, R.id.tvCommonShareCancel})
    public void onViewClicked(View view) {
        // One handler serves four views and dispatches on the clicked id.
        switch (view.getId()) {
            case R.id.llCommonShareWechat:
                // The animation starts before the render, and the share method stops it as soon as
                // it begins building the message.
                loadingAnimator.start();
                getViewBitmap(llBookNoteShare);
                shareWechatSessionImage(bitmap, book_name, book_content);
                break;
            case R.id.llCommonShareWechatTimeLine:
                loadingAnimator.start();
                getViewBitmap(llBookNoteShare);
                shareWechatTimelineImage(bitmap, book_name, book_content);
                break;
            case R.id.llCommonShareDowloadLocal:
                getViewBitmap(llBookNoteShare);
                // The file name is the current time in milliseconds, so repeated saves get
                // different names.
                CommonUtils.saveBitmapToSdCard(this, bitmap, System.currentTimeMillis() + "");
                break;
            case R.id.tvCommonShareCancel:
                finish();
                break;
        }
    }

    /**
     * 分享图片给微信好友
     */
    public void shareWechatSessionImage(Bitmap bitmap, String title, String description) {
        // The animation is stopped before the null check, so it also stops when there is nothing
        // to send.
        if (loadingAnimator.isLoading()) {
            loadingAnimator.stop();
        }
        // A null bitmap sends nothing and shows no message.
        if (bitmap != null) {
            WXImageObject imageObject = new WXImageObject(bitmap);
            WXMediaMessage msg = new WXMediaMessage(imageObject);
            msg.title = title;
            msg.description = description;
            // 32 is the size limit in KB; a larger full-size PNG is downscaled for the thumbnail.
            msg.thumbData = getThumbData(bitmap, 32);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The id is the prefix followed by the current milliseconds, which is what onResume
            // matches on.
            req.transaction = buildTransaction(transactionType);
            req.message = msg;
            // The session scene sends the image to a single chat; this is the only difference from
            // the timeline method.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            // A new API instance is created for every share with the given app id.
            IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
            api.sendReq(req);
        }
    }

    /**
     * 分享图片到微信朋友圈
     */
    public void shareWechatTimelineImage(Bitmap bitmap, String title, String description) {
        if (loadingAnimator.isLoading()) {
            loadingAnimator.stop();
        }
        if (bitmap != null) {
            WXImageObject imageObject = new WXImageObject(bitmap);
            WXMediaMessage msg = new WXMediaMessage(imageObject);
            msg.title = title;
            msg.description = description;
            msg.thumbData = getThumbData(bitmap, 32);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction(transactionType);
            req.message = msg;
            // The timeline scene posts to the user's timeline; everything else matches the session
            // share.
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
            api.sendReq(req);
        }
    }

    /**
     * Returns the cached capture if there is one. Otherwise the view must already be laid out,
     * because a zero width or height makes createBitmap throw. ARGB_8888 uses 4 bytes per pixel,
     * so a 1080x1600 card takes about 6.9 MB.
     */
    private Bitmap getViewBitmap(View view) {
        if (bitmap != null) {
            return bitmap;
        }
        //设置宽高
        bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // draw paints the view and its children onto the canvas backed by the new bitmap.
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Compresses the bitmap to PNG and compares its size, in whole KB, with standardImageSize. For
     * example, 40000 bytes gives 39 KB, which is at least 32, so the bitmap is scaled to 100
     * pixels wide. 30000 bytes gives 29 KB, so the full bitmap is compressed again. Returns null
     * only when that first compression yields null.
     */
    private byte[] getThumbData(Bitmap bitmap, int standardImageSize) {
        byte[] bs = null;
        byte[] bytes = bmpToByteArray(bitmap, false);
        if (bytes != null) {
            int size = bytes.length;
            int bytesKb = size / 1024;
            if (bytesKb >= standardImageSize) {
                int width = 100;
                // Multiplying before dividing keeps precision in integer math: a 1080x1600 bitmap
                // gives 160000 / 1080 = 148.
                int height = (bitmap.getHeight() * 100) / bitmap.getWidth();
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, width, height, true);
                bs = bmpToByteArray(thumbBmp, false);
            } else {
                bs = bmpToByteArray(bitmap, false);
            }
        }
        return bs;
    }

    /**
     * PNG is lossless, so the quality argument of 100 does not change the output. Recycling
     * happens only after compress has written all the bytes.
     */
    public byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect, and the array was already copied out.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private String buildTransaction(final String type) {
        // A null type yields only the millisecond timestamp. Any other type gets the timestamp
        // appended, e.g. "book_note_share" followed by the digits.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
