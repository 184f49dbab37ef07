/*
 * Always reports one row and inflates item_share_success for it with an anonymous holder. Binding
 * fills the reward text from the returnMoney string given at construction, or hides it when that
 * string is empty. Taps on the two buttons go to an optional listener. The listener may be set or
 * replaced at any time, because the click handlers read the field when tapped.
 */
package com.quatarel.newthefair.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;

/**
 * The one-row "share succeeded" page of a course distribution share: the reward text for the
 * return money, "share once more" and "back to the course".
 */
public class ExcellentClassShareSuccessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Kept as text and given to the format string as is; it is never parsed as a number.
     */
    private String returnMoney;
    private ExcellentClassShareSuccessListener listener;

    public interface ExcellentClassShareSuccessListener {
        void onShareOneMore();

        void onShareBack();
    }

    public ExcellentClassShareSuccessAdapter(Context context, String returnMoney) {
        this.mContext = context;
        this.returnMoney = returnMoney;
    }

    public void setExcellentClassShareSuccessListener(ExcellentClassShareSuccessListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_share_success, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView tvText = (TextView) holder.itemView.findViewById(R.id.tvShareSuccessText);
        if (StringUtils.isEmpty(returnMoney)) {
            // Once hidden, the text is not shown again by this adapter, because returnMoney cannot
            // change after construction.
            tvText.setVisibility(View.GONE);
        } else {
            // returnMoney is the only argument passed to the resource's format string.
            tvText.setText(String.format(ResUtil.getString(R.string.excellent_class_share_success_text), returnMoney));
        }
        holder.itemView.findViewById(R.id.tvShareOneMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the page work before a listener is set; taps are then
                // ignored.
                if (listener != null) {
                    listener.onShareOneMore();
                }
            }
        });
        holder.itemView.findViewById(R.id.tvShareBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShareBack();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Fixed at one, since the page is a single row.
        return 1;
    }
}
