/*
 * Handles a tap in the fragment's chosenFriends list by passing the chosen LMWeiboFriendsBean's
 * user id, converted to a string, with the fragment's handler, activity and token to
 * RequestLauncher.launchBuyDiamond.
 */
package com.obsanix.lookme.components.fragment;

import com.obsanix.lookme.model.bean.LMWeiboFriendsBean;

import api.RequestLauncher;

import app.ui.image.SelectionListener;

class WeiboFriendSearchClickListener implements SelectionListener {
    final LMSinaWeiboFriendFragment fragment;

    WeiboFriendSearchClickListener(LMSinaWeiboFriendFragment lmsinaweibofriendfragment) {
        fragment = lmsinaweibofriendfragment;
    }

    @Override
    public void onSelected(int position) {
        // The position must lie within chosenFriends; an index outside it makes get throw.
        RequestLauncher.launchBuyDiamond(fragment.handler, fragment.activity, (new StringBuilder()).append(((LMWeiboFriendsBean)fragment.chosenFriends.get(position)).getUser().getId()).toString(), fragment.token);
    }
}
