/*
 * Supplies rows for a list of note types. Row 0 always reads "all" with a fixed bundled image, and
 * each later row shows its entry's text and its icon URL in a SimpleDraweeView. Rows are inflated
 * once and reused through an ItemViewTag stored as the view's tag.
 */
package com.quatarel.newthefair.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.InitResourceSearchNoteType;
import com.quatarel.newthefair.base.utils.ResUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeMenuNoteTypeAdapter extends BaseAdapter {
    private static final String TAG = HomeMenuNoteTypeAdapter.class.getSimpleName();
    private List<InitResourceSearchNoteType> dataList = new ArrayList<InitResourceSearchNoteType>();
    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * Keeps the caller's list reference, which must be non-null; getCount counts its first entry,
     * but that entry's own text and icon are never shown.
     */
    public HomeMenuNoteTypeAdapter(Context context, List<InitResourceSearchNoteType> list) {
        dataList = list;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewTag viewTag;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_home_menu_note_type_view, null);
            // construct an item tag
            viewTag = new ItemViewTag((SimpleDraweeView) convertView.findViewById(R.id.ivIcon),
                    (TextView) convertView.findViewById(R.id.tvNoteType));
            convertView.setTag(viewTag);
        } else {
            viewTag = (ItemViewTag) convertView.getTag();
        }
        InitResourceSearchNoteType noteType = dataList.get(position);
        // Position 0 ignores its entry's data; a list of 4 entries shows "all" followed by the
        // text and icon of entries 1, 2 and 3.
        if(position == 0) {
        	 viewTag.tvNoteType.setText(ResUtil.getString(R.string.all));
        	 viewTag.ivIcon.setImageURI(Uri.parse("res://com.quatarel.newthefair/2130903168"));
        }else {
        	viewTag.tvNoteType.setText(noteType.getTxt());
        	// Text and image are both set on every bind, so a recycled row never shows another
        	// note type's data.
        	viewTag.ivIcon.setImageURI(Uri.parse(noteType.getIcon()));
        }
        return convertView;
    }

    class ItemViewTag {
        protected SimpleDraweeView ivIcon;
        protected TextView tvNoteType;

        public ItemViewTag(SimpleDraweeView ivIcon, TextView tvNoteType) {
            this.ivIcon = ivIcon;
            this.tvNoteType = tvNoteType;
        }
    }
}
