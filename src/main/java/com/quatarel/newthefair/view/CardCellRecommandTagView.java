/*
 * A RelativeLayout cell that inflates the recommendation layout into itself. It exposes a title,
 * three cover images, three book names and a cover button as public fields for callers to fill.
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

public class CardCellRecommandTagView extends RelativeLayout {



    public Button coverButton;
        public SimpleDraweeView imageView_1;
        public SimpleDraweeView imageView_2;
        public SimpleDraweeView imageView_3;

        public TextView tv_title;
        public TextView tv_bookname_1;
        public TextView tv_bookname_2;
        public TextView tv_bookname_3;

    public int index;
    public CardCellRecommandTagView(Context context) {
        super(context);
        init(context);
    }

    public CardCellRecommandTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

        public CardCellRecommandTagView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init(context);
        }

    /**
     * getParent() is null during construction, so the layout is inflated unattached and then added
     * as a child. All the lookups below search that inflated tree.
     */
    private void init(Context context) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.card_cell_recommand_component_view, (ViewGroup) getParent());
            addView(view);
            coverButton = (Button) findViewById(R.id.coverButton);
            tv_title = (TextView) findViewById(R.id.tv_title);
            tv_bookname_1 = (TextView) findViewById(R.id.tv_bookname_1);
            tv_bookname_2 = (TextView) findViewById(R.id.tv_bookname_2);
            tv_bookname_3 = (TextView) findViewById(R.id.tv_bookname_3);
            imageView_1 = (SimpleDraweeView) findViewById(R.id.imageView_1);
            // imageView_2 is bound to the view with id imageView_3, and imageView_3 to the view
            // with id imageView_2. Setting imageView_2 therefore changes the view laid out as
            // imageView_3, which matters when pairing images with the tv_bookname fields.
            imageView_2 = (SimpleDraweeView) findViewById(R.id.imageView_3);
            imageView_3 = (SimpleDraweeView) findViewById(R.id.imageView_2);
    }

    }
