/*
 * Opens the live detail screen for a tapped message, passing the message's live id as the "id"
 * extra. It shows an error toast instead when the message has no live id.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import app.helper.StringUtils;

import com.obsanix.lookme.components.activity.home.LMLiveDetailsActivity;
import com.obsanix.lookme.model.bean.LMMessageBean;
import com.obsanix.lookme.utils.ToastUtils;

class MessageClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    final LMMessageBean.MessageBean bean;

    MessageClickListener(MessageAdapter adapter, LMMessageBean.MessageBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if(StringUtils.isEmpty(bean.getLive_id())) {
            ToastUtils.show(adapter.activity, "视频错误！");
        }else{
            Intent intent = new Intent(adapter.activity, LMLiveDetailsActivity.class);
            // The concatenation turns the id into a String extra whatever type getLive_id returns.
            intent.putExtra("id", "" + bean.getLive_id());
            adapter.activity.startActivity(intent);
        }
    }
}
