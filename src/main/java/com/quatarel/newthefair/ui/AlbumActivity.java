/*
 * A media picker screen that shows the device album as a grid and allows up to MAX_MEDIA_LIMIT
 * items to be checked. It receives an existing selection from the intent, and AlbumHelper loads
 * the media and calls back onMediasLoaded. Each tap toggles an item in the shared mSelectedMedias
 * list, then refreshes the adapter and the confirm button. Confirm returns the selection with
 * result code 200, wrapped as element 0 of an outer list, which is the same shape initView reads.
 */
package com.quatarel.newthefair.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jaeger.library.StatusBarUtil;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.AlbumGridViewAdapter;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.bean.AlbumModel;
import com.quatarel.newthefair.bean.MediaModel;
import com.quatarel.newthefair.utils.AlbumHelper;

import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends NTFBaseActivity implements AlbumHelper.OnMediasLoadedListener, AdapterView.OnItemClickListener {
    private final static String TAG = AlbumActivity.class.getSimpleName();
    @Bind(R.id.image_back)
    ImageView imageBack;
    @Bind(R.id.text_complete)
    TextView tvComplete;
    @Bind(R.id.gridView)
    GridView gridView;

    private List<MediaModel> mediaSet = new ArrayList<>();
    private ArrayList<MediaModel> mSelectedMedias = new ArrayList<>();
    AlbumGridViewAdapter adapter;
    AlbumHelper helper;

    /**
     * This limit is used both to block extra selections and to format the confirm label.
     */
    public int MAX_MEDIA_LIMIT = 9;

    /**
     * initView must run before updateMenu, because the label depends on the selection that
     * initView restores. The helper must exist before loadMedias uses it.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_album);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.black));
        initView();
        updateMenu();
        helper = new AlbumHelper(this);
        loadMedias();

    }


    private void initView() {
        Bundle bundle = this.getIntent().getBundleExtra("BUNDLE_KEY_ARGS");
        // The first element of "list" holds the already selected media list
        ArrayList list = bundle.getParcelableArrayList("list");
        if (list != null && list.size() > 0 && list.get(0) != null) {
            // Copies the references, so the selected list holds the same MediaModel objects the
            // caller passed in.
            mSelectedMedias.addAll((ArrayList) list.get(0));
        }

        adapter = new AlbumGridViewAdapter(this);
        gridView.setAdapter(adapter);
        // The adapter gets this same list object, and onItemClick passes it again after each
        // change.
        adapter.setSelectedMedias(mSelectedMedias);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void adjustFloatBar(FrameLayout floatAudioBar) {

    }

    @Override
    public void onMediasLoaded(List<MediaModel> medias) {

        // An empty result is ignored, so the grid keeps whatever it showed before.
        if (medias.size() > 0) {
            mediaSet.clear();
            mediaSet.addAll(medias);
            adapter.setMedias(mediaSet);
            gridView.smoothScrollToPosition(0);
        }
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // An unchecked item cannot be added once 9 are selected, and only a toast is shown. A
        // checked item can still be unchecked at any count.
        if (!mediaSet.get(position).isCheck() && mSelectedMedias.size() == MAX_MEDIA_LIMIT) {
            ToastUtils.showShort(ResUtil.getString(R.string.choose_up_to_9_pictures));
        } else if (!mediaSet.get(position).isCheck()) {
            mediaSet.get(position).setCheck(true);
            mSelectedMedias.add(mediaSet.get(position));
        } else {
            mediaSet.get(position).setCheck(false);
            for (int i = 0; i < mSelectedMedias.size(); i++) {
                // Items are matched by getData rather than by identity, because the restored
                // selection may contain different objects from the ones just loaded.
                if (mSelectedMedias.get(i).getData().equals(mediaSet.get(position).getData())) {
                    mSelectedMedias.remove(i);
                }
            }

        }


        adapter.setSelectedMedias(mSelectedMedias);
        updateMenu();
    }

    private void loadMedias() {
        helper.loadMedias(1, this);
    }

    @Override
    @OnClick({R.id.image_back, R.id.text_complete})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.image_back:
                defaultRightFinish();
                break;
            case R.id.text_complete:
                Intent intent = new Intent(this, PublishActivity.class);
                Bundle pBundle = new Bundle();
                // Wraps the selection as element 0 of an outer list, the same format initView
                // unpacks, so the caller can pass it back on the next visit.
                ArrayList list = new ArrayList();
                list.add(mSelectedMedias);
                pBundle.putParcelableArrayList("list", list);
                intent.putExtras(pBundle);
                setResult(200, intent);
                defaultRightFinish();
                break;
        }
    }

    public interface OnAlbumSelectedListener {
        void onAlbumSelected(AlbumModel album);
    }

    private void updateMenu() {
        // With nothing selected, the button is grey, reads "confirm" and is disabled. Otherwise it
        // shows the count and the limit, for example 3 and 9, in orange.
        if (mSelectedMedias.size() == 0) {
            tvComplete.setText(this.getColoredText(ResUtil.getString(R.string.confirm), "#bebebe"));
            tvComplete.setEnabled(false);
        } else {
            String title = String.format(ResUtil.getString(R.string.confirm_replaces_tabs), mSelectedMedias.size(), MAX_MEDIA_LIMIT);
            tvComplete.setText(this.getColoredText(title, "#ec5d0f"));
            tvComplete.setEnabled(true);
        }
    }

    private Spanned getColoredText(String text, String color) {
        // Wraps the text in an HTML font tag. For example, ("OK", "#bebebe") produces <font
        // color='#bebebe'>OK</font>.
        return Html.fromHtml(String.format("<font color='%1$s'>%2$s</font>", color, text));
    }

}
