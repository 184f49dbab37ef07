/*
 * A five-tab bottom navigation bar for the main screen, built by inflating
 * R.layout.main_bottom_menu and keeping the five tab layouts in itemList, where each tab's index
 * equals its view tag. Each tab's icon is a SimpleDraweeView at child 0, which shows either a URL
 * from the optional bottomNavs config or a bundled drawable addressed by a res: URI. A click runs
 * onClick, which resets the previous tab through setNormalState(lastButton) and then selects the
 * clicked one through setSelectedState, which notifies the OnItemChangedListener and updates
 * lastButton. The middle tab can instead open a configured link without changing the selection.
 */
package com.quatarel.newthefair.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.InitControlBottomNav;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.utils.UrlScheme;

import java.util.ArrayList;
import java.util.List;

/**
 * ================================================
 * Description：主页面底部Tab菜单
 * ================================================
 */
public class MainBottomView extends LinearLayout implements View.OnClickListener{
    private static final String TAG = MainBottomView.class.getSimpleName();
    /**
     * Last value passed to setShowMiddleTab; the actual visibility test elsewhere reads llRandom's
     * visibility, not this flag.
     */
    private boolean showMiddleTab;
    /**
     * Server-supplied tab config; null until setBottomNavs, in which case every tab falls back to
     * bundled drawables and layout text.
     */
    private List<InitControlBottomNav> bottomNavs = null;
    /**
     * Tab indices, used both as view tags and as positions in itemList and bottomNavs (the last
     * two tabs map to the end of bottomNavs instead).
     */
    private static final int TAG_0 = 0;
    private static final int TAG_1 = 1;
    private static final int TAG_2 = 2;
    private static final int TAG_3 = 3;
    private static final int TAG_4 = 4;

    private Context mContext;
    /**
     * Filled in init in tag order (home, VIP, random, bookshelf, mine), so itemList.get(n) is the
     * tab tagged n.
     */
    private List<View> itemList;//存放Item的View

    private LinearLayout llHome;
    private LinearLayout llVIP;
    private LinearLayout llRandom;
    private LinearLayout llBookshelf;
    private LinearLayout llMine;
    private TextView tvHome;
    private TextView tvVIP;
    private TextView tvRandom;
    private TextView tvbookshelf;
    private TextView tvMine;
    private OnItemChangedListener onItemChangedListener;
    /**
     * Holds -1 until setSelectedState first succeeds; only setSelectedState writes it, so
     * setNormalState leaves it pointing at the tab just reset.
     */
    public int lastButton =-1 ;//用来记录上一个被选中按钮的位置

    public MainBottomView(Context context) {
        super(context);
        this.mContext=context;
        init();
    }

    public MainBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext=context;
        init();
    }

    /**
     * 是否显示中间tab按钮，是：显示，否：不显示
     * @param showMiddleTab
     */
    public void setShowMiddleTab(boolean showMiddleTab) {
        // itemList.get(2) is llRandom. Calling this before setBottomNavs matters, because
        // configBottomTab skips the middle tab's icon and text when it is not VISIBLE.
        this.showMiddleTab = showMiddleTab;
        if(this.showMiddleTab){
            ((LinearLayout)itemList.get(2)).setVisibility(View.VISIBLE);
        }else{
            ((LinearLayout)itemList.get(2)).setVisibility(View.GONE);
        }
    }

    /**
     * Passing null only clears the config without touching the current icons; a non-null list is
     * applied at once.
     */
    public void setBottomNavs(List<InitControlBottomNav> bottomNavs) {
        this.bottomNavs = bottomNavs;
        if(this.bottomNavs !=null){
            configBottomTab();
        }
    }

    /**
     * Returns the live list this view works on, not a copy, so changes to it change which views
     * the selection methods touch.
     */
    public List<View> getItemList() {
        return itemList;
    }

    /**
     * Applies bottomNavs to all five tabs, picking each tab's highlight or normal URL from its
     * current selected state. Entries 0, 1 and 2 are read by position, while bookshelf and mine
     * read size-2 and size-1, so the list needs at least two entries (three when the middle tab is
     * visible) or get throws. For a five-entry list bookshelf uses index 3 and mine index 4. For a
     * four-entry list with the middle tab gone, they use 2 and 3. An entry that is null or has an
     * empty URL or text leaves that tab's current icon or label unchanged.
     */
    private void configBottomTab(){
        SimpleDraweeView iconHomeImageView = (SimpleDraweeView) llHome.getChildAt(0);
        if(llHome.isSelected()){
            if(bottomNavs.get(0) != null && bottomNavs.get(0).getIcon()!=null && !StringUtils.isEmpty(bottomNavs.get(0).getIcon().getHighlight()))
                iconHomeImageView.setImageURI(Uri.parse(bottomNavs.get(0).getIcon().getHighlight()));
        }else{
            if(bottomNavs.get(0) != null && bottomNavs.get(0).getIcon()!=null && !StringUtils.isEmpty(bottomNavs.get(0).getIcon().getNormal()))
                iconHomeImageView.setImageURI(Uri.parse(bottomNavs.get(0).getIcon().getNormal()));
        }


        SimpleDraweeView iconVIPImageView = (SimpleDraweeView) llVIP.getChildAt(0);
        if(llVIP.isSelected()){
            if(bottomNavs.get(1) != null &&  bottomNavs.get(1).getIcon()!=null && !StringUtils.isEmpty(bottomNavs.get(1).getIcon().getHighlight()))
                iconVIPImageView.setImageURI(Uri.parse(bottomNavs.get(1).getIcon().getHighlight()));
        }else{
            if(bottomNavs.get(1) != null && bottomNavs.get(1).getIcon()!=null && !StringUtils.isEmpty(bottomNavs.get(1).getIcon().getNormal()))
                iconVIPImageView.setImageURI(Uri.parse(bottomNavs.get(1).getIcon().getNormal()));
        }

        SimpleDraweeView iconRandomImageView = (SimpleDraweeView) llRandom.getChildAt(0);
        // A hidden middle tab is skipped, so a shorter list whose index 2 belongs to bookshelf is
        // not also applied to it.
        if(llRandom.getVisibility() == VISIBLE){
            if(llRandom.isSelected()){
                if(bottomNavs.get(2)!=null && bottomNavs.get(2).getIcon()!=null && !StringUtils.isEmpty(bottomNavs.get(2).getIcon().getHighlight()))
                    iconRandomImageView.setImageURI(Uri.parse(bottomNavs.get(2).getIcon().getHighlight()));
            }else{
                if(bottomNavs.get(2)!=null && bottomNavs.get(2).getIcon()!=null && !StringUtils.isEmpty(bottomNavs.get(2).getIcon().getNormal()))
                    iconRandomImageView.setImageURI(Uri.parse(bottomNavs.get(2).getIcon().getNormal()));
            }
        }


        SimpleDraweeView iconBookShelfImageView = (SimpleDraweeView) llBookshelf.getChildAt(0);
        if(llBookshelf.isSelected()){
            if(bottomNavs.get(bottomNavs.size()-2) != null && bottomNavs.get(bottomNavs.size()-2).getIcon()!=null && !StringUtils.isEmpty(bottomNavs.get(bottomNavs.size()-2).getIcon().getHighlight()))
                iconBookShelfImageView.setImageURI(Uri.parse(bottomNavs.get(bottomNavs.size()-2).getIcon().getHighlight()));
        }else{
            if(bottomNavs.get(bottomNavs.size()-2) != null && bottomNavs.get(bottomNavs.size()-2).getIcon()!=null && !StringUtils.isEmpty(bottomNavs.get(bottomNavs.size()-2).getIcon().getNormal()))
                iconBookShelfImageView.setImageURI(Uri.parse(bottomNavs.get(bottomNavs.size()-2).getIcon().getNormal()));
        }

        SimpleDraweeView iconMineImageView = (SimpleDraweeView) llMine.getChildAt(0);
        if(llMine.isSelected()){
            if(bottomNavs.get(bottomNavs.size()-1) != null && bottomNavs.get(bottomNavs.size()-1).getIcon()!=null && !StringUtils.isEmpty(bottomNavs.get(bottomNavs.size()-1).getIcon().getHighlight()))
                iconMineImageView.setImageURI(Uri.parse(bottomNavs.get(bottomNavs.size()-1).getIcon().getHighlight()));
        }else{
            if(bottomNavs.get(bottomNavs.size()-1) != null && bottomNavs.get(bottomNavs.size()-1).getIcon()!=null && !StringUtils.isEmpty(bottomNavs.get(bottomNavs.size()-1).getIcon().getNormal()))
                iconMineImageView.setImageURI(Uri.parse(bottomNavs.get(bottomNavs.size()-1).getIcon().getNormal()));
        }

        // Labels are set only when the config text is non-empty; otherwise the layout's own text
        // stays.
        if(bottomNavs.get(0) != null && !StringUtils.isEmpty(bottomNavs.get(0).getText()))
            tvHome.setText(bottomNavs.get(0).getText());

        if(bottomNavs.get(1) != null && !StringUtils.isEmpty(bottomNavs.get(1).getText()))
            tvVIP.setText(bottomNavs.get(1).getText());

        if(llRandom.getVisibility() == VISIBLE && bottomNavs.get(2)!=null && !StringUtils.isEmpty(bottomNavs.get(2).getText()))
            tvRandom.setText(bottomNavs.get(2).getText());

        if(bottomNavs.get(bottomNavs.size()-2) != null && !StringUtils.isEmpty(bottomNavs.get(bottomNavs.size()-2).getText()))
            tvbookshelf.setText(bottomNavs.get(bottomNavs.size()-2).getText());

        if(bottomNavs.get(bottomNavs.size()-1) != null && !StringUtils.isEmpty(bottomNavs.get(bottomNavs.size()-1).getText()))
            tvMine.setText(bottomNavs.get(bottomNavs.size()-1).getText());
    }

    /**
     * Shows the selected icon for tab index in linearLayout. It uses the config's highlight URL
     * when bottomNavs, the entry, its icon and the URL are all present. Otherwise it builds a res:
     * URI whose path is the drawable's resource id, which the drawee loads from the app's
     * resources. An index outside 0 to 4 does nothing.
     */
    private void configTabLinearLayoutSelected(LinearLayout linearLayout, int index){
        SimpleDraweeView iconImageView = (SimpleDraweeView) linearLayout.getChildAt(0);
        Uri uri;
        switch (index){
            case TAG_0:
                if(bottomNavs !=null && bottomNavs.get(0)!=null &&  bottomNavs.get(0).getIcon()!=null && !StringUtils.isEmpty(bottomNavs.get(0).getIcon().getHighlight()))
                    uri = Uri.parse(bottomNavs.get(0).getIcon().getHighlight());
                else{
                    // LOCAL_RESOURCE_SCHEME plus the numeric id as path is how a bundled drawable
                    // is addressed as a URI for SimpleDraweeView.
                    uri =  new Uri.Builder()
                            .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                            .path(String.valueOf(R.drawable.tab_home_highlight))
                            .build();
                }
                iconImageView.setImageURI(uri);
                break;
            case TAG_1:
                if(bottomNavs !=null && bottomNavs.get(1)!=null &&  bottomNavs.get(1).getIcon()!=null && !StringUtils.isEmpty(bottomNavs.get(1).getIcon().getHighlight()))
                    uri = Uri.parse(bottomNavs.get(1).getIcon().getHighlight());
                else{
                    uri =  new Uri.Builder()
                            .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                            .path(String.valueOf(R.drawable.tab_vip_highlight))
                            .build();
                }
                iconImageView.setImageURI(uri);
                break;
            case TAG_2:
                if(bottomNavs !=null && bottomNavs.get(2)!=null &&  bottomNavs.get(2).getIcon()!=null && !StringUtils.isEmpty(bottomNavs.get(2).getIcon().getHighlight()))
                    uri = Uri.parse(bottomNavs.get(2).getIcon().getHighlight());
                else{
                    uri =  new Uri.Builder()
                            .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                            .path(String.valueOf(R.drawable.tab_challenge_highlight))
                            .build();
                }
                iconImageView.setImageURI(uri);
                break;
            case TAG_3:
                // The last two tabs are looked up from the end of bottomNavs, matching
                // configBottomTab.
                if(bottomNavs !=null && bottomNavs.get(bottomNavs.size()-2)!=null &&  bottomNavs.get(bottomNavs.size()-2).getIcon()!=null && !StringUtils.isEmpty(bottomNavs.get(bottomNavs.size()-2).getIcon().getHighlight()))
                    uri = Uri.parse(bottomNavs.get(bottomNavs.size()-2).getIcon().getHighlight());
                else{
                    uri =  new Uri.Builder()
                            .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                            .path(String.valueOf(R.drawable.tab_bookshelf_highlight))
                            .build();
                }
                iconImageView.setImageURI(uri);
                break;
            case TAG_4:
                if(bottomNavs !=null && bottomNavs.get(bottomNavs.size()-1)!=null &&  bottomNavs.get(bottomNavs.size()-1).getIcon()!=null && !StringUtils.isEmpty(bottomNavs.get(bottomNavs.size()-1).getIcon().getHighlight()))
                    uri = Uri.parse(bottomNavs.get(bottomNavs.size()-1).getIcon().getHighlight());
                else{
                    uri =  new Uri.Builder()
                            .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                            .path(String.valueOf(R.drawable.tab_mine_highlight))
                            .build();
                }
                iconImageView.setImageURI(uri);
                break;
        }
    }
    /**
     * Counterpart of configTabLinearLayoutSelected for the unselected state. It reads each entry's
     * normal URL and otherwise falls back to the bundled drawables listed in each case.
     */
    private void configTabLinearLayoutNormal(LinearLayout linearLayout, int index){
        SimpleDraweeView iconImageView = (SimpleDraweeView) linearLayout.getChildAt(0);
        Uri uri;
        switch (index){
            case TAG_0:
                if(bottomNavs !=null && bottomNavs.get(0)!=null &&  bottomNavs.get(0).getIcon()!=null && !StringUtils.isEmpty(bottomNavs.get(0).getIcon().getNormal()))
                    uri = Uri.parse(bottomNavs.get(0).getIcon().getNormal());
                else{
                    uri =  new Uri.Builder()
                            .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                            .path(String.valueOf(R.drawable.tab_home_normal))
                            .build();
                }
                iconImageView.setImageURI(uri);
                break;
            case TAG_1:
                if(bottomNavs !=null && bottomNavs.get(1)!=null &&  bottomNavs.get(1).getIcon()!=null && !StringUtils.isEmpty(bottomNavs.get(1).getIcon().getNormal()))
                    uri = Uri.parse(bottomNavs.get(1).getIcon().getNormal());
                else{
                    uri =  new Uri.Builder()
                            .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                            .path(String.valueOf(R.drawable.tab_vip_normal))
                            .build();
                }
                iconImageView.setImageURI(uri);
                break;
            case TAG_2:
                if(bottomNavs !=null && bottomNavs.get(2)!=null &&  bottomNavs.get(2).getIcon()!=null && !StringUtils.isEmpty(bottomNavs.get(2).getIcon().getNormal()))
                    uri = Uri.parse(bottomNavs.get(2).getIcon().getNormal());
                else{
                    // For the middle tab the bundled fallback is tab_challenge_highlight here as
                    // well, the same image set in init and in the selected case.
                    uri =  new Uri.Builder()
                            .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                            .path(String.valueOf(R.drawable.tab_challenge_highlight))
                            .build();
                }
                iconImageView.setImageURI(uri);
                break;
            case TAG_3:
                // bottomNavs is null-checked before size() is read, so a missing config never
                // reaches size()-2.
                if(bottomNavs !=null && bottomNavs.get(bottomNavs.size()-2)!=null &&  bottomNavs.get(bottomNavs.size()-2).getIcon()!=null && !StringUtils.isEmpty(bottomNavs.get(bottomNavs.size()-2).getIcon().getNormal()))
                    uri = Uri.parse(bottomNavs.get(bottomNavs.size()-2).getIcon().getNormal());
                else{
                    uri =  new Uri.Builder()
                            .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                            .path(String.valueOf(R.drawable.tab_bookshelf_normal))
                            .build();
                }
                iconImageView.setImageURI(uri);
                break;
            case TAG_4:
                if(bottomNavs !=null && bottomNavs.get(bottomNavs.size()-1)!=null &&  bottomNavs.get(bottomNavs.size()-1).getIcon()!=null && !StringUtils.isEmpty(bottomNavs.get(bottomNavs.size()-1).getIcon().getNormal()))
                    uri = Uri.parse(bottomNavs.get(bottomNavs.size()-1).getIcon().getNormal());
                else{
                    uri =  new Uri.Builder()
                            .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                            .path(String.valueOf(R.drawable.tab_mine_normal))
                            .build();
                }
                iconImageView.setImageURI(uri);
                break;
        }
    }

    /**
     * Inflates the tab layout with no parent, so its layout params are set by hand before it is
     * added to this view. Then it caches the five tabs and their labels, wires clicks, and shows
     * the initial icons. The finds and casts assume the layout has these ids, with a
     * SimpleDraweeView as each tab's first child.
     */
    private void init(){
        View view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.main_bottom_menu,null);
        // MATCH_PARENT in both directions with weight 1 makes the inflated bar fill this
        // LinearLayout.
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT, 1));
        llHome = (LinearLayout)view.findViewById(R.id.llHome);
        llVIP =  (LinearLayout)view.findViewById(R.id.llVIP);
        llRandom =  (LinearLayout)view.findViewById(R.id.llRandom);
        llBookshelf =  (LinearLayout)view.findViewById(R.id.llBookshelf);
        llMine =  (LinearLayout)view.findViewById(R.id.llMine);
        tvHome = (TextView)view.findViewById(R.id.tvHome);
        tvVIP =  (TextView)view.findViewById(R.id.tvVIP);
        tvRandom = (TextView) view.findViewById(R.id.tvRandom);
        tvbookshelf = (TextView)view.findViewById(R.id.tvbookshelf);
        tvMine = (TextView)view.findViewById(R.id.tvMine);

        // This view is the single click listener for all five tabs; onClick tells them apart by
        // tag.
        llHome.setOnClickListener(this);
        llVIP.setOnClickListener(this);
        llRandom.setOnClickListener(this);
        llBookshelf.setOnClickListener(this);
        llMine.setOnClickListener(this);

        // Initial icons are the bundled normal images, so nothing looks selected until
        // setSelectedState runs. The middle tab starts with tab_challenge_highlight.
        SimpleDraweeView iconHomeImageView = (SimpleDraweeView) llHome.getChildAt(0);
        Uri uriHome =  new Uri.Builder()
                .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                .path(String.valueOf(R.drawable.tab_home_normal))
                .build();

        iconHomeImageView.setImageURI(uriHome);

        SimpleDraweeView iconVIPImageView = (SimpleDraweeView) llVIP.getChildAt(0);
        Uri uriVIP =  new Uri.Builder()
                .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                .path(String.valueOf(R.drawable.tab_vip_normal))
                .build();
        iconVIPImageView.setImageURI(uriVIP);

        SimpleDraweeView iconRandomImageView = (SimpleDraweeView) llRandom.getChildAt(0);
        Uri uriRandom =  new Uri.Builder()
                .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                .path(String.valueOf(R.drawable.tab_challenge_highlight))
                .build();
        iconRandomImageView.setImageURI(uriRandom);

        SimpleDraweeView iconBookShelfImageView = (SimpleDraweeView) llBookshelf.getChildAt(0);
        Uri uriBookShelf =  new Uri.Builder()
                .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                .path(String.valueOf(R.drawable.tab_bookshelf_normal))
                .build();
        iconBookShelfImageView.setImageURI(uriBookShelf);

        SimpleDraweeView iconMineImageView = (SimpleDraweeView) llMine.getChildAt(0);
        Uri uriMine =  new Uri.Builder()
                .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                .path(String.valueOf(R.drawable.tab_mine_normal))
                .build();
        iconMineImageView.setImageURI(uriMine);


        // The ints are autoboxed to Integer tags, which onClick unboxes back into a switch
        // position.
        llHome.setTag(TAG_0);
        llVIP.setTag(TAG_1);
        llRandom.setTag(TAG_2);
        llBookshelf.setTag(TAG_3);
        llMine.setTag(TAG_4);

        // The add order must match the tag values, since setSelectedState and setNormalState use
        // one number as both list index and tag.
        itemList = new ArrayList<>();
        itemList.add(llHome);
        itemList.add(llVIP);
        itemList.add(llRandom);
        itemList.add(llBookshelf);
        itemList.add(llMine);
        // Adding the inflated bar is the last step, after every field it relies on is set.
        this.addView(view);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported to the VdsAgent instrumentation before the tab logic runs.
        VdsAgent.onClick(this, v);
        // A view without an Integer tag would fail here, so only the five tab views should use
        // this listener.
        int position =  (Integer)v.getTag();
        switch (position){
            case TAG_0:
                // The previous tab is reset before the new one is selected. Clicking the already
                // selected tab resets and reselects it, so the listener fires again for the same
                // position.
                setNormalState(lastButton);
               setSelectedState(position);
                break;
            case TAG_1:
                setNormalState(lastButton);
                setSelectedState(position);
                break;
            // If the middle entry has a link, UrlScheme.actionUrl opens it and lastButton stays as
            // it was, so the previously selected tab stays highlighted.
            case TAG_2:
                // 中间tab配置了链接时直接跳转，否则按普通tab切换
                if(bottomNavs != null && bottomNavs.get(TAG_2) != null && !StringUtils.isEmpty(bottomNavs.get(TAG_2).getLink()))
                    UrlScheme.actionUrl(mContext, bottomNavs.get(TAG_2).getLink());
                else{
                    // Without a link the middle tab behaves like the others.
                    setNormalState(lastButton);
                    setSelectedState(position);
                }
                break;
            case TAG_3:
                setNormalState(lastButton);
                setSelectedState(position);
                break;
            case TAG_4:
                setNormalState(lastButton);
                setSelectedState(position);
                break;
        }
    }

    /**
     * 设置选择状态
     *
     * @param position 第几个
     */
    public void setSelectedState(int position) {
        // Nothing happens, including no visual change, when position is -1 or no listener is
        // registered yet. So setOnItemChangedListener must be called before selecting a default
        // tab.
        if (position != -1 && onItemChangedListener != null) {
            // Only position greater than itemList.size() throws here. Any position not found in
            // itemList makes get throw IndexOutOfBoundsException instead.
            if (position > itemList.size()) {
                throw new RuntimeException("the value of default bar item can not bigger than string array's length");
            } else {
                // The selected flag is set before the icon is swapped, so configBottomTab later
                // sees this tab as selected and keeps its highlight icon.
                itemList.get(position).setSelected(true);
                configTabLinearLayoutSelected((LinearLayout)itemList.get(position),position);
                // The listener is called before lastButton is updated, so during the callback
                // lastButton still names the tab that was reset.
                onItemChangedListener.onItemChanged(position);
                lastButton = position;
            }
        }
    }

    /**
     * 设置正常状态
     *
     * @param position 第几个
     */
    public void setNormalState(int position) {
        //-1 表示没有上一个被选中的按钮
        if (position != -1) {
            // Same bound test as setSelectedState. This method needs no listener, and it also runs
            // for a position that was never selected.
            if (position > itemList.size()) {
                throw new RuntimeException("the value of default bar item can not bigger than string array's length");
            } else {
                // Clearing the selected flag keeps configBottomTab choosing the normal icon for
                // this tab if the config is applied again later.
                itemList.get(position).setSelected(false);
                configTabLinearLayoutNormal((LinearLayout)itemList.get(position),position);
            }
        }
    }

    /**
     * Must be set before setSelectedState has any effect; passing null turns selection changes off
     * again.
     */
    public void setOnItemChangedListener(OnItemChangedListener onItemChangedListener) {
        this.onItemChangedListener = onItemChangedListener;
    }


    /**
     * Receives the tab index (0 to 4) each time setSelectedState succeeds, whether from a click or
     * a call made in code.
     */
    public interface OnItemChangedListener {
        void onItemChanged(int position);
    }
}
