/*
 * Turns a tap on a row of the recommended-users list into a RequestLauncher.launchBuyDiamond call
 * for that user's id, using the fragment's handler, activity and token.
 */
package com.obsanix.lookme.components.fragment;

import com.obsanix.lookme.model.bean.LMSearchUserItemBean;

import api.RequestLauncher;
import app.ui.image.SelectionListener;

class RecommendUserClickListener implements SelectionListener {

    final LMTRecommendUserFragment owner;

    RecommendUserClickListener(LMTRecommendUserFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSelected(int position) {
        String anchorId = ((LMSearchUserItemBean) owner.users.get(position)).getId();
        // Concatenating with "" turns a null id into the string "null" rather than passing null
        // on.
        RequestLauncher.launchBuyDiamond(owner.handler, owner.activity, "" + anchorId, owner.token);
    }
}
