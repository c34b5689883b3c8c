/*
 * Handles a tap in the fragment's searchFriends list by passing the chosen LMWeiboFriendsBean's
 * user id, converted to a string, with the fragment's handler, activity and token to
 * RequestLauncher.launchBuyDiamond.
 */
package com.obsanix.lookme.components.fragment;

import com.obsanix.lookme.model.bean.LMWeiboFriendsBean;

import api.RequestLauncher;

import app.ui.image.SelectionListener;

class WeiboFriendItemClickListener implements SelectionListener {
    final LMSinaWeiboFriendFragment fragment;

    WeiboFriendItemClickListener(LMSinaWeiboFriendFragment lmsinaweibofriendfragment) {
        fragment = lmsinaweibofriendfragment;
    }

    @Override
    public void onSelected(int position) {
        RequestLauncher.launchBuyDiamond(fragment.handler, fragment.activity, (new StringBuilder()).append(((LMWeiboFriendsBean)fragment.searchFriends.get(position)).getUser().getId()).toString(), fragment.token);
    }
}
