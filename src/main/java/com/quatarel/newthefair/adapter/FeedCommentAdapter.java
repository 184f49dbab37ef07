/*
 * Backs a ListView of feed comments, each row showing the commenter's nick, an optional "@nick"
 * label and the comment body. getView reuses rows through an ItemViewTag holder kept in the view's
 * tag, then passes the body through fullFormattedText. That method has actionAtUser find inline
 * at-user tags with a regex, rebuilds the text with each tag replaced by "@nick" and puts a
 * clickable, recolored span on each replacement. With no tags it returns null, and the row shows
 * the raw content instead.
 */
package com.quatarel.newthefair.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.HomeCardDetailMaterialCommentDetail;
import com.quatarel.newthefair.api.bean.part.HomeCardDetailMaterialUser;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.bean.AtUserCheckResult;
import com.quatarel.newthefair.bean.AtUserRange;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedCommentAdapter extends BaseAdapter {

    private static final String TAG = FeedCommentAdapter.class.getSimpleName();
    /**
     * The constructor replaces this list with the caller's list by reference, so later changes to
     * the caller's list show up at the next refresh.
     */
    private List<HomeCardDetailMaterialCommentDetail> dataList = new ArrayList<HomeCardDetailMaterialCommentDetail>();
    private LayoutInflater mInflater;
    private Context mContext;

    public FeedCommentAdapter(Context context, List<HomeCardDetailMaterialCommentDetail> dataList) {
        this.dataList = dataList;
        this.mContext=context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.dataList.get(position);
    }

    public void setDatas(List<HomeCardDetailMaterialCommentDetail> dataList) {
        // Only swaps the reference; notifyDataSetChanged must be called for the list to redraw.
        this.dataList = dataList;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not follow items when the data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView,
                        final ViewGroup parent) {
        ItemViewTag viewTag = null;
        // A null convertView means a fresh row: inflate it, find the three text views once and
        // store them in the tag, so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_feed_comment_view, parent, false);
            viewTag = new ItemViewTag((TextView)convertView.findViewById(R.id.tvUserName),(TextView)convertView.findViewById(R.id.tvAtUserName),(TextView)convertView.findViewById(R.id.tvComment));
            convertView.setTag(viewTag);
        } else {
            viewTag = (ItemViewTag) convertView.getTag();
        }
        HomeCardDetailMaterialCommentDetail commentInfo=dataList.get(position);
        // getUser() must return non-null here, or getNick() throws.
        viewTag.tvUserName.setText(commentInfo.getUser().getNick());
        // The @nick label is cleared when the comment has no at-user, so a recycled row does not
        // keep the previous comment's at-user text.
        if(commentInfo.getAt_user()!=null && !StringUtils.isEmpty(commentInfo.getAt_user().getNick())) {
            viewTag.tvAtUserName.setText("@" + commentInfo.getAt_user().getNick());
        } else {
            viewTag.tvAtUserName.setText("");
        }
        viewTag.tvComment.setText(commentInfo.getComment_content());
        // Null means the content was empty or held no tags.
        SpannableString newAtUserInfo= fullFormattedText(commentInfo.getComment_content());
        if(newAtUserInfo!=null) {
            viewTag.tvComment.setText(newAtUserInfo);
            // LinkMovementMethod is what makes the ClickableSpans respond to taps.
            viewTag.tvComment.setMovementMethod(LinkMovementMethod.getInstance());
        }else{
            viewTag.tvComment.setText(commentInfo.getComment_content());
        }
        return convertView;
    }

    class ItemViewTag {
        protected TextView tvUserName;
        protected TextView tvAtUserName;
        protected TextView tvComment;

        public ItemViewTag(TextView tvUserName,TextView tvAtUserName, TextView tvComment) {
            this.tvUserName=tvUserName;
            this.tvAtUserName =tvAtUserName;
            this.tvComment = tvComment;
        }
    }

    public SpannableString fullFormattedText(String commentContent){
        SpannableString newUser=new SpannableString(commentContent);
       List<AtUserCheckResult> userList=actionAtUser(commentContent);
        // A null result and an empty list both take the else branch and yield null.
        if(userList != null && userList.size()>0) {
            StringBuilder text=new StringBuilder();
            // starts records where each "@nick" begins in the rebuilt text, because replacing a
            // tag shifts every later offset. For "hi " plus a 40-char tag at index 3 plus " ok"
            // with nick Ann, the text becomes "hi @Ann ok", starts[0] is 3, last becomes 43 and
            // the span covers 3 to 7.
            int[] starts=new int[userList.size()];
            int last=0;
            for (int i=0;i<userList.size();i++) {
                AtUserCheckResult atUser=userList.get(i);
                // Each tag is replaced in place by "@nick", keeping the text around it.
                text.append(commentContent.substring(last, atUser.getRange().getStartIndex()));
                starts[i]=text.length();
                text.append("@").append(atUser.getUser().getNick());
                // last moves past the whole tag. Matches arrive in ascending order and never
                // overlap, so substring(last, start) never runs backwards.
                last=atUser.getRange().getStartIndex()+atUser.getRange().getRange();
            }
            text.append(commentContent.substring(last));
            newUser = new SpannableString(text.toString());
            for (int i=0;i<userList.size();i++) {
                AtUserCheckResult atUser=userList.get(i);
                // The span covers "@nick" at its position in the rebuilt text.
                newUser.setSpan(new MyClickText(mContext,atUser.getUser().getUrl()), starts[i], starts[i]+("@"+atUser.getUser().getNick()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }else{
            newUser=null;
        }
       return newUser;
    }
    //检测at某个人
    public List<AtUserCheckResult> actionAtUser(String commentContent){
        // Returns null for empty content and otherwise a list that may be empty.
        List<AtUserCheckResult> atList=new ArrayList<AtUserCheckResult>();
        if(StringUtils.isEmpty(commentContent)){
            atList=null;
        }else{
            // Matches tags like <[quatarel:at uid="…" nick="…" url="…"]>; the groups are lazy, so
            // each tag ends at the first "]>".
            String regex = "\\<\\[thefair:at\\s+uid=\"(.*?)\"\\s+nick=\"(.*?)\"\\s+url=\"(.*?)\"\\]\\>";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(commentContent);
            while (matcher.find()) {
                String prefix="<[quatarel:at ";
                String suffix="]>";
                if(!StringUtils.isEmpty(matcher.group(0))){
                    String userStr=matcher.group(0).substring(prefix.length(),matcher.group(0).length()-suffix.length());
                    // Splits only on whitespace that comes before a key="..." pair, so a nick or
                    // url containing a space stays in one piece.
                    String[] userInfo=userStr.split("\\s+(?=\\w+=\")");
                    AtUserCheckResult atUserCheckResult=new AtUserCheckResult();
                    HomeCardDetailMaterialUser user=new HomeCardDetailMaterialUser();
                    AtUserRange range=new AtUserRange();
                    // These are offsets in the raw content, which fullFormattedText uses to cut
                    // the text around each tag.
                    range.setStartIndex(matcher.start());
                    range.setRange(matcher.group(0).length());
                    for(int j=0;j<userInfo.length;j++){
                        // Each piece has the form key="value". The value starts two characters
                        // after "=" to skip the opening quote and drops the closing quote, so
                        // nick="Ann" gives key nick and value Ann.
                        int index=userInfo[j].indexOf("=");
                        String key=userInfo[j].substring(0,index);
                        String value=userInfo[j].substring(index+2,userInfo[j].length()-1);
                        // Other keys are ignored, and a key that is absent leaves that user field
                        // unset.
                        if("uid".equals(key)){
                            user.setUid(value);
                        }
                        if("nick".equals(key)){
                            user.setNick(value);
                        }
                        if("url".equals(key)){
                            user.setUrl(value);
                        }
                    }
                    atUserCheckResult.setRange(range);
                    atUserCheckResult.setUser(user);
                    atList.add(atUserCheckResult);
                }
            }
        }
        return atList;
    }
    class MyClickText extends ClickableSpan{
        private String url;
        private Context mContext;

        public MyClickText(Context context, String url){
            mContext = context;
            this.url= url;
        }

        @Override
             public void updateDrawState(TextPaint ds) {
            // Sets the default text color and removes the underline that ClickableSpan draws by
            // default.
            super.updateDrawState(ds);
            ds.setColor(ResUtil.getColor(R.color.defaultTextColor));    //设置文字颜色
            ds.setUnderlineText(false);      //不显示下划线
        }
        @Override
        @Instrumented
        public void onClick(View view) {
            // Reports the tap to the GrowingIO agent.
            VdsAgent.onClick(this, view);
        }
    }
}
