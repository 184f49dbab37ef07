package com.quatarel.newthefair.ui;

import android.os.Bundle;

import com.quatarel.newthefair.api.NTFApi;

/**
 * The invite-task poster of a listening task (extra task_label): the common poster share page fed
 * with the task's invite-poster address, which answers the poster, title and text to share.
 */
public class MillionaireTaskInviteTaskShareActivity extends PosterCommonShareActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extras are changed before super.onCreate, which builds the page from them. Any
        // share_info passed in is dropped in favour of api_url.
        getIntent().removeExtra("share_info");
        getIntent().putExtra("api_url", NTFApi.getInstance().millionaireTaskGetInvitePosterUrl());
        super.onCreate(savedInstanceState);
    }
}
