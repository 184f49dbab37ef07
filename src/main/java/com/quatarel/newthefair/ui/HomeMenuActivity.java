/*
 * Fills a grid with the note types found in the application's cached init data and hands the
 * tapped one back to the activity that started this screen. The list is built once in onCreate and
 * read by both the adapter and the click listener. A grid position is used directly as an index
 * into it. The close icon finishes without calling setResult, so the caller gets its default
 * cancelled result.
 */
package com.quatarel.newthefair.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.HomeMenuNoteTypeAdapter;
import com.quatarel.newthefair.api.bean.part.Init;
import com.quatarel.newthefair.api.bean.part.InitResourceSearchNoteType;
import com.quatarel.newthefair.application.NTFBaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The home menu: the note types of the cached init (search_condition.note_type, the first drawn as
 * "all"); choosing one returns its position and text to the caller.
 */
public class HomeMenuActivity extends NTFBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_menu);
        // Final so the anonymous click listener can index it by the grid position it receives.
        final List<InitResourceSearchNoteType> noteTypes = new ArrayList<>();
        Init init = NTFBaseApplication.getInstance().getInitInfo();
        // Any link of the init chain may be null, for example before init data has been fetched;
        // the list then stays empty and the grid shows nothing to tap.
        if (init != null && init.getResource() != null && init.getResource().getSearch_condition() != null
                && init.getResource().getSearch_condition().getNote_type() != null) {
            noteTypes.addAll(init.getResource().getSearch_condition().getNote_type());
        }
        GridView gvNoteType = (GridView) findViewById(R.id.gvHomeMenuNoteType);
        gvNoteType.setAdapter(new HomeMenuNoteTypeAdapter(this, noteTypes));
        gvNoteType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Both the index and the text go back; tapping the third cell, for example,
                // returns note_type_index 2 together with that type's text.
                intent.putExtra("note_type_index", position);
                intent.putExtra("note_type", noteTypes.get(position).getTxt());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        findViewById(R.id.ivHomeMenuClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void adjustFloatBar(FrameLayout view) {
        // This screen hides the floating bar rather than placing it.
        hideFloat();
    }
}
