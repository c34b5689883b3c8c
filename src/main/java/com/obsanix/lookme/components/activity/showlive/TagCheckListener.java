package com.obsanix.lookme.components.activity.showlive;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.obsanix.lookme.model.bean.LMTagsBean;

/**
 * Keeps the activity's selectedTags at no more than one id, with one checkbox per tag.
 */
class TagCheckListener implements CompoundButton.OnCheckedChangeListener {
    final TagsFlowAdapter adapter;
    final LMTagsBean.Tags tags;
    final CheckBox checkBox;

    TagCheckListener(TagsFlowAdapter tagsFlowAdapter, LMTagsBean.Tags tags, CheckBox checkBox) {
        this.adapter = tagsFlowAdapter;
        this.tags = tags;
        this.checkBox = checkBox;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Unchecking any box empties the whole list, since it holds at most one id.
        if (!isChecked) {
            this.adapter.activity.selectedTags.clear();
        } else if (this.adapter.activity.selectedTags.size() == 0) {
            this.adapter.activity.selectedTags.add(this.tags.getId());
        } else {
            // Only one tag may be selected at a time
            Toast.makeText(this.adapter.activity, "只能选择一个标签", Toast.LENGTH_SHORT).show();
            // Unticks the box the user just checked.
            this.checkBox.setChecked(false);
        }
    }
}
