/*
 * Connects the list's load-more trigger to the fragment's handler by posting message 2, which
 * requests fragment.page; the counter itself advances only when that page's data arrives.
 */
package com.obsanix.lookme.components.fragment;

import android.os.Message;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class RecommendLivesLoadMoreListener implements LoadMoreHandler {
    final LMSearchRecommendLivesFragment fragment;

    RecommendLivesLoadMoreListener(LMSearchRecommendLivesFragment lmsearchrecommendlivesfragment) {
        fragment = lmsearchrecommendlivesfragment;
    }

    @Override
    public void onLoadMore(LoadMoreContainer container) {
        Message msg = new Message();
        msg.what = 2;
        fragment.handler.sendMessage(msg);
    }
}
