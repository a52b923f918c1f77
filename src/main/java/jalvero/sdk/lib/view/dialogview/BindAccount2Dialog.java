/*
 * A two-step dialog for binding a username and password to an account that signed in by QQ, WeChat
 * or phone. The first panel shows the current account (icon plus a shortened name, filled by
 * setUserInfo). The bind button slides that panel out and the input panel in. The confirm button
 * checks the input, then httpData sends the bind request. The request outcome goes to the
 * BindAccountDialogListener on success, or to the hosting GYLoginActivity on error. setUserInfo
 * fills views that findView found, and httpData reads the stored UserInfo, so the caller must
 * supply it before the user can confirm.
 */
package jalvero.sdk.lib.view.dialogview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jalvero.sdk.lib.AccountRequests;
import jalvero.sdk.lib.R;
import jalvero.sdk.lib.base.BaseDialog;
import jalvero.sdk.lib.model.UserInfo;
import jalvero.sdk.lib.net.HttpCallback;
import jalvero.sdk.lib.ui.login.GYLoginActivity;
import jalvero.sdk.lib.utils.ToastUitls;
import jalvero.sdk.lib.view.ClearEditText;

/**
 * 绑定 dialog
 */
public class BindAccount2Dialog extends BaseDialog implements View.OnClickListener {
    /**
     * Set by setUserInfo. While it is null, the confirm button validates the input but never sends
     * a request.
     */
    private UserInfo userInfo;

    /**
     * The first panel shows the account to bind and the second holds the name and password fields.
     * openAnimation switches between them.
     */
    private LinearLayout mllBindAccountRemindView, mllBindAccountView;
    private Button mBtnBindAccount, mBtnFinsh, mBtnBindAccountOk;
    private ClearEditText mEtBindUserNmae, mEtBindUserPawsd;
    private ImageView mIvClose, mIvIcon;
    private TextView mTvBindPhone;

    public BindAccount2Dialog(Context context) {
        super(context, R.style.loaddialog);
    }

    @Override
    protected int bindLayout() {
        return R.layout.gy_bind_account_remind_layout;
    }

    @Override
    protected void findView(View view) {
        mBtnBindAccount = view.findViewById(R.id.mBtnBindAccount);
        mBtnFinsh = view.findViewById(R.id.mBtnFinsh);

        mllBindAccountRemindView = view.findViewById(R.id.mllBindAccountRemindView);
        mllBindAccountView = view.findViewById(R.id.mllBindAccountView);
        mIvClose = view.findViewById(R.id.mIvClose);
        mBtnBindAccountOk = view.findViewById(R.id.mBtnBindAccountOk);
        mEtBindUserNmae = view.findViewById(R.id.mEtBindUserNmae);
        mEtBindUserPawsd = view.findViewById(R.id.mEtBindUserPawsd);
        mTvBindPhone = view.findViewById(R.id.mTvBindPhone);
        mIvIcon = view.findViewById(R.id.mIvIcon);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        mBtnBindAccount.setOnClickListener(this);
        mBtnFinsh.setOnClickListener(this);
        mllBindAccountRemindView.setOnClickListener(this);
        mllBindAccountView.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        mBtnBindAccountOk.setOnClickListener(this);
    }

    /**
     * Shows the dialog, then makes it non-cancelable so the back key cannot dismiss it. It returns
     * this so calls can be chained, e.g. new BindAccount2Dialog(ctx).onCreate().setUserInfo(info).
     */
    public BindAccount2Dialog onCreate() {
        show();
        setCancelable(false);
        return this;
    }

    @Override
    public void onClick(View v) {
        // The two panels are registered as click targets but match no branch here, so tapping them
        // does nothing.
        int id = v.getId();
        if (id == R.id.mBtnBindAccount) {//绑定账号按钮
            // The arguments cross over inside openAnimation: the remind panel gets GONE and slides
            // left, the input panel gets VISIBLE and slides in from the right, and the close icon
            // is shown.
            openAnimation((Activity) mContext, mllBindAccountRemindView, mllBindAccountView, View.VISIBLE, View.GONE, mIvClose);

        }else if (id == R.id.mBtnFinsh){//完成按钮

            if (mBindAccountDialogListener != null){
                // Neither the finish button nor the close icon dismisses the dialog here; what
                // happens is left to the listener.
                mBindAccountDialogListener.BtnClose();
            }
        }else if (id == R.id.mIvClose){ //关闭按钮

            if (mBindAccountDialogListener != null){
                mBindAccountDialogListener.BtnClose();
            }
        }else if (id == R.id.mBtnBindAccountOk){ //完成绑定

            // Both values are trimmed first, so a password of "  abc12 " counts as 5 characters
            // and is rejected below.
            String name = mEtBindUserNmae.getText().toString().trim();
            String pwd =  mEtBindUserPawsd.getText().toString().trim();

            if (TextUtils.isEmpty(name)){
                ToastUitls.show(mContext,"请输入用户名");
                return;
            }
            if (TextUtils.isEmpty(pwd)) {
                ToastUitls.show(mContext, "请输入密码");
                return;
            }
            // The emptiness test is already guaranteed by the check above; only the length
            // matters. Anything under 6 characters, e.g. "abc12", shows a toast and stops.
            if (!TextUtils.isEmpty(pwd) && pwd.length() < 6) {
                ToastUitls.show(mContext, "请输入长度为6位以上的密码");
                return;
            }
            if (userInfo != null) {
                httpData(name,pwd);
            }
        }
    }

    /**
     * 自己绑定帐号
     *
     * @param userName
     * @param userPwd
     */
    private void httpData(String userName,String userPwd) {
        // Maps login type to the bind type sent to the server: 5 gives 2, 4 gives 1, 3 keeps 3,
        // and any other type gives 0. For example, a WeChat user (type 5) sends "2".
        int bindAccountType = 3;
        int loginType = userInfo.getLogin_type();
        if (loginType == 5) {//微信

            bindAccountType = 2;
        } else if (userInfo.getLogin_type() == 4) {//QQ

            bindAccountType = 1;
        } else if (userInfo.getLogin_type() != 3) {

            bindAccountType = 0;
        }

        // The user id and bind type are sent as strings, made by concatenating them with "".
        AccountRequests.bindAccountWithType((Activity) mContext, userInfo.getUser_id() + "", userInfo.getUser_token()
                , userName, userPwd, bindAccountType + "", false, new HttpCallback() {

            @Override
            public void GyonStart() {
                if (mBtnBindAccountOk != null) {
                    // The button text works as a busy indicator; GyOnEnd restores the original
                    // label.
                    mBtnBindAccountOk.setText("绑定中...");
                }
            }

            @Override
            public void GyonSuccess(String response, String message) {
                // An empty response is ignored, so the listener is told only when the server
                // returned content.
                if (!TextUtils.isEmpty(response)) {
                    if (mBindAccountDialogListener != null && userInfo != null) {

                        mBindAccountDialogListener.BindHttpOnSuccess(response, userInfo.getLogin_type());
                    }
                }
            }

            @Override
            public void GyOnEnd() {
                if (mBtnBindAccountOk != null) {
                    mBtnBindAccountOk.setText("完成绑定");
                }
            }

            @Override
            public void GyonError(String showMessage, String result, int code) {

                // mContext is cast to GYLoginActivity, so this path needs the dialog to be hosted
                // by that activity. The error code and result are passed on with the account's
                // mobile number and login type, and the toast is shown either way.
                if (userInfo != null) {

                        ((GYLoginActivity) mContext).onLoginResult(code, result, userInfo.getMobile(), userInfo.getLogin_type());
                }
                ToastUitls.show(mContext, showMessage);
            }
        });
    }

    /**
     * 动画开始
     *
     * @param activity
     * @param start
     * @param end
     * @param startState
     * @param endstate
     * @param fin
     */
    public void openAnimation(Activity activity, View start, View end, int startState, int endstate, View fin) {

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The screen width in pixels is the slide distance, so each panel moves exactly one screen
        // width.
        float width = dm.widthPixels;

        // The outgoing view moves from its place to one width to the left over 500 ms. It takes
        // endstate (GONE in the bind call) immediately, and the attached animation plays as it
        // changes.
        TranslateAnimation animaGone = new TranslateAnimation(0, -width, 0, 0);
        animaGone.setDuration(500);
        start.setAnimation(animaGone);
        start.setVisibility(endstate);

        // The incoming view starts one width to the right and slides to its place, taking
        // startState (VISIBLE in the bind call).
        TranslateAnimation animaVis = new TranslateAnimation(width, 0, 0, 0);
        animaVis.setDuration(500);
        end.setAnimation(animaVis);
        end.setVisibility(startState);

        if (fin != null) {
            fin.setVisibility(View.VISIBLE);
        }
    }

    public BindAccount2Dialog setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        // The label is chosen by login type. 4 (QQ) and 5 (WeChat) show the nickname, or the
        // username when the nickname is empty. 3 (phone) shows the mobile number. Any other type
        // leaves the icon and text from the layout.
        if (userInfo != null) {
            if (userInfo.getLogin_type() == 4){
                mIvIcon.setImageResource(R.drawable.gy_bind_qq);
                if (!TextUtils.isEmpty(userInfo.getNickname())){
                    // A QQ nickname longer than 10 characters is cut to its first 10 plus "...",
                    // on one line. For example, a 12-character nickname shows 10 characters and
                    // then "...".
                    if (userInfo.getNickname().length() > 10){
                        mTvBindPhone.setSingleLine(true);
                        mTvBindPhone.setText("QQ帐号(" + userInfo.getNickname().substring(0,  10) + "...)");
                    }else{
                        mTvBindPhone.setText("QQ帐号(" + userInfo.getNickname()   + ")");
                    }


                }else{
                    // The username fallback keeps names of up to 11 characters whole and cuts
                    // longer ones to 10 characters plus "...". The WeChat branch below uses the
                    // same 11/10 rule for both nickname and username.
                    if (userInfo.getUsername().length() > 11 ){
                        mTvBindPhone.setSingleLine(true);
                        mTvBindPhone.setText("QQ帐号(" + userInfo.getUsername().substring(0,  10) + "...)");
                    }else{
                        mTvBindPhone.setText("QQ帐号(" + userInfo.getUsername()   + ")");
                    }

                }


            }else if (userInfo.getLogin_type() == 5){
                mIvIcon.setImageResource(R.drawable.gy_bind_wechat);
                if (!TextUtils.isEmpty(userInfo.getNickname())){
                    if (userInfo.getNickname().length() > 11){
                        mTvBindPhone.setSingleLine(true);
                        mTvBindPhone.setText("微信帐号(" + userInfo.getNickname().substring(0,  10) + "...)");
                    }else{
                        mTvBindPhone.setText("微信帐号(" + userInfo.getNickname()   + ")");
                    }


                }else{

                    if (userInfo.getUsername().length() > 11 ){
                        mTvBindPhone.setSingleLine(true);
                        mTvBindPhone.setText("微信帐号(" + userInfo.getUsername().substring(0,  10) + "...)");
                    }else{
                        mTvBindPhone.setText("微信帐号(" + userInfo.getUsername()   + ")");
                    }

                }

            }else if (userInfo.getLogin_type() == 3){
                mIvIcon.setImageResource(R.drawable.gy_bind_phone);
                mTvBindPhone.setText("手机帐号(" + userInfo.getMobile() + ")");
            }

        }
        return this;
    }



    /**
     * Receives close clicks and successful bind responses. It may stay null, in which case those
     * events are dropped.
     */
    private BindAccountDialogListener mBindAccountDialogListener;

    public void setBindAccountDialogListener(BindAccountDialogListener mBindAccountDialogListener) {
        this.mBindAccountDialogListener = mBindAccountDialogListener;
    }

    public interface BindAccountDialogListener {
        void BtnClose();

        /**
         * loginType is the login type of the stored UserInfo at the time the response arrives.
         */
        void BindHttpOnSuccess(String response, int loginType);
    }
}
