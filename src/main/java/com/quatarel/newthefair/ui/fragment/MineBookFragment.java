/*
 * Shows book items in a three-column grid, with a category spinner whose selections go to an
 * optional listener. onCreateView inflates the layout, binds the views and then calls initView.
 * initView builds the grid adapter over the fragment's own list and fills the spinner from a
 * string-array resource. The host then appends books through setData or empties them through
 * cleanData; both change that same list and notify the adapter, so they depend on initView having
 * run. The listener may be set at any time, because it is checked for null on each selection.
 */
package com.quatarel.newthefair.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.MinebookAdapter;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.view.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class MineBookFragment extends BaseFragment {
    private final static String TAG = MineFollowFragment.class.getSimpleName();

    @Bind(R.id.llMineItemsHeader)
    LinearLayout llMineItemsHeader;
    @Bind(R.id.recyclerViewBook)
    RecyclerView recyclerViewBook;
    @Bind(R.id.spinnerForMineBookCategory)
    Spinner spinnerForMineBookCategory;

    private MinebookAdapter minebookAdapter;
    private List<TFBookItem> booItemList = new ArrayList<>();
    protected MineBookFragmentCategoryItemClickListener mineBookFragmentCategoryItemClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_book, container, false);
        // Binding must come before initView, which uses recyclerViewBook and
        // spinnerForMineBookCategory straight away.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * The stored listener receives the spinner position on each selection; a null value turns
     * forwarding off.
     */
    public void setMineBookFragmentCategoryItemClickListener(MineBookFragmentCategoryItemClickListener mineBookFragmentCategoryItemClickListener) {
        this.mineBookFragmentCategoryItemClickListener = mineBookFragmentCategoryItemClickListener;
    }

    public void initView() {
        // The adapter is built once over booItemList; setData and cleanData later change that list
        // and call notifyDataSetChanged on this adapter.
        minebookAdapter = new MinebookAdapter(getActivity(), booItemList);
        recyclerViewBook.setAdapter(minebookAdapter);
        // A vertical grid of three columns: for example, seven books fill rows of 3, 3 and 1.
        recyclerViewBook.setLayoutManager(new FullyGridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
        //类型滑动框
        ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(getContext(), R.layout.item_spinner_mine_book_category, R.id.checkedTextViewMineBook) {
            // The closed spinner view and each dropdown row both pass through setCentered, so they
            // share the same centring and separator rule.
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return setCentered(super.getView(position, convertView, parent), position);
            }

            @Override
            public View getDropDownView(int position,
                                        View convertView,
                                        ViewGroup parent) {
                return setCentered(super.getDropDownView(position, convertView, parent), position);
            }

            // Centres the label and hides the separator only for position 2, showing it for every
            // other row. Both branches set visibility because rows can be reused through
            // convertView, and a reused row would otherwise keep a stale GONE. The null check lets
            // layouts without spinnerItemSplite through with only centring applied.
            private View setCentered(View view, int position) {
                // Both the item layout and the dropdown layout need checkedTextViewMineBook,
                // because tv is used without a null check.
                TextView tv = (TextView) view.findViewById(R.id.checkedTextViewMineBook);
                tv.setGravity(Gravity.CENTER);
                View spliteView = view.findViewById(R.id.spinnerItemSplite);
                if (spliteView != null) {
                    if (position == 2) {
                        spliteView.setVisibility(View.GONE);
                    } else {
                        spliteView.setVisibility(View.VISIBLE);
                    }
                }
                return view;
            }
        };
        // Dropdown rows use their own layout, which is different from the closed spinner view's
        // layout.
        myAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown_mine_book);
        String[] level = getResources().getStringArray(R.array.mine_book_category_array);

        // Entries are added in resource order, so a spinner position equals its index in
        // mine_book_category_array; position 2 is the third entry.
        for (int i = 0; i < level.length; i++) {
            myAdapter.add(level[i]);
        }

        spinnerForMineBookCategory.setAdapter(myAdapter);
        spinnerForMineBookCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            @Instrumented
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reports the selection to VdsAgent before forwarding it.
                VdsAgent.onItemSelected(this, parent, view, position, id);
                if (mineBookFragmentCategoryItemClickListener != null) {
                    // Only the position is passed, so the receiver must map it back to the
                    // category array itself.
                    mineBookFragmentCategoryItemClickListener.onItemSelectClick(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    public void setData(List<TFBookItem> item_list) {
        // Appends rather than replaces: two calls with 5 items each leave 10 in the grid unless
        // cleanData runs in between.
        booItemList.addAll(item_list);
        minebookAdapter.notifyDataSetChanged();
    }

    public void cleanData() {
        booItemList.clear();
        minebookAdapter.notifyDataSetChanged();
    }

    @Override
    @OnClick({R.id.llMineItemsHeader})
    @Instrumented
    public void onClick(View view) {
        // Reports the click to VdsAgent before dispatching on the view id.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.llMineItemsHeader:
                break;
            default:
                break;
        }
    }

    /**
     * Implemented by the host to learn which spinner position was chosen.
     */
    public interface MineBookFragmentCategoryItemClickListener {
        void onItemSelectClick(int position);
    }
}
