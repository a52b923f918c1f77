/*
 * Asks whether a phone number already linked to accounts should bind to one of them or become a
 * new account. setData parses the server JSON into BindPhoneBean, appends a synthetic entry with
 * user id "0" for the new-account choice and shows the list in a grid. Tapping a cell records
 * mBean and relabels the button. The button either calls bindAccount directly for the new-account
 * entry or hands the chosen old account to PhoneBinRremindViewListener. Hiding the view clears the
 * selection.
 */
package jalvero.sdk.lib.view.phoneview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import jalvero.sdk.lib.AccountRequests;
import jalvero.sdk.lib.R;
import jalvero.sdk.lib.adapter.BindPhoneAdapter;
import jalvero.sdk.lib.base.BaseLinearLayout;
import jalvero.sdk.lib.gson.Convert;
import jalvero.sdk.lib.model.BindPhoneBean;
import jalvero.sdk.lib.net.HttpCallback;
import jalvero.sdk.lib.ui.login.GYLoginActivity;
import jalvero.sdk.lib.utils.PhoneUtils;

import java.util.ArrayList;
import java.util.List;

//手机绑定提醒
public class PhoneBinRremindView extends BaseLinearLayout implements View.OnClickListener {

    /**
     * Parsed from the last non-empty setData input; it carries the bind token and the phone number
     * used by the bind and error paths.
     */
    private BindPhoneBean bindPhoneBean;
    private List<BindPhoneBean.AccountListBean> account_list = new ArrayList<>();
    private BindPhoneAdapter mBindPhoneAdapter;
    private Button mBtnBindoldAccount;
    private PhoneBinRremindViewListener mPhoneBinRremindViewListener;
    private GridView mPhoneGridView;
    private TextView mTvBindPhoneTips;
    /**
     * Current grid selection; null means nothing is chosen, which onClick rejects with a toast.
     */
    private BindPhoneBean.AccountListBean mBean;

    public PhoneBinRremindView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int bindLayout() {
        return R.layout.gy_phone_login_bindremind_layout;
    }

    @Override
    protected void findView(View rootView) {
        mBtnBindoldAccount = rootView.findViewById(R.id.mBtnBindoldAccount);
        mPhoneGridView = rootView.findViewById(R.id.mPhoneGridView);
        mTvBindPhoneTips = rootView.findViewById(R.id.mTvBindPhoneTips);
    }

    @Override
    protected void initListener() {
        mBtnBindoldAccount.setOnClickListener(this);

        mPhoneGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mBindPhoneAdapter!=null){
                    mBindPhoneAdapter.setSelectedPosition(position);
                    // The last index is the synthetic entry added in setData: with two old
                    // accounts, indices 0 and 1 are theirs and 2 is the new one, so tapping 2
                    // labels the button 设为新帐号 (set as new account) and any other index 绑定老帐号 (bind
                    // old account).
                    mBean = account_list.get(position);
                    if (position==(account_list.size()-1)){
                       mBtnBindoldAccount.setText("设为新帐号");
                    }else {
                        mBtnBindoldAccount.setText("绑定老帐号");
                    }

                }
            }
        });
    }

    @Override
    protected void initData() {


    }

    public void setData(String s, String phone) {

        // An empty s leaves the previous bean, list and adapter in place, and only the tip text is
        // refreshed.
        if (!TextUtils.isEmpty(s)) {

            account_list.clear();

            bindPhoneBean = Convert.fromJson(s, BindPhoneBean.class);
            // The phone is kept on the bean so the error path in HponeBindAccount can report it.
            bindPhoneBean.setPhone(phone);

            account_list = bindPhoneBean.getAccount_list();
            // Added after the server's accounts so it comes last; user id "0" is what onClick
            // checks to treat the choice as a new account.
            account_list.add(new BindPhoneBean.AccountListBean("0", "设为新帐号"));


            mBindPhoneAdapter = new BindPhoneAdapter(mContext, bindPhoneBean.getAccount_list());
            mPhoneGridView.setAdapter(mBindPhoneAdapter);
        }

        if (mTvBindPhoneTips != null) {
            // The tip embeds the phone formatted by PhoneUtils.formatPhone and asks whether to
            // bind the old account, noting that both account and phone login work afterwards.
            mTvBindPhoneTips.setText("该手机号" + PhoneUtils.formatPhone(phone) + "曾经绑定过密保,是否需要绑定老帐号?绑定后，帐号和手机号两种方式均可登录");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mBtnBindoldAccount) {

            if (mBean == null) {
                BaseToast("以上请选择");
            } else {

                // New-account entry: bind with user id "0" and an empty password and token, then
                // return so the listener is not also called.
                if (mBean != null && mBean.getUser_id().equals("0")) {
                    if (bindPhoneBean != null) {
                        HponeBindAccount(bindPhoneBean.getBind_account_token(), "0", "", "");
                        return;
                    }
                }

                //设置帐号绑定
                if (mPhoneBinRremindViewListener != null) {
                    if (mBean != null && bindPhoneBean != null) {
                        // Old account chosen: the listener receives it together with the bean,
                        // which holds the bind token and the phone.
                        mPhoneBinRremindViewListener.BtnBindAccount(mBean, bindPhoneBean);
                    }

                }
            }
        }
    }


    /**
     * 带登录返回值
     */
    public void HponeBindAccount(String bind_account_token, String user_id, String user_password, String user_token) {

        // The bind request needs mContext to be an Activity for the cast to succeed.
        AccountRequests.bindAccount((Activity) mContext, bind_account_token, user_id, user_password, user_token, new HttpCallback() {
            @Override
            public void GyonSuccess(String result, String message) {

                if (mPhoneBinRremindViewListener != null) {
                    // The response data, which holds the login, is reported with login type 3.
                    mPhoneBinRremindViewListener.BtnSetNewAccount(result, 3);
                }
            }

            @Override
            public void GyonError(String msg, String rawData, int code) {
                // Errors go to GYLoginActivity.onLoginResult with the code, the raw reply, the
                // stored phone and type 3 before the toast, so mContext must be that activity.
                if (bindPhoneBean != null && mContext != null) {
                    ((GYLoginActivity) mContext).onLoginResult(code, rawData, bindPhoneBean.getPhone(), 3);
                }
                BaseToast(msg,code);
            }

            @Override
            public void GyonStart() {

            }

            @Override
            public void GyOnEnd() {

            }
        });

    }

    @Override
    public void setResponse(String response) {

    }

    public interface PhoneBinRremindViewListener {
        void BtnBindAccount(BindPhoneBean.AccountListBean mDatasBean, BindPhoneBean bindPhoneBean);

        void BtnSetNewAccount(String response, int loginType);
    }

    public void setPhoneBinRremindViewListener(PhoneBinRremindViewListener phoneBinRremindViewListener) {
        this.mPhoneBinRremindViewListener = phoneBinRremindViewListener;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Hiding resets the selection, the button text and the grid highlight, so the next showing
        // starts with nothing chosen; the null checks let this run before findView or setData have
        // assigned these fields.
        if (visibility == View.INVISIBLE || visibility == GONE) {
            mBean = null;
            if (mBtnBindoldAccount != null) {
                mBtnBindoldAccount.setText("以上请选择");
            }
            if (mBindPhoneAdapter != null) {
                mBindPhoneAdapter.setSelectedPosition(-1);
            }
        }

    }
}
