package com.quatarel.newthefair.ui;

/**
 * A topic collection (feed link page_label "collection_detail" with tag_id / collection_id): the
 * card page built from those extras.
 */
public class TopicDetailActivity extends CardListActivity {
}
