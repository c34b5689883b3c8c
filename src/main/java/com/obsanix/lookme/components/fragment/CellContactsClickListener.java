/*
 * Turns a tap on a row of the fragment's chosenFriends list into a
 * RequestLauncher.launchBuyDiamond call, passing the selected entry's id with the fragment's
 * handler, activity and token.
 */
package com.obsanix.lookme.components.fragment;

import com.obsanix.lookme.model.bean.LMSearchUserItemBean;

import api.RequestLauncher;
import app.ui.image.SelectionListener;

class CellContactsClickListener implements SelectionListener {

    final LMCellContactsFriendsFragment owner;

    CellContactsClickListener(LMCellContactsFriendsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSelected(int position) {
        // The position must be a valid index into chosenFriends, and the cast requires that entry
        // to be an LMSearchUserItemBean.
        String anchorId = ((LMSearchUserItemBean) owner.chosenFriends.get(position)).getId();
        RequestLauncher.launchBuyDiamond(owner.handler, owner.activity, anchorId, owner.token);
    }
}
