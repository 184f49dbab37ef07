/*
 * Hosts a tabbed area inside one RecyclerView row by swapping fragments in the row's
 * tab_content_frame through a FragmentManager supplied by the caller. fillUi opens the first tab.
 * showDetails hides every fragment created so far, adds the chosen tab's fragment on its first use
 * or shows it again later, and commits once. The book tab's category listener resets the paging
 * cursor and the type filter, then calls getAvailableItem, whose success callback clears and
 * refills the book fragment and stores the cursor for the next request. The cursor fields are
 * shared between that listener and the callback.
 */
package com.quatarel.newthefair.bean.mine;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.MineAvailableBookItemBean;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.ui.fragment.MineBookFragment;
import com.quatarel.newthefair.ui.fragment.MineCollectionFragment;
import com.quatarel.newthefair.ui.fragment.MineOtherFragment;
import com.quatarel.newthefair.utils.UIHelper;

public class MineCellBookShelfHolder extends RecyclerView.ViewHolder {
    private Context mContext;
    FrameLayout contentFrameLayout;
    /**
     * Owned by the caller; each tab switch opens one transaction on it and commits it.
     */
    private FragmentManager mFragmentMan;
    /**
     * Created lazily by showDetails and kept, so later switches show the same instance instead of
     * adding a new one; null means the tab has not been opened yet.
     */
    private Fragment mineBookFragment;
    private Fragment mineCollectionFragment;
    private Fragment mineFollowFragment;
    private Fragment mineOtherFragment;
    /**
     * Given to the web-tab fragment when it is created, and passed to UIHelper.showWebView on each
     * switch to that tab.
     */
    private String tabUrl;

    public MineCellBookShelfHolder(Context context,View itemView,FragmentManager fragmentManager) {
        super(itemView);
        mContext = context;
        mFragmentMan = fragmentManager;
        contentFrameLayout = (FrameLayout) itemView.findViewById(R.id.tab_content_frame);
    }

    public void fillUi(){
        // Opening the book tab also creates its fragment and registers the category listener the
        // first time.
        showDetails(0);
    }

    /**
     * Index 0 is books, 1 is collection and 2 is the web tab. Each fragment is added on first use
     * and shown after that. Any other index only hides the others.
     */
    public void showDetails(int index) {
        FragmentTransaction ft = mFragmentMan.beginTransaction();
        // Every added fragment is hidden here before the chosen tab is shown.
        hideFragment(ft);
        switch (index) {
            case 0:
                if (mineBookFragment == null) {
                    mineBookFragment = new MineBookFragment();
                    ((MineBookFragment)mineBookFragment).setMineBookFragmentCategoryItemClickListener(new MineBookFragment.MineBookFragmentCategoryItemClickListener() {
                        @Override
                        public void onItemSelectClick(int index) {
                            // Resetting the cursor makes the next response count as a first page,
                            // so onSuccess clears the old rows before adding new ones.
                            page = 0;
                            last_item_id = "";
                            // Maps the category position to the server filter; for example,
                            // position 1 sends "order", and an unknown position falls back to
                            // "all".
                            switch (index) {
                                case 0:
                                    activated_type = "all";
                                    break;
                                case 1:
                                    activated_type = "order";
                                    break;
                                case 2:
                                    activated_type = "pass";
                                    break;
                                default:
                                    activated_type = "all";
                            }
                            getAvailableItem();
                        }
                    });

                    // The add happens once; later visits take the else branch and reuse the hidden
                    // instance.
                    ft.add(R.id.tab_content_frame, mineBookFragment);
                } else {
                    ft.show(mineBookFragment);
                }
                break;
            case 1:
                if (mineCollectionFragment == null) {
                    mineCollectionFragment = new MineCollectionFragment();
                    ft.add(R.id.tab_content_frame, mineCollectionFragment);
                } else {
                    ft.show(mineCollectionFragment);
                }
                break;
            case 2:
                if (mineOtherFragment == null) {
                    mineOtherFragment = new MineOtherFragment();
                    ((MineOtherFragment)mineOtherFragment).setUrl(tabUrl);
                    ft.add(R.id.tab_content_frame, mineOtherFragment);
                } else {
                    ft.show(mineOtherFragment);
                }
                // Runs on every switch to tab 2, not only on creation, so each visit also asks
                // UIHelper to show tabUrl in a web view.
                UIHelper.showWebView(mContext,tabUrl,"");
                break;

        }
        // One commit applies the hides and the add or show together as a single switch.
        ft.commit();
    }

    /**
     * Only queues hide operations on the given transaction for fragments that exist; the caller
     * must commit it.
     */
    public void hideFragment(FragmentTransaction ft) {
        if (mineBookFragment != null) {
            ft.hide(mineBookFragment);
        }
        if (mineFollowFragment != null) {
            ft.hide(mineFollowFragment);
        }
        if (mineCollectionFragment != null) {
            ft.hide(mineCollectionFragment);
        }
        if (mineOtherFragment != null) {
            ft.hide(mineOtherFragment);
        }
    }

    /**
     * Paging state shared by the category listener and getAvailableItem: last_item_id is the
     * cursor sent with the request, activated_type is the filter, and page is the last page number
     * the server reported.
     */
    private int page = 0;
    private String last_item_id = "";
    private String activated_type = "all";

    public void getAvailableItem() {
        // The call is asynchronous and results arrive in the handler below; a failure leaves the
        // list and the cursor as they were.
        RequestApi.getUserAvailableItemList(last_item_id, activated_type, new JsonResponseHandler<MineAvailableBookItemBean>() {
            @Override
            public void onFailure(String error, Throwable ex, String errorMsg) {
            }

            @Override
            public void onSuccess(MineAvailableBookItemBean entity) {
                // A response not marked OK is dropped without touching the list or the cursor.
                if (!entity.OK()){
                    return;
                }
                // An empty cursor marks a first-page request, so rows from the previous category
                // are removed first.
                if (StringUtils.isEmpty(last_item_id)){
                    if (mineBookFragment != null) {
                        ((MineBookFragment) mineBookFragment).cleanData();
                    }
                }
                if (mineBookFragment != null) {
                    ((MineBookFragment) mineBookFragment).setData(entity.getResult().getItem_list());
                }

                // Only a positive page number replaces the stored one, so zero or a negative value
                // keeps the previous page.
                if (entity.getResult().getPage() > 0){
                    page = entity.getResult().getPage();
                }
                // The server's cursor feeds the next request; when the server sends none, the
                // cursor is set to null.
                if (!StringUtils.isEmpty(entity.getResult().getLast_item_id())){
                    last_item_id = entity.getResult().getLast_item_id();
                }else{
                    last_item_id = null;
                }
            }
        });
    }
}
