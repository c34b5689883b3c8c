/*
 * Handles a tap in the contacts search results of LMCellContactsFriendsFragment by passing the
 * chosen user's id, with the fragment's handler, activity and token, to
 * RequestLauncher.launchBuyDiamond.
 */
package com.obsanix.lookme.components.fragment;

import com.obsanix.lookme.model.bean.LMSearchUserItemBean;

import api.RequestLauncher;

import app.ui.image.SelectionListener;

class ContactsItemClickListener implements SelectionListener {
    final LMCellContactsFriendsFragment fragment;

    ContactsItemClickListener(LMCellContactsFriendsFragment cellcontactsfriendsfragment) {
        fragment = cellcontactsfriendsfragment;
    }

    @Override
    public void onSelected(int position) {
        // The position indexes fragment.searchResults, whose entries are cast to
        // LMSearchUserItemBean; a position outside that list makes get throw.
        RequestLauncher.launchBuyDiamond(fragment.handler, fragment.activity, ((LMSearchUserItemBean)fragment.searchResults.get(position)).getId(), fragment.token);
    }
}
