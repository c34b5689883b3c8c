/*
 * Connects pull-to-refresh to the recommended-lives fragment. A refresh is allowed only when
 * fragment.listView can be pulled down from the top, and starting one posts message 1 and resets
 * the paging state.
 */
package com.obsanix.lookme.components.fragment;

import android.os.Message;
import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class RecommendLivesRefreshHandler implements PtrHandler {
    final LMSearchRecommendLivesFragment fragment;

    RecommendLivesRefreshHandler(LMSearchRecommendLivesFragment lmsearchrecommendlivesfragment) {
        fragment = lmsearchrecommendlivesfragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrframelayout, View view, View view1) {
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrframelayout, fragment.listView, view1);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrframelayout) {
        Message msg = new Message();
        msg.what = 1;
        fragment.handler.sendMessage(msg);
        // sendMessage only queues the message, so when both run on the same looper these
        // assignments happen before case 1 runs. The request then asks for page 1, and the loading
        // flag makes case 4 replace the list instead of appending to it.
        fragment.page = 1;
        fragment.loading = true;
    }

}
