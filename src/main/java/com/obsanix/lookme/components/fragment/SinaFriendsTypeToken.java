/*
 * Subclasses Gson's TypeToken so that getType() returns ReturnCode<List<LMWeiboFriendsBean>> for
 * the Weibo friends callback to parse with.
 */
package com.obsanix.lookme.components.fragment;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMWeiboFriendsBean;
import com.obsanix.lookme.model.bean.ReturnCode;

import java.util.List;

class SinaFriendsTypeToken extends TypeToken<ReturnCode<List<LMWeiboFriendsBean>>> {

    final SinaFriendsRequestCallback owner;

    SinaFriendsTypeToken(SinaFriendsRequestCallback owner) {
        this.owner = owner;
    }
}
