/*
 * Shows saved accounts as rows, each with a type icon, a username and a delete button. getView
 * wires each row's delete icon and the row body to the OnDeleteListener and OnItemClickListener
 * set through the setters, and reports the row position to them. setUsers swaps the list and
 * redraws it.
 */
package jalvero.sdk.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jalvero.sdk.lib.R;
import jalvero.sdk.lib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserListAdapter extends BaseAdapter {

    private List<UserInfo> users = new ArrayList<>();
    private LayoutInflater inflater;
    //点击删除
    private OnDeleteListener deleteListener;
    //item点击监听
    private OnItemClickListener itemClickListener;

    public UserListAdapter(Context context, List<UserInfo> users) {

        super();
        this.inflater = LayoutInflater.from(context);
        // The constructor stores the list as given; only setUsers replaces null with an empty
        // list.
        this.users = users;

    }

    public void setUsers(List<UserInfo> users) {
        // Null becomes a new empty list, so getCount and getItem can use users directly.
        this.users = users == null ? new ArrayList<UserInfo>() : users;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.gy_user_item_layout, parent, false);
            holder.typeIcon = convertView.findViewById(R.id.mIvUserType);
            holder.deleteIcon = convertView.findViewById(R.id.mIvDeleteUser);
            holder.nameText = convertView.findViewById(R.id.mTvUserName);
            holder.itemLayout = convertView.findViewById(R.id.mRelUserItem);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        UserInfo userInfo = users.get(position);

        holder.nameText.setText(userInfo.getUsername());
        // login_type values 2, 3 and 1 each select their own drawable; no other value changes the
        // icon.
        if (userInfo.getLogin_type()==2){
            holder.typeIcon.setImageResource(R.drawable.gy_shi);
        }else if (userInfo.getLogin_type()==3){
            holder.typeIcon.setImageResource(R.drawable.gy_phone);
        }else if (userInfo.getLogin_type()==1){
            holder.typeIcon.setImageResource(R.drawable.gy_user);
        }

        //点击删除
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after the list was
                // drawn still receives clicks; with none set, the click is ignored.
                if (deleteListener!=null){
                    deleteListener.onDelete(position);
                }
            }
        });
        // item 点击
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener!=null){
                    itemClickListener.OnItemOnClick(position);
                }
            }
        });
        return convertView;

    }

    /**
     * 删除接口
     */
    public interface OnDeleteListener{

        /**
         * Receives the adapter position of the row whose delete icon was tapped.
         */
        void onDelete(int pos);
    }

    /**
     * item 点击接口
     */
    public interface OnItemClickListener{
        /**
         * Receives the adapter position of the tapped row body.
         */
        void OnItemOnClick(int position);
    }

    private final class ViewHolder {
        // 图标
        ImageView typeIcon;
        // 删除
        ImageView deleteIcon;
        //name
        TextView nameText;
        // 背景

        RelativeLayout itemLayout;

    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }
    /**
     * The listener can be set or replaced at any time, because the click handlers read the field
     * only when a click happens.
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
