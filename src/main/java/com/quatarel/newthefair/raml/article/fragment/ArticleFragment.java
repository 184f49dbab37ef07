/*
 * Shows an article as a RecyclerView of typed elements and runs a two-handle text selection across
 * its text paragraphs. JSON given at creation, or later by a broadcast, is parsed off the main
 * thread into HElement items, which the inner adapter binds by type. The selection is a list of
 * TouchCharInfo entries, one per selected paragraph in document order, held by whichever draft
 * activity hosts the fragment. This fragment reads that list, rebuilds it while a handle is
 * dragged and clears it when the handles are hidden. A drag starts when onMoveTextActionDown picks
 * a handle, continues through move events and ends on touch-up with the host's pop menu.
 */
package com.quatarel.newthefair.raml.article.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.bean.ShowChar;
import com.quatarel.newthefair.bean.ShowLine;
import com.quatarel.newthefair.bean.TouchCharInfo;
import com.quatarel.newthefair.control.AppInfoContant;
import com.quatarel.newthefair.raml.article.binder.ArticleGroupBinder;
import com.quatarel.newthefair.raml.article.binder.AudioBindWorker;
import com.quatarel.newthefair.raml.article.binder.DecorationBindWorker;
import com.quatarel.newthefair.raml.article.binder.ImageBindWorker;
import com.quatarel.newthefair.raml.article.binder.TableBindWorker;
import com.quatarel.newthefair.raml.article.binder.TextBindWorker;
import com.quatarel.newthefair.raml.article.binder.VideoBindWorker;
import com.quatarel.newthefair.raml.article.model.HElement;
import com.quatarel.newthefair.raml.article.model.HText;
import com.quatarel.newthefair.raml.article.model.ITags;
import com.quatarel.newthefair.raml.article.model.Markup;
import com.quatarel.newthefair.raml.article.ui.ArticleItemDecoration;
import com.quatarel.newthefair.raml.article.ui.UITheme;
import com.quatarel.newthefair.raml.mvc.HeaderFooterAdapter;
import com.quatarel.newthefair.raml.mvc.binder.GroupBinder;
import com.quatarel.newthefair.ui.DraftActivity;
import com.quatarel.newthefair.ui.MeditationDraftActivity;
import com.quatarel.newthefair.ui.ViewPhotosActivity;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.view.MyTextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the hosts' move-listener callbacks so either draft activity can forward taps and
 * handle drags here, and the image-click callback so a tapped image opens the photo viewer. Most
 * methods assume onActivityCreated has stored a host reference and a parse has filled listItems.
 */
@Instrumented
public class ArticleFragment extends Fragment implements ITags, DraftActivity.onMoveViewMoveListener, MeditationDraftActivity.onMoveViewMoveListener,ImageBindWorker.ImageBindWorkerClickListener{

    /**
     * Argument key for the optional content URI. newInstance leaves it out when given null, so
     * onCreate then reads back null.
     */
    public static final String EXTRA_URI = "uri";

    /**
     * JSON array of article elements, read from the arguments in onCreate. It is null when
     * newInstance got an empty string, and executeData turns a null into an empty list.
     */
    private String articleJsonTxt;

    /**
     * Content URI from the arguments. Only debugRaml reads it, and falls back to the bundled raw
     * sample when it is null.
     */
    private Uri uri;

    /**
     * Created in onViewCreated before the first parse starts, so each onPostExecute finds it in
     * place when it hands over the parsed list.
     */
    private ArticleAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Set in onActivityCreated when the host is a DraftActivity. At most one of this and
     * meditationDraftActivity is non-null. Every read or write of the selection list, pop menu and
     * cursor flag goes to whichever one is set, and most checks try draftActivity first.
     */
    private DraftActivity draftActivity;
    private MeditationDraftActivity meditationDraftActivity;

    /**
     * Elements from the latest parse, in display order. The code uses an index into this list
     * directly as the layout manager position of that element's row. For type 0 entries it reads
     * element.text.spannableString to draw the highlight. It stays null until the first parse
     * finishes.
     */
    List<HElement> listItems;

    /**
     * Which selection handle the current gesture drags. onMoveTextActionDown sets it by
     * hit-testing the start and end characters. Touch-up, or hiding the handles, resets it to
     * NO_CURSOR.
     */
    public enum ControlCursor {
        LEFT_CURSOR, RIGHT_CURSOR, NO_CURSOR
    }
    private ControlCursor mControlCursor = ControlCursor.NO_CURSOR;

    /**
     * Re-parses the article when the markup-note broadcast carries a non-empty raml extra,
     * replacing listItems and the adapter data. An empty or missing extra leaves the current list
     * as it is.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter set up in registerReceiver admits only this action, so the comparison
            // acts as a second check on the same string.
            if (intent.getAction().equals("com.quatarel.newthefair.draft.create.markup.note.BROADCAST")) {
                String raml = intent.getStringExtra("raml");
                if (!StringUtils.isEmpty(raml)) {
                    executeData(raml);
                }
            }
        }
    };

    /**
     * Packs only the values that are present. A null uri or an empty JSON string is left out of
     * the bundle, and the arguments bundle is set even when both are absent.
     */
    public static ArticleFragment newInstance(Uri uri, String articleJsonTxt) {
        ArticleFragment fragment = new ArticleFragment();
        Bundle arguments = new Bundle();
        if (uri != null) {
            arguments.putParcelable(EXTRA_URI, uri);
        }
        if (!StringUtils.isEmpty(articleJsonTxt)) {
            arguments.putString("article_json_txt", articleJsonTxt);
        }
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null for a fragment built by newInstance, because that method
        // always sets a bundle. A key that was left out reads back as null here.
        uri = getArguments().getParcelable(EXTRA_URI);
        articleJsonTxt = getArguments().getString("article_json_txt");
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the list, gives it a vertical linear layout and the article decoration, then
        // installs a touch listener. While AppInfoContant.isInterceptTouch is set, that listener
        // turns move events into handle drags.
        View view = inflater.inflate(R.layout.fragment_article, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new ArticleItemDecoration(getActivity()));
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // Starts from an empty list so the movers get a non-null list even without a host.
                // With a host it becomes that host's current selection list, and moveLeftCursor
                // and moveRightCursor do nothing if that comes back null.
                List<TouchCharInfo> touchCharInfos = new ArrayList<>();
                if(draftActivity != null){
                    touchCharInfos = draftActivity.getmTouchCharInfoList();
                }else if(meditationDraftActivity != null){
                    touchCharInfos = meditationDraftActivity.getmTouchCharInfoList();
                }

                switch (action){
                    case MotionEvent.ACTION_MOVE:
                        LogUtil.e("yu", "recy列表的move====");
                        // Raw screen coordinates are stored because the movers compare them with
                        // getLocationOnScreen results of item views, which are in the same screen
                        // space.
                        downX =
                                (int) event.getRawX();
                        downY = (int) event.getRawY();
                        // onMoveTextActionDown sets this flag only when the press landed on a
                        // handle. The move is then handed to the matching mover and consumed, so
                        // the list does not scroll during a handle drag.
                        if(AppInfoContant.isInterceptTouch){
                            LogUtil.e("yu", "recy列表的move====拦截到touch");
                            switch (mControlCursor){
                                case LEFT_CURSOR:
                                    moveLeftCursor(downX,downY,touchCharInfos);
                                    break;
                                case RIGHT_CURSOR:
                                    LogUtil.e("yu", "m===右光标滑动");
                                    moveRightCursor(downX,downY,touchCharInfos);
                                    break;
                                case NO_CURSOR:
                                default:
                                    LogUtil.e("yu", "m===不在光标区域内");
                                    break;
                            }
                            // Returning true consumes every intercepted move, even when
                            // mControlCursor is NO_CURSOR and nothing moved.
                            return true;
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                        // After either handle was dragged, the host shows its pop menu for the new
                        // selection; the meditation host is checked first here. The reset to
                        // NO_CURSOR means the next gesture must hit a handle again, and it then
                        // falls through into the empty NO_CURSOR case.
                        switch (mControlCursor){
                            case LEFT_CURSOR:
                            case RIGHT_CURSOR:
                                if(meditationDraftActivity != null){
                                    meditationDraftActivity.showPopMenu();
                                }else if(draftActivity != null){
                                    draftActivity.showPopMenu();
                                }
                                mControlCursor = ControlCursor.NO_CURSOR;
                            case NO_CURSOR:
                            default:
                                break;
                        }
                        break;

                }
                // Returning false lets the RecyclerView handle scrolling and clicks for every
                // event not consumed above.
                return false;
            }
        });
        return view;
    }

    /**
     * Latest raw screen position of a move event. Only the touch listener writes it, just before
     * it calls a mover.
     */
    private int downX , downY;
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter is attached before the parse starts, so the first onPostExecute fills an
        // adapter already set on the list.
        adapter = new ArticleAdapter(this);
        recyclerView.setAdapter(adapter);
        executeData(articleJsonTxt);
    }

    /**
     * Parses the JSON on an AsyncTask worker thread and hands the result to the adapter on the
     * main thread. Each call starts a new task. When calls overlap, each finishing task replaces
     * listItems and the adapter data wholesale, so the last to finish decides what is shown.
     */
    private void executeData(String articleJsonTxt) {
        // The text reaches the task only through this captured copy. The "" passed to execute and
        // the params array are ignored.
        final String finalText = articleJsonTxt;
        (new AsyncTask<String, Void, List<HElement>>() {
            @Override
            protected List<HElement> doInBackground(String... params) {
                String txt = finalText;
                List<HElement> items = new ArrayList<>();
                try {
                    // Any failure drops to the catch and yields an empty list instead of an
                    // exception. That covers null or malformed text, and a null result from the
                    // parser, which fails in the loop below.
                    List<HElement> array = JSON.parseArray(txt, HElement.class);
                    for (HElement item : array) {
                        // Items that are null or fail prepareAndCheckValid are dropped, and later
                        // elements shift up. For example, if the second of three parsed elements
                        // is invalid, the third ends up at position 1, and positions are what
                        // TouchCharInfo stores as itemViewIndex.
                        if (item != null && item.prepareAndCheckValid()) {
                            items.add(item);
                        }
                    }
                } catch (Exception e) {
                    // parse failed, leave items to empty
                }

                // The result is never null: it is the list created above, empty when parsing
                // failed.
                return items;
            }

            @Override
            protected void onPostExecute(List<HElement> items) {
                super.onPostExecute(items);


                // Runs on the main thread and swaps in a new list object. Selection entries built
                // against the previous list keep their old positions.
                listItems = items;
                if(listItems != null) {
                    adapter.setData(listItems);
                    adapter.notifyDataSetChanged();
                }
            }
        }).execute("");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers this fragment as the host's move listener so the host can forward drags and
        // taps. With a host of any other type, both activity fields stay null and only the
        // receiver is registered.
        Activity ac = getActivity();
        if(ac instanceof DraftActivity) {
            draftActivity = (DraftActivity) ac;
            draftActivity.setOnMoveViewMoveListener(this);
        }else if(ac instanceof MeditationDraftActivity){
            meditationDraftActivity = (MeditationDraftActivity)ac;
            meditationDraftActivity.setOnMoveViewMoveListener(this);
        }
        // Registration happens here and is undone in onDestroy, so the receiver is live while the
        // fragment exists.
        registerReceiver();
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        // The same action string is checked again in onReceive.
        filter.addAction("com.quatarel.newthefair.draft.create.markup.note.BROADCAST");
        // Maximum priority places this receiver first among receivers of the action when it is
        // sent as an ordered broadcast.
        filter.setPriority(Integer.MAX_VALUE);
        // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, which limits delivery
        // to broadcasts sent from within the app. Older versions use the two-argument form, which
        // has no such flag.
        if (Build.VERSION.SDK_INT >= 33) {
            getActivity().registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(mReceiver, filter);
        }
    }

    private void unregisterReceiver() {
        // Uses the same activity context that registered the receiver. getActivity() is still
        // attached when onDestroy runs.
        getActivity().unregisterReceiver(mReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onActivityCreated, so note broadcasts stop once the
        // fragment is destroyed.
        unregisterReceiver();
    }

    /**
     * Moves the end of the selection while the right handle is dragged to screen point (dx, dy).
     * It walks the current entries in order, rebuilds infoList from them and hands it to the host
     * with setMTouchCharInfoList. With one entry, the pointer can land in that paragraph, in the
     * next text paragraph (adding an entry) or between them (selecting to the end). With several
     * entries the first and middle ones keep their ranges, and only the last one follows the
     * pointer, extends further or is dropped when the pointer moves above it.
     */
    private void moveRightCursor(float dx, float dy, List<TouchCharInfo> touchCharInfoList) {
        if(touchCharInfoList != null){
            // Fresh list that replaces the host's list whenever a branch below publishes it.
            // Entries are added in the same document order as the input.
            List<TouchCharInfo> infoList = new ArrayList<>();

            for(int i =0;i< touchCharInfoList.size();i++){
                TouchCharInfo charInfo = touchCharInfoList.get(i);
                int itemViewIndex = charInfo.getItemViewIndex();
                // findViewByPosition returns a view only for rows that are laid out, so each
                // selected paragraph is expected to be on screen while its handle is dragged.
                View childView = recyclerView.getLayoutManager().findViewByPosition(itemViewIndex);
                MyTextView viewText = (MyTextView) childView.findViewById(R.id.text);
                int[] childLoc = new int[2];
                // Screen origin of the row. The code treats the pointer minus this origin as the
                // coordinate space of the ShowChar positions and handle margins below.
                childView.getLocationOnScreen(childLoc);
                LogUtil.e("yu", "=childLoc=" + childLoc[0] + "===" + childLoc[1]);

                ImageView ivLeftCursor = (ImageView) childView.findViewById(R.id.ivLeftCursor);
                ImageView ivRightCursor = (ImageView) childView.findViewById(R.id.ivRightCursor);
                int textHeight = viewText.getHeight();
                int lineCount = viewText.getLineCount();
                // Plain text of the shown paragraph. Every substring below indexes into it, so
                // selection offsets are offsets into the displayed text.
                String viewTextData = viewText.getText().toString();

                RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) ivLeftCursor.getLayoutParams();
                // Width of the left handle. The handle is placed this far left of the start
                // character, so its image ends where the character begins.
                int leftWidth = leftParams.width;
                int height = leftParams.height;
                RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) ivRightCursor.getLayoutParams();
                // Single-paragraph selection: both handles stay visible and the pointer is tested
                // against this paragraph and the one after it.
                if (i == 0 && touchCharInfoList.size() == 1) {
                    ivRightCursor.setVisibility(View.VISIBLE);
                    ivLeftCursor.setVisibility(View.VISIBLE);

                    // dy >= 0 rejects negative raw coordinates. The other two bounds test that the
                    // pointer is within the text view's height, measured from the row's top.
                    if ((dy >= 0) && (dy >= childLoc[1]) && (dy < childLoc[1] + textHeight)) {
                        //滑动在当前item
                        List<ShowLine> showLines = viewText.getmLinseData();
                        ShowChar startCharInfo = null;
                        int selStart = charInfo.getSelectStart();
                        // Finds the line holding selStart using half-open [lineStart, lineEnd)
                        // ranges, then takes its ShowChar. Example: lines [0,12) and [12,25) with
                        // selStart 14 give the second line and in-line index 2.
                        for (int j = 0; j < showLines.size(); j++) {
                            ShowLine showLine = showLines.get(j);
                            int lineStart = showLine.getLineStart();
                            int lineEnd = showLine.getLineEnd();
                            if (selStart >= lineStart && selStart < lineEnd) {
                                //第一个 选中字符所在行
                                startCharInfo = checkCharInfo(showLine, selStart);
                                break;
                            }
                        }
                        // -1 marks that no start character was found; the skip check below relies
                        // on that.
                        int startCharPX = -1;
                        int startCharBY = -1;

                        if (startCharInfo != null) { //1设置左光标
                            startCharPX = (int) startCharInfo.getPrimary_X();
                            int startCharTY = (int) startCharInfo.getTop_Y();
                            startCharBY = (int) startCharInfo.getBottom_Y();

                            // Example: a start char at x 10 with a 30 px handle gives -20, clamped
                            // to 0 so the handle stays inside the row.
                            int leftMargin = startCharPX - leftWidth;
                            if (leftMargin < 0) {
                                leftMargin = 0;
                            }
                            leftParams.setMargins(leftMargin, startCharTY, 0, 0);
                            ivLeftCursor.requestLayout();

                            //记录当前textview的起点和第一个字符的起始坐标
                            int posX = childLoc[0] + startCharPX;
                            // Stores the start character's top-left corner in screen coordinates
                            // on the entry, alongside the start char itself.
                            int posY = childLoc[1] + startCharTY;
                            charInfo.setPositionX(posX);
                            charInfo.setPositionY(posY);

                            charInfo.setStartChar(startCharInfo);
                        }


                        float relDX = dx - childLoc[0];
                        float relDY = dy - childLoc[1];
                        // Skips this entry when there is no start char, or when the pointer is at
                        // or left of the start char's left edge and not below its bottom. Example:
                        // start char at x 200 with bottom 60. The relative point (150, 40) is
                        // skipped, while (150, 90) goes on. A skipped entry is not added to
                        // infoList, and the continue also bypasses the below-paragraph check
                        // further down.
                        if (startCharPX < 0 || startCharBY < 0 ||
                                ((relDX <= startCharPX) && (relDY <= startCharBY))) {
                            LogUtil.e("yu", "==落在开始坐标之前，不做处理");
                            continue;
                        }

                        if (lineCount > 0) {
                            // Assumes lines of equal height. textHeight / lineCount is integer
                            // division, e.g. 310 / 4 gives 77.
                            int perHeight = Math.round(textHeight / lineCount);

                            if (perHeight > 0) {
                                int lineIndex = (int) (relDY / perHeight);
                                if (lineIndex >= lineCount) {
                                    lineIndex = lineCount - 1;
                                } else if (lineIndex < 0) {
                                    lineIndex = 0;
                                }
                                LogUtil.e("yu", relDX + "==相对位置==" + relDY + "======" + lineIndex);

                                Layout layout = viewText.getLayout();
                                int startLine = layout.getLineForOffset(selStart);
                                // Lines above the one holding selStart are ignored, so dragging
                                // the end handle above the start line leaves the entry
                                // unpublished. Layout.getLineForOffset maps the character offset
                                // to its layout line.
                                if (lineIndex >= startLine) {

                                    // lineIndex comes from the view's line count but indexes
                                    // getmLinseData(), so both are expected to list the same
                                    // lines.
                                    ShowLine showLine = viewText.getmLinseData().get(lineIndex);
                                    if (showLine != null) {
                                        if ((showLine.getCharsData() != null) && showLine.getCharsData().size() > 0) {
                                            //点中的第几行
                                            List<ShowChar> charsData = showLine.getCharsData();
                                            // The running width starts at 0, so x is measured from
                                            // the line's left edge. Because the sum is an int,
                                            // each += truncates the fractional part of the width
                                            // just added.
                                            int lineCharWidth = 0; //x起始为0;
                                            for (int k = 0; k < charsData.size(); k++) {
                                                ShowChar showChar = charsData.get(k);
                                                float charWidth = showChar.getCharWidth();
                                                lineCharWidth += charWidth;

                                                // The first character whose right edge reaches the
                                                // pointer is the one under it. Example: widths 20,
                                                // 20, 20 with relDX 45 give sums 20, 40, 60, so k is
                                                // 2. If relDX passes the end of the line, no
                                                // character matches and nothing changes for this
                                                // entry.
                                                if (lineCharWidth >= relDX) {
                                                    //点中的字符
                                                    ShowChar dxChar = charsData.get(k);
                                                    // If the pointer is at or before the start, the end
                                                    // is clamped to the start and the end char becomes
                                                    // the start char. Example: selStart 5 with the
                                                    // pointer on index 3 gives the one-character range
                                                    // [5,6).
                                                    int index = dxChar.getIndex();
                                                    //对起始和结束index进行赋值
                                                    if (index <= selStart) {
                                                        index = selStart;
                                                        dxChar = charInfo.getStartChar();
                                                    }

                                                    // selectEnd is exclusive. Example: selStart 5 and
                                                    // index 12 give end 13 and the text substring(5,
                                                    // 13), which is eight characters.
                                                    charInfo.setSelectEnd(index + 1);
                                                    //替换span
                                                    String selStr = viewTextData.substring(selStart, index + 1);
                                                    charInfo.setSelectText(selStr);
                                                    charInfo.setEndChar(dxChar);
                                                    int end_x = (int) dxChar.getEnd_X();
                                                    int top_y = (int) dxChar.getTop_Y();
                                                    // The right handle's top-left goes to the end
                                                    // character's right edge and top.
                                                    rightParams.setMargins(end_x, top_y, 0, 0);
                                                    ivRightCursor.requestLayout(); //设置完右光标之后刷新


                                                    charInfo.setEndChar(dxChar);
                                                    HElement targetElement = listItems.get(itemViewIndex);
                                                    // The highlight is written into the element's own
                                                    // spannable text and then set on the view. The cast
                                                    // requires that field to hold a SpannableString.
                                                    SpannableString spannableString = (SpannableString) targetElement.text.spannableString;

                                                    // Removing oldSpan first moves the one shared span
                                                    // to the new range instead of stacking highlights.
                                                    if ((selStart >= 0) && (index >= 0) && (selStart < index + 1)) {
                                                        if (oldSpan != null) {
                                                            spannableString.removeSpan(oldSpan);
                                                        }
                                                        spannableString.setSpan(oldSpan, selStart, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                        viewText.setText(spannableString);
                                                    }


                                                    // Publishes a one-entry list. The break then ends
                                                    // the character search.
                                                    if (draftActivity != null) {
                                                        infoList.add(charInfo);
                                                        draftActivity.setMTouchCharInfoList(infoList);
                                                    } else if (meditationDraftActivity != null) {
                                                        infoList.add(charInfo);
                                                        meditationDraftActivity.setMTouchCharInfoList(infoList);
                                                    }
                                                    break;
                                                }

                                            }
                                        }
                                    }
                                }
                            }
                        }


                    }
                    //滑动当前文本 到下一个text
                    if (dy >= (childLoc[1] + textHeight)) {
                        // Runs after the in-paragraph branch in the same iteration, and only does
                        // something when the pointer is at or below the bottom of the text view.
                        int type = -1;
                        HElement hElement = null;
                        int nextIndex = itemViewIndex + 1;
                        // Scans forward for the next element of type 0, the type the adapter binds
                        // with the text layout. Images, tables and other elements in between are
                        // skipped.
                        for (; nextIndex < listItems.size(); nextIndex++) {
                            hElement = listItems.get(nextIndex);
                            type = hElement.type;
                            if (type == 0) {
                                break;
                            }
                        }
                        // If no text element follows, type is -1 or the last element's non-zero
                        // type, and nothing changes for this event.
                        if (type == 0) {
                            // The next text paragraph's row is expected to be laid out, since its
                            // screen position decides the case below.
                            View nextView = recyclerView.getLayoutManager().findViewByPosition(nextIndex);
                            int[] nextLoc = new int[2];
                            nextView.getLocationOnScreen(nextLoc);

                            View nextTextView = nextView.findViewById(R.id.text);
                            int nextTextHeight = nextTextView.getHeight();
                            LogUtil.e("yu", "nextview== " + nextLoc[0] + "===" + nextLoc[1]);

                            // The pointer is inside the next text paragraph, so the selection
                            // becomes two entries.
                            if ((dy >= 0) && (dy >= nextLoc[1]) && (dy < nextLoc[1] + nextTextHeight)) {
                                //滑动在下一个item
                                LogUtil.e("yu", "落在下一个text item,创建实例" + nextIndex);
                                if (draftActivity != null || meditationDraftActivity != null) {
                                    // The new entry selects the first character [0,1) of the next
                                    // paragraph. Its id is set from listItems.get(nextIndex) and
                                    // again from hElement, which is the same element once the scan
                                    // breaks there.
                                    TouchCharInfo nextInfo = new TouchCharInfo();
                                    nextInfo.setItemViewIndex(nextIndex);
                                    nextInfo.setId(listItems.get(nextIndex).id);
                                    nextInfo.setSelectStart(0);
                                    nextInfo.setSelectEnd(1);
                                    if (hElement != null) {
                                        nextInfo.setId(hElement.id);
                                    }
                                    // The current entry now runs from its start to the end of its
                                    // text. Example: start 5 on a 40-character text gives [5,40).
                                    String selStr = viewTextData.substring(charInfo.getSelectStart());
                                    charInfo.setSelectText(selStr);

                                    charInfo.setSelectEnd(viewTextData.length());
                                    List<ShowLine> showLines = viewText.getmLinseData();
                                    int selEnd = charInfo.getSelectEnd();
                                    int endIndex = selEnd - 1;
                                    // The end char is the text's last character, looked up in the
                                    // last line. Example: length 40 with the last line starting at
                                    // 30 gives in-line index 9. Only the selection data changes in
                                    // this branch; no highlight or handle is touched.
                                    ShowLine showLine = showLines.get(showLines.size() - 1);
                                    ShowChar endCharInfo = checkCharInfo(showLine, endIndex);
                                    charInfo.setEndChar(endCharInfo);

                                    // Current entry first, then the next one, keeping document
                                    // order for the host.
                                    infoList.add(charInfo);
                                    infoList.add(nextInfo);
                                    if (draftActivity != null) {
                                        draftActivity.setMTouchCharInfoList(infoList);
                                    } else if (meditationDraftActivity != null) {
                                        meditationDraftActivity.setMTouchCharInfoList(infoList);
                                    }
                                }
                            } else {
                                //全部选中
                                String selStr = viewTextData.substring(charInfo.getSelectStart());

                                // The pointer lies between this paragraph and the next text view,
                                // so everything from the start to the end of this paragraph is
                                // selected.
                                Log.e("yu", "超出一段内全选字符===" +selStr);
                                charInfo.setSelectText(selStr);

                                charInfo.setSelectEnd(viewTextData.length());
                                List<ShowLine> showLines = viewText.getmLinseData();
                                int selEnd = charInfo.getSelectEnd();
                                int endIndex = selEnd - 1;
                                ShowLine showLine = showLines.get(showLines.size()-1);
                                ShowChar endCharInfo = checkCharInfo(showLine, endIndex);
                                // The end char is the last character of the paragraph, found as in
                                // the branch above.
                                charInfo.setEndChar(endCharInfo);

                                HElement targetElement = listItems.get(itemViewIndex);
                                SpannableString spannableString = (SpannableString) targetElement.text.spannableString;
                                // selectStart is an existing offset, so the highlight covers
                                // [start, text length).
                                if(charInfo.getSelectStart() >= 0){
                                    if (oldSpan != null) {
                                        spannableString.removeSpan(oldSpan);
                                    }
                                    spannableString.setSpan(oldSpan, charInfo.getSelectStart(), charInfo.getSelectEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    viewText.setText(spannableString);
                                }



                                // The right handle goes to the last character of the last line,
                                // which is expected to hold at least one ShowChar.
                                ShowLine lastShowLine = showLines.get(showLines.size() - 1);
                                if (lastShowLine != null) {
                                    if ((lastShowLine.getCharsData() != null)) {
                                        List<ShowChar> charsData = lastShowLine.getCharsData();
                                        ShowChar lastShowChar = charsData.get(charsData.size() - 1);
                                        int end_x = (int) lastShowChar.getEnd_X();
                                        int top_y = (int) lastShowChar.getTop_Y();
                                        rightParams.setMargins(end_x, top_y, 0, 0);
                                        ivRightCursor.requestLayout(); //设置完右光标之后刷新
                                    }
                                }

                                // Publishes a one-entry list, so the selection is still a single
                                // paragraph.
                                if (draftActivity != null) {
                                    infoList.add(charInfo);
                                    draftActivity.setMTouchCharInfoList(infoList);
                                    LogUtil.e("yu", "超出一段还没到下一个text==" + infoList.size());
                                } else if (meditationDraftActivity != null) {
                                    infoList.add(charInfo);
                                    meditationDraftActivity.setMTouchCharInfoList(infoList);
                                    LogUtil.e("yu", "超出一段还没到下一个text==" + infoList.size());
                                }
                            }
                        }
                    }

                } else {
                    //跨段
                    LogUtil.e("yu", "跨段跨段===" + touchCharInfoList.size());
                    if(i == 0){
                        ivLeftCursor.setVisibility(View.VISIBLE);
                        ivRightCursor.setVisibility(View.INVISIBLE);
                        // First entry: only the left handle shows, and its range is not changed by
                        // a right-handle drag. It is re-placed and re-highlighted, then added to
                        // infoList; publishing is left to the branch for the last entry.
                        List<ShowLine> showLines = viewText.getmLinseData();
                        ShowChar startCharInfo = null;
                        int selStart = charInfo.getSelectStart();
                        int selEnd = charInfo.getSelectEnd();
                        LogUtil.e("yu", "跨段1==开始和结束index="+ selStart+"~~"+ selEnd);
                        for (int j = 0; j < showLines.size(); j++) {
                            ShowLine showLine = showLines.get(j);
                            int lineStart = showLine.getLineStart();
                            int lineEnd = showLine.getLineEnd();
                            if (selStart >= lineStart && selStart < lineEnd) {
                                //第一个 选中字符所在行
                                startCharInfo = checkCharInfo(showLine, selStart);
                                // Unlike the single-paragraph search, this loop continues after a
                                // match. With non-overlapping line ranges the result is the same.
                                continue;
                            }
                        }
                        if (startCharInfo != null) { //1设置左光标
                            int primary_x = (int) startCharInfo.getPrimary_X();
                            int top_y = (int) startCharInfo.getTop_Y();

                            int leftMargin = primary_x - leftWidth;
                            if(leftMargin <0){
                                leftMargin = 0;
                            }
                            leftParams.setMargins(leftMargin, top_y, 0, 0);
                            ivLeftCursor.requestLayout();

                            //记录当前textview的起点和第一个字符的起始坐标
                            int posX = childLoc[0] + primary_x;
                            int posY = childLoc[1] + top_y;
                            charInfo.setPositionX(posX);
                            charInfo.setPositionY(posY);

                            charInfo.setStartChar(startCharInfo);
                        }
                        // Re-applies the highlight [selStart, selEnd) on this paragraph's
                        // spannable text. The text is set on the view even when the range check
                        // fails.
                        HElement targetElement = listItems.get(itemViewIndex);
                        SpannableString spannableString = (SpannableString) targetElement.text.spannableString;

                        if(selStart >=0 && selEnd >= 0){
                            if (oldSpan != null) {
                                spannableString.removeSpan(oldSpan);
                            }
                            spannableString.setSpan(oldSpan, selStart, selEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        viewText.setText(spannableString);
                        infoList.add(charInfo);
                    }else if(i == touchCharInfoList.size()-1){//最后一个text
                        ivLeftCursor.setVisibility(View.INVISIBLE);
                        ivRightCursor.setVisibility(View.VISIBLE);
                        charInfo.setSelectStart(0);

                        // The pointer is inside the last paragraph. Unlike the single-paragraph
                        // case, any line may be chosen here, since the start sits in an earlier
                        // paragraph.
                        if ((dy >= 0) && (dy >= childLoc[1]) && (dy < childLoc[1] + textHeight)) {
                            //滑动在最后一个text内
                            float relDX = dx - childLoc[0];
                            float relDY = dy - childLoc[1];
                            if (lineCount > 0) {
                                // Same equal-height line estimate as above, e.g. 300 px over 5
                                // lines gives 60 px per line.
                                int perHeight = Math.round(textHeight / lineCount);
                                if (perHeight > 0) {
                                    int lineIndex = (int) (relDY / perHeight);
                                    if (lineIndex >= lineCount) {
                                        lineIndex = lineCount - 1;
                                    } else if (lineIndex < 0) {
                                        lineIndex = 0;
                                    }
                                    LogUtil.e("yu", relDX + "==相对位置==" + relDY + "======" + lineIndex);

                                    ShowLine showLine = viewText.getmLinseData().get(lineIndex);
                                    if (showLine != null) {
                                        if ((showLine.getCharsData() != null) && showLine.getCharsData().size() > 0) {
                                            //点中的第几行
                                            List<ShowChar> charsData = showLine.getCharsData();

                                            int lineCharWidth = 0; //x起始为0;
                                            for (int k = 0; k < charsData.size(); k++) {
                                                ShowChar showChar = charsData.get(k);
                                                float charWidth = showChar.getCharWidth();
                                                lineCharWidth += charWidth;

                                                if (lineCharWidth >= relDX) {
                                                    //点中的字符
                                                    ShowChar dxChar = charsData.get(k);

                                                    // The selected range is [0, index + 1). Example:
                                                    // index 7 gives selectEnd 8 and the first eight
                                                    // characters as text.
                                                    int index = dxChar.getIndex();

                                                    charInfo.setSelectEnd(dxChar.getIndex() + 1);
                                                    String selStr = viewTextData.substring(0, index + 1);
                                                    Log.e("yu", "滑动选中区域===" +selStr);
                                                    charInfo.setSelectText(selStr);


                                                    // The right handle moves to the end character's
                                                    // right edge and top.
                                                    int end_x = (int) dxChar.getEnd_X();
                                                    int top_y = (int) dxChar.getTop_Y();
                                                    rightParams.setMargins(end_x, top_y, 0, 0);
                                                    ivRightCursor.requestLayout(); //设置完右光标之后刷新


                                                    charInfo.setEndChar(dxChar);
                                                    HElement targetElement = listItems.get(itemViewIndex);
                                                    SpannableString spannableString = (SpannableString) targetElement.text.spannableString;

                                                    // Moves the shared highlight to [0, index + 1) on
                                                    // the last paragraph.
                                                    if (index >= 0) {
                                                        if (oldSpan != null) {
                                                            spannableString.removeSpan(oldSpan);
                                                        }
                                                        spannableString.setSpan(oldSpan, 0, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                        viewText.setText(spannableString);
                                                    }


                                                    // Publishes infoList, which holds the earlier
                                                    // entries followed by this last one.
                                                    if (draftActivity != null) {
                                                        infoList.add(charInfo);
                                                        draftActivity.setMTouchCharInfoList(infoList);
                                                        LogUtil.e("yu", "第二段确定结束光标位置===" + infoList.size());
                                                    } else if (meditationDraftActivity != null) {
                                                        infoList.add(charInfo);
                                                        meditationDraftActivity.setMTouchCharInfoList(infoList);
                                                        LogUtil.e("yu", "第二段确定结束光标位置===" + infoList.size());
                                                    }
                                                    break;
                                                }
                                            }


                                        }
                                    }

                                }
                            }
                        }else{
                            //滑动到下一段
                            if (dy >= (childLoc[1] + textHeight)) {
                                LogUtil.e("yu", "下一段（第三四五段）===");

                                int type = -1;
                                HElement hElement = null;
                                int nextIndex = itemViewIndex + 1;
                                // Same forward scan for the next type 0 element, skipping non-text
                                // elements.
                                for (; nextIndex < listItems.size(); nextIndex++) {
                                    hElement = listItems.get(nextIndex);
                                    type = hElement.type;
                                    if (type == 0) {
                                        break;
                                    }
                                }
                                if (type == 0) {
                                    View nextView = recyclerView.getLayoutManager().findViewByPosition(nextIndex);
                                    int[] nextLoc = new int[2];
                                    nextView.getLocationOnScreen(nextLoc);

                                    View nextTextView = nextView.findViewById(R.id.text);
                                    int nextTextHeight = nextTextView.getHeight();
                                    LogUtil.e("yu", "nextview== " + nextLoc[0] + "===" + nextLoc[1]);

                                    // The pointer is inside the next text paragraph.
                                    if ((dy >= 0) && (dy >= nextLoc[1]) && (dy < nextLoc[1] + nextTextHeight)) {
                                        //滑动在下一个item
                                        LogUtil.e("yu", "落在下一个text item,创建实例" + nextIndex);
                                        if (draftActivity != null || meditationDraftActivity != null) {
                                            // The new entry selects the next paragraph's first
                                            // character [0,1).
                                            TouchCharInfo nextInfo = new TouchCharInfo();
                                            nextInfo.setItemViewIndex(nextIndex);
                                            nextInfo.setId(listItems.get(nextIndex).id);
                                            nextInfo.setSelectStart(0);
                                            nextInfo.setSelectEnd(1);
                                            if (hElement != null) {
                                                nextInfo.setId(hElement.id);
                                            }


                                            // The last paragraph is now selected to its end. This
                                            // branch leaves its end char, highlight and handle
                                            // unchanged.
                                            String selStr = viewTextData.substring(charInfo.getSelectStart());
                                            charInfo.setSelectText(selStr);

                                            charInfo.setSelectEnd(viewTextData.length());

                                            // Published list: earlier entries, this paragraph,
                                            // then the new one.
                                            infoList.add(charInfo);
                                            infoList.add(nextInfo);
                                            if (draftActivity != null) {
                                                draftActivity.setMTouchCharInfoList(infoList);
                                            } else if (meditationDraftActivity != null) {
                                                meditationDraftActivity.setMTouchCharInfoList(infoList);
                                            }
                                        }
                                    } else {
                                        //全部选中
                                        String selStr = viewTextData.substring(charInfo.getSelectStart());

                                        // The pointer is between the last paragraph and the next
                                        // text view, so the last paragraph is selected from 0 to
                                        // its end.
                                        Log.e("yu", "超出一段内全选字符===" +selStr);
                                        charInfo.setSelectText(selStr);

                                        // Example: a 40-character last paragraph becomes [0,40).
                                        charInfo.setSelectEnd(viewTextData.length());
                                        HElement targetElement = listItems.get(itemViewIndex);
                                        SpannableString spannableString = (SpannableString) targetElement.text.spannableString;
                                        if(charInfo.getSelectStart() >= 0){
                                            if (oldSpan != null) {
                                                spannableString.removeSpan(oldSpan);
                                            }
                                            spannableString.setSpan(oldSpan, charInfo.getSelectStart(), charInfo.getSelectEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            viewText.setText(spannableString);
                                        }


                                        List<ShowLine> showLines = viewText.getmLinseData();

                                        // The right handle moves to the last character of the
                                        // paragraph's last line.
                                        ShowLine lastShowLine = showLines.get(showLines.size() - 1);
                                        if (lastShowLine != null) {
                                            if ((lastShowLine.getCharsData() != null)) {
                                                List<ShowChar> charsData = lastShowLine.getCharsData();
                                                ShowChar lastShowChar = charsData.get(charsData.size() - 1);
                                                int end_x = (int) lastShowChar.getEnd_X();
                                                int top_y = (int) lastShowChar.getTop_Y();
                                                rightParams.setMargins(end_x, top_y, 0, 0);
                                                ivRightCursor.requestLayout(); //设置完右光标之后刷新
                                            }
                                        }

                                        // Publishes the earlier entries plus this fully selected
                                        // last paragraph.
                                        if (draftActivity != null) {
                                            infoList.add(charInfo);
                                            draftActivity.setMTouchCharInfoList(infoList);
                                            LogUtil.e("yu", "超出一段还没到下一个text==" + infoList.size());
                                        } else if (meditationDraftActivity != null) {
                                            infoList.add(charInfo);
                                            meditationDraftActivity.setMTouchCharInfoList(infoList);
                                            LogUtil.e("yu", "超出一段还没到下一个text==" + infoList.size());
                                        }
                                    }
                                }
                            }else{
                                // The pointer moved above the last paragraph, so that paragraph
                                // leaves the selection.
                                if(dy < childLoc[1]){
                                    LogUtil.e("yu", "上一段==list要减减===");
                                    // Hides the right handle and removes the highlight from this
                                    // paragraph.
                                    ivRightCursor.setVisibility(View.INVISIBLE);
                                    HElement targetElement = listItems.get(itemViewIndex);
                                    SpannableString spannableString = (SpannableString) targetElement.text.spannableString;
                                    if(oldSpan != null){
                                        spannableString.removeSpan(oldSpan);
                                    }
                                    viewText.setText(spannableString);

                                    // Drops the final entry straight from the host's list, and
                                    // infoList is not published in this case. Example: a
                                    // three-entry selection shrinks to two.
                                    if (draftActivity != null) {
                                        List<TouchCharInfo> mList = draftActivity.getmTouchCharInfoList();
                                        mList.remove(mList.size()-1);
                                        LogUtil.e("yu", "移除最后一条==size"+mList.size());
                                    } else if (meditationDraftActivity != null) {
                                        List<TouchCharInfo> mList = meditationDraftActivity.getmTouchCharInfoList();
                                        mList.remove(mList.size() - 1);
                                        LogUtil.e("yu", "移除最后一条==" + infoList.size());
                                    }
                                }
                            }
                        }


                    }else{
                        // Middle entries: both handles are hidden and the whole stored range stays
                        // highlighted. The entry is carried into infoList unchanged.
                        ivLeftCursor.setVisibility(View.INVISIBLE);
                        ivRightCursor.setVisibility(View.INVISIBLE);
                        int selStart = charInfo.getSelectStart();
                        int selEnd = charInfo.getSelectEnd();
                        HElement targetElement = listItems.get(itemViewIndex);
                        SpannableString spannableString = (SpannableString) targetElement.text.spannableString;

                        if(selStart >=0 && selEnd >= 0){
                            if (oldSpan != null) {
                                spannableString.removeSpan(oldSpan);
                            }
                            spannableString.setSpan(oldSpan, selStart, selEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        viewText.setText(spannableString);
                        infoList.add(charInfo);
                        LogUtil.e("yu", "中间item====index="+ i+"~~~"+ infoList.size());
                    }
                }

            }

        }

    }

    /**
     * Moves the start of the selection while the left handle is dragged, mirroring
     * moveRightCursor. With one entry, the pointer can land in that paragraph, in the previous
     * text paragraph (adding an entry before it) or between them (selecting from the paragraph's
     * first character). With several entries the last and middle ones keep their ranges, and only
     * the first follows the pointer, extends upward or is dropped when the pointer moves below it.
     */
    private void moveLeftCursor(float dx, float dy, List<TouchCharInfo> touchCharInfoList) {
        if (touchCharInfoList != null) {
            LogUtil.e("yu", "====" + touchCharInfoList.size());

            // Rebuilt in document order and handed to the host by the branches that publish.
            List<TouchCharInfo> infoList = new ArrayList<>();
            for (int i = 0; i < touchCharInfoList.size(); i++) {
                TouchCharInfo charInfo = touchCharInfoList.get(i);
                int itemViewIndex = charInfo.getItemViewIndex();
                // Each selected row is expected to be laid out, since its view supplies the screen
                // position and line data.
                View childView = recyclerView.getLayoutManager().findViewByPosition(itemViewIndex);
                MyTextView viewText = (MyTextView) childView.findViewById(R.id.text);
                int[] childLoc = new int[2];
                childView.getLocationOnScreen(childLoc);

                ImageView ivLeftCursor = (ImageView) childView.findViewById(R.id.ivLeftCursor);
                ImageView ivRightCursor = (ImageView) childView.findViewById(R.id.ivRightCursor);
                int textHeight = viewText.getHeight();
                int lineCount = viewText.getLineCount();
                String viewTextData = viewText.getText().toString();

                RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) ivLeftCursor.getLayoutParams();
                int leftWidth = leftParams.width;
                int height = leftParams.height;
                RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) ivRightCursor.getLayoutParams();
                // Single-paragraph selection: both handles stay visible.
                if (i == 0 && touchCharInfoList.size() == 1) {//第一个text
                    LogUtil.e("yu", "====已选中内容在一段内");
                    ivRightCursor.setVisibility(View.VISIBLE);
                    ivLeftCursor.setVisibility(View.VISIBLE);
                    if ((dy >= 0) && (dy >= childLoc[1]) && (dy < childLoc[1] + textHeight)) {
                        LogUtil.e("yu", "滑动在item 内");
                        //滑动在当前item
                        List<ShowLine> showLines = viewText.getmLinseData();
                        // The end character is found first so that the start can be kept at or
                        // before it.
                        ShowChar endCharInfo = null;
                        int selEnd = charInfo.getSelectEnd();
                        // selectEnd is exclusive, so the last selected character is selEnd - 1.
                        // Example: selEnd 13 gives index 12.
                        int selEndIndex = selEnd-1;
                        for (int j = 0; j < showLines.size(); j++) {
                            ShowLine showLine = showLines.get(j);
                            int lineStart = showLine.getLineStart();
                            int lineEnd = showLine.getLineEnd();
                            if (selEndIndex >= lineStart && selEndIndex < lineEnd) {
                                //最后一个字符所在行
                                endCharInfo = checkCharInfo(showLine, selEndIndex);
                                break;
                            }
                        }

                        // -1 marks that no end character was found; the check below relies on
                        // that.
                        int endCharEX= -1;
                        int endCharTY = -1;

                        if (endCharInfo != null) { //设置右光标
                            endCharEX = (int) endCharInfo.getEnd_X();
                            endCharTY = (int) endCharInfo.getTop_Y();
                            int endCharBy = (int) endCharInfo.getBottom_Y();

                            // The right handle is re-placed at the end character's right edge and
                            // top.
                            rightParams.setMargins(endCharEX, endCharTY, 0, 0);
                            ivRightCursor.requestLayout();

                            charInfo.setEndChar(endCharInfo);
                            LogUtil.e("yu", "===结束字符===" + endCharInfo.getChardata());
                        }

                        float relDX = dx - childLoc[0];
                        float relDY = dy - childLoc[1];
                        // Goes on when the end char was found and its top is non-negative, or when
                        // the pointer is not at or past it on both axes. Otherwise the else branch
                        // skips this entry.
                        if (endCharEX >= 0 && (endCharTY >= 0 || !((relDX >= endCharEX) && (relDY >= endCharTY)))) {

                            if (lineCount > 0) {
                                // Same equal-height line estimate: integer textHeight / lineCount,
                                // e.g. 300 / 5 gives 60 px.
                                int perHeight = Math.round(textHeight / lineCount);

                                if (perHeight > 0) {
                                    int lineIndex = (int) (relDY / perHeight);
                                    if (lineIndex >= lineCount) {
                                        lineIndex = lineCount - 1;
                                    } else if (lineIndex < 0) {
                                        lineIndex = 0;
                                    }
                                    LogUtil.e("yu", relDX + "==相对位置==" + relDY + "======" + lineIndex);


                                    Layout layout = viewText.getLayout();
                                    int endLineIndex = layout.getLineForOffset(selEndIndex);

                                    LogUtil.e("yu", "结束字符所在索引====" + endLineIndex);
                                    // Lines below the one holding the last selected character are
                                    // ignored, so the start cannot be dragged past the end line.
                                    if (lineIndex <= endLineIndex) {
                                        // lineIndex indexes getmLinseData(), which is expected to
                                        // have one entry per layout line.
                                        ShowLine showLine = viewText.getmLinseData().get(lineIndex);
                                        if (showLine != null) {
                                            if ((showLine.getCharsData() != null) && showLine.getCharsData().size() > 0) {
                                                //点中的第几行
                                                List<ShowChar> charsData = showLine.getCharsData();
                                                // Running int width from the line's left edge. Each
                                                // added width is truncated by the int sum.
                                                int lineCharWidth = 0; //x起始为0;
                                                for (int k = 0; k < charsData.size(); k++) {
                                                    //点中的字符
                                                    ShowChar dxChar = charsData.get(k);
                                                    float charWidth = dxChar.getCharWidth();
                                                    lineCharWidth += charWidth;

                                                    // The first character whose right edge reaches the
                                                    // pointer is picked. Example: widths 20, 20, 20 with
                                                    // relDX 45 pick k = 2.
                                                    if (lineCharWidth >= relDX) {
                                                        //点中的字符
                                                        int index = dxChar.getIndex();
                                                        //对起始和结束index进行赋值
                                                        if (index >= selEndIndex) {
                                                            // If the pointer is at or after the last selected
                                                            // character, the start is clamped to it and the
                                                            // start char becomes the end char. Example:
                                                            // selEndIndex 12 with the pointer on 15 gives
                                                            // [12,13).
                                                            index = selEndIndex;
                                                            dxChar = charInfo.getEndChar();

                                                        }

                                                        charInfo.setSelectStart(index);
                                                        // Example: index 4 with selEnd 13 gives substring(4,
                                                        // 13), nine characters.
                                                        String selStr = viewTextData.substring(index,selEnd);
                                                        LogUtil.e("yu", "######"+selStr);
                                                        charInfo.setSelectText(selStr);

                                                        charInfo.setStartChar(dxChar);
                                                        int pre_x = (int) dxChar.getPrimary_X();
                                                        int top_y = (int) dxChar.getTop_Y();

                                                        // The left handle sits its own width left of the
                                                        // start character, clamped at 0.
                                                        int leftMargin = pre_x - leftWidth;
                                                        if (leftMargin < 0) {
                                                            leftMargin = 0;
                                                        }
                                                        leftParams.setMargins(leftMargin, top_y, 0, 0);
                                                        ivLeftCursor.requestLayout(); //设置完左光标之后刷新

                                                        //记录当前textview的起点和第一个字符的起始坐标
                                                        int posX = childLoc[0] + pre_x;
                                                        // Records the new start character's top-left corner
                                                        // in screen coordinates on the entry.
                                                        int posY = childLoc[1] + top_y;
                                                        charInfo.setPositionX(posX);
                                                        charInfo.setPositionY(posY);

                                                        HElement targetElement = listItems.get(itemViewIndex);
                                                        SpannableString spannableString = (SpannableString) targetElement.text.spannableString;

                                                        // Moves the shared highlight to [index, selEnd) when
                                                        // the range is non-empty.
                                                        if ((index >= 0) && (selEndIndex >= 0) && (index < selEnd )) {
                                                            if (oldSpan != null) {
                                                                spannableString.removeSpan(oldSpan);
                                                            }
                                                            spannableString.setSpan(oldSpan, index, selEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                            viewText.setText(spannableString);
                                                        }




                                                        // Publishes a one-entry list and stops the character
                                                        // search.
                                                        if (draftActivity != null) {
                                                            infoList.add(charInfo);
                                                            draftActivity.setMTouchCharInfoList(infoList);
                                                        } else if (meditationDraftActivity != null) {
                                                            infoList.add(charInfo);
                                                            meditationDraftActivity.setMTouchCharInfoList(infoList);
                                                        }
                                                        break;
                                                    }

                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        } else {
                            // Reached when no end char was found, or its top is negative while the
                            // pointer is at or past it on both axes. The entry is skipped, and the
                            // continue bypasses the above-paragraph check too.
                            LogUtil.e("yu", "==落在结束坐标之后，不做处理");
                            continue;
                        }


                    }
                    //滑动到上一个item
                    if (dy < (childLoc[1])) {
                        // Runs after the in-paragraph branch and only does something when the
                        // pointer is above the row's top.
                        int type = -1;
                        HElement hElement = null;
                        // Scans backward for the nearest earlier element of type 0, the text type,
                        // skipping images and other elements.
                        int preIndex = itemViewIndex - 1;
                        for (; preIndex >=0; preIndex--) {
                            hElement = listItems.get(preIndex);
                            type = hElement.type;
                            if (type == 0) {
                                break;
                            }
                        }
                        // If no earlier text element exists, type is -1 or the first element's
                        // non-zero type, and nothing changes.
                        if (type == 0) {
                            View preView = recyclerView.getLayoutManager().findViewByPosition(preIndex);
                            int[] preLoc = new int[2];
                            preView.getLocationOnScreen(preLoc);

                            MyTextView preTextView = (MyTextView)preView.findViewById(R.id.text);
                            int preTextHeight = preTextView.getHeight();
                            LogUtil.e("yu", "preview== " + preLoc[0] + "===" + preLoc[1]);

                            // The pointer is inside the previous text paragraph, so the selection
                            // grows upward into it.
                            if ((dy >= 0) && (dy >= preLoc[1]) && (dy < preLoc[1] + preTextHeight)) {
                                //滑动在上一个item
                                LogUtil.e("yu", "落在上一个text item,创建实例" + preIndex);
                                if (draftActivity != null || meditationDraftActivity != null) {
                                    TouchCharInfo preInfo = new TouchCharInfo();
                                    preInfo.setItemViewIndex(preIndex);
                                    preInfo.setId(listItems.get(preIndex).id);
                                    // The new entry selects the previous paragraph's last
                                    // character. Example: a 30-character text gives [29,30).
                                    preInfo.setSelectStart(preTextView.getText().length() - 1);
                                    preInfo.setSelectEnd(preTextView.getText().length());
                                    if (hElement != null) {
                                        preInfo.setId(hElement.id);
                                    }

                                    // Added before the current entry so the published list stays
                                    // in document order.
                                    infoList.add(preInfo);

                                    // Taken before the start is reset, but both use offset 0, so
                                    // it is the text from the first character to selectEnd.
                                    String selStr = viewTextData.substring(0, charInfo.getSelectEnd());

                                    charInfo.setSelectText(selStr);
                                    charInfo.setSelectStart(0);


                                    List<ShowLine> showLines = viewText.getmLinseData();
                                    int selStartIndex = charInfo.getSelectStart();
                                    // The start char is offset 0 looked up in the first line,
                                    // which is expected to start at offset 0.
                                    ShowLine showLine = showLines.get(0);
                                    ShowChar startCharInfo = checkCharInfo(showLine, selStartIndex);
                                    charInfo.setStartChar(startCharInfo);

                                    // Published as [previous paragraph, current paragraph];
                                    // highlights and handles are not touched here.
                                    infoList.add(charInfo);
                                    if (draftActivity != null) {
                                        draftActivity.setMTouchCharInfoList(infoList);
                                    } else if (meditationDraftActivity != null) {
                                        meditationDraftActivity.setMTouchCharInfoList(infoList);
                                    }
                                }
                            } else {
                                //全部选中
                                String selStr = viewTextData.substring(0, charInfo.getSelectEnd());
                                // The pointer is between the previous text view and this
                                // paragraph, so the selection starts at this paragraph's first
                                // character.
                                Log.e("yu","准备跨上段选字符从开始选中==="+selStr);
                                charInfo.setSelectText(selStr);
                                charInfo.setSelectStart(0);

                                // The start char comes from the first line, as in the branch
                                // above.
                                List<ShowLine> showLines = viewText.getmLinseData();
                                ShowLine firstShowLine = showLines.get(0);
                                int selStartIndex = charInfo.getSelectStart();
                                ShowChar startCharInfo = checkCharInfo(firstShowLine, selStartIndex);
                                charInfo.setStartChar(startCharInfo);

                                // Moves the shared highlight to [0, selectEnd).
                                HElement targetElement = listItems.get(itemViewIndex);
                                SpannableString spannableString = (SpannableString) targetElement.text.spannableString;

                                if(charInfo.getSelectStart() >= 0){
                                    if (oldSpan != null) {
                                        spannableString.removeSpan(oldSpan);
                                    }
                                    spannableString.setSpan(oldSpan, charInfo.getSelectStart(), charInfo.getSelectEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    viewText.setText(spannableString);
                                }


                                // The left handle goes to the first character of the first line,
                                // and the entry's screen position is updated to match.
                                if(firstShowLine != null){
                                    if ((firstShowLine.getCharsData() != null)) {
                                        List<ShowChar> charsData = firstShowLine.getCharsData();
                                        ShowChar firstShowChar = charsData.get(0);
                                        int pre_x = (int) firstShowChar.getPrimary_X();
                                        int top_y = (int) firstShowChar.getTop_Y();


                                        int leftMargin = pre_x - leftWidth;
                                        if(leftMargin <0){
                                            leftMargin = 0;
                                        }
                                        leftParams.setMargins(leftMargin, top_y, 0, 0);
                                        ivLeftCursor.requestLayout(); //设置完左光标之后刷新

                                        int posX = childLoc[0] + pre_x;
                                        int posY = childLoc[1] + top_y;
                                        charInfo.setPositionX(posX);
                                        charInfo.setPositionY(posY);
                                    }
                                }


                                // Publishes a one-entry list.
                                if (draftActivity != null) {
                                    infoList.add(charInfo);
                                    draftActivity.setMTouchCharInfoList(infoList);
                                    LogUtil.e("yu", "跨出当前段还没到上一个text==" + infoList.size());
                                } else if (meditationDraftActivity != null) {
                                    infoList.add(charInfo);
                                    meditationDraftActivity.setMTouchCharInfoList(infoList);
                                    LogUtil.e("yu", "跨出当前段还没到上一个text==" + infoList.size());
                                }
                            }
                        }
                    }


                } else {

                    // Selection spanning several paragraphs. The last-entry test comes before the
                    // first-entry test, but with two or more entries each index matches only one
                    // role.
                    LogUtil.e("yu", "跨上一段 上一段===" + touchCharInfoList.size());
                    // Last entry: only the right handle shows. A left-handle drag does not move
                    // its end.
                    if (i == (touchCharInfoList.size() - 1)) {//最后一个text
                        ivLeftCursor.setVisibility(View.INVISIBLE);
                        ivRightCursor.setVisibility(View.VISIBLE);
                        // Later paragraphs of a multi-paragraph selection always start at offset
                        // 0.
                        charInfo.setSelectStart(0);

                        List<ShowLine> showLines = viewText.getmLinseData();
                        ShowChar endCharInfo = null;
                        int selStart = charInfo.getSelectStart();
                        int selEnd = charInfo.getSelectEnd();
                        int selEndIndex = selEnd-1;
                        LogUtil.e("yu", "跨段最后一段==开始和结束index="+ selStart+"~~"+ selEnd);
                        // Finds the line holding the last selected character, selEnd - 1, to
                        // re-place the right handle.
                        for (int j = 0; j < showLines.size(); j++) {
                            ShowLine showLine = showLines.get(j);
                            int lineStart = showLine.getLineStart();
                            int lineEnd = showLine.getLineEnd();
                            if (selEndIndex >= lineStart && selEndIndex < lineEnd) {
                                //最后一个 选中字符所在行
                                endCharInfo = checkCharInfo(showLine, selEndIndex);
                                continue;
                            }
                        }
                        if (endCharInfo != null) {
                            int end_x = (int) endCharInfo.getEnd_X();
                            int top_y = (int) endCharInfo.getTop_Y();
                            rightParams.setMargins(end_x, top_y, 0, 0);
                            ivRightCursor.requestLayout();

                        }
                        // Re-applies the highlight [0, selEnd) and adds the entry. It reaches the
                        // host because the first-entry branch already published this same list
                        // object.
                        HElement targetElement = listItems.get(itemViewIndex);
                        SpannableString spannableString = (SpannableString) targetElement.text.spannableString;

                        if(selStart >=0 && selEnd >= 0){
                            if (oldSpan != null) {
                                spannableString.removeSpan(oldSpan);
                            }
                            spannableString.setSpan(oldSpan, selStart, selEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        viewText.setText(spannableString);
                        infoList.add(charInfo);
                    }else if(i == 0){//第一个text

                        // First entry: only the left handle shows, and its start follows the
                        // pointer.
                        ivLeftCursor.setVisibility(View.VISIBLE);
                        ivRightCursor.setVisibility(View.INVISIBLE);

                        // The pointer is inside the first paragraph.
                        if ((dy >= 0) && (dy >= childLoc[1]) && (dy < childLoc[1] + textHeight)) {
                            //滑动到第一个text
                            float relDX = dx - childLoc[0];
                            float relDY = dy - childLoc[1];
                            if (lineCount > 0) {
                                // Same equal-height line estimate; any line may be chosen here.
                                int perHeight = Math.round(textHeight / lineCount);
                                if (perHeight > 0) {
                                    int lineIndex = (int) (relDY / perHeight);
                                    if (lineIndex >= lineCount) {
                                        lineIndex = lineCount - 1;
                                    } else if (lineIndex < 0) {
                                        lineIndex = 0;
                                    }
                                    LogUtil.e("yu", relDX + "==相对位置==" + relDY + "======" + lineIndex);

                                    ShowLine showLine = viewText.getmLinseData().get(lineIndex);
                                    if (showLine != null) {
                                        if ((showLine.getCharsData() != null) && showLine.getCharsData().size() > 0) {
                                            //点中的第几行
                                            List<ShowChar> charsData = showLine.getCharsData();

                                            int lineCharWidth = 0; //x起始为0;
                                            for (int k = 0; k < charsData.size(); k++) {
                                                //点中的字符
                                                ShowChar dxChar = charsData.get(k);
                                                float charWidth = dxChar.getCharWidth();
                                                lineCharWidth += charWidth;

                                                // The first character whose cumulative right edge
                                                // reaches the pointer becomes the new start.
                                                if (lineCharWidth >= relDX) {
                                                    //点中的字符
                                                    int index = dxChar.getIndex();
                                                    charInfo.setSelectStart(index);
                                                    // The first paragraph always runs to its end.
                                                    // Example: index 6 on a 40-character text gives
                                                    // [6,40).
                                                    charInfo.setSelectEnd(viewTextData.length());

                                                    String selStr = viewTextData.substring(index);
                                                    Log.e("yu","滑动选中区域==="+selStr);
                                                    charInfo.setSelectText(selStr);

                                                    int pre_x = (int) dxChar.getPrimary_X();
                                                    int top_y = (int) dxChar.getTop_Y();
                                                    // The left handle sits its own width left of the new
                                                    // start character, clamped at 0.
                                                    int leftMargin = pre_x - leftWidth;
                                                    if(leftMargin <0){
                                                        leftMargin = 0;
                                                    }
                                                    leftParams.setMargins(leftMargin, top_y, 0, 0);
                                                    ivLeftCursor.requestLayout(); //设置完左光标之后刷新
                                                    charInfo.setStartChar(dxChar);

                                                    //记录当前textview的起点和第一个字符的起始坐标
                                                    int posX = childLoc[0] + pre_x;
                                                    int posY = childLoc[1] + top_y;
                                                    charInfo.setPositionX(posX);
                                                    charInfo.setPositionY(posY);

                                                    HElement targetElement = listItems.get(itemViewIndex);
                                                    SpannableString spannableString = (SpannableString) targetElement.text.spannableString;

                                                    // Moves the shared highlight to [start, text length)
                                                    // on the first paragraph.
                                                    if (index >= 0) {
                                                        if (oldSpan != null) {
                                                            spannableString.removeSpan(oldSpan);
                                                        }
                                                        spannableString.setSpan(oldSpan, charInfo.getSelectStart(), charInfo.getSelectEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                        viewText.setText(spannableString);
                                                    }




                                                    // Published while only entry 0 is in infoList.
                                                    // Middle and last entries are added to this same
                                                    // list object later in the loop.
                                                    if (draftActivity != null) {
                                                        infoList.add(charInfo);
                                                        draftActivity.setMTouchCharInfoList(infoList);
                                                        LogUtil.e("yu", "第一段中左光标确定===" + infoList.size());
                                                    } else if (meditationDraftActivity != null) {
                                                        infoList.add(charInfo);
                                                        meditationDraftActivity.setMTouchCharInfoList(infoList);
                                                        LogUtil.e("yu", "第一段中左光标确定===" + infoList.size());
                                                    }
                                                    break;
                                                }

                                            }


                                        }
                                    }

                                }
                            }

                        }else{
                            //滑动到上一段
                            if (dy < (childLoc[1] )) {
                                // The pointer is above the first paragraph, so the search tries to
                                // extend the selection into the previous text paragraph.
                                LogUtil.e("yu", "再上一段准备跨段===");

                                int type = -1;
                                HElement hElement = null;
                                // Same backward scan for the nearest earlier type 0 element.
                                int preIndex = itemViewIndex - 1;
                                for (; preIndex >=0; preIndex--) {
                                    hElement = listItems.get(preIndex);
                                    type = hElement.type;
                                    if (type == 0) {
                                        break;
                                    }
                                }
                                // If no earlier text element exists, nothing changes.
                                if (type == 0) {
                                    View preView = recyclerView.getLayoutManager().findViewByPosition(preIndex);
                                    int[] preLoc = new int[2];
                                    preView.getLocationOnScreen(preLoc);

                                    MyTextView preTextView = (MyTextView)preView.findViewById(R.id.text);
                                    int preTextHeight = preTextView.getHeight();
                                    LogUtil.e("yu", "preview== " + preLoc[0] + "===" + preLoc[1]);

                                    // The pointer is inside the previous text paragraph.
                                    if ((dy >= 0) && (dy >= preLoc[1]) && (dy < preLoc[1] + preTextHeight)) {
                                        //滑动在上一个item
                                        LogUtil.e("yu", "落在上一个text item,创建实例" + preIndex);
                                        if (draftActivity != null || meditationDraftActivity != null) {
                                            TouchCharInfo preInfo = new TouchCharInfo();
                                            preInfo.setItemViewIndex(preIndex);
                                            preInfo.setId(listItems.get(preIndex).id);
                                            // The new entry selects that paragraph's last
                                            // character [length - 1, length).
                                            preInfo.setSelectStart(preTextView.getText().length() - 1);
                                            preInfo.setSelectEnd(preTextView.getText().length());
                                            if (hElement != null) {
                                                preInfo.setId(hElement.id);
                                            }

                                            // infoList is still empty at this point, so the
                                            // published list starts with the new entry and then
                                            // this paragraph. Later entries are added after them.
                                            infoList.add(preInfo);

                                            // The first paragraph now runs from offset 0 to its
                                            // end offset.
                                            String selStr = viewTextData.substring(0, charInfo.getSelectEnd());

                                            charInfo.setSelectText(selStr);
                                            charInfo.setSelectStart(0);


                                            List<ShowLine> showLines = viewText.getmLinseData();
                                            int selStartIndex = charInfo.getSelectStart();
                                            ShowLine showLine = showLines.get(0);
                                            ShowChar startCharInfo = checkCharInfo(showLine,selStartIndex);
                                            charInfo.setStartChar(startCharInfo);

                                            infoList.add(charInfo);
                                            if (draftActivity != null) {
                                                draftActivity.setMTouchCharInfoList(infoList);
                                            } else if (meditationDraftActivity != null) {
                                                meditationDraftActivity.setMTouchCharInfoList(infoList);
                                            }
                                        }
                                    } else {
                                        //全部选中
                                        String selStr = viewTextData.substring(0, charInfo.getSelectEnd());
                                        // The pointer is between the previous text view and the
                                        // first paragraph, so the first paragraph is selected from
                                        // its first character.
                                        Log.e("yu","准备跨上段选字符从开始选中==="+selStr);
                                        charInfo.setSelectText(selStr);
                                        charInfo.setSelectStart(0);

                                        // The start char is offset 0 in the first line.
                                        List<ShowLine> showLines = viewText.getmLinseData();
                                        ShowLine firstShowLine = showLines.get(0);
                                        int selStartIndex = charInfo.getSelectStart();
                                        ShowChar startCharInfo = checkCharInfo(firstShowLine, selStartIndex);
                                        charInfo.setStartChar(startCharInfo);

                                        HElement targetElement = listItems.get(itemViewIndex);
                                        SpannableString spannableString = (SpannableString) targetElement.text.spannableString;

                                        if(charInfo.getSelectStart() >= 0){
                                            if (oldSpan != null) {
                                                spannableString.removeSpan(oldSpan);
                                            }
                                            spannableString.setSpan(oldSpan, charInfo.getSelectStart(), charInfo.getSelectEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            viewText.setText(spannableString);
                                        }


                                        // The left handle moves to the first character of the
                                        // first line, and the entry records that character and its
                                        // screen position.
                                        if(firstShowLine != null){
                                            if ((firstShowLine.getCharsData() != null)) {
                                                List<ShowChar> charsData = firstShowLine.getCharsData();
                                                ShowChar firstShowChar = charsData.get(0);
                                                int pre_x = (int) firstShowChar.getPrimary_X();
                                                int top_y = (int) firstShowChar.getTop_Y();


                                                int leftMargin = pre_x - leftWidth;
                                                if(leftMargin <0){
                                                    leftMargin = 0;
                                                }
                                                leftParams.setMargins(leftMargin, top_y, 0, 0);
                                                ivLeftCursor.requestLayout(); //设置完左光标之后刷新

                                                int posX = childLoc[0] + pre_x;
                                                int posY = childLoc[1] + top_y;
                                                charInfo.setPositionX(posX);
                                                charInfo.setPositionY(posY);
                                                charInfo.setStartChar(firstShowChar);
                                            }
                                        }


                                        // Published while only this entry is in infoList; the
                                        // remaining entries are added to the same list later.
                                        if (draftActivity != null) {
                                            infoList.add(charInfo);
                                            draftActivity.setMTouchCharInfoList(infoList);
                                            LogUtil.e("yu", "跨出当前段还没到上一个text==" + infoList.size());
                                        } else if (meditationDraftActivity != null) {
                                            infoList.add(charInfo);
                                            meditationDraftActivity.setMTouchCharInfoList(infoList);
                                            LogUtil.e("yu", "跨出当前段还没到上一个text==" + infoList.size());
                                        }
                                    }
                                }
                            }else{
                                // The pointer moved below the first paragraph, so that paragraph
                                // leaves the selection.
                                if(dy >= (childLoc[1]+textHeight)){
                                    LogUtil.e("yu", "回退到下一段==list要减减===");
                                    // Hides the left handle and removes the highlight from this
                                    // paragraph.
                                    ivLeftCursor.setVisibility(View.INVISIBLE);
                                    HElement targetElement = listItems.get(itemViewIndex);
                                    SpannableString spannableString = (SpannableString) targetElement.text.spannableString;
                                    if(oldSpan != null){
                                        spannableString.removeSpan(oldSpan);
                                    }
                                    viewText.setText(spannableString);

                                    // Drops the first entry straight from the host's list, and
                                    // infoList is not published in this case. Example: three
                                    // entries become two, with the old second entry now first.
                                    if (draftActivity != null) {
                                        List<TouchCharInfo> mList = draftActivity.getmTouchCharInfoList();
                                        mList.remove(0);
                                        LogUtil.e("yu", "移除最后一条==size"+mList.size());
                                    } else if (meditationDraftActivity != null) {
                                        List<TouchCharInfo> mList = meditationDraftActivity.getmTouchCharInfoList();
                                        mList.remove(0);
                                        LogUtil.e("yu", "移除最后一条==" + infoList.size());
                                    }
                                }
                            }

                        }

                    }else{
                        // Middle entries: both handles are hidden and the stored range stays
                        // highlighted. The entry is carried into infoList unchanged.
                        ivLeftCursor.setVisibility(View.INVISIBLE);
                        ivRightCursor.setVisibility(View.INVISIBLE);
                        int selStart = charInfo.getSelectStart();
                        int selEnd = charInfo.getSelectEnd();
                        HElement targetElement = listItems.get(itemViewIndex);
                        SpannableString spannableString = (SpannableString) targetElement.text.spannableString;

                        if(selStart >=0 && selEnd >= 0){
                            if (oldSpan != null) {
                                spannableString.removeSpan(oldSpan);
                            }
                            spannableString.setSpan(oldSpan, selStart, selEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        viewText.setText(spannableString);
                        infoList.add(charInfo);
                        LogUtil.e("yu", "中间item====index="+ i+"~~~"+ infoList.size());
                    }
                }

            }
        }
    }

    /**
     * Host-driven counterpart of the touch listener's move handling. The host supplies the
     * pointer, the current selection and which handle is dragged, and a null selection is ignored.
     */
    @Override
    public void onMoveViewMoving(float dx, float dy, List<TouchCharInfo> touchCharInfoList, boolean isMoveLeftCursor) {
        LogUtil.e("yu", dx+"处理滑动=====" + dy);
        if(touchCharInfoList != null){
            if(isMoveLeftCursor){
                moveLeftCursor(dx,dy,touchCharInfoList);
            }else{
                LogUtil.e("yu", "============点击在右cursor区域");
                moveRightCursor(dx,dy,touchCharInfoList);
            }
        }

    }



    /**
     * Opens the photo viewer on all image elements of the article, starting at the tapped one.
     */
    @Override
    public void onImageBindWokerClick(View view, String source) {
        // Does nothing before the first parse or when the article has no elements.
        if(listItems != null && listItems.size()>0){
            int index =0;
            ArrayList<String> content = new ArrayList<>();
            for(int i =0;i< listItems.size();i++){
                HElement element = listItems.get(i);
                // Type 1 elements are the ones the adapter binds with the image layout. Their
                // sources are collected in document order.
                if(element.type == 1){//图片
                    content.add(element.image.source);
                    // The start position is the index of the matching source in the collected
                    // list. indexOf gives the first equal entry. Example: sources a, b, c with b
                    // tapped give 1. With no match the position stays 0.
                    if(element.image.source.equalsIgnoreCase(source)){
                        index = content.indexOf(element.image.source);
                    }
                }
            }
            // The int goes through a string and is parsed back unchanged.
            String startindex= index+"";
            Bundle pBundle = new Bundle();
            pBundle.putInt("position", Integer.parseInt(startindex));
            pBundle.putStringArrayList("urls", content);
            UIHelper.showActivity(getContext(), ViewPhotosActivity.class, pBundle);
        }
    }



    /**
     * Only logs the click and does not change the selection.
     */
    @Override
    public void onMoveViewClick(boolean isShowCursor) {
        LogUtil.e("yu", "===点击了view isshowcursor=="+ isShowCursor);

    }

    /**
     * Host signals that text was selected elsewhere. Any shown handles are hidden, the highlight
     * is removed and the host's selection is cleared, so the drag state starts fresh.
     */
    @Override
    public void onMoveTextSelected() {
        if(draftActivity != null){
            if(draftActivity.isShowCursor) {
                draftActivity.isShowCursor = false;
                mControlCursor = ControlCursor.NO_CURSOR;
                hideCursor();
            }
        }else if(meditationDraftActivity != null){
            if(meditationDraftActivity.isShowCursor){
                meditationDraftActivity.isShowCursor = false;
                mControlCursor = ControlCursor.NO_CURSOR;
                hideCursor();
            }
        }
    }

    /**
     * Decides at touch-down whether the press grabs the left or the right handle, and sets
     * isInterceptTouch so the following move events are routed to the matching mover.
     */
    @Override
    public void onMoveTextActionDown(float dX, float dY,List<TouchCharInfo> mTouchCharInfoList) {
        LogUtil.e("yu", "check点中的区域===dx="+ dX+"===dy="+ dY);

        // Both are reset on every press, so a press away from the handles can never drag the
        // previous handle.
        mControlCursor = ControlCursor.NO_CURSOR;
        AppInfoContant.isInterceptTouch = false;
        if(mTouchCharInfoList != null && mTouchCharInfoList.size()>0){

            // A single-paragraph selection tests both handles against the same row.
            if(mTouchCharInfoList.size() == 1) {
                LogUtil.e("yu", "===一段内");
                //一段内
                TouchCharInfo charInfo = mTouchCharInfoList.get(0);
                int viewIndex = charInfo.getItemViewIndex();
                // Negative indexes are skipped; only this branch checks for them.
                if(viewIndex >= 0){
                    View childView = recyclerView.getLayoutManager().findViewByPosition(viewIndex);
                    int[] childLoc = new int[2];
                    childView.getLocationOnScreen(childLoc);

                    // Converts the press into the row's coordinate space, the same one used for
                    // ShowChar positions.
                    float relDX = dX - childLoc[0];
                    float relDY = dY - childLoc[1];

                    ShowChar startChar = charInfo.getStartChar();
                    if(startChar != null){
                        float startCharPx = startChar.getPrimary_X();
                        float startCharTy = startChar.getTop_Y();
                        float startCharBy = startChar.getBottom_Y();
                        // The left hit box spans from 100 px left of the start char to 50 px right
                        // of it, and from 50 px above its top to 50 px below its bottom. Example:
                        // start x 200, top 40, bottom 80 hits for relDX in (100, 250] and relDY in
                        // [-10, 130).
                        if((relDX > (startCharPx - 100))&&(relDX <= (startCharPx + 50)) && (relDY >= (startCharTy-50) )&& relDY < (startCharBy+50)){
                            mControlCursor = ControlCursor.LEFT_CURSOR;
                            AppInfoContant.isInterceptTouch = true;
                        }
                    }
                    ShowChar endChar = charInfo.getEndChar();
                    if(endChar != null){
                        float endCharEx = endChar.getEnd_X();
                        float endCharTy = endChar.getTop_Y();
                        float endCharBy = endChar.getBottom_Y();

                        // The right hit box spans from 50 px left to 100 px right of the end
                        // char's right edge, with the same vertical margin. Example: end x 300
                        // hits for relDX in [250, 400). This test runs second, so the right handle
                        // wins where the two boxes overlap.
                        if((relDX >= (endCharEx-50) )&& (relDX < (endCharEx+100))
                                && (relDY >= (endCharTy-50)) && relDY < (endCharBy+50)){
                            mControlCursor = ControlCursor.RIGHT_CURSOR;
                            AppInfoContant.isInterceptTouch = true;
                        }
                    }
                }
            }else if(mTouchCharInfoList.size()>1){
                LogUtil.e("yu", "===多段+++"+ mTouchCharInfoList.size());
                //多段  first和last需要区分


                TouchCharInfo charInfo = mTouchCharInfoList.get(0);
                // Several paragraphs: the left handle is tested against the first entry's row.
                int viewIndex = charInfo.getItemViewIndex();

                View childView = recyclerView.getLayoutManager().findViewByPosition(viewIndex);
                int[] childLoc = new int[2];
                childView.getLocationOnScreen(childLoc);
                float relDX = dX - childLoc[0];
                float relDY = dY - childLoc[1];

                ShowChar startChar = charInfo.getStartChar();
                if(startChar != null){
                    LogUtil.e("yu", "==开始光标不为空=="+"开始字符是="+ startChar.getChardata());

                    float startCharPx = startChar.getPrimary_X();
                    float startCharTy = startChar.getTop_Y();
                    float startCharBy = startChar.getBottom_Y();
                    // Same left hit box as the single-paragraph case, relative to the first row.
                    if((relDX > (startCharPx - 100))&&(relDX <= (startCharPx + 50)) && (relDY >= (startCharTy-50) )&& relDY < (startCharBy+50)){
                        LogUtil.e("yu", "点中的区域是开始坐标，设置状态为leftcursor==");
                        mControlCursor = ControlCursor.LEFT_CURSOR;
                        AppInfoContant.isInterceptTouch = true;
                    }
                }


                //点击到最后一段
                TouchCharInfo endCharInfo = mTouchCharInfoList.get(mTouchCharInfoList.size()-1);
                // The right handle is tested against the last entry's row, using its own screen
                // origin.
                int endViewIndex = endCharInfo.getItemViewIndex();
                View endChildView = recyclerView.getLayoutManager().findViewByPosition(endViewIndex);
                int[] endChildLoc = new int[2];
                endChildView.getLocationOnScreen(endChildLoc);
                float endRelDX = dX - endChildLoc[0];
                float endRelDY = dY - endChildLoc[1];
                ShowChar endChar = endCharInfo.getEndChar();
                if(endChar != null){
                    LogUtil.e("yu", "结束字符不为空 ==结束字符是==~~"+endChar.getChardata());

                    float endCharEx = endChar.getEnd_X();
                    float endCharTy = endChar.getTop_Y();
                    float endCharBy = endChar.getBottom_Y();
                    // Same right hit box relative to the last row. Because it is checked after the
                    // left one, it takes over when both match.
                    if((endRelDX >= (endCharEx-50) )&& (endRelDX < (endCharEx+100))
                            && (endRelDY >= (endCharTy-50)) && endRelDY < (endCharBy+50)){
                        LogUtil.e("yu", "点中的区域是结束坐标，设置状态为rightcursor==");
                        mControlCursor = ControlCursor.RIGHT_CURSOR;
                        AppInfoContant.isInterceptTouch = true;
                    }
                }






            }
        }

    }

    /**
     * Hides both handles and removes the highlight on every row currently laid out, then clears
     * the host's selection by setting it to null.
     */
    private void hideCursor() {
        // Positions come from listItems indexes, which the code treats as layout manager
        // positions.
        for (int i = 0; i < listItems.size(); i++) {
            View itemView = recyclerView.getLayoutManager().findViewByPosition(i);
            // Rows not laid out have no view and are skipped.
            if (itemView == null) {
                continue;
            }
            ImageView ivLeftCursor = (ImageView) itemView.findViewById(R.id.ivLeftCursor);
            ImageView ivRightCursor = (ImageView) itemView.findViewById(R.id.ivRightCursor);
            MyTextView textview = (MyTextView) itemView.findViewById(R.id.text);
            if (ivLeftCursor != null) {
                ivLeftCursor.setVisibility(View.INVISIBLE);
            }
            if (ivRightCursor != null) {
                ivRightCursor.setVisibility(View.INVISIBLE);
            }
            // Only rows with the text view carry highlights, so only they reach element.text here.
            // Removing a span that is not attached leaves the text unchanged.
            if (textview != null) {
                HElement element = listItems.get(i);
                SpannableString spanStr = (SpannableString) element.text.spannableString;
                spanStr.removeSpan(oldSpan);
                textview.setText(spanStr);
            }

        }
        // Setting null is what the touch listener and the movers later read as "no selection".
        if (draftActivity != null) {
            draftActivity.setMTouchCharInfoList(null);
        } else if (meditationDraftActivity != null) {
            meditationDraftActivity.setMTouchCharInfoList(null);
        }
    }
    /**
     * The single highlight span shared by every paragraph. Setting it again on a text that already
     * holds it moves it to the new range. It is removed with the same reference, so this object
     * must not be replaced.
     */
    private BackgroundColorSpan oldSpan = new BackgroundColorSpan(UITheme.BG_COLOR);

    /**
     * Returns the ShowChar for a text offset within the given line by turning the offset into a
     * position inside the line.
     */
    private ShowChar checkCharInfo(ShowLine showline, int charIndex){
        List<ShowChar> charsData = showline.getCharsData();
        int lineStart = showline.getLineStart();

        // Example: lineStart 12 and charIndex 14 give in-line index 2. The offset must lie inside
        // the line's character list, or get() throws.
        int inlineIndex = charIndex - lineStart;

        ShowChar showChar = charsData.get(inlineIndex);
        return showChar;
    }

    /**
     * Chooses a binder for each element type and receives taps and long presses on characters from
     * the text binders, turning them into selections.
     */
    private class ArticleAdapter extends HeaderFooterAdapter<HElement> implements TextBindWorker.DataRefreshListener {
        /**
         * Kept so image binders can report clicks back to the fragment.
         */
        private ArticleFragment fragment;

        public ArticleAdapter(ArticleFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        protected GroupBinder<HElement> onCreateDataViewPresenter(ViewGroup parent, int dataItemViewType) {
            GroupBinder<HElement> dataViewPresenter;
            // Each case maps one element type to a layout and the workers that fill it.
            switch (dataItemViewType) {
                // Text rows get a decoration worker on the row root (id 0) and a text worker on
                // R.id.text. The text worker reports character touches back to onDataRefresh.
                case 0: {
                    TextBindWorker textBindWorker = new TextBindWorker();
                    textBindWorker.setOnDataRefreshListener(this);
                    dataViewPresenter = new ArticleGroupBinder(parent, R.layout.article_text_item)
                            .addBinder(0, new DecorationBindWorker())
                            .addBinder(R.id.text, textBindWorker);
                    break;
                }
                // Image rows report clicks to the fragment, which opens the photo viewer.
                case 1: {
                    ImageBindWorker imageBindWorker = new ImageBindWorker();
                    if(fragment != null){
                        imageBindWorker.setImageBindWorkerClickListener(fragment);
                    }
                    dataViewPresenter = new ArticleGroupBinder(parent, R.layout.article_image_item)
                            .addBinder(0, imageBindWorker);
                    break;
                }
                case 2: {
                    dataViewPresenter = new ArticleGroupBinder(parent, R.layout.article_video_item)
                            .addBinder(0, new VideoBindWorker());
                    break;
                }
                case 3: {
                    dataViewPresenter = new ArticleGroupBinder(parent, R.layout.article_audio_item)
                            .addBinder(0, new AudioBindWorker());
                    break;
                }
                case 4: {
                    dataViewPresenter = new ArticleGroupBinder(parent, R.layout.article_table_item)
                            .addBinder(R.id.table, new TableBindWorker());
                    break;
                }
                // Break and separator rows only show their layouts and bind no data.
                case 10: {
                    dataViewPresenter = new ArticleGroupBinder(parent, R.layout.article_break_item);
                    break;
                }
                case 11: {
                    dataViewPresenter = new ArticleGroupBinder(parent, R.layout.article_seperator_item);
                    break;
                }
                // Any other type gets a null binder.
                default: {
                    dataViewPresenter = null;
                    break;
                }
            }

            return dataViewPresenter;
        }

        @Override
        protected int getDataItemViewType(int dataIndex) {
            // The view type is the element's own type, so it must be one of the cases handled
            // above.
            return getData().get(dataIndex).type;
        }

        /**
         * Turns a tap or long press on a character into selection state. A long press selects
         * either the single character or every bgcolor markup sharing the touched one's tag_id,
         * draws handles and highlights, then passes the list to the host. A tap either hides an
         * existing selection or passes just the touched character to the host.
         */
        @Override
        public void onDataRefresh(boolean isLongClick,final HElement element, TouchCharInfo touchCharInfo) {
            // Touches that hit no character are ignored.
            if (touchCharInfo == null ||
                    touchCharInfo.getCharInfo() == null) {
                // touch event is not related to any charInfo
                return;
            }

            // A long press first clears any shown selection, so the new one starts from nothing.
            if(isLongClick){
                if(draftActivity != null){
                    if(draftActivity.isShowCursor) {
                        draftActivity.isShowCursor = false;
                        mControlCursor = ControlCursor.NO_CURSOR;
                        hideCursor();
                    }
                }else if(meditationDraftActivity != null){
                    if(meditationDraftActivity.isShowCursor){
                        meditationDraftActivity.isShowCursor = false;
                        mControlCursor = ControlCursor.NO_CURSOR;
                        hideCursor();
                    }
                }
            }


            List<TouchCharInfo> touchCharInfoList = new ArrayList<>();
            // Text offset of the touched character, matched against markup ranges below.
            int index = touchCharInfo.getCharInfo().getIndex();
            HText text = element.text;
            List<Markup> markups = text.markups;
            // Empty until a bgcolor markup covering the touched character supplies its tag_id.
            String underlineId ="";
            if(markups != null){
                for (Markup markup : markups){
                    // Markup bounds are clamped to the text. Example: start -2 and end 50 on a
                    // 30-character text give [0,30).
                    int start = Math.max(markup.start, 0);
                    int end = Math.min(markup.end, text.text.length());
                    if (index >= start && index < end) {
                        if(isLongClick){
                            // On a long press, the first bgcolor markup covering the character
                            // decides which highlight group is selected; later ones do not
                            // override it.
                            if((!StringUtils.isEmpty(markup.tag)) && (markup.tag.equals("bgcolor")) && StringUtils.isEmpty(underlineId)){
                                underlineId = markup.tag_id;
                            }
                        }

                        // A covering "a" markup is attached as note info with its text. On a long
                        // press outside a bgcolor markup, the single-character text set below
                        // replaces that text.
                        if(!StringUtils.isEmpty(markup.tag)){
                            if((markup.tag.equals("a"))){
                                touchCharInfo.setNoteInfo(markup);
                                touchCharInfo.setSelectText(markup.text);
                            }
                        }
                    }

                }
            }

            if(isLongClick){//长按

                // No bgcolor markup covers the character, so the selection is that one character,
                // [index, index + 1).
                if(StringUtils.isEmpty(underlineId)){
                    touchCharInfo.setSelectText("" +touchCharInfo.getCharInfo().getChardata());
                    touchCharInfo.setSelectStart(index);
                    touchCharInfo.setSelectEnd(index+1);
                    touchCharInfo.setId(element.id);
                    // Finds the element's position by id. If no id matches, position 0 is used.
                    int refreshItemIndex = 0;
                    for(int i =0;i< listItems.size();i++){
                        HElement item = listItems.get(i);
                        if(item.id.equals(element.id)){
                            refreshItemIndex = i;
                            break;
                        }
                    }
                    touchCharInfo.setItemViewIndex(refreshItemIndex);
                    touchCharInfoList.add(touchCharInfo);
                }else{
                    //选中背景色的文本
                    for(int i =0;i< listItems.size();i++){
                        // Collects every bgcolor markup with the same tag_id in all elements, so
                        // one highlight that spans several paragraphs is selected whole. Entries
                        // follow element order and use the markup's own unclamped start and end.
                        HElement hElement = listItems.get(i);
                        HText text1 = hElement.text;
                        List<Markup> markups1 = text1.markups;
                        if(markups1 != null){
                            for (Markup markup : markups1){
                                String tag = markup.tag;
                                String tag_id = markup.tag_id;
                                // Each match becomes its own entry carrying the markup as
                                // highlight info and its row position.
                                if((!StringUtils.isEmpty(tag)) && (tag.equals("bgcolor")) && (!StringUtils.isEmpty(tag_id)) && tag_id.equals(underlineId)){
                                    TouchCharInfo info = new TouchCharInfo();
                                    info.setId(hElement.id);
                                    info.setSelectStart(markup.start);
                                    info.setSelectEnd(markup.end);
                                    info.setSelectText(markup.text);
                                    info.setHightLightInfo(markup);
                                    info.setItemViewIndex(i);
                                    touchCharInfoList.add(info);
                                }
                            }
                        }
                    }
                }

                // Places handles and highlights by role: a single entry gets both handles, the
                // first of several the left one, the last the right one, and middle entries none.
                for(int i =0;i< touchCharInfoList.size();i++){
                    TouchCharInfo charInfo = touchCharInfoList.get(i);
                    if(i == 0 && touchCharInfoList.size() == 1){
                        // The row of each entry is expected to be laid out.
                        View childView = recyclerView.getLayoutManager().findViewByPosition(charInfo.getItemViewIndex());
                        int[] childLoc = new int[2];
                        childView.getLocationOnScreen(childLoc);
                        LogUtil.e("yu", "itemview对屏幕的坐标===" + childLoc[0] + "====" + childLoc[1]);

                        MyTextView viewText = (MyTextView) childView.findViewById(R.id.text);
                        ImageView ivLeftCursor = (ImageView) childView.findViewById(R.id.ivLeftCursor);
                        ImageView ivRightCursor = (ImageView) childView.findViewById(R.id.ivRightCursor);
                        ivRightCursor.setVisibility(View.VISIBLE);
                        ivLeftCursor.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) ivLeftCursor.getLayoutParams();
                        int leftWidth = leftParams.width;
                        int height = leftParams.height;
                        RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) ivRightCursor.getLayoutParams();

                        List<ShowLine> showLines = viewText.getmLinseData();
                        ShowChar startCharInfo = null;
                        ShowChar endCharInfo = null;
                        int selStart = charInfo.getSelectStart();
                        int selEnd = charInfo.getSelectEnd();
                        int endIndex = selEnd - 1;
                        // One pass finds the lines holding the first character, selStart, and the
                        // last one, selEnd - 1.
                        for (int j = 0; j < showLines.size(); j++) {
                            ShowLine showLine = showLines.get(j);
                            int lineStart = showLine.getLineStart();
                            int lineEnd = showLine.getLineEnd();
                            if (selStart >= lineStart && selStart < lineEnd) {
                                //第一个 选中字符所在行
                                startCharInfo = checkCharInfo(showLine, selStart);
                            }
                            if (endIndex >= lineStart && endIndex < lineEnd) {
                                //最后一个 选中字符所在行
                                endCharInfo = checkCharInfo(showLine, endIndex);
                                continue;
                            }
                        }

                        if (startCharInfo != null) { //1设置左光标
                            int primary_x = (int) startCharInfo.getPrimary_X();
                            int top_y = (int) startCharInfo.getTop_Y();

                            // The left handle sits its own width left of the start char, clamped
                            // at 0.
                            int leftMargin = primary_x - leftWidth;
                            if(leftMargin <0){
                                leftMargin = 0;
                            }
                            leftParams.setMargins(leftMargin, top_y, 0, 0);
                            ivLeftCursor.requestLayout();

                            // Stores the start char's screen position on the entry.
                            int posX = childLoc[0] + primary_x;
                            int posY = childLoc[1] + top_y;
                            charInfo.setPositionX(posX);
                            charInfo.setPositionY(posY);

                            charInfo.setStartChar(startCharInfo);
                        }

                        // The right handle goes to the end char's right edge and top.
                        if (endCharInfo != null) {
                            int end_x = (int) endCharInfo.getEnd_X();
                            int top_y = (int) endCharInfo.getTop_Y();
                            rightParams.setMargins(end_x, top_y, 0, 0);
                            ivRightCursor.requestLayout();

                            charInfo.setEndChar(endCharInfo);
                        }
                        // Uses the touched element's spannable text. Setting oldSpan again moves
                        // it from any other range in this text.
                        SpannableString spannableString = (SpannableString) element.text.spannableString;


                        if(selStart >=0 && selEnd >= 0){
                            spannableString.setSpan(oldSpan, selStart, selEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        viewText.setText(spannableString);
                    }else if(i == 0){
                        View childView = recyclerView.getLayoutManager().findViewByPosition(charInfo.getItemViewIndex());
                        int[] childLoc = new int[2];
                        childView.getLocationOnScreen(childLoc);
                        LogUtil.e("yu", "itemview对屏幕的坐标===" + childLoc[0] + "====" + childLoc[1]);

                        MyTextView viewText = (MyTextView) childView.findViewById(R.id.text);
                        ImageView ivLeftCursor = (ImageView) childView.findViewById(R.id.ivLeftCursor);
                        // First of several entries: only the left handle is shown and placed.
                        ivLeftCursor.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) ivLeftCursor.getLayoutParams();
                        int leftWidth = leftParams.width;
                        int height = leftParams.height;

                        List<ShowLine> showLines = viewText.getmLinseData();
                        ShowChar startCharInfo = null;
                        int selStart = charInfo.getSelectStart();
                        int selEnd = charInfo.getSelectEnd();
                        for (int j = 0; j < showLines.size(); j++) {
                            ShowLine showLine = showLines.get(j);
                            int lineStart = showLine.getLineStart();
                            int lineEnd = showLine.getLineEnd();
                            if (selStart >= lineStart && selStart < lineEnd) {
                                //第一个 选中字符所在行
                                startCharInfo = checkCharInfo(showLine, selStart);
                                continue;
                            }
                        }

                        if (startCharInfo != null) { //1设置左光标
                            int primary_x = (int) startCharInfo.getPrimary_X();
                            int top_y = (int) startCharInfo.getTop_Y();


                            int leftMargin = primary_x - leftWidth;
                            if(leftMargin <0){
                                leftMargin = 0;
                            }
                            leftParams.setMargins(leftMargin, top_y, 0, 0);
                            ivLeftCursor.requestLayout();

                            int posX = childLoc[0] + primary_x;
                            int posY = childLoc[1] + top_y;
                            charInfo.setPositionX(posX);
                            charInfo.setPositionY(posY);

                            charInfo.setStartChar(startCharInfo);
                        }
                        // This entry's element is looked up by its stored position.
                        HElement itemElement = listItems.get(charInfo.getItemViewIndex());
                        SpannableString spannableString = (SpannableString) itemElement.text.spannableString;


                        if(selStart >=0 && selEnd >= 0){
                            spannableString.setSpan(oldSpan, selStart, selEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        viewText.setText(spannableString);
                    }else if(i == touchCharInfoList.size()-1){//最后一个text
                        View childView = recyclerView.getLayoutManager().findViewByPosition(charInfo.getItemViewIndex());

                        MyTextView viewText = (MyTextView) childView.findViewById(R.id.text);
                        ImageView ivRightCursor = (ImageView) childView.findViewById(R.id.ivRightCursor);
                        // Last of several entries: only the right handle is shown and placed at
                        // its last character.
                        ivRightCursor.setVisibility(View.VISIBLE);

                        RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) ivRightCursor.getLayoutParams();
                        int width = rightParams.width;
                        int height = rightParams.height;

                        List<ShowLine> showLines = viewText.getmLinseData();
                        ShowChar endCharInfo = null;
                        int selStart = charInfo.getSelectStart();
                        int selEnd = charInfo.getSelectEnd();
                        // selectEnd is exclusive, so the last selected character is selEnd - 1.
                        int endIndex = selEnd-1;
                        for (int j = 0; j < showLines.size(); j++) {
                            ShowLine showLine = showLines.get(j);
                            int lineStart = showLine.getLineStart();
                            int lineEnd = showLine.getLineEnd();
                            if (endIndex >= lineStart && endIndex < lineEnd) {
                                //最后一个 选中字符所在行
                                endCharInfo = checkCharInfo(showLine, endIndex);
                                continue;
                            }
                        }

                        if (endCharInfo != null) { //设置右光标
                            int end_x = (int) endCharInfo.getEnd_X();
                            int top_y = (int) endCharInfo.getTop_Y();
                            rightParams.setMargins(end_x, top_y, 0, 0);
                            ivRightCursor.requestLayout();
                            charInfo.setEndChar(endCharInfo);
                        }
                        HElement lastElement = listItems.get(charInfo.getItemViewIndex());
                        SpannableString spannableString = (SpannableString) lastElement.text.spannableString;


                        if(selStart >=0 && selEnd >= 0){
                            spannableString.setSpan(oldSpan, selStart, selEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        viewText.setText(spannableString);
                    }else{
                        View childView = recyclerView.getLayoutManager().findViewByPosition(charInfo.getItemViewIndex());
                        MyTextView viewText = (MyTextView) childView.findViewById(R.id.text);

                        ImageView ivLeftCursor = (ImageView) childView.findViewById(R.id.ivLeftCursor);
                        ImageView ivRightCursor = (ImageView) childView.findViewById(R.id.ivRightCursor);
                        // Middle entries: no handles, only the highlight over their stored range.
                        ivRightCursor.setVisibility(View.INVISIBLE);
                        ivLeftCursor.setVisibility(View.INVISIBLE);
                        int selStart = charInfo.getSelectStart();
                        int selEnd = charInfo.getSelectEnd();
                        HElement midElement = listItems.get(charInfo.getItemViewIndex());
                        SpannableString spannableString = (SpannableString) midElement.text.spannableString;

                        if(selStart >=0 && selEnd >= 0){
                            spannableString.setSpan(oldSpan, selStart, selEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        viewText.setText(spannableString);
                    }
                }


                // Hands the finished selection to the host with the long-press flag.
                if(draftActivity != null){
                    draftActivity.getTextViewItemInfo(isLongClick,touchCharInfoList);
                }else if(meditationDraftActivity != null){
                    meditationDraftActivity.getTextViewItemInfo(isLongClick,touchCharInfoList);
                }


            }else{//单击
                // A tap while handles are shown only dismisses the selection. Otherwise the
                // touched character, possibly carrying note info, goes to the host as a one-entry
                // list.
                if(draftActivity != null){
                    if(draftActivity.isShowCursor){
                        LogUtil.e("yu", "===隐藏光标");
                        draftActivity.isShowCursor = false;
                        mControlCursor = ControlCursor.NO_CURSOR;
                        hideCursor();
                    }else{
                        touchCharInfoList.add(touchCharInfo);
                        draftActivity.getTextViewItemInfo(isLongClick,touchCharInfoList);
                    }


                }else if(meditationDraftActivity != null){
                    // Same tap handling for the meditation host.
                    if(meditationDraftActivity.isShowCursor){
                        LogUtil.e("yu", "===隐藏光标");
                        meditationDraftActivity.isShowCursor = false;
                        mControlCursor = ControlCursor.NO_CURSOR;
                        hideCursor();
                    }else{
                        touchCharInfoList.add(touchCharInfo);
                        meditationDraftActivity.getTextViewItemInfo(isLongClick,touchCharInfoList);
                    }

                }
            }
        }
    }


    /**
     * Reads RAML text from the content URI, or from the bundled raw sample when there is no URI.
     * Returns null when no stream could be opened.
     */
    private String debugRaml() {
        Context context = getActivity();
        InputStream inputStream = null;
        // An exception while opening the URI is printed and leaves the stream null, which returns
        // null below.
        if (uri != null) {
            try {
                inputStream = context.getContentResolver().openInputStream(uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            inputStream = context.getResources().openRawResource(R.raw.raml_sample);
        }

        if (inputStream == null) {
            Log.e("RAML", "stream is null, uri is " + uri);
            return null;
        }

        // The reader uses the platform default charset.
        InputStreamReader inputReader = new InputStreamReader(inputStream);
        BufferedReader bufReader = new BufferedReader(inputReader);
        StringBuilder content = new StringBuilder();
        try {
            String line;
            // Lines are joined with '\n', so the result ends with a newline whenever at least one
            // line was read. An IOException partway through returns the lines read so far.
            while ((line = bufReader.readLine()) != null) {
                content.append(line);
                content.append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the input stream is enough here, because the readers wrap it without holding
            // other resources.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return content.toString();
    }

}
