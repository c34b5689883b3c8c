/*
 * Adapts the tag list to a flow layout: each tag becomes a CheckBox inflated from
 * live_tags_item_layout, with a TagCheckListener bound to that tag and view.
 */
package com.obsanix.lookme.components.activity.showlive;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.obsanix.lookme.R;
import com.obsanix.lookme.model.bean.LMTagsBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

class TagsFlowAdapter extends TagAdapter<LMTagsBean.Tags> {
    final LMShowLiveActivity activity;
    final LayoutInflater inflater;

    TagsFlowAdapter(LMShowLiveActivity activity, List<LMTagsBean.Tags> datas, LayoutInflater inflater) {
        super(datas);
        this.activity = activity;
        this.inflater = inflater;
    }

    @Override
    public View getView(FlowLayout parent, int position, LMTagsBean.Tags tag) {
        // attachToRoot is false because FlowLayout adds the returned view itself;
        // activity.tagLayout only supplies the layout params.
        CheckBox tv = (CheckBox) inflater.inflate(R.layout.live_tags_item_layout, activity.tagLayout, false);
        tv.setText(tag.getName());
        tv.setOnCheckedChangeListener(new TagCheckListener(this, tag, tv));
        return tv;
    }
}
