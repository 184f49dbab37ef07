/*
 * Shows a full-screen pager of photos given as remote URLs or local paths in the launching
 * intent's extras, with an index label and close, save and optional delete buttons. onCreate reads
 * position, urls and isFromPublish, then builds a SamplePagerAdapter that inflates one page per
 * URL up front and opens on the given position. onPageSelected keeps mCurrentPostion and the
 * "n/total" label in step with the pager. Save loads the current page's URL through Glide as a
 * bitmap into a reused SaveImageTarget, which writes it to the media store. Delete asks for
 * confirmation, then finishes with result code 400 and the current index in the result extras.
 */
package com.quatarel.newthefair.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jaeger.library.StatusBarUtil;
import com.nineoldandroids.animation.ObjectAnimator;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.third.photoview.PhotoView;

import java.io.Serializable;
import java.util.ArrayList;

public class ViewPhotosActivity extends NTFBaseActivity implements ViewPager.OnPageChangeListener {

    private static final String TAG = ViewPhotosActivity.class.getSimpleName();
    private static final String ISLOCKED_ARG = "isLocked";
    /**
     * Compared with startsWith in getView to separate remote URLs from local file paths.
     */
    private static String prefix_http = "http";
    private static String prefix_https = "https";

    @Bind(R.id.rlLayout)
    RelativeLayout rlLayout;
    @Bind(R.id.rlRootLayout)
    RelativeLayout rlRootLayout;
    @Bind(R.id.tv_img_index)
    TextView mTvImgIndex;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    @Bind(R.id.imageClose)
    ImageView imageClose;
    @Bind(R.id.imageDelete)
    ImageView imageDelete;
    @Bind(R.id.imageSave)
    ImageView imageSave;
    /**
     * Starting page taken from the extras; mCurrentPostion then follows the pager's selection and
     * is the index used by save and delete.
     */
    private int position = 0;
    private int mCurrentPostion = 0;
    private ArrayList<String> urls = new ArrayList<>();
    private boolean isFromPublish = false;
    /**
     * Vertical offset in pixels for the title bar animation, set from 50dp in onCreate.
     */
    private float mTranslateY;
    private RequestManager glide;
    private Dialog dialog;
    private SaveImageTarget saveImageTarget;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_photos);
        ButterKnife.bind(this);
        GrowingIO.getInstance().setPageName(this, TAG);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.black));
        glide = Glide.with(getApplicationContext());
        // Converts 50dp to pixels for the current display; at a density of 3 this gives 150px.
        mTranslateY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        // With no extras, urls stays empty and position stays 0 for the setup below.
        if (getIntent() == null || getIntent().getExtras() == null) {
            defaultRightFinish();
        } else {
            Bundle pBundle = getIntent().getExtras();
            position = pBundle.getInt("position", 0);
            // The extras must carry a "urls" string list, and its entries are added to this
            // activity's own list.
            urls.addAll(pBundle.getStringArrayList("urls"));
            isFromPublish = pBundle.getBoolean("isFromPublish", false);
        }
        // The adapter receives this same list object, so the pages and the index label read
        // identical URLs.
        mViewPager.setAdapter(new SamplePagerAdapter(this, urls));
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setCurrentItem(position);
        // Calling onPageSelected directly sets mCurrentPostion and the label for the starting page
        // without relying on the pager to report it.
        onPageSelected(position);
        if (isFromPublish) {
            imageDelete.setVisibility(View.VISIBLE);
        } else {
            imageDelete.setVisibility(View.GONE);
        }
        // This also covers a single photo, which onPageSelected skips: one photo shows "1/1", and
        // position 2 of 5 shows "3/5".
        if (urls != null && urls.size() > 0 && urls != null) {
            mTvImgIndex.setText(position + 1 + "/" + urls.size());
        }
        // Glide decodes the saved image to fit within 2048 by 2048 pixels, and this one target
        // object is reused for every save tap.
        saveImageTarget = new SaveImageTarget(this, 2048, 2048);
    }


    @Override
    public void adjustFloatBar(FrameLayout floatAudioBar) {
        hideFloat();
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int idx) {
        mCurrentPostion = idx;
        // Only two or more photos update the label; for example, idx 0 of 4 gives "1/4". A single
        // photo keeps the text set in onCreate.
        if (urls != null && urls.size() > 1 && mTvImgIndex != null) {
            mTvImgIndex.setText(mCurrentPostion + 1 + "/" + urls.size());
        }
    }

    private void showHideTitle(boolean isShow, int duration) {
        if (isShow) {
            ObjectAnimator.ofFloat(rlLayout, "y", -mTranslateY, 0).setDuration(duration).start();
        } else {
            ObjectAnimator.ofFloat(rlLayout, "y", mTranslateY, -mTranslateY).setDuration(duration).start();
        }
    }


    @Override
    @OnClick({R.id.imageClose, R.id.imageDelete, R.id.imageSave})
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the GrowingIO agent before the switch handles it.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.imageClose: {
                defaultRightFinish();
            }
            break;
            case R.id.imageDelete: {
                showDialog();
            }
            break;
            case R.id.imageSave: {
                LogUtil.d(TAG, "==============" + urls);
                LogUtil.d(TAG, "==============" + mCurrentPostion);
                // mCurrentPostion must be a valid index into urls; it comes from the pager's
                // selected page.
                String url = urls.get(mCurrentPostion);
                LogUtil.d(TAG, "==============" + url);
                // The decoded bitmap is delivered to SaveImageTarget.onResourceReady, which
                // performs the actual save.
                glide.load(url).asBitmap().fitCenter().into(saveImageTarget);
            }
            break;
        }
    }

    /**
     * Each delete tap builds a new Dialog and stores it in the dialog field, and the confirm and
     * cancel listeners dismiss whatever the field holds.
     */
    private void showDialog() {
        dialog = new Dialog(ViewPhotosActivity.this, R.style.DialogStyle);
        View v = LayoutInflater.from(this).inflate(R.layout.confirm_dialog, null);
        dialog.setContentView(v);
        TextView tvContent = (TextView) v.findViewById(R.id.tvContent);
        TextView tvConfirm = (TextView) v.findViewById(R.id.tvConfirm);
        TextView tvCancel = (TextView) v.findViewById(R.id.tvCancel);
        tvContent.setText(ResUtil.getString(R.string.sure_to_delete_the_photo));
        tvConfirm.setText(ResUtil.getString(R.string.confirm));
        tvCancel.setText(ResUtil.getString(R.string.cancel));
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        // Division comes before multiplication: a 1080px screen gives 108 * 8 = 864px, while
        // 1075px gives 107 * 8 = 856px instead of 860.
        lp.width = width / 10 * 8;
        mWindow.setAttributes(lp);
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }
        tvConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                try {
                    dialog.dismiss();
                    Intent intent = new Intent(ViewPhotosActivity.this, PublishActivity.class);
                    Bundle pBundle = new Bundle();
                    pBundle.putInt("position", mCurrentPostion);
                    intent.putExtras(pBundle);
                    // Returns the current page index under "position" with result code 400 to the
                    // launching activity; the intent is only carried as result data.
                    setResult(400, intent);
                    defaultRightFinish();
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            }
        });
        // Cancel only dismisses the dialog and leaves the result and the activity untouched.
        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v_cancel) {
                VdsAgent.onClick(this, v_cancel);
                dialog.dismiss();
            }
        });
    }

    /**
     * Caches a page's PhotoView and ProgressBar lookups and is stored as the page view's tag, so
     * getView can reach them without searching again.
     */
    private class ViewHolder implements Serializable {
        ProgressBar progress;
        PhotoView image;

        ViewHolder(View view) {
            image = (PhotoView) view.findViewById(R.id.photoview);
            progress = (ProgressBar) view.findViewById(R.id.progress);
        }
    }

    /**
     * Pages are inflated once per URL in the constructor and kept for the adapter's lifetime.
     * instantiateItem reattaches a prebuilt page, and destroyItem only detaches it.
     */
    private class SamplePagerAdapter extends PagerAdapter {
        private ArrayList<String> urls = new ArrayList<>();
        private Context mContext;
        private View convertView;
        private ArrayList<View> convertViews = new ArrayList<>();

        public SamplePagerAdapter(Context mContext, ArrayList<String> urls) {
            this.mContext = mContext;
            this.urls = urls;
            // One page is inflated for each URL, so memory grows with the list; an empty list
            // gives a pager with no pages.
            for (int i = 0; i < urls.size(); i++) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.image_preview_item, null);
                ViewHolder vh = new ViewHolder(view);
                view.setTag(vh);
                convertViews.add(view);
            }
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * The same view object is both added and returned, which matches the identity check in
         * isViewFromObject.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = getView(position, container);
            // Skips addView when the page is already a child of the pager, because adding a view
            // that already has a parent throws.
            if (view.getParent() != container) {
                container.addView(view);
            }
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Runs on every instantiation, so a page reloads its image each time it re-enters the
         * pager's window.
         */
        public View getView(int position, ViewGroup container) {
            ViewHolder vh = null;
            View view = null;
            // position must be below convertViews.size(), because ArrayList.get throws for an
            // out-of-range index.
            if (convertViews != null && convertViews.size() > 0 && convertViews.get(position) != null) {
                view = convertViews.get(position);
                vh = (ViewHolder) view.getTag();
            }

            final ProgressBar bar = vh.progress;
            bar.setVisibility(View.VISIBLE);
            String url = urls.get(position);
            // Any string beginning with "http", which includes "https", counts as remote and is
            // handed to PhotoView together with the progress bar.
            if (url.startsWith(prefix_http) || url.startsWith(prefix_https)) {
                vh.image.setImageUri(urls.get(position), bar);
            } else {
                // Local paths are loaded through Glide as file URIs
                url = "file://" + url;
                Glide.with(mContext).load(url).error(R.mipmap.default_gallery_icon).into(vh.image);
                // The bar is hidden as soon as Glide's load starts, not when the load finishes.
                vh.progress.setVisibility(View.GONE);
            }

            return view;
        }
    }

    /**
     * Receives the bitmap that Glide decodes for a save tap.
     */
    private class SaveImageTarget extends SimpleTarget<Bitmap> {
        private Context mContext;

        public SaveImageTarget(Context context, int width, int height) {
            super(width, height);
            this.mContext = context;
        }

        /**
         * Glide calls this only after a decode succeeds, so a failed load shows no message.
         */
        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            // Title and description are empty strings. The success toast shows only when the
            // insert returns a URI.
            if (MediaStore.Images.Media.insertImage(mContext.getContentResolver(), resource, "", "") != null) {
                ToastUtils.showLong("保存成功");
            }
        }
    }
}
