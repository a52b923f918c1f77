/*
 * Shows a remembered account in a compact tile: setData fills the name label and the action button
 * from a UserInfo, and a click on that button goes to the listener as either a guest-activation or
 * an account-switch request, depending on the stored user's type. The base class drives
 * bindLayout, findView, initListener and initData, so the views must be found before setData or a
 * click can touch them. The stored mUserInfo is the state that onClick reads.
 */
package jalvero.sdk.lib.view.loginview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import jalvero.sdk.lib.GYSDK;
import jalvero.sdk.lib.R;
import jalvero.sdk.lib.base.BaseLinearLayout;
import jalvero.sdk.lib.model.UserInfo;

public class LoginTileView extends BaseLinearLayout implements View.OnClickListener {


    private TextView mAutoUserName;
    private Button mBtnSwitchAccount;

    /**
     * Returns the switch/activate button typed as a TextView, so callers can restyle its text. It
     * is null until findView has run.
     */
    public TextView getBtnSwitchAccount() {
        return mBtnSwitchAccount;
    }

    /**
     * Last user passed to setData, possibly null; onClick ignores clicks while it is null.
     */
    private UserInfo mUserInfo;
    public LoginTileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int bindLayout() {
        return R.layout.gy_auto_login_layout;
    }

    private ImageView imagelogo;

    @Override
    protected void findView(View view) {
        mAutoUserName = view.findViewById(R.id.mAutoUserName);
        mBtnSwitchAccount = view.findViewById(R.id.mBtnSwitchAccount);
        imagelogo = view.findViewById(R.id.imagelogo);

    }

    /**
     * Prefers the nickname over the username. For user type 2 the shown name gets the 试玩 prefix
     * and the button reads 激活试玩帐号, so nickname "abc" shows as "试玩abc". A null user is stored but
     * leaves the widgets unchanged. isExtract only switches between VISIBLE and INVISIBLE, so the
     * button keeps its space in the layout.
     */
    public void setData(UserInfo userInfo,boolean isExtract){
        mUserInfo = userInfo;
        if (userInfo!=null && mAutoUserName != null){
            // In portrait the name is capped at six ems on one line and cut with a trailing
            // ellipsis.
            if (GYSDK.IS_PORTRAIT) {
                mAutoUserName.setMaxEms(6);
                mAutoUserName.setSingleLine(true);
                mAutoUserName.setEllipsize(TextUtils.TruncateAt.END);
            }
            if (!TextUtils.isEmpty(userInfo.getNickname())){
                if (userInfo.getUser_type() == 2){
                    mAutoUserName.setText("试玩"+userInfo.getNickname());
                }else {
                    mAutoUserName.setText(userInfo.getNickname());
                }
            }else {
                if (userInfo.getUser_type() == 2){
                    mAutoUserName.setText("试玩"+userInfo.getUsername());
                }else {
                    mAutoUserName.setText(userInfo.getUsername());
                }
            }
            if (userInfo.getUser_type() == 2){
                mBtnSwitchAccount.setText("激活试玩帐号");
            }else {
                mBtnSwitchAccount.setText("切换帐号");
            }
            if(isExtract){
                mBtnSwitchAccount.setVisibility(View.VISIBLE);
            }else {
                mBtnSwitchAccount.setVisibility(View.INVISIBLE);
            }

        }
    }

    @Override
    protected void initListener() {
        mBtnSwitchAccount.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The logo is hidden in portrait and shown otherwise; it is null-checked in case the
        // layout lacks it.
        if (GYSDK.IS_PORTRAIT) {
            if (imagelogo != null) {
                imagelogo.setVisibility(GONE);
            }
        } else {
            if (imagelogo != null) {
                imagelogo.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.mBtnSwitchAccount) {
            // Nothing is sent until both a listener and a user from setData exist. The same user
            // type 2 test as in setData picks the callback, so the button label and the action
            // always agree.
            if (mAutoLoginTileViewListener != null && mUserInfo != null) {
                if (mUserInfo.getUser_type()==2){
                    mAutoLoginTileViewListener.BtnChangeGuest(mUserInfo);
                }else {
                    mAutoLoginTileViewListener.BtnChangeAccount(mUserInfo);
                }

            }
        }
    }

    @Override
    public void setResponse(String response) {

    }

    public AutoLoginTileViewListener mAutoLoginTileViewListener;

    public interface AutoLoginTileViewListener {

        void BtnChangeAccount(UserInfo userInfo);
        void BtnChangeGuest(UserInfo userInfo);
    }

    public void setAutoLoginTileViewListener(AutoLoginTileViewListener autoLoginTileViewListener) {
        this.mAutoLoginTileViewListener = autoLoginTileViewListener;
    }
}
