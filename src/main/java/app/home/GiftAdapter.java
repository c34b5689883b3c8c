package app.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.model.bean.LMGiftsAndAmountBean;

import java.util.ArrayList;

import app.helper.ImageOptions;

/**
 * 直播-礼物选择展示适配器。
 */
public class GiftAdapter extends BaseAdapter
{

    private LayoutInflater inflater;
    private ArrayList<LMGiftsAndAmountBean.LMGiftBean> gifts;

    public GiftAdapter(Context context)
    {
        inflater = LayoutInflater.from(context);
    }

    public void setGifts(ArrayList<LMGiftsAndAmountBean.LMGiftBean> gifts)
    {
        // No notify here, so the caller refreshes the grid itself.
        this.gifts = gifts;
    }

    @Override
    public int getCount()
    {
        return gifts != null && gifts.size() > 0 ? gifts.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.lm_live_details_gift_item, null);
            holder.selectedIcon = (ImageView) convertView.findViewById(R.id.choice_gift_iv);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            holder.priceText = (TextView) convertView.findViewById(R.id.price);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null or empty image URL is passed as "", so the loader gets a non-null string.
        LMApplication.imageLoader.displayImage(
                TextUtils.isEmpty(gifts.get(position).getGift_img()) ? "" : gifts.get(position).getGift_img(),
                holder.iconView, ImageOptions.squareOptions);

        // An empty price hides the label. Visibility is set on every bind because rows are
        // recycled.
        if (!TextUtils.isEmpty(gifts.get(position).getPrice()))
        {
            holder.priceText.setVisibility(View.VISIBLE);

            // A price of "0" shows "免费". Any other price is shown as it arrives.
            if (gifts.get(position).getPrice().equals("0"))
            {
                holder.priceText.setText("免费");
            }
            else
            {
                holder.priceText.setText(gifts.get(position).getPrice() + "");
            }

        }
        else
        {
            holder.priceText.setVisibility(View.GONE);
        }

        // Both branches set the icon so a recycled row never keeps another gift's selection.
        if (gifts.get(position).isChoice())
        {
            holder.selectedIcon.setImageResource(R.drawable.live_watch_giftselect);
        }
        else
        {
            holder.selectedIcon.setImageResource(R.drawable.live_watch_giftno);
        }
        return convertView;
    }

    private class ViewHolder
    {
        private ImageView iconView;
        private TextView priceText;
        private ImageView selectedIcon;
    }
}
