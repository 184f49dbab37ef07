package com.quatarel.newthefair.ui;

/**
 * Notes found by type or tag (feed link page_label "search_data" with note_type / tag_id): the card
 * page built from those extras.
 */
public class HomeSearchCardActivity extends CardListActivity {
}
