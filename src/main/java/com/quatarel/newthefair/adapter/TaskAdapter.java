/*
 * Feeds a RecyclerView of tasks from a TaskResult. Row 0 is a header with the title, total prize,
 * date, completed-user count and up to five avatars. Each following row shows one TaskListItem,
 * and the last row is a blank bar. getItemViewType picks the row kind from the position and the
 * item's taskLabel, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills
 * it. "study" rows draw reward markers along a progress bar from the item's rules. Other rows show
 * a sign-in or invite action whose clicks call the server, open dialogs or start a share screen.
 * The last bound header holder is kept so that setTimeCountDown can update its countdown text.
 */
package com.quatarel.newthefair.adapter;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.viewholder.ItemFloatBarBlankViewHolder;
import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.part.CoverImg;
import com.quatarel.newthefair.api.bean.part.HomeCardMaterialShare;
import com.quatarel.newthefair.api.bean.part.HomeCardMaterialShareInfo;
import com.quatarel.newthefair.api.bean.part.TaskList;
import com.quatarel.newthefair.api.bean.part.TaskListItem;
import com.quatarel.newthefair.api.bean.part.TaskListItemRuleInfo;
import com.quatarel.newthefair.api.bean.part.TaskListItemRuleInfoValue;
import com.quatarel.newthefair.api.bean.part.TaskResult;
import com.quatarel.newthefair.api.bean.part.TaskUserList;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.ui.MillionaireTaskInviteTaskShareActivity;
import com.quatarel.newthefair.ui.TaskActivity;
import com.quatarel.newthefair.utils.CommonUtils;
import com.quatarel.newthefair.utils.DensityUtil;
import com.quatarel.newthefair.utils.DialogHelper;
import com.quatarel.newthefair.utils.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @description 微赚任务数据适配器
 */
public class TaskAdapter extends BaseRecycleViewAdapter {

    /**
     * Used for dp conversion, inflating rule items, dialogs, toasts and starting activities. A
     * TaskActivity context also receives the share flag.
     */
    private Context context;
    /**
     * Number of rows: the task items plus the header and the bottom row.
     */
    private int count;
    private final LayoutInflater inflater;

    /** 头部数据　*/
    TaskHeaderViewHolder headerHolder;
    // 接口返回数据结构
    TaskResult taskResult;// 整个参数结构
    TaskList taskList;// 任务列表
    /**
     * After construction this is the same list object as taskList.itemList, not a copy.
     */
    List<TaskListItem> taskListItems= new ArrayList<>();

    /**
     * Row kinds. Their ordinals are the int view types passed between getItemViewType and
     * onCreateViewHolder, so reordering the constants changes those ints.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_HEADER,
        ITEM_TYPE_LISTEN_CONTENT,
        ITEM_TYPE_INVITAION_CONTENT,
        ITEM_TYPE_BOTTOM
    }

    /**
     * Compared with TaskListItem.taskLabel: "study" selects the listen row, and "sign_in" selects
     * the sign-in variant of the invite row.
     */
    private static final String TASK_LABEL_LISTEN = "study"; // 听书标签
    private static final String TASK_LABEL_PUNCH_CLOCK = "sign_in";// 打卡标签

    /**
     * Matched against an item's prizeType to choose the reward tag image.
     */
    private static final String PRIZE_TYPE_MONEY = "money";// 任务奖励货币类型标签
    private static final String PRIZE_TYPE_GOLD = "gold";// 任务奖励金币类型标签
    private static final String TAG = TaskAdapter.class.getSimpleName();

    /**
     * Builds taskList from the result's task_list, takes its item list and sets count. taskResult
     * must be non-null because getTask_list is called on it directly.
     */
    public TaskAdapter(Context context, TaskResult taskResult) {
        this.context = context;
        this.taskResult = taskResult;
        taskList = new TaskList(taskResult.getTask_list());

        taskListItems = taskList.itemList;
        // Adds two extra rows: the header at position 0 and the blank bottom row at count - 1.
        // With 3 items count is 5, so positions 1 to 3 map to items 0 to 2 and position 4 is the
        // bottom.
        count =  taskList.itemList.size() + 2;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 重置任务列表数据
     * @param taskResult
     */
    public void settaskList(TaskResult taskResult){
        // Repeats the constructor's data setup but keeps the existing context and inflater. It
        // changes count and the item list without telling the RecyclerView, so rows only change
        // after a notify call such as notifyDataSetChanged.
        this.taskResult = taskResult;
        taskList = new TaskList(taskResult.getTask_list());
        taskListItems = taskList.itemList;
        count =  taskList.itemList.size() + 2;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Maps each ITEM_TYPE ordinal from getItemViewType to its layout and holder, passing this
        // adapter to the holder. Any other value falls back to the same blank layout, so
        // ITEM_TYPE_BOTTOM and unknown types produce identical rows. attachToRoot is false because
        // RecyclerView attaches the row itself.
        return viewType == ITEM_TYPE.ITEM_TYPE_HEADER.ordinal() ? new TaskHeaderViewHolder(
                inflater.inflate(R.layout.activity_task_rv_head, parent, false),this) :
                viewType == ITEM_TYPE.ITEM_TYPE_LISTEN_CONTENT.ordinal() ? new TaskListenContentViewHolder(
                inflater.inflate(R.layout.activity_task_rv_listen_content, parent, false),this) :
                viewType == ITEM_TYPE.ITEM_TYPE_INVITAION_CONTENT.ordinal() ? new TaskInvitaionContentViewHolder(
                inflater.inflate(R.layout.activity_task_rv_invite_content, parent, false),this) :
                viewType == ITEM_TYPE.ITEM_TYPE_BOTTOM.ordinal() ? new ItemFloatBarBlankViewHolder(
                inflater.inflate(R.layout.item_float_bar_blank, parent, false),this) :
                new ItemFloatBarBlankViewHolder(
                inflater.inflate(R.layout.item_float_bar_blank, parent, false),this);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderp, int position) {
        // Dispatches on the holder's class rather than on position. The item branches use position
        // only to index taskListItems.
        if (holderp instanceof TaskHeaderViewHolder) {
            // Remembered so that setTimeCountDown can write into this header later. If the header
            // is rebound, the newest holder replaces the old one.
            headerHolder = (TaskHeaderViewHolder) holderp;

            // The completed count and avatar URLs come from the result's user_list, wrapped anew
            // on each header bind.
            TaskUserList taskUserList = new TaskUserList(taskResult.getUser_list());

            // 活动大标题和奖金
            if (taskList != null) {
                // An empty title or prize leaves whatever text the layout or a previous bind put
                // there.
                if (!TextUtils.isEmpty(taskList.totalPrize)) {
                    headerHolder.tvPrice.setText(taskList.totalPrize);
                }
                if (!TextUtils.isEmpty(taskList.title)) {
                    headerHolder.tvTitle.setText(taskList.title);
                }
            }
            // 设置当前时间
            String curTime = CommonUtils.getDate();
            // The header shows the date string from CommonUtils.getDate, taken at bind time.
            headerHolder.tvTime.setText(curTime);

            if (taskUserList != null ) {

                String completeMsg = ResUtil.getString(R.string.task_completed_persons_str);

                // totalUser is parsed as an int, so a non-numeric string throws
                // NumberFormatException. For example "12" gives "12人已经完成 : ", while "0" or a
                // negative count keeps the default resource text.
                if (!TextUtils.isEmpty(taskUserList.totalUser)) {
                    int totalUserInt = Integer.parseInt(taskUserList.totalUser);
                    if (totalUserInt > 0) {
                        completeMsg = totalUserInt + "人已经完成 : ";
                    }

                }

                headerHolder.tvCompletedPersons.setText(completeMsg);

                // Avatar slot k (1 to 5) is shown and loaded only when the list holds at least k
                // URLs. With 3 URLs, slots 1 to 3 show. With 5 or more, the first five show plus
                // the "more" indicator, and any URLs past the fifth are not displayed. This branch
                // only ever sets VISIBLE.
                if (taskUserList.itemList != null && taskUserList.itemList.size() > 0) {

                    if (taskUserList.itemList.size() > 0) {
                        headerHolder.rlAvator1.setVisibility(View.VISIBLE);
                        headerHolder.ivAvator1.setImageURI(Uri.parse(taskUserList.itemList.get(0)));
                    }

                    if (taskUserList.itemList.size() > 1) {
                        headerHolder.rlAvator2.setVisibility(View.VISIBLE);
                        headerHolder.ivAvator2.setImageURI(Uri.parse(taskUserList.itemList.get(1)));
                    }
                    if (taskUserList.itemList.size() > 2) {
                        headerHolder.rlAvator3.setVisibility(View.VISIBLE);
                        headerHolder.ivAvator3.setImageURI(Uri.parse(taskUserList.itemList.get(2)));
                    }
                    if (taskUserList.itemList.size() > 3) {
                        headerHolder.rlAvator4.setVisibility(View.VISIBLE);
                        headerHolder.ivAvator4.setImageURI(Uri.parse(taskUserList.itemList.get(3)));
                    }
                    if (taskUserList.itemList.size() > 4) {
                        headerHolder.rlAvator5.setVisibility(View.VISIBLE);
                        headerHolder.ivAvator5.setImageURI(Uri.parse(taskUserList.itemList.get(4)));
                        headerHolder.tvCompletedPersonsIvMore.setVisibility(View.VISIBLE);
                    }
                }

            }


        }else if (holderp instanceof TaskListenContentViewHolder) {
            // 听书任务
            final TaskListenContentViewHolder listenHolder = (TaskListenContentViewHolder) holderp;

            // The item index is position - 1 because the header occupies position 0.
            TaskListItem item = taskListItems.get(position-1);

            if (item != null) {
                final String studyTitle = item.taskTitle;
                final String studyHelpTitle = item.taskHelpTitle;
                final String studyPrize = item.prize;
                final String studyPrizeType = item.prizeType;
                final String listenTime = item.listenTime;
                final CoverImg studyDescImage = item.taskHelpImage;
                final StringBuilder studyContent = new StringBuilder();

                // 活动规则(子布局)和进度
                int totalListenTime = 0; // 当前听书｜倾听的总时间

                // Pixel width available for placing rule markers: the screen width minus insets of
                // 39, 44 and 21 dp, each converted with DensityUtil.dip2px. Each rule's position
                // fraction is multiplied by this value.
                int desityMax =
                        NTFApplication.getInstance().getScreenWidth()
                        - DensityUtil.dip2px(context, 39) - DensityUtil.dip2px(context, 44)- DensityUtil.dip2px(context, 21);
                LogUtil.e(TAG,desityMax + "");

                // 存放规则列表
                List<TaskListItemRuleInfo> ruleInfoList;
                // Joins the help lines with line breaks and no trailing break, so "a" and "b"
                // become "a", a break, then "b". An empty list gives an empty string.
                for (int i=0;i<item.taskHelp.size();i++) {
                    studyContent.append(item.taskHelp.get(i));
                    if (i == item.taskHelp.size() - 1) {

                    }else {
                        studyContent.append("\n");
                    }
                }
                final String finalStudyContent = studyContent.toString();
                final CoverImg finalStudyDescImage = studyDescImage;
                // The captured final values let the click show this item's help title, text and
                // image. The dialog's button label is a fixed literal in this row.
                listenHolder.ivContentHelp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        DialogHelper.showCommonTipDialog(context, studyHelpTitle, finalStudyContent,
                                "我知道了", finalStudyDescImage, null,"","");
                    }
                });

                // Rules drive three parallel rows of child views, all positioned by the same
                // horizontal offset: a reward box in studyRuleFl, a dot in progressCircleFl and a
                // time label in studyRuleTimeFl. item.rule must be non-null here.
                ruleInfoList = item.rule.getInfo();
                // 创建子布局，并添加到布局中
                ArrayList<HashMap> ruleInfoMapList = new ArrayList<>();

                // Runs once per rule. This method only adds children to the three FrameLayouts; it
                // does not remove any.
                for (int i= 0;i<ruleInfoList.size();i++) {

                    View taskProgressRuleItem = LayoutInflater.from(context).inflate(R.layout.activity_task_rv_listen_content_item, null);
                    TextView tvStudyRule = (TextView) taskProgressRuleItem.findViewById(R.id.task_study_rule_tv);
                    TextView tvStudyCircle = new TextView(context);
                    TextView tvStudyTime = new TextView(context);
                    // The reward box is 100 dp wide, the dot is 20 dp square, and the time label
                    // wraps its text. Without a position they keep zero margins and sit at the
                    // left edge.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtil.dip2px(context,100), FrameLayout.LayoutParams.WRAP_CONTENT);
                    FrameLayout.LayoutParams paramsCircle = new FrameLayout.LayoutParams(DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 20));
                    FrameLayout.LayoutParams paramsTime = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    int place = 0;// 距离左边的距离

                    // position is a fraction of desityMax. Example: with desityMax 800 px and
                    // position "0.5", place is 400 px. The dot's left margin is place - 10 dp,
                    // which centres its 20 dp width on place. The time label starts 18 dp left of
                    // place. The 100 dp reward box starts at place - 50 dp + 28 dp, that is 22 dp
                    // left of place.
                    if (! TextUtils.isEmpty(ruleInfoList.get(i).getPosition())) {

                        double placeL = Double.parseDouble(ruleInfoList.get(i).getPosition());
                        place = (int)(desityMax * placeL);
                        params.setMargins(place - DensityUtil.dip2px(context, 50) + DensityUtil.dip2px(context, 28), 0, 0,0);
                        paramsCircle.setMargins(place - DensityUtil.dip2px(context, 10), 0, 0,0);
                        paramsTime.setMargins(place - DensityUtil.dip2px(context, 18), 0, 0,0);

                    }
                    taskProgressRuleItem.setLayoutParams(params);
                    tvStudyCircle.setLayoutParams(paramsCircle);
                    tvStudyTime.setLayoutParams(paramsTime);

                    // listenTime is parsed again for every rule but gives the same value each
                    // time. It stays 0 when empty, and a non-numeric value throws
                    // NumberFormatException.
                    if (! TextUtils.isEmpty(listenTime)) {
                        totalListenTime = Integer.parseInt(listenTime);
                    }
                    // Builds one map per rule with the keys millionaire_task_time and
                    // millionaire_task_position for the percent calculation below. A missing value
                    // leaves its key out. The map is added even when empty, so the list holds one
                    // map per rule, in rule order.
                    HashMap<String, String> ruleInfoMap  = new HashMap<>();
                    if ( ruleInfoList.get(i) != null) {
                        TaskListItemRuleInfoValue ruleInfoTime = ruleInfoList.get(i).getTime();
                        if (ruleInfoTime != null && !StringUtils.isEmpty(ruleInfoTime.getValue())) {
                            ruleInfoMap.put("millionaire_task_time", ruleInfoTime.getValue());
                        }

                        if ( !StringUtils.isEmpty(ruleInfoList.get(i).getPosition()) ) {
                            ruleInfoMap.put("millionaire_task_position", ruleInfoList.get(i).getPosition());
                        }
                    }
                    ruleInfoMapList.add(ruleInfoMap);


                    // Unlike the map above, this read has no null or empty check, so every rule
                    // needs a time whose value parses as an int.
                    int currentMillRuleTime = Integer.parseInt(ruleInfoList.get(i).getTime().getValue());

                    // A rule counts as reached when the total listening time is at least its time.
                    // Example: listenTime "30" with rule times 10, 30 and 60 styles the first two
                    // as finished and the third as not finished.
                    if (totalListenTime >= currentMillRuleTime) {
                        // 已达到该红包所需的听书时间
                        tvStudyRule.setBackground(ResUtil.getDrawable(R.drawable.task_red_package_select));
                        tvStudyRule.setTextColor(ResUtil.getColor(R.color.task_txt_share_explain));
                        tvStudyCircle.setBackground(ResUtil.getDrawable(R.mipmap.millionaire_task_finished_point));
                    }else {
                        tvStudyRule.setBackground(ResUtil.getDrawable(R.drawable.task_red_package_default));
                        tvStudyRule.setTextColor(ResUtil.getColor(R.color.task_red_package_txt_default));
                        tvStudyCircle.setBackground(ResUtil.getDrawable(R.mipmap.millionaire_task_nofinish_point));
                    }
                    // The reward text is this rule's prize value, a line break, and the unit of
                    // the first rule, so every box shows the first rule's unit.
                    tvStudyRule.setText(ruleInfoList.get(i).getPrize().getValue() + "\n" + ruleInfoList.get(0).getPrize().getUnit());
                    // The label under each dot shows the rule time's display text, not the numeric
                    // value used for the comparison above.
                    tvStudyTime.setText(ruleInfoList.get(i).getTime().getText());
                    tvStudyTime.setTextColor(ResUtil.getColor(R.color.task_txt_share_explain_share_time));

                    // setClipChildren(false) lets reward boxes draw beyond studyRuleFl's bounds,
                    // for example when a computed margin is negative.
                    listenHolder.studyRuleFl.addView(taskProgressRuleItem);
                    listenHolder.studyRuleFl.setClipChildren(false);
                    listenHolder.progressCircleFl.addView(tvStudyCircle);
                    listenHolder.studyRuleTimeFl.addView(tvStudyTime);
                }

                if (ruleInfoMapList.size() > 0)  {
                    // The percent comes from CommonUtils.getMillionaireTaskPercent, using the
                    // total time and the per-rule maps from index 0. It is shown as secondary
                    // progress, and only an exact 100 also fills the second bar. With no rules
                    // this block is skipped and both bars keep their state.
                    int startIndex = 0;
                    // 根据听书总时间和规则列表计算进度条百分比
                    int percentTime = CommonUtils.getMillionaireTaskPercent(context, totalListenTime, startIndex, ruleInfoMapList);

                    listenHolder.listenProgressBar.setSecondaryProgress(percentTime);

                    if (percentTime == 100) {
                        listenHolder.listenProgressBarUtil.setSecondaryProgress(100);
                    }

                }

                if (!TextUtils.isEmpty(studyTitle)) {
                    listenHolder.tvContentTask.setText(studyTitle);// 标题
                }

                if (!TextUtils.isEmpty(studyPrize)) {
                    listenHolder.tvContentPrice.setText(studyPrize);// 奖励金额信息
                }

                // Only the exact strings "gold" and "money" change the tag image. Other values
                // leave the current image in place.
                if (!TextUtils.isEmpty(studyPrizeType)) {

                    if (studyPrizeType.equals(PRIZE_TYPE_GOLD)) { // gold:金币
                        listenHolder.ivContentPriceTag.setImageDrawable(ResUtil.getDrawable(R.drawable.task_gold_tag_iv));
                    }else if (studyPrizeType.equals(PRIZE_TYPE_MONEY)){ // money:现金
                        listenHolder.ivContentPriceTag.setImageDrawable(ResUtil.getDrawable(R.drawable.task_money_tag_iv));

                    }

                }

                // A fixed 20 dp marker with a -4.3 dp left margin, independent of the rules, so it
                // sits slightly left of the bar's start.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 20));
                params.setMargins(DensityUtil.dip2px(context, -4.3f), 0, 0,0);

                listenHolder.tvStudyCircleFirst.setLayoutParams(params);
            }

        }else if (holderp instanceof TaskInvitaionContentViewHolder) {
            TaskInvitaionContentViewHolder invitaionHolder = (TaskInvitaionContentViewHolder) holderp;

            // Uses the same position - 1 indexing as the listen row.
            TaskListItem item = taskListItems.get(position-1);

            if (item != null) {

                final String inviteTitle = item.taskTitle;
                final String inviteHelpTitle = item.taskHelpTitle;
                final String inviteDesc = item.taskDesc;
                final String middleTitle = item.middleTitle;
                final String invitePrize = item.prize;
                final String invitePrizeType = item.prizeType;
                final String taskLabel = item.taskLabel;
                final boolean inviteUser = item.inviteUser;
                final boolean isFinished = item.isFinished; // 当天是否已经完成打卡
                final CoverImg inviteDscImg = item.taskHelpImage;
                HomeCardMaterialShare shareInfo = item.shareInfo;
                StringBuilder inviteContent = new StringBuilder();


                // The help lines are joined exactly as in the listen row.
                for (int i = 0; i < item.taskHelp.size(); i++) {
                    inviteContent.append(item.taskHelp.get(i));
                    if (i == item.taskHelp.size() - 1) {

                    }else {
                        inviteContent.append("\n");
                    }
                }

                final String finalInviteContent = inviteContent.toString();
                final CoverImg finalInviteDscImg = inviteDscImg;
                // The invite help dialog takes its button label from the i_got_it_text resource.
                // Its other arguments match the listen row's call.
                invitaionHolder.ivContentInvitaionHelp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        DialogHelper.showCommonTipDialog(context, inviteHelpTitle, finalInviteContent,
                                ResUtil.getString(R.string.i_got_it_text), finalInviteDscImg, null,"","");
                    }
                });


            if (!TextUtils.isEmpty(inviteTitle)) {
                invitaionHolder.tvContentInvitaionTask.setText(inviteTitle);// 标题
            }

            if (!TextUtils.isEmpty(invitePrize)) {
                invitaionHolder.tvContentInvitaionPrice.setText(invitePrize);// 奖励金额信息
            }

                // Hidden first so a reused holder does not keep old day text. Only a finished
                // sign-in with both a description and a middleTitle shows it again.
                invitaionHolder.tvContentInvitaionDescDay.setVisibility(View.GONE);

                // taskLabel must be non-null here because equals is called on it directly.
                // getItemViewType already relies on the same.
                final HomeCardMaterialShare finalShareInfo = shareInfo;
                // In the sign-in row, a finished day gets a grey button, middleTitle as the
                // description and taskDesc on the day line, and no click listener is set. An
                // unfinished day gets a green button that sends the sign-in request.
                if (taskLabel.equals(TASK_LABEL_PUNCH_CLOCK)) { // 打卡标签
                    invitaionHolder.ivInvitaion.setBackground(ResUtil.getDrawable(R.drawable.task_invite_tag_iv));
                    if (isFinished) { // 已打卡

                        invitaionHolder.tvContentInvitaionAction.setText(ResUtil.getString(R.string.task_puch_clock));
                        invitaionHolder.tvContentInvitaionAction.setBackgroundResource(R.drawable.action_text_view_light_gray_round);
                        if (!TextUtils.isEmpty(inviteDesc) && !TextUtils.isEmpty(middleTitle)) {
                            invitaionHolder.tvContentInvitaionDesc.setText(middleTitle);
                            invitaionHolder.tvContentInvitaionDescDay.setText(inviteDesc);
                            invitaionHolder.tvContentInvitaionDescDay.setVisibility(View.VISIBLE);
                        }
                    }else {// 待打卡
                        invitaionHolder.tvContentInvitaionAction.setText(ResUtil.getString(R.string.task_puch_clock_not));
                        invitaionHolder.tvContentInvitaionAction.setBackgroundResource(R.drawable.action_text_view_dark_green_round);
                        if (!TextUtils.isEmpty(inviteDesc)) {
                            invitaionHolder.tvContentInvitaionDesc.setText(inviteDesc);
                        }

                        // A click sends the sign-in request. On an OK response a guide dialog
                        // offers sharing, and confirming it opens the share dialog only when the
                        // item carried shareInfo.
                        invitaionHolder.tvContentInvitaionAction.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                RequestApi.goPuchClock(new JsonResponseHandler<BaseData>() {
                                    @Override
                                    public void onSuccess(BaseData responseEntity) {
                                        // A response that arrives but is not OK does nothing here.
                                        if (responseEntity.OK()) {

                                            DialogHelper.showCommonTipDialog(context, ResUtil.getString(R.string.task_puch_clock_guide_title), ResUtil.getString(R.string.task_puch_clock_guide),
                                                    ResUtil.getString(R.string.task_immediately_share), null, new DialogHelper.CommonTipDialogCallBack() {
                                                        @Override
                                                        public void onCommonTipDialogCallBackConfirm(Dialog dialog) {
                                                            if (finalShareInfo != null) {
                                                                DialogHelper.showShareDialog(context,
                                                                        finalShareInfo,
                                                                        new DialogHelper.ShareCallBack() {
                                                                            @Override
                                                                            public void shareClickItem(Dialog dialog, HomeCardMaterialShareInfo homeCardMaterialShareInfo, int sharePid) {
                                                                                // Sets the share flag on a hosting TaskActivity.
                                                                                // Other contexts skip this, and the share dialog is
                                                                                // closed either way.
                                                                                if (context instanceof TaskActivity) {
                                                                                    ((TaskActivity)context).isShare = true;
                                                                                }

                                                                                if (dialog.isShowing()) {
                                                                                    dialog.dismiss();
                                                                                }

                                                                            }

                                                                            @Override
                                                                            public void shareCancel(Dialog dialog) {
                                                                                // Cancelling only closes the share dialog.
                                                                                if (dialog.isShowing()) {
                                                                                    dialog.dismiss();
                                                                                }
                                                                            }
                                                                        },"",""
                                                                );

                                                            }

                                                        }
                                                    },"","");
                                        }
                                    }

                                    @Override
                                    public void onFailure(String error_code, Throwable e, String errorMsgJson) {
                                          // Failure bodies are parsed as BaseData JSON. Only code
                                          // 40001 produces a visible message: a centred short
                                          // toast with the server's text. An empty body or any
                                          // other code shows nothing.
                                          if (!TextUtils.isEmpty(errorMsgJson)) {
                                            BaseData result = JSONObject.parseObject(errorMsgJson, BaseData.class);
                                            int code = result.getCode();
                                            if (code == 40001) {
                                                Toast toast = Toast.makeText(context,result.getMessage().getText(), Toast.LENGTH_SHORT);
                                                toast.setGravity(Gravity.CENTER,0,0);
                                                VdsAgent.showToast(toast);
                                            }

                                        }

                                    }
                                });



                            }
                        });
                    }

                }else {
                    // Any label other than "sign_in" gets the gift tag and a green button. The
                    // button text is chosen by item.inviteUser.
                    invitaionHolder.ivInvitaion.setBackground(ResUtil.getDrawable(R.drawable.task_gift_tag_iv));
                    invitaionHolder.tvContentInvitaionAction.setBackgroundResource(R.drawable.action_text_view_dark_green_round);
                    if (!TextUtils.isEmpty(inviteDesc)) {
                        invitaionHolder.tvContentInvitaionDesc.setText(inviteDesc);
                    }
                    if (inviteUser) {
                        invitaionHolder.tvContentInvitaionAction.setText(ResUtil.getString(R.string.task_content_share_continue_str));
                    }else {
                        invitaionHolder.tvContentInvitaionAction.setText(ResUtil.getString(R.string.task_content_share_str));

                    }
                    invitaionHolder.tvContentInvitaionAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);

                            // Starts MillionaireTaskInviteTaskShareActivity with the share info
                            // under "share_info" and the label under "task_label". Without
                            // shareInfo the click does nothing.
                            if (finalShareInfo != null) {
                                Bundle mBundle=new Bundle();
                                mBundle.putSerializable("share_info", finalShareInfo);
                                mBundle.putString("task_label", taskLabel);
                                UIHelper.showActivity(context, MillionaireTaskInviteTaskShareActivity.class, mBundle);
                            }
                        }
                    });

                }

            // Applies the same gold and money tag rule as the listen row.
            if (!TextUtils.isEmpty(invitePrizeType)) { // 奖励标签
                if (invitePrizeType.equals(PRIZE_TYPE_GOLD)) { // gold:金币
                    invitaionHolder.ivContentInvitaionPriceTag.setImageDrawable(ResUtil.getDrawable(R.drawable.task_gold_tag_iv));
                }else if (invitePrizeType.equals(PRIZE_TYPE_MONEY)){ // money:现金
                    invitaionHolder.ivContentInvitaionPriceTag.setImageDrawable(ResUtil.getDrawable(R.drawable.task_money_tag_iv));

                }

            }
        }


        }
    }


    /**
     * Returns the count set by the constructor or settaskList, which includes the header and
     * bottom rows.
     */
    @Override
    public int getItemCount() {
        return count;
    }


    /**
     * Holds the header views filled by ButterKnife. onBindViewHolder shows the avatar containers
     * and loads their SimpleDraweeView images from URIs.
     */
    public static class TaskHeaderViewHolder extends RecyclerView.ViewHolder {
        TaskAdapter mAdapter;
        @Bind(R.id.task_time)
        TextView tvTime;// 更新时间
        @Bind(R.id.task_rv_head_txt_tag)
        TextView tvTitle;// 活动标题

        @Bind(R.id.task_head_price)
        TextView tvPrice;// 活动奖励金额

        @Bind(R.id.task_tv_completed_persons)
        TextView tvCompletedPersons;
        @Bind(R.id.task_tv_completed_persons_iv_more)
        TextView tvCompletedPersonsIvMore;

        @Bind(R.id.rlAvator1)
        RelativeLayout rlAvator1;
        @Bind(R.id.rlAvator2)
        RelativeLayout rlAvator2;
        @Bind(R.id.rlAvator3)
        RelativeLayout rlAvator3;
        @Bind(R.id.rlAvator4)
        RelativeLayout rlAvator4;
        @Bind(R.id.rlAvator5)
        RelativeLayout rlAvator5;


        @Bind(R.id.ivAvator1)
        SimpleDraweeView ivAvator1;
        @Bind(R.id.ivAvator2)
        SimpleDraweeView ivAvator2;
        @Bind(R.id.ivAvator3)
        SimpleDraweeView ivAvator3;
        @Bind(R.id.ivAvator4)
        SimpleDraweeView ivAvator4;
        @Bind(R.id.ivAvator5)
        SimpleDraweeView ivAvator5;


        @Bind(R.id.task_content_time)
        TextView tvContentTime;// 倒计时

        TaskHeaderViewHolder(View view,TaskAdapter adapter) {
            super(view);
            // bind must run before any field is used. It fills the @Bind fields from view through
            // the matching ViewBinder class.
            ButterKnife.bind(this, view);

            this.mAdapter = adapter;
        }
    }

    /**
     * Holds the listen row's views. onBindViewHolder adds child views built from each rule to its
     * three FrameLayouts.
     */
    public static class TaskListenContentViewHolder extends RecyclerView.ViewHolder {
        TaskAdapter mAdapter;

        @Bind(R.id.task_content_listen_task)
        TextView tvContentTask;// 任务标题

        @Bind(R.id.task_content_listen_help)
        ImageView ivContentHelp;// 帮助

        @Bind(R.id.task_content_listen_price)
        TextView tvContentPrice;// 任务奖励金额

        @Bind(R.id.task_content_listen_progressbar)
        ProgressBar listenProgressBar;// 听书任务进度条

        @Bind(R.id.task_content_listen_progressbar_util)
        ProgressBar listenProgressBarUtil;// 听书任务进度条


        @Bind(R.id.task_content_listen_price_tag_iv)
        ImageView ivContentPriceTag;// 货币类型标签

        @Bind(R.id.task_study_rule_circle_tv_first)
        TextView tvStudyCircleFirst;// 第一个启动红包标记

        @Bind(R.id.task_study_rule_fl)
        FrameLayout studyRuleFl;// 听书红包列表（子项）

        @Bind(R.id.task_study_rule_circle_tv_fl)
        FrameLayout progressCircleFl;// 听书红包列表（子项进度条上的圆圈）

        @Bind(R.id.task_study_rule_time_tv_fl)
        FrameLayout studyRuleTimeFl;// 听书红包列表（子项底下的时间）

        TaskListenContentViewHolder(View view, TaskAdapter adapter) {
            super(view);
            ButterKnife.bind(this, view);

            this.mAdapter = adapter;

        }
    }

    /**
     * Holds the invite and sign-in row's views. tvContentInvitaionAction is the button whose text,
     * background and listener depend on taskLabel.
     */
    public static class TaskInvitaionContentViewHolder extends RecyclerView.ViewHolder {
        TaskAdapter mAdapter;

        @Bind(R.id.task_content_invitaion_task)
        TextView tvContentInvitaionTask;// 任务标题

        @Bind(R.id.task_content_invitaion_help)
        ImageView ivContentInvitaionHelp;// 帮助

        @Bind(R.id.task_content_invitaion_price)
        TextView tvContentInvitaionPrice;// 任务奖励金额

        @Bind(R.id.task_content_invitaion_price_tag_iv)
        ImageView ivContentInvitaionPriceTag;// 货币类型标签

        @Bind(R.id.task_content_invitaion_introduction)
        TextView tvContentInvitaionDesc;// 任务介绍

        @Bind(R.id.task_content_invitaion_introduction_action)
        TextView tvContentInvitaionAction;// 任务、打卡立即按钮

        @Bind(R.id.task_content_invitaion_introduction_day)
        TextView tvContentInvitaionDescDay;// 任务天介绍

        @Bind(R.id.task_content_invitaion_iv)
        ImageView ivInvitaion;// 标签

        TaskInvitaionContentViewHolder(View view, TaskAdapter adapter) {
            super(view);
            ButterKnife.bind(this, view);

            this.mAdapter = adapter;

        }
    }


    /**
     * 更新有效领取倒计时
     * */
    public void setTimeCountDown(String time) {
        // Does nothing until a header has been bound. After that it formats time with the
        // task_content_time_differ string into the last bound header.
        if (headerHolder != null) {
            headerHolder.tvContentTime.setText(String.format(ResUtil.getString(R.string.task_content_time_differ),time));
        }

    }


    @Override
    public int getItemViewType(int position) {

        // Position 0 is the header and count - 1 is the bottom row. In between, an item labelled
        // "study" is a listen row and any other label is an invite row. Example with 3 items
        // (count 5): position 4 is the bottom, and position 2 checks item 1. taskLabel must be
        // non-null, or equals throws.
        return position == 0 ? ITEM_TYPE.ITEM_TYPE_HEADER.ordinal() :
                position == count  - 1 ? ITEM_TYPE.ITEM_TYPE_BOTTOM.ordinal() :
                        taskListItems.get(position-1).taskLabel.equals(TASK_LABEL_LISTEN) ? ITEM_TYPE.ITEM_TYPE_LISTEN_CONTENT.ordinal() :
                                ITEM_TYPE.ITEM_TYPE_INVITAION_CONTENT.ordinal();
    }
}
