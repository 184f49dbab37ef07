/*
 * A RelativeLayout cell that inflates the category navigation layout into itself. It exposes its
 * image, its text and a cover button as public fields for callers to fill.
 */
package com.quatarel.newthefair.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;

public class CardCellCategoryNavComponentView extends RelativeLayout {

    private final static String TAG = CardCellCategoryNavComponentView.class.getSimpleName();

    public SimpleDraweeView imageView;

    public TextView textView;

    public Button coverButton;

    public int index;


    private Context mContext;

    public CardCellCategoryNavComponentView(Context context) {
        super(context);
        init(context);
    }

    public CardCellCategoryNavComponentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public CardCellCategoryNavComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Every constructor calls this, so the fields are set before the view is returned. getParent()
     * is null during construction, so the layout is inflated unattached and then added as a child.
     * findViewById then searches that inflated tree.
     */
    private void init(Context context) {

        mContext = context;

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = mInflater.inflate(R.layout.card_cell_category_nav_component_view, (ViewGroup) getParent());
        addView(v);

        imageView = (SimpleDraweeView) findViewById(R.id.imageView);
        textView = (TextView) findViewById(R.id.textView);
        coverButton = (Button) findViewById(R.id.coverButton);
    }

}
