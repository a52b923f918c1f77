/*
 * A name-and-code entry that also serves as loader and picker for a list of such entries.
 * getAreaCode fills mPhoneTypeInfos, either at once from the already-filled list or by fetching a
 * response and parsing it in Convert, and calls LoadAreaCodeListener.complete when the list is
 * ready. showPhoneTypepop builds a popup whose ListView shows that list. Tapping a row closes the
 * popup and hands the row's code to PhoneTypeItemListener, so both listeners must be set before
 * the calls that fire them.
 */
package jalvero.sdk.lib.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import jalvero.sdk.lib.R;
import jalvero.sdk.lib.adapter.PhoneTypeAdapter;
import jalvero.sdk.lib.AccountRequests;
import jalvero.sdk.lib.net.HttpCallback;
import jalvero.sdk.lib.gson.JsonConvert;
import jalvero.sdk.lib.view.CommonPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 国家电话类型
 */

public class PhoneTypeInfo extends JsonConvert {

    /**
     * Entries built in Convert use only code and name; the popup fields and the list below matter
     * only on the instance doing the loading.
     */
    private String code;
    private String name;
    private CommonPopupWindow PhoneTypeInfoCommonPopupWindow;
    private ListView RvList;
    private PhoneTypeAdapter mPhoneTypeInfoAdapter;
    private CommonPopupWindow.LayoutGravity layoutGravity;
    /**
     * Starts empty and is never null. Convert clears and refills it, and the popup's adapter and
     * click handler both read from it.
     */
    private List<PhoneTypeInfo> mPhoneTypeInfos = new ArrayList<>();

    public PhoneTypeAdapter getPhoneTypeInfoAdapter() {
        return mPhoneTypeInfoAdapter;
    }

    public void setPhoneTypeInfoAdapter(PhoneTypeAdapter phoneTypeInfoAdapter) {
        this.mPhoneTypeInfoAdapter = phoneTypeInfoAdapter;
    }

    public ListView getRvList() {
        return RvList;
    }

    public void setRvList(ListView rvList) {
        RvList = rvList;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 弹窗
     */
    public void showPhoneTypepop(Context context, View anchor, int layoutResID, int width, int
            height) {
        layoutGravity = new CommonPopupWindow.LayoutGravity(CommonPopupWindow.LayoutGravity.TO_BOTTOM | CommonPopupWindow.LayoutGravity.ALIGN_LEFT);
        /**初始化*/
        PhoneTypeInfoCommonPopupWindow = new CommonPopupWindow(context, layoutResID, width, height) {

            @Override
            protected void initView() {
                View view = getContentView();
                RvList = view.findViewById(R.id.listview);
                setRvList(RvList);
                // The adapter is built over mPhoneTypeInfos itself, and click positions index that
                // same list.
                mPhoneTypeInfoAdapter = new PhoneTypeAdapter(mContext, mPhoneTypeInfos);
                setPhoneTypeInfoAdapter(mPhoneTypeInfoAdapter);
                RvList.setAdapter(mPhoneTypeInfoAdapter);
                RvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        /**点击消失*/
                        if (PhoneTypeInfoCommonPopupWindow != null) {
                            // Dismissing first also runs the dismiss listener set in initWindow,
                            // which restores the host window.
                            PhoneTypeInfoCommonPopupWindow.getPopupWindow().dismiss();
                        }
                        // The size check skips the callback while the list is empty. The listener
                        // receives the entry's code, so position 2 passes the third entry's code.
                        if (mPhoneTypeItemListener != null && mPhoneTypeInfos.size() > 0) {
                            mPhoneTypeItemListener.OnItemClick(mPhoneTypeInfos.get(position).getCode());
                        }
                    }
                });
            }

            @Override
            protected void initWindow() {
                super.initWindow();
                getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // mContext must be an Activity, or this cast throws ClassCastException
                        // when the popup closes.
                        WindowManager.LayoutParams params = ((Activity) mContext).getWindow().getAttributes();
                        // Alpha 1.0 and clearing FLAG_DIM_BEHIND undo any dimming of the host
                        // window; setAttributes is required for the edited params to take effect.
                        params.alpha = 1.0f;
                        ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams
                                .FLAG_DIM_BEHIND);
                        ((Activity) mContext).getWindow().setAttributes(params);
                    }
                });
            }

            @Override
            protected void initEvent() {

            }
        };
        // If initView has already built the adapter, this refreshes its rows from the current list
        // before the popup is shown.
        if (mPhoneTypeInfoAdapter != null) {
            mPhoneTypeInfoAdapter.notifyDataSetChanged();
        }
        layoutGravity = new CommonPopupWindow.LayoutGravity(CommonPopupWindow.LayoutGravity.TO_BOTTOM | CommonPopupWindow.LayoutGravity.ALIGN_LEFT);
        if (PhoneTypeInfoCommonPopupWindow != null) {
            PhoneTypeInfoCommonPopupWindow.showBashOfAnchor(anchor, layoutGravity, 0, 0);
        }
    }

    private PhoneTypeItemListener mPhoneTypeItemListener;

    public interface PhoneTypeItemListener {
        void OnItemClick(String code);
    }

    public void setPhoneTypeItemListener(PhoneTypeItemListener phoneTypeItemListener) {
        this.mPhoneTypeItemListener = phoneTypeItemListener;
    }

    private LoadAreaCodeListener mLoadAreaCodeListener;

    @Override
    public void Convert(String data) {
        try {
            JSONArray array = new JSONArray(data);
            mPhoneTypeInfos.clear();
            for (int i = 0; i < array.length(); i++) {
                PhoneTypeInfo mPhoneTypeInfo = new PhoneTypeInfo();
                JSONObject object = array.getJSONObject(i);
                mPhoneTypeInfo.setName(object.optString("name"));
                mPhoneTypeInfo.setCode(object.optString("code"));
                mPhoneTypeInfos.add(mPhoneTypeInfo);
            }
            if(mLoadAreaCodeListener != null){
                mLoadAreaCodeListener.complete();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void getAreaCode(Activity activity) {
        // A non-empty list is treated as already loaded: complete fires synchronously and no
        // request is made.
        if (mPhoneTypeInfos != null && mPhoneTypeInfos.size() > 0) {
            if (mLoadAreaCodeListener != null) {
                mLoadAreaCodeListener.complete();
            }
        } else {
            AccountRequests.fetchWithNoParams(activity, new HttpCallback() {
                @Override
                public void GyonStart() {

                }

                @Override
                public void GyOnEnd() {

                }

                @Override
                public void GyonSuccess(String data, String message) {
                    // Empty response data leaves the list unchanged, and complete is never called.
                    if (!TextUtils.isEmpty(data)) {
                        Convert(data);
                    }
                }

                @Override
                public void GyonError(String msg, String data, int code) {

                }
            });
        }
    }

    public void setLoadAreaCodeListener(LoadAreaCodeListener loadAreaCodeListener) {
        this.mLoadAreaCodeListener = loadAreaCodeListener;
    }

    public interface LoadAreaCodeListener {
        void complete();
    }
}
