/*
 * Shows payment methods as icon rows and marks one as chosen. getView draws each row from the
 * PayInfoBean list, and setSelectedIndex changes which row carries the check mark and checked
 * background, then redraws the list. Views are reused through a ViewHolder kept in the tag.
 */
package jalvero.sdk.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import jalvero.sdk.lib.R;
import jalvero.sdk.lib.model.PayInfoBean;

import java.util.List;

/**
 * 支付方式适配器
 */

public class PayTypeAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<PayInfoBean> payList;
    private Context context;

    public PayTypeAdapter(Context context, List<PayInfoBean> payList) {
        super();

        inflater = LayoutInflater.from(context);
        this.payList = payList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return payList.size();
    }

    @Override
    public Object getItem(int position) {
        return payList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gy_pay_item_layout, parent,
                    false);
            holder = new ViewHolder();
            holder.payIcon = convertView.findViewById(R.id.mpayImage);
            holder.markImage = convertView.findViewById(R.id.mMarkImage);
            holder.itemBackground = convertView.findViewById(R.id.ViewPaybg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only entries named ali, wx or yb take part in selection. Any other entry never shows the
        // mark and has its background cleared with resource 0, even when its index equals
        // selectedIndex.
        if (payList.get(position).getPayName().equals("ali") || payList.get(position).getPayName().equals("wx") || payList.get(position).getPayName().equals("yb")) {
            if (selectedIndex == position) {
                holder.markImage.setVisibility(View.VISIBLE);
                holder.itemBackground.setBackgroundResource(R.drawable.gy_radio_checked_bg);
            } else {
                holder.markImage.setVisibility(View.GONE);
                holder.itemBackground.setBackgroundResource(R.drawable.gy_radio_nomal_bg);
            }
        } else {
            holder.markImage.setVisibility(View.GONE);
            holder.itemBackground.setBackgroundResource(0);
        }

        // The icon is set on every bind, so a recycled view always shows the current entry's
        // image.
        holder.payIcon.setImageResource(payList.get(position).getImage());
        return convertView;
    }

    private class ViewHolder {
        ImageView payIcon, markImage;
        RelativeLayout itemBackground;
    }


    /**
     * Starts at 0, so the first entry appears chosen before any call to setSelectedIndex, provided
     * its name is one of the selectable ones.
     */
    private int selectedIndex = 0;
    private boolean checkEnabled = true;


    public void setSelectedIndex(int index) {
        selectedIndex = index;

        //更新适配器，刷新选中状态
        notifyDataSetChanged();
    }
}
