/*
 * Binds a list of account entries to rows of a single-choice list. Each row shows a username with
 * a selected or unselected icon and text color, and setSelectedPosition moves the highlight and
 * redraws. Row views are recycled through a ViewHolder stored in the view's tag.
 */
package jalvero.sdk.lib.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jalvero.sdk.lib.R;
import jalvero.sdk.lib.model.BindPhoneBean;

import java.util.List;

/**
 * 绑定手机号适配器
 */
public class BindPhoneAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * The list is held by reference, not copied, so changes the caller makes to it appear after
     * the next notifyDataSetChanged.
     */
    private List<BindPhoneBean.AccountListBean> bindPhones;
    private Context context;

    public BindPhoneAdapter(Context context, List<BindPhoneBean.AccountListBean> bindPhones ) {
      super();
      inflater = LayoutInflater.from(context);
       this.bindPhones = bindPhones;
       this.context = context;
    }

    @Override
    public int getCount() {
        return bindPhones.size();
    }

    @Override
    public Object getItem(int position) {
        return bindPhones.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view is inflated only when no recycled one is offered; otherwise the cached holder
        // avoids repeating the findViewById lookups.
        if (convertView == null){
            convertView =  inflater.inflate(R.layout.gy_bind_phone_item_layout,parent,
                    false);
            holder = new ViewHolder();

            holder.nameText = convertView.findViewById(R.id.mTvName);
            holder.icon = convertView.findViewById(R.id.mImageView);
            holder.container = convertView.findViewById(R.id.mlllItem);

            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }
        BindPhoneBean.AccountListBean bean = bindPhones.get(position);
        holder.nameText.setText(bean.getUsername());

        // Both branches set the icon and the color, because a recycled view may still carry the
        // other state.
        if (selectedPosition == position) {
            holder.icon.setImageResource(R.drawable.gy_selected);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.bind_phone_adapter_text_color));
        } else {
            holder.icon.setImageResource(R.drawable.gy_unselected);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.bind_phone_adapter_normal_text_color));
        }

        // Rows alternate sides by position parity: rows 0 and 2 are left-aligned, rows 1 and 3
        // right-aligned.
        if (position%2==0){
            holder.container.setGravity(Gravity.LEFT);
        }else {
            holder.container.setGravity(Gravity.RIGHT);
        }

        return convertView;
    }

    private class ViewHolder{
          TextView nameText;
          ImageView icon;
          LinearLayout container;
    }


    /**
     * -1 matches no row, so nothing is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1;


    public void setSelectedPosition(int position) {
        selectedPosition = position;
        //更新适配器，刷新选中状态
        notifyDataSetChanged();
    }
}
