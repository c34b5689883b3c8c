/*
 * Runs a user search as the search box changes: each edit resets pageIndex to 1, and afterwards a
 * non-empty box shows the clear button and requests page 1 for the trimmed text.
 */
package com.obsanix.lookme.components.fragmentactivity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import api.LookMeApi;

class SearchTextWatcher implements TextWatcher {
    final LMSearchTwoLevelFragmentActivity activity;

    SearchTextWatcher(LMSearchTwoLevelFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // TextWatcher calls onTextChanged before afterTextChanged, so the request made afterwards
        // asks for page 1.
        activity.pageIndex = 1;
    }

    @Override
    public void afterTextChanged(Editable edit) {
        if (edit.length() > 0) {
            activity.clearButton.setVisibility(View.VISIBLE);
            activity.searchKeyword = activity.searchEdit.getText().toString().trim();
            LookMeApi.searchUsers(activity.requestCallback, activity.searchKeyword, null, activity.pageIndex, activity.token);
        } else {
            // Empty text sends no request and keeps the previous searchKeyword.
            activity.clearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}
