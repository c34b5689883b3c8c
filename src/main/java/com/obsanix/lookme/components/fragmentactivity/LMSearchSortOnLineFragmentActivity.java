/*
 * Shows lives for one tag. The activity reads the "tag_id" and "tagname" extras, uses the tag name
 * as the title and hosts two tab fragments: an online list and recommended lives. Check changes on
 * the radio group go to SearchSortTabListener. getTagId makes the tag id available to other code.
 */
package com.obsanix.lookme.components.fragmentactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.components.base.BaseFragmentActivity;
import com.obsanix.lookme.components.fragment.LMSearchOnLineListFragment;
import com.obsanix.lookme.components.fragment.LMSearchRecommendLivesFragment;

public class LMSearchSortOnLineFragmentActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView titleText;
    private RadioGroup filterGroup;
    private FrameLayout container;
    private final Class[] tabFragments = new Class[]{LMSearchOnLineListFragment.class, LMSearchRecommendLivesFragment.class};
    FragmentTabHost tabHost;
    private String tagName;
    /**
     * 0 when the intent carries no "tag_id" extra.
     */
    private int tagId;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LMApplication.addActivity(this);
        setContentView(R.layout.lm_search_online_fragment);
        Intent intent = getIntent();
        // Extras are read before initViews, which puts tagName in the title.
        if (intent != null) {
            this.tagId = intent.getIntExtra("tag_id", 0);
            this.tagName = intent.getStringExtra("tagname");
        }
        initViews();
        bindListeners();
    }

    private void initViews() {
        this.backButton = ((ImageView) findViewById(R.id.back_iv));
        this.titleText = ((TextView) findViewById(R.id.title_tv));
        this.titleText.setText(this.tagName);
        this.filterGroup = ((RadioGroup) findViewById(R.id.find_radiogroup));
        this.container = ((FrameLayout) findViewById(R.id.container));
        this.tabHost = ((FragmentTabHost) findViewById(android.R.id.tabhost));
        this.tabHost.setup(this, getSupportFragmentManager(), R.id.container);
        // Tags are "0" and "1". No tab is selected explicitly, so the host shows the first tab
        // added.
        for (int i = 0; i < this.tabFragments.length; i++) {
            TabHost.TabSpec tabSpec = this.tabHost.newTabSpec(i + "").setIndicator(i + "");
            this.tabHost.addTab(tabSpec, this.tabFragments[i], null);
        }
    }

    private void bindListeners() {
        this.backButton.setOnClickListener(this);
        this.filterGroup.setOnCheckedChangeListener(new SearchSortTabListener(this));
    }

    /**
     * Only the back icon is handled; it closes the screen.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        LMApplication.removeActivity(this);
    }

    public int getTagId() {
        return this.tagId;
    }
}
