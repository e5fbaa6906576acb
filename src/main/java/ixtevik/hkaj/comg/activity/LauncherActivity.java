/*
 * Wires the home buttons to intents. Both search buttons pass the search text under paramsContent,
 * practice opens with no extras, and the video button passes a title and a resource URI.
 */
package ixtevik.hkaj.comg.activity;

import android.content.Intent;
import android.widget.EditText;

import ixtevik.hkaj.comg.activity.calligraphy.CalligraphySearchActivity;
import ixtevik.hkaj.comg.activity.calligraphy.PracticeWordActivity;
import ixtevik.hkaj.comg.base.BaseActivity;

import phtmnq.hkaj.comg.R;

/**
 * Home: the search box and the entries to every screen.
 */
public class LauncherActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void initView() {
        EditText search = findViewById(R.id.et_search);
        // The text is read when the button is clicked, not at setup, so it is what the user typed
        // last; SearchImageActivity closes itself when the text is empty.
        findViewById(R.id.btn_search).setOnClickListener(v -> startActivity(new Intent(this,
                CalligraphySearchActivity.class).putExtra("paramsContent", search.getText().toString())));
        findViewById(R.id.btn_search_image).setOnClickListener(v -> startActivity(new Intent(this,
                SearchImageActivity.class).putExtra("paramsContent", search.getText().toString())));
        findViewById(R.id.btn_practice).setOnClickListener(v ->
                startActivity(new Intent(this, PracticeWordActivity.class)));
        findViewById(R.id.btn_video).setOnClickListener(v -> startActivity(new Intent(this, SimplePlayer.class)
                .putExtra("title", "书法入门")
                .putExtra("rawId", "android.resource://" + getPackageName() + "/" + R.raw.calligraphy_intro)));
    }
}
