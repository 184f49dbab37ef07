/*
 * Turns a list of card models into one flat run of RecyclerView cells and keeps that run in step
 * with content loaded by a CardManager. cellModelsForCardModel expands each card into its own
 * cells: an optional title, body cells chosen by card type, list direction and item type, an
 * optional change-data cell and usually a trailing blank. prepareData joins these runs, records
 * each card's cell range in a CardIdentifier and may append one load-more cell. The CardManager
 * callbacks set up in the constructor replace the whole card list, append paged results to the
 * card chosen for load-more, or swap new content into the card at RecommandTagCardModelIndex, and
 * then rebuild and notify. loadMoreIfNeeded, didFinishLoadMore and didFailedLoadMore share the
 * loading flag held on the load-more cell, so no second request is sent while that flag is set.
 */
package com.quatarel.newthefair.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.viewholder.ItemFloatBarBlankViewHolder;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.bean.Card.CardCellHolders.CardCellHolder;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModel;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModel.CardCellViewType;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelBanner;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelBlank;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelBookListNormal;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelBookListSimple;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelBookListVertical;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelCategoryNav;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelChangeData;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelExcellent;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelFreeBook;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelIndependentMore;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelLine;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelLoadMore;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelMeditation;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelMeditationListVertical;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelMetro;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelProductListNormal;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelProductListSimple;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelProductListSingle;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelProductListVertical;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelProductListVerticalExcellent;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelProductListVerticalPackage;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelRecommandTag;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelRichTitle;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelSolaImg;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelSpliteLine;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelUserInfo;
import com.quatarel.newthefair.bean.Card.CardManager;
import com.quatarel.newthefair.bean.Card.CardManagerDataHandler;
import com.quatarel.newthefair.bean.Card.CardMaterialModels.CardMaterialModelBanner;
import com.quatarel.newthefair.bean.Card.CardMaterialModels.CardMaterialModelBase;
import com.quatarel.newthefair.bean.Card.CardMaterialModels.CardMaterialModelMeditation;
import com.quatarel.newthefair.bean.Card.CardMaterialModels.CardMaterialModelMetro;
import com.quatarel.newthefair.bean.Card.CardMaterialModels.CardMaterialModelProductList;
import com.quatarel.newthefair.bean.Card.CardMaterialModels.CardMaterialModelSola;
import com.quatarel.newthefair.bean.Card.CardMaterialModels.CardMaterialModelUserInfo;
import com.quatarel.newthefair.bean.Card.CardMaterialRequestModel;
import com.quatarel.newthefair.bean.Card.CardMaterialType;
import com.quatarel.newthefair.bean.Card.CardModel;
import com.quatarel.newthefair.bean.Card.CardModel.CardExtInfoListDirection;
import com.quatarel.newthefair.bean.Card.CardModel.CardExtInfoListItemStyle;
import com.quatarel.newthefair.bean.Card.CardType;
import com.quatarel.newthefair.ui.fragment.CardFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Each adapter position below totalCellModelsList.size() maps straight to one cell model. The
 * position after the last cell is an extra placeholder row with no model.
 */
public class CardListAdapter extends RecyclerView.Adapter<CardCellHolder> {

    private static final String TAG = CardListAdapter.class.getSimpleName();
    
    /**
     * Copied onto every cell model built here, including the load-more cell, so each cell routes
     * its user actions to this object. In the shown code it is only read as a CardFragment in an
     * unused local.
     */
    public Object cellActionHandler = null;
    
    private Context mContext = null;
    private LayoutInflater inflater = null;
    
    /**
     * Records one card's place in the flat cell list as an inclusive range of positions. A card
     * that yields no cells gets an end one below its start, for example start 5 and end 4.
     */
    private class CardIdentifier {
        protected int cellModelStartIndex = -1;
        protected int cellModelEndIndex = -1;
        protected int cardModelIndex = -1;
    }
    /**
     * Cards in display order. An index into this list is what cardModelIndex,
     * RecommandTagCardModelIndex and the load-more identifier refer to.
     */
    private List<CardModel> cardModelList = new ArrayList<>();
    /**
     * The flat list the RecyclerView shows. It is replaced as a whole by prepareData and
     * setCardModelList rather than edited in place.
     */
    private List<CardCellModel> totalCellModelsList = new ArrayList<>();
    /**
     * One CardIdentifier per card, in the same order as cardModelList. It is rebuilt only by
     * prepareData.
     */
    private List<CardIdentifier> totalIdentifiersList = new ArrayList<>();

    /**
     * Created per adapter with its own context. Its handler is set in the constructor only when
     * the initial card list is non-empty.
     */
    private CardManager cardManager;
    
    /**
     * Index of the card whose non-load-more results replace its content. -1 means none. It is set
     * while cells are built (RecommandTag cards and horizontal ProductList cards with Call
     * material) and by changeRecommandTagData, so the last such card wins.
     */
    private int RecommandTagCardModelIndex = -1;
    
    /**
     * Copies the given cards and, if there are any, installs the CardManager callbacks and asks
     * the manager to handle them. Until didLoadContent arrives, no cells are built, so
     * getItemCount reports only the placeholder row.
     */
    public CardListAdapter(Context context, List<CardModel> list, Object _cellActionHandler) {

        this.mContext = context;
        this.cardManager = new CardManager(this.mContext);
        meditationCardId = new ArrayList<String>();

        inflater = LayoutInflater.from(context);

        // A null list is treated as empty, so the adapter then has no handler and makes no
        // request.
        if (list == null) {
            list = new ArrayList<>();
        }
        
        cellActionHandler = _cellActionHandler;
        haveFreeBook = false;
        
        // Element-by-element copy, so later changes to the caller's list object do not change
        // cardModelList.
        for (CardModel cardModel : list) {
            cardModelList.add(cardModel);
        }
        
        // With no cards, cardManager.handler stays unset, and later calls such as loadMoreIfNeeded
        // or changeRecommandTagData send requests whose results this adapter never receives.
        if (cardModelList.size() > 0) {
            
            // Named reference so the anonymous handler can call the adapter's private load-more
            // methods without ambiguity.
            final CardListAdapter adapter = this;
            cardManager.handler = new CardManagerDataHandler() {

                @Override
                public void didLoadContent(List<CardModel> cardModels, JSONObject pageInfo, boolean allContentLoadFinished,
                                           List<CardModel> floatLayerCardModelList, List<CardModel> topNoticeCardModelList) {
                    
                    // Adopts the list instance delivered by the manager, replacing the copy made
                    // in the constructor.
                    cardModelList = cardModels;
                    
                    // A load-more cell is considered only when the manager reports all content
                    // finished. While it is false, prepareData skips prepareLoadMoreInfo and
                    // clears loadMoreCellModel.
                    prepareData(allContentLoadFinished);

                    notifyDataSetChanged();
                }
                
                @Override
                public void didFailedLoadContent(Map pageParams, String errorName, Throwable throwable,
                                                 String responseJson) {
                    
                }
                
                @Override
                public void didLoadMoreContent(CardModel cardModel, List materialModels, CardMaterialModelBase data, Object userInfo) {

                    // getIsLoadMore decides whether these materials extend a paged card or replace
                    // one card's content. Refresh and RecommandTag cards, and horizontal Call
                    // lists, go to the replace branch.
                    boolean isLoadMore = getIsLoadMore(cardModel.cardType, cardModel.cardMaterialType, cardModel.extInfoModel.listDirection);
                    if (isLoadMore) {
                        adapter.didFinishLoadMore(cardModel, materialModels, data, userInfo);
                    }
                    else if (RecommandTagCardModelIndex >= 0) {

                        if (cellActionHandler != null && cellActionHandler instanceof CardFragment) {
                            CardFragment cellHandler = (CardFragment)cellActionHandler;
                        }
                        
                        if (materialModels != null && materialModels.size() > 0) {
                            // The card's existing list object is cleared and refilled, so an empty
                            // or null result leaves the old content in place rather than blanking
                            // it.
                            List contentMaterialModels = cardModelList.get(RecommandTagCardModelIndex).contentMaterialModels;
                            if (contentMaterialModels == null) {
                                contentMaterialModels = new ArrayList<>();
                            } else {
                                contentMaterialModels.clear();
                            }
                            contentMaterialModels.addAll(materialModels);
                            cardModelList.get(RecommandTagCardModelIndex).contentMaterialModels = contentMaterialModels;
                            
                            // The cells and ranges are rebuilt together, keeping any load-more
                            // cell and its loading state.
                            boolean wasLoadingMore = isLoadingMore();
                            // Passing loadMoreCellModel != null keeps a load-more cell only if one
                            // already existed. prepareData creates a fresh load-more cell, so the
                            // saved flag is copied back onto it to keep a pending request marked
                            // as loading.
                            prepareData(loadMoreCellModel != null);
                            if (loadMoreCellModel != null) {
                                loadMoreCellModel.isLoadingMore = wasLoadingMore;
                            }
                        }
                        
                        // Stores the paging state from the response on the replaced card's request
                        // params. Example: last_item_id "" removes the key, and page 0 removes
                        // "page", while page 3 stores Integer 3.
                        CardMaterialRequestModel materialRequestModel = cardModelList.get(RecommandTagCardModelIndex).materialRequestModel;
                        
                        Map params = materialRequestModel.params;
                        String lastItemID = data.getLast_item_id();
                        if (lastItemID != null && lastItemID.length() > 0) {
                            params.put("last_item_id", lastItemID);
                        } else {
                            params.remove("last_item_id");
                        }
                        int page = data.getPage();
                        if (page > 0) {
                            params.put("page", new Integer(page));
                        } else {
                            params.remove("page");
                        }
                        
                        // The notification is posted through a Handler on the calling thread's
                        // Looper, so it runs after this callback returns and the rebuilt lists are
                        // in place.
                        Handler handler = new Handler();
                        Runnable r = new Runnable() {
                            public void run() {
                                notifyDataSetChanged();
                            }
                        };
                        handler.post(r);
                    }
                }

                @Override
                public void didFailedLoadMoreContent(CardModel cardModel, Object userInfo) {
                    
                    // Failures for RecommandTag cards leave the loading flag untouched. Other
                    // failures clear it so the next loadMoreIfNeeded can retry.
                    if (cardModel.cardType != CardType.RecommandTag) {
                        adapter.didFailedLoadMore(cardModel, userInfo);
                    }
                }
            };
            
            // Starts the first content request. Its result arrives in didLoadContent, which builds
            // the cells.
            cardManager.handleCardModelsAndSendCallRequest(cardModelList);
        }
    }

    /**
     * Returns true when a load-more result should be appended to the paged card, and false when it
     * should replace a card's content. Example: ProductList, Horizontal, Call gives false, while
     * ProductList, Vertical, Call gives true. Refresh is false for every card type.
     */
    public boolean getIsLoadMore(CardType cardType, CardMaterialType cardMaterialType, CardExtInfoListDirection listDirection) {
        
        boolean isLoadMore = true;
        if (cardMaterialType == CardMaterialType.Refresh) {
            isLoadMore = false;
        }
        else {
            switch (cardType) {
                case RecommandTag: {
                    isLoadMore = false;
                    break;
                }
                case ProductList:
                case BookList: {
                    // Horizontal lists whose material type is not Call keep the initial true.
                    if (listDirection == CardModel.CardExtInfoListDirection.Horizontal || listDirection == CardModel.CardExtInfoListDirection.HorizontalPerRow) {
                        if (cardMaterialType == CardMaterialType.Call) {
                            isLoadMore = false;
                        }
                    } else {
                        isLoadMore = true;
                    }
                    break;
                }
                default: {
                    isLoadMore = true;
                    break;
                }
            }
        }
        return isLoadMore;
    }

    /**
     * Maps a view type back to the cell class that owns that layout and holder. Each branch
     * inflates that class's layout without attaching it to the parent.
     */
    @Override
    public CardCellHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        CardCellHolder holder = null;
        if (viewType == CardCellViewType.Banner.ordinal()) {
            holder = CardCellModelBanner.generateHolder(inflater.inflate(CardCellModelBanner.getLayoutID(), parent, false));
        }
        else if (viewType == CardCellViewType.Blank.ordinal()) {
            holder = CardCellModelBlank.generateHolder(inflater.inflate(CardCellModelBlank.getLayoutID(), parent, false));
        }
        else if (viewType == CardCellViewType.Line.ordinal()) {
            holder = CardCellModelLine.generateHolder(inflater.inflate(CardCellModelLine.getLayoutID(), parent, false));
        }
        else if (viewType == CardCellViewType.IndependentMore.ordinal()) {
            holder = CardCellModelIndependentMore.generateHolder(inflater.inflate(CardCellModelIndependentMore.getLayoutID(), parent, false));
        }
        else if (viewType == CardCellViewType.LoadMore.ordinal()) {
            holder = CardCellModelLoadMore.generateHolder(inflater.inflate(CardCellModelLoadMore.getLayoutID(), parent, false));
        }
        else if (viewType == CardCellViewType.ProductList.ordinal()) {
            holder = CardCellModelProductListNormal.generateHolder(inflater.inflate(CardCellModelProductListNormal.getLayoutID(), parent, false));
        }
        else if (viewType == CardCellViewType.ProductListSimple.ordinal()) {
            holder = CardCellModelProductListSimple.generateHolder(inflater.inflate(CardCellModelProductListSimple.getLayoutID(), parent, false));
        }
        else if (viewType == CardCellViewType.ProductListVertical.ordinal()) {
            holder = CardCellModelProductListVertical.generateHolder(inflater.inflate(CardCellModelProductListVertical.getLayoutID(), parent, false));
        }
        else if (viewType == CardCellViewType.ProductListVerticalPackage.ordinal()) {
            holder = CardCellModelProductListVerticalPackage.generateHolder(inflater.inflate(CardCellModelProductListVerticalPackage.getLayoutID(), parent, false));
        }
        else if (viewType == CardCellViewType.ProductListVerticalExcellent.ordinal()) {
            holder = CardCellModelProductListVerticalExcellent.generateHolder(inflater.inflate(CardCellModelProductListVerticalExcellent.getLayoutID(), parent, false));
        }
        else if (viewType == CardCellViewType.ProductListSingle.ordinal()) {
            holder = CardCellModelProductListSingle.generateHolder(inflater.inflate(CardCellModelProductListSingle.getLayoutID(), parent, false));
        }
        else if (viewType == CardCellViewType.RichTitle.ordinal()) {
            holder = CardCellModelRichTitle.generateHolder(inflater.inflate(CardCellModelRichTitle.getLayoutID(), parent, false));
        }
        else if (viewType == CardCellViewType.SpliteLine.ordinal()) {
            holder = CardCellModelSpliteLine.generateHolder(inflater.inflate(CardCellModelSpliteLine.getLayoutID(), parent, false));
        }
        else if (viewType == CardCellViewType.CategoryNav.ordinal()) {
            holder = CardCellModelCategoryNav.generateHolder(inflater.inflate(CardCellModelCategoryNav.getLayoutID(), parent, false));
        }
        else if (viewType == CardCellViewType.Metro.ordinal()) {
            holder = CardCellModelMetro.generateHolder(inflater.inflate(CardCellModelMetro.getLayoutID(), parent, false));
        }
        else if (viewType == CardCellViewType.RecommandTag.ordinal()) {
            holder = CardCellModelRecommandTag.generateHolder(inflater.inflate(CardCellModelRecommandTag.getLayoutID(), parent, false));
        }
        else if (viewType == CardCellViewType.ChangeData.ordinal()) {
            holder = CardCellModelChangeData.generateHolder(inflater.inflate(CardCellModelChangeData.getLayoutID(), parent, false));
        }

        else if (viewType == CardCellViewType.SolaImg.ordinal()) {//单张自适应图片
            holder = CardCellModelSolaImg.generateHolder(inflater.inflate(CardCellModelSolaImg.getLayoutID(), parent, false));
        }

        else if (viewType == CardCellViewType.Excellent.ordinal()) {//好书
            holder = CardCellModelExcellent.generateHolder(inflater.inflate(CardCellModelExcellent.getLayoutID(), parent, false));
        }

        else if (viewType == FloatBarBlankItem) {
            View view = inflater.inflate(R.layout.item_float_bar_blank, parent, false);
            holder = new ItemFloatBarBlankViewHolder(view, this);
        }
        else if (viewType == CardCellViewType.BookList.ordinal()) {
            holder = CardCellModelBookListSimple.generateHolder(inflater.inflate(CardCellModelBookListSimple.getLayoutID(), parent, false));
        }else if(viewType == CardCellViewType.BookListNormal.ordinal()){
            holder = CardCellModelBookListNormal.generateHolder(inflater.inflate(CardCellModelBookListNormal.getLayoutID(),parent,false));
        }else if(viewType == CardCellViewType.BookListVertical.ordinal()){
            holder = CardCellModelBookListVertical.generateHolder(inflater.inflate(CardCellModelBookListVertical.getLayoutID(), parent, false));
        }else if(viewType == CardCellViewType.UserInfo.ordinal()) {
            holder = CardCellModelUserInfo.generateHolder(inflater.inflate(CardCellModelUserInfo.getLayoutID(), parent, false));
        }else if(viewType == CardCellViewType.FreeBook.ordinal()){//免费专区
            holder = CardCellModelFreeBook.generateHolder(inflater.inflate(CardCellModelFreeBook.getLayoutID(), parent, false));
        } else if (viewType == CardCellViewType.Meditation.ordinal()) {//冥想
            holder = CardCellModelMeditation.generateHolder(inflater.inflate(CardCellModelMeditation.getLayoutID(), parent, false));
        } else if (viewType == CardCellViewType.MeditationListVertical.ordinal()) {//冥想列表
            holder = CardCellModelMeditationListVertical.generateHolder(inflater.inflate(CardCellModelMeditationListVertical.getLayoutID(), parent, false));
        } else {//默认为空
            holder = CardCellModelBlank.generateHolder(inflater.inflate(CardCellModelBlank.getLayoutID(), parent, false));
        }
        return holder;
    }

    /**
     * View type reported only for the extra last position. onCreateViewHolder checks for it after
     * the ordinal branches above it.
     */
    public final int FloatBarBlankItem = 1000;

    /**
     * Real cells report their view type enum's ordinal, which onCreateViewHolder compares against.
     * Any position at or past the end of totalCellModelsList reports FloatBarBlankItem.
     */
    @Override
    public int getItemViewType(int position) {

        int ordinal = FloatBarBlankItem;
        if (position < totalCellModelsList.size() ){
            CardCellModel cellModel = totalCellModelsList.get(position);
            CardCellViewType viewType = cellModel.instanceGetViewType();
            ordinal = viewType.ordinal();
        }
        return ordinal;
    }

    @Override
    public int getItemCount() {
        // Always one more than the number of cells. With 10 cells, positions 0 to 9 are cells and
        // position 10 is the placeholder.
        return (totalCellModelsList.size() + 1) ;// 作为浮动tabbar占位.
    }

    @Override
    public void onBindViewHolder(CardCellHolder holder, int position) {

        // The placeholder position has no model, so its holder is never bound here.
        if (position < totalCellModelsList.size()) {
            CardCellModel cellModel = totalCellModelsList.get(position);
            holder.renderWithCellModel(cellModel);
            holder.setCardCellPosition(position);
        }
    }



    // 数据处理
    public boolean haveFreeBook;
    /**
     * Rebuilds the flat cell list and the per-card ranges from cardModelList, then decides whether
     * to append a load-more cell. The new lists are assigned only at the end, and the item
     * notifications posted by setCanLoadMore run after that assignment.
     */
    private void prepareData(boolean loadFinished) {
        Log.d("TAG", "prepareData: loadFinished=" + loadFinished);
        int cardModelIndex = 0;
        List<CardIdentifier> _identifiers = new ArrayList<>();
        List<CardCellModel> _cellModels = new ArrayList<>();
        
        for (CardModel model : cardModelList) {
            
            List<CardCellModel> cellModels = cellModelsForCardModel(model, cardModelIndex);
            _cellModels.addAll(cellModels);
            
            CardIdentifier identifier = new CardIdentifier();
            identifier.cardModelIndex = cardModelIndex;
            // Each card's range starts right after the previous card's end. Example: three cards
            // yielding 3, 0 and 2 cells get ranges 0 to 2, 3 to 2, and 3 to 4.
            int cellModelStartIndex = 0;
            if (_identifiers.size() > 0) {
                CardIdentifier r = _identifiers.get(_identifiers.size() - 1);
                cellModelStartIndex = r.cellModelEndIndex + 1;
            }
            int cellModelEndIndex = cellModelStartIndex + cellModels.size() - 1;
            identifier.cellModelStartIndex = cellModelStartIndex;
            identifier.cellModelEndIndex = cellModelEndIndex;
            _identifiers.add(identifier);
            
            cardModelIndex++;
        }
        
        boolean canLoadMore = false;
        // prepareLoadMoreInfo also sets loadMoreCardIdentifier to the card that will be paged.
        if (loadFinished) {
            canLoadMore = prepareLoadMoreInfo();
        }
        
        if (canLoadMore) {
            // A new load-more cell replaces any earlier one, so its flags start from that class's
            // defaults. Callers that must keep the loading state restore it afterwards.
            CardCellModelLoadMore loadMoreCellModel = new CardCellModelLoadMore(null, null);
            loadMoreCellModel.actionHandler = this.cellActionHandler;
            this.loadMoreCellModel = loadMoreCellModel;
            _cellModels.add(loadMoreCellModel);
            
            CardIdentifier lastIdentifier = null;
            if (_identifiers.size() > 0) {
                lastIdentifier = _identifiers.get(_identifiers.size()-1);
            }
            int startIndex = 0;
            if (lastIdentifier != null) {
                startIndex = lastIdentifier.cellModelEndIndex + 1;
            }
            int endIndex = startIndex + 1;
            // The identifier's start index is the load-more cell's own position. Example: with the
            // last card ending at 4, the load-more cell sits at 5, and setIsLoadingMore and
            // setCanLoadMore refresh position 5.
            CardIdentifier identifier = this.loadMoreCardIdentifier;
            identifier.cellModelStartIndex = startIndex;
            identifier.cellModelEndIndex = endIndex;
        } else {
            this.loadMoreCellModel = null;
        }
        
        // When canLoadMore is false, loadMoreCellModel is already null, so this call does nothing.
        setCanLoadMore(canLoadMore);
        
        totalCellModelsList = _cellModels;
        totalIdentifiersList = _identifiers;
    }
    
    /**
     * Builds one card's cells in the order: cells before the title, title, body cells, change-data
     * cell, trailing blank. It also writes cardModelIndex and possibly hasChange onto the card,
     * and may update RecommandTagCardModelIndex, haveFreeBook and meditationCardId.
     */
    private List<CardCellModel> cellModelsForCardModel(CardModel _cardModel, int _cardIndex) {

        List<CardCellModel> cellModelsBeforeRichTitle = new ArrayList<>();
        List<CardCellModel> cellModelsAfterRichTitle = new ArrayList<>();
        
        CardType cardType = _cardModel.cardType;
        CardMaterialType cardMaterialType = _cardModel.cardMaterialType;
        List contentMaterialObjects = _cardModel.contentMaterialModels;
        if (contentMaterialObjects == null) {
            contentMaterialObjects = new ArrayList<>();
        }

        // Every card ends with this blank cell except Banner cards, which null it out below.
        CardCellModelBlank blankCellModel = new CardCellModelBlank(_cardModel, null);
        
        boolean cardModelHasTitle = (_cardModel.cardTitle != null && _cardModel.cardTitle.length() > 0);
        boolean cardModelHasIcon = (_cardModel.icon != null && _cardModel.icon.length() > 0);
        boolean cardModelHasMore = (_cardModel.more != null && _cardModel.more.length() > 0);

        CardCellModelRichTitle richTitleCellModel = null;
        // A title cell is added when there is a non-empty title or a non-empty icon. Header icon
        // URL and scale are taken from styleInfoModel only when the whole chain is non-null.
        if (cardModelHasTitle || cardModelHasIcon) {
            richTitleCellModel = new CardCellModelRichTitle(_cardModel, null);
            richTitleCellModel.title = _cardModel.cardTitle;
            if (_cardModel.styleInfoModel != null && _cardModel.styleInfoModel.header != null && _cardModel.styleInfoModel.header.icon != null) {
                richTitleCellModel.iconURLString = _cardModel.styleInfoModel.header.icon.url;
                richTitleCellModel.scale = _cardModel.styleInfoModel.header.icon.scale;
            }
            richTitleCellModel.tag_list = _cardModel.tag_list;
        }
        
        CardCellModelLine lineCellModel = new CardCellModelLine(_cardModel, null);

        // hasChange is only ever set to true here, never cleared, so a card marked once keeps its
        // change-data cell on every later rebuild.
        if (cardMaterialType == CardMaterialType.Refresh) {
            _cardModel.hasChange = true;
        }
        
        // Stored on the model so that code holding only the card can find its index in
        // cardModelList.
        _cardModel.cardModelIndex = _cardIndex;
        
        switch (cardType) {
            
            // Recording the index here is what lets didLoadMoreContent route this card's new tag
            // results to it.
            case RecommandTag: {
                CardCellModelRecommandTag recommandTagModel = new CardCellModelRecommandTag(_cardModel, null);
                cellModelsAfterRichTitle.add(recommandTagModel);
                RecommandTagCardModelIndex = _cardIndex;
                _cardModel.hasChange = true;
                break;
            }
            
            case CategoryNav: {
                CardCellModelCategoryNav categoryNavCellModel = new CardCellModelCategoryNav(_cardModel, null);
                cellModelsAfterRichTitle.add(categoryNavCellModel);
                break;
            }
            
            // Product lists with a title get a split line between the title and the items.
            case ProductList: {
                if (richTitleCellModel != null) {
                    CardCellModelSpliteLine spliteLineCellModel = new CardCellModelSpliteLine(_cardModel, null);
                    cellModelsAfterRichTitle.add(spliteLineCellModel);
                }
                
                // Unknown direction falls back to Vertical, and unknown item style falls back to
                // Normal, before the layout is chosen.
                CardExtInfoListDirection listDirection = _cardModel.extInfoModel.listDirection;
                if (listDirection == CardExtInfoListDirection.Unknown) {
                    listDirection = CardExtInfoListDirection.Vertical;
                }
                
                CardExtInfoListItemStyle itemStyle = _cardModel.extInfoModel.listItemStyle;
                if (itemStyle == CardExtInfoListItemStyle.UnknownStyle) {
                    itemStyle = CardExtInfoListItemStyle.Normal;
                }
                
                switch (listDirection) {
                    case Horizontal:
                    case HorizontalPerRow: {
                        // A horizontal Call list becomes the replace target for non-load-more
                        // results, matching the false that getIsLoadMore returns for it, and it
                        // gets a change-data cell.
                        if (cardMaterialType == CardMaterialType.Call) {
                            RecommandTagCardModelIndex = _cardIndex;
                            _cardModel.hasChange = true;
                        }
                        if (contentMaterialObjects.size() > 0) {
                            // The whole horizontal row is one cell. Only the first material's item
                            // type chooses between the book and product variants, and every
                            // material must be a CardMaterialModelProductList or the cast throws.
                            CardMaterialModelProductList materialModelHorizontal = (CardMaterialModelProductList)contentMaterialObjects.get(0);

                            // Only Simple and Normal styles produce a cell here. Any other style
                            // leaves a horizontal card with no body cell.
                            switch (itemStyle) {
                                case Simple: {
                                    if(materialModelHorizontal.bookItem!=null &&
                                            materialModelHorizontal.bookItem.getItem_type()!=null) {
                                        if(materialModelHorizontal.bookItem.getItem_type().equals("excellent_item")){//好书列表
                                            CardCellModelBookListSimple cardCellModelBookListSimple = new CardCellModelBookListSimple(_cardModel, null);
                                            cellModelsAfterRichTitle.add(cardCellModelBookListSimple);
                                        }else if(materialModelHorizontal.bookItem.getItem_type().equals("mil_book_item")
                                                ||materialModelHorizontal.bookItem.getItem_type().equals("epub_item")
                                                ||materialModelHorizontal.bookItem.getItem_type().equals("training_item")){
                                            CardCellModelBookListSimple cardCellModelBookListSimple = new CardCellModelBookListSimple(_cardModel, null);
                                            cellModelsAfterRichTitle.add(cardCellModelBookListSimple);
                                        }else {
                                            CardCellModelProductListSimple productListCellModel = new CardCellModelProductListSimple(_cardModel, null);
                                            cellModelsAfterRichTitle.add(productListCellModel);
                                        }
                                    }else {
                                        CardCellModelProductListSimple productListCellModel = new CardCellModelProductListSimple(_cardModel, null);
                                        cellModelsAfterRichTitle.add(productListCellModel);
                                    }
                                    break;
                                }
                                case Normal: {
                                    if(materialModelHorizontal.bookItem!=null &&
                                            materialModelHorizontal.bookItem.getItem_type()!=null) {
                                        if (materialModelHorizontal.bookItem.getItem_type().equals("excellent_item")) {// 好书列表
                                            CardCellModelBookListNormal cardCellModelBookListNormal = new CardCellModelBookListNormal(_cardModel, null);
                                            cellModelsAfterRichTitle.add(cardCellModelBookListNormal);
                                        }else if (materialModelHorizontal.bookItem.getItem_type().equals("mil_book_item")) {
                                            CardCellModelBookListNormal cardCellModelBookListNormal = new CardCellModelBookListNormal(_cardModel, null);
                                            cellModelsAfterRichTitle.add(cardCellModelBookListNormal);
                                        }else if(materialModelHorizontal.bookItem.getItem_type().equals("epub_item")){
                                            CardCellModelProductListNormal productListCellModel = new CardCellModelProductListNormal(_cardModel, null);
                                            cellModelsAfterRichTitle.add(productListCellModel);
                                        }else {
                                            CardCellModelProductListNormal productListCellModel = new CardCellModelProductListNormal(_cardModel, null);
                                            cellModelsAfterRichTitle.add(productListCellModel);
                                        }
                                    }else {
                                        CardCellModelProductListNormal productListCellModel = new CardCellModelProductListNormal(_cardModel, null);
                                        cellModelsAfterRichTitle.add(productListCellModel);
                                    }
                                    break;
                                }
                            }
                        }
                        break;
                    }
                    case Vertical: {
                        int size = contentMaterialObjects.size();
                        if (size > 0) {
                            switch (itemStyle){
                                // Each material becomes a free-book cell. The first shows a top
                                // blank and the last a bottom blank. Example: with 3 items, item 0
                                // gets top, item 1 neither, and item 2 bottom. A single item gets
                                // both.
                                case MiniMaList:{// 免费专区
                                    haveFreeBook = true;
                                    for (int i=0; i<size; i++) {
                                        CardMaterialModelProductList materialModel = (CardMaterialModelProductList) contentMaterialObjects.get(i);
                                        CardCellModelFreeBook cardCellModelFreeBook = new CardCellModelFreeBook(_cardModel, materialModel);
                                        cellModelsAfterRichTitle.add(cardCellModelFreeBook);
                                        if(i==0){
                                            cardCellModelFreeBook.isShowTopBlank = true;
                                            if(size==1){
                                                cardCellModelFreeBook.isShowBottomBlank = true;
                                            }
                                        }else if(i==size-1){
                                            cardCellModelFreeBook.isShowBottomBlank = true;
                                        }else{
                                            cardCellModelFreeBook.isShowTopBlank = false;
                                            cardCellModelFreeBook.isShowBottomBlank = false;
                                        }
                                    }
                                    break;
                                }
                                default:{
                                    // One cell per material, chosen by bookItem item type. A
                                    // missing bookItem or item type falls back to the plain
                                    // vertical product cell.
                                    for (int i = 0; i < size; i++) {
                                        CardMaterialModelProductList materialModel = (CardMaterialModelProductList) contentMaterialObjects.get(i);
                                        if(materialModel.bookItem!=null && materialModel.bookItem.getItem_type()!=null) {
                                            if(materialModel.bookItem.getItem_type().equals("excellent_item")){//好书列表
                                                CardCellModelProductListVerticalExcellent cardCellModelProductListVerticalExcellent = new CardCellModelProductListVerticalExcellent(_cardModel, materialModel);
                                                // Excellent rows hide the divider on the last row
                                                // only, whatever the material type.
                                                if(i == size-1) cardCellModelProductListVerticalExcellent.isShowLine = false;// 最后一条不显示分割线
                                                cellModelsAfterRichTitle.add(cardCellModelProductListVerticalExcellent);
                                            }else if(materialModel.bookItem.getItem_type().equals("mil_book_item")
                                                    ||materialModel.bookItem.getItem_type().equals("epub_item")){
                                                CardCellModelBookListVertical cardCellModelBookListVertical = new CardCellModelBookListVertical(_cardModel, materialModel);
                                                // For the other row types, Refresh cards are set to
                                                // hide the divider on every row. Otherwise only the
                                                // last row is set to hide it. Example: 4 Call rows
                                                // leave rows 0 to 2 untouched and hide it on row 3.
                                                if (cardMaterialType == CardMaterialType.Refresh) {// 刷新
                                                    cardCellModelBookListVertical.isShowLine = false;
                                                } else {// 加载或者调用
                                                    if(i == size-1) cardCellModelBookListVertical.isShowLine = false;// 最后一条不显示分割线
                                                }
                                                cellModelsAfterRichTitle.add(cardCellModelBookListVertical);
                                            }else if(materialModel.bookItem.getItem_type().equals("package_item")) {
                                                CardCellModelProductListVerticalPackage verticalPackage = new CardCellModelProductListVerticalPackage(_cardModel, materialModel);
                                                if (cardMaterialType == CardMaterialType.Refresh) {// 刷新
                                                    verticalPackage.isShowLine = false;
                                                } else {// 加载或者调用
                                                    if(i == size-1) verticalPackage.isShowLine = false;// 最后一条不显示分割线
                                                }
                                                cellModelsAfterRichTitle.add(verticalPackage);
                                            }else if(materialModel.bookItem.getItem_type().equals("common_training_item")) {
                                                CardCellModelMeditationListVertical verticalPackage = new CardCellModelMeditationListVertical(_cardModel, materialModel);
                                                if (cardMaterialType == CardMaterialType.Refresh) {// 刷新
                                                    verticalPackage.isShowLine = false;
                                                } else {// 加载或者调用
                                                    if(i == size-1) verticalPackage.isShowLine = false;// 最后一条不显示分割线
                                                }
                                                cellModelsAfterRichTitle.add(verticalPackage);
                                            }else {//默认列表
                                                CardCellModelProductListVertical productListCellModelVertical = new CardCellModelProductListVertical(_cardModel, materialModel);
                                                if (cardMaterialType == CardMaterialType.Refresh) {// 刷新
                                                    productListCellModelVertical.isShowLine = false;
                                                } else {// 加载或者调用
                                                    if(i == size-1) productListCellModelVertical.isShowLine = false;// 最后一条不显示分割线
                                                }
                                                cellModelsAfterRichTitle.add(productListCellModelVertical);
                                            }
                                        }else {
                                            CardCellModelProductListVertical productListCellModelVertical = new CardCellModelProductListVertical(_cardModel, materialModel);
                                            if (cardMaterialType == CardMaterialType.Refresh) {// 刷新
                                                productListCellModelVertical.isShowLine = false;
                                            } else {// 加载或者调用
                                                if(i == size-1) productListCellModelVertical.isShowLine = false;// 最后一条不显示分割线
                                            }
                                            cellModelsAfterRichTitle.add(productListCellModelVertical);
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                        break;
                    }
                    // Uses only the first material. Extra materials are ignored.
                    case Single: {
                        if (contentMaterialObjects.size() > 0) {
                            CardMaterialModelProductList materialModelSingle = (CardMaterialModelProductList)contentMaterialObjects.get(0);
                            CardCellModelProductListSingle productListSingle = new CardCellModelProductListSingle(_cardModel, materialModelSingle);
                            cellModelsAfterRichTitle.add(productListSingle);
                        }
                        break;
                    }
                    // One excellent cell per material. Unlike the Vertical case, an empty list
                    // adds nothing and needs no guard.
                    case VerticalLargeEXCELLENT:{//好书
                        int size = contentMaterialObjects.size();

                        for (int i = 0; i < size; i++) {
                            CardMaterialModelProductList materialModel = (CardMaterialModelProductList) contentMaterialObjects.get(i);
                            CardCellModelExcellent cardCellModelExcellent = new CardCellModelExcellent(_cardModel, materialModel);
                            cellModelsAfterRichTitle.add(cardCellModelExcellent);
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
                break;
            }

            // All materials go into one Metro cell, which is added even when the list is empty.
            case Metro: {
                int size = contentMaterialObjects.size();
                List<CardMaterialModelMetro> metroModelList = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    CardMaterialModelMetro materialModel = (CardMaterialModelMetro) contentMaterialObjects.get(i);
                    metroModelList.add(materialModel);
                }
                CardCellModelMetro metroCellModel = new CardCellModelMetro(_cardModel, metroModelList);
                cellModelsAfterRichTitle.add(metroCellModel);
                break;
            }
            // Banner cards get one cell per material and no trailing blank.
            case Banner: {
                blankCellModel = null;
                int size = contentMaterialObjects.size();
                for (int i = 0; i < size; i++) {
                    CardMaterialModelBanner materialModel = (CardMaterialModelBanner) contentMaterialObjects.get(i);
                    CardCellModelBanner bannerCellModel = new CardCellModelBanner(_cardModel, materialModel);
                    cellModelsAfterRichTitle.add(bannerCellModel);
                }
                break;
            }
            // Only the first material is used, and nothing is added when there is none.
            case UserInfo:{
                if (contentMaterialObjects.size() > 0) {
                    CardMaterialModelUserInfo cardMaterialModelUserInfo = (CardMaterialModelUserInfo) contentMaterialObjects.get(0);
                    CardCellModelUserInfo cardCellModelUserInfo = new CardCellModelUserInfo(_cardModel,cardMaterialModelUserInfo);
                    cellModelsAfterRichTitle.add(cardCellModelUserInfo);
                }
                break;
            }

            case SolaImage:{//单张图片
                if (contentMaterialObjects.size() > 0) {
                    CardMaterialModelSola cardMaterialModelSola = (CardMaterialModelSola)contentMaterialObjects.get(0);
                    CardCellModelSolaImg cardCellModelSolaImg = new CardCellModelSolaImg(_cardModel,cardMaterialModelSola);
                    cellModelsAfterRichTitle.add(cardCellModelSolaImg);
                }
                break;
            }
            // The card ID is recorded once, ignoring empty IDs. meditationCardId is never cleared
            // here, so IDs build up across rebuilds.
            case Meditation: {//冥想list

                int meditationSize = contentMaterialObjects.size();

                if (!StringUtils.isEmpty(_cardModel.cardID) && !meditationCardId.contains(_cardModel.cardID)) {
                    meditationCardId.add(_cardModel.cardID);
                }
                for (int i = 0; i < meditationSize; i++) {
                    CardMaterialModelMeditation materialModel = (CardMaterialModelMeditation) contentMaterialObjects.get(i);
                    CardCellModelMeditation cardCellModelMeditation = new CardCellModelMeditation(_cardModel, materialModel);
                    cellModelsAfterRichTitle.add(cardCellModelMeditation);
                }
            }
            // The Meditation case has no break of its own and runs into this default, which only
            // breaks.
            default: {
                break;
            }
        }
        
        // Placed after the body cells and before the blank, for Refresh cards, RecommandTag cards
        // and horizontal Call product lists.
        if (_cardModel.hasChange) {
            CardCellModelChangeData changeDataCellModel = new CardCellModelChangeData(_cardModel, null);
            cellModelsAfterRichTitle.add(changeDataCellModel);
        }
        
        // Example: a titled vertical product card with 2 items becomes title, split line, row,
        // row, blank. That is 5 cells.
        List<CardCellModel> cellModels = new ArrayList<>();
        cellModels.addAll(cellModelsBeforeRichTitle);
        if (richTitleCellModel != null) {
            cellModels.add(richTitleCellModel);
        }
        cellModels.addAll(cellModelsAfterRichTitle);
        if (blankCellModel != null) {
            cellModels.add(blankCellModel);
        }
        
        // Done last so that the title, blank and change-data cells get the handler too.
        for (CardCellModel cardCellModel : cellModels) {
            cardCellModel.actionHandler = cellActionHandler;
        }
        
        return cellModels;
    }

    /// 有些Card的中的Material需要Call，Card层会自动向上一直寻找该Card，直到寻找到，则进行reloadMore的操作
    CardIdentifier loadMoreCardIdentifier = null;
    CardCellModelLoadMore loadMoreCellModel = null;
    /**
     * Scans cards from last to first for a Call card whose request params show more to fetch. The
     * first match becomes loadMoreCardIdentifier. A false result leaves loadMoreCardIdentifier
     * unchanged, while prepareData clears the load-more cell.
     */
    private boolean prepareLoadMoreInfo() {
        
        boolean _canLoadMore = false;
        int size = cardModelList.size();
        if (size > 0) {
            // The scan stops at the first qualifying card from the end, so with several paged
            // cards only the lowest one on screen is paged.
            for (int index = size-1; index >= 0; index--) {
                
                CardModel cardModel = cardModelList.get(index);
                CardMaterialType materialType = cardModel.cardMaterialType;
                if (materialType == CardMaterialType.Call) {
                    
                    CardMaterialRequestModel materialRequestModel = cardModel.materialRequestModel;
                    if (materialRequestModel != null) {
                        Map params = materialRequestModel.params;
                        if (params != null && params.size() > 0) {
                            Object pageObj = params.get("page");
                            Object pageCountObj = params.get("page_count");
                            Object lastItemIDObj = params.get("last_item_id");
                            // Paging by count wins over last_item_id when both page keys exist.
                            // Values may be an Integer or a numeric String, and a non-numeric
                            // String makes Integer.parseInt throw. Example: page "2", page_count 5
                            // gives true, and page 5, page_count 5 gives false.
                            if (pageObj != null && pageCountObj != null) {
                                int page = -1, pageCount = -1;
                                if (pageObj instanceof Integer) {
                                    page = (Integer)pageObj;
                                } else if (pageObj instanceof String) {
                                    page = Integer.parseInt((String) pageObj);
                                }
                                if (pageCountObj instanceof Integer) {
                                    pageCount = (Integer)pageCountObj;
                                } else if (pageCountObj instanceof String) {
                                    pageCount = Integer.parseInt((String)pageCountObj);
                                }
                                if (page >= 0 && pageCount >= 0) {
                                    if (page < pageCount) {
                                        _canLoadMore = true;
                                    } else {
                                        _canLoadMore = false;
                                    }
                                }
                            } else if (lastItemIDObj != null) {
                                _canLoadMore = true;
                            }
                        }
                    }
                }
                
                // _canLoadMore can only turn true in the current iteration, so reaching here means
                // this card is the one to page.
                if (_canLoadMore) {
                    loadMoreCardIdentifier = new CardIdentifier();
                    loadMoreCardIdentifier.cardModelIndex = index;
                    break;
                }
            }
        }
        
        return _canLoadMore;
    }
    
    /**
     * Sends a load-more request for the card chosen by prepareLoadMoreInfo, but only when a
     * load-more cell exists, allows more, and is not already loading. Marking it as loading blocks
     * repeat calls until didFinishLoadMore or didFailedLoadMore clears the flag.
     */
    public void loadMoreIfNeeded() {
        
        if (canLoadMore() && !isLoadingMore() && loadMoreCardIdentifier != null) {
            
            int loadMoreCardIndex = loadMoreCardIdentifier.cardModelIndex;
            CardModel loadMoreCardModel = cardModelList.get(loadMoreCardIndex);
            cardManager.loadMore(loadMoreCardModel, null);
            
            setIsLoadingMore(true);
        }
    }
    
    /**
     * Clears the loading flag, stores the response's paging state, appends the new materials to
     * the paged card, then rebuilds with load-more enabled. The rebuild re-runs
     * prepareLoadMoreInfo, so the cell disappears once the stored page reaches page_count.
     */
    private void didFinishLoadMore(CardModel cardModel, List materialModels, CardMaterialModelBase data, Object userInfo) {
        
        setIsLoadingMore(false);
        
        if (loadMoreCardIdentifier != null) {
            int loadMoreCardIndex = loadMoreCardIdentifier.cardModelIndex;
            CardModel loadMoreCardModel = cardModelList.get(loadMoreCardIndex);
            
            // The params are taken from the callback's card, while the materials are appended to
            // the card at loadMoreCardIdentifier. Example: data.getPage() of 3 stores page 3, and
            // with page_count 3 the next prepareLoadMoreInfo returns false.
            CardMaterialRequestModel materialRequestModel = cardModel.materialRequestModel;
            Map params = materialRequestModel.params;
            String lastItemID = data.getLast_item_id();
            if (lastItemID != null && lastItemID.length() > 0) {
                params.put("last_item_id", lastItemID);
            } else {
                params.remove("last_item_id");
            }
            int page = data.getPage();
            if (page > 0) {
                params.put("page", new Integer(page));
            } else {
                params.remove("page");
            }
            
            // Unlike the replace branch, new materials are added after the existing ones. An empty
            // or null result appends nothing but still rebuilds.
            if (materialModels != null && materialModels.size() > 0) {
                
                List contentMaterialModels = loadMoreCardModel.contentMaterialModels;
                if (contentMaterialModels == null) {
                    contentMaterialModels = new ArrayList<>();
                }
                contentMaterialModels.addAll(materialModels);
                loadMoreCardModel.contentMaterialModels = contentMaterialModels;
            }
        }
        
        // Passing true always lets prepareLoadMoreInfo decide whether the load-more cell stays.
        prepareData(true);
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                notifyDataSetChanged();
            }
        };
        handler.post(r);
    }
    
    /**
     * Only the flag is cleared. The card's params stay as they were, so the next loadMoreIfNeeded
     * repeats the same request.
     */
    private void didFailedLoadMore(CardModel cardModel, Object userInfo) {
        setIsLoadingMore(false);
    }
    
    /**
     * Reports false whenever there is no load-more cell.
     */
    private boolean isLoadingMore() {
        boolean is = false;
        if (loadMoreCellModel != null) {
            is = loadMoreCellModel.isLoadingMore;
        }
        return is;
    }
    /**
     * The flag lives on the load-more cell, so it is lost whenever prepareData replaces that cell.
     * The refresh of that cell's position is posted to run after the current work.
     */
    private void setIsLoadingMore(boolean flag) {
        if (loadMoreCellModel != null) {
            loadMoreCellModel.isLoadingMore = flag;
            if (loadMoreCardIdentifier != null) {
                int index = loadMoreCardIdentifier.cellModelStartIndex;
                Handler handler = new Handler();
                Runnable r = new Runnable() {
                    public void run() {
                        notifyItemChanged(index);
                    }
                };
                handler.post(r);
            }
        }
    }
    /**
     * With no load-more cell, this reports false, which blocks loadMoreIfNeeded.
     */
    private boolean canLoadMore() {
        boolean can = false;
        if (loadMoreCellModel != null) {
            can = loadMoreCellModel.canLoadMore;
        }
        return can;
    }
    /**
     * The position captured here is the one prepareData wrote for the load-more cell just before
     * this call.
     */
    private void setCanLoadMore(boolean flag) {
        if (loadMoreCellModel != null) {
            loadMoreCellModel.canLoadMore = flag;
            if (loadMoreCardIdentifier != null) {
                int index = loadMoreCardIdentifier.cellModelStartIndex;
                Handler handler = new Handler();
                Runnable r = new Runnable() {
                    public void run() {
                        notifyItemChanged(index);
                    }
                };
                handler.post(r);
            }
        }
    }
    
    /**
     * Makes the given card the replace target before asking for new tags, so the result arriving
     * in didLoadMoreContent lands in this card. Throws IndexOutOfBoundsException for an index
     * outside cardModelList.
     */
    public void changeRecommandTagData(int cardModelIndex) {
        RecommandTagCardModelIndex = cardModelIndex;
        CardModel recommandCardModel = cardModelList.get(cardModelIndex);
        cardManager.changeRecommandTags(recommandCardModel, cardModelIndex);
    }
    
    /**
     * Adopts the given list and rebuilds only totalCellModelsList. It does not update
     * totalIdentifiersList, add or remove the load-more cell, or send a change notification, so
     * the view shows the new cells only after a later notification.
     */
    public void setCardModelList(List<CardModel> cardModelList) {
        this.cardModelList = cardModelList;
        List<CardCellModel> _cellModels = new ArrayList<>();
        int cardModelIndex = 0;
        for (CardModel model : cardModelList) {
            
            List<CardCellModel> cellModels = cellModelsForCardModel(model, cardModelIndex);
            _cellModels.addAll(cellModels);
            cardModelIndex++;
        }
        totalCellModelsList = _cellModels;
    }

    /**
     * 冥想的cardID
     */
    public ArrayList<String> meditationCardId;

    /**
     * Returns the live list, so callers see IDs added by later rebuilds and any change they make
     * to it affects the adapter.
     */
    public ArrayList<String> getMeditationCardId() {
        return meditationCardId;
    }
}
