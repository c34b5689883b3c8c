/*
 * When the watched view gains focus, this listener clears focus from the fragment's historyList.
 * Losing focus does nothing.
 */
package com.obsanix.lookme.components.fragment;

import android.view.View;

class UserSearchFocusListener implements View.OnFocusChangeListener {

    final LMUserFragment owner;

    UserSearchFocusListener(LMUserFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            owner.historyList.clearFocus();
        }
    }
}
