/*
 * Lets a user sign in with an account name and password, pick or delete a saved account from a
 * drop-down list, or start guest, phone or social sign-in. Saved accounts come from UserDao
 * through filterUserList, and that list decides both whether the drop-down arrow shows and what
 * the popup's adapter holds. Choosing a saved account fills the fields with a masked password, and
 * the login click then sends that account's stored token through autoLogin instead of a typed
 * password. Network calls go through AccountRequests with an HttpCallback, and results go out
 * through LoginViewListener.
 */
package jalvero.sdk.lib.view.loginview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jalvero.sdk.lib.AccountRequests;
import jalvero.sdk.lib.GYSDK;
import jalvero.sdk.lib.R;
import jalvero.sdk.lib.SdkConfig;
import jalvero.sdk.lib.adapter.UserListAdapter;
import jalvero.sdk.lib.base.BaseLinearLayout;
import jalvero.sdk.lib.db.UserDao;
import jalvero.sdk.lib.model.UserInfo;
import jalvero.sdk.lib.net.HttpCallback;
import jalvero.sdk.lib.ui.login.GYLoginActivity;
import jalvero.sdk.lib.utils.ScreenUtils;
import jalvero.sdk.lib.utils.SharedPrefs;
import jalvero.sdk.lib.view.ClearEditText;
import jalvero.sdk.lib.view.CommonPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class LoginView extends BaseLinearLayout implements View.OnClickListener {

    /**
     * Popup that hosts the saved-account list. It is created in initData, so the drop-down click
     * relies on initData having run first.
     */
    private CommonPopupWindow mCommonPopupWindow;
    private ListView RvList;//下拉的
    private Button mbtnLogin;
    private ClearEditText mEtUserName;
    private TextView tvForgotpassword;
    private ClearEditText mEtUserPassword;
    private TextView tvRegister;
    private ImageView mtbn_Mobilelogin;
    private TextView tvTourists;
    private RelativeLayout mRelUserPaswd;
    private ImageView mBtnQQLogin,mBtnWxLogin;
    private ImageView mBtndropDown;//账号下拉列表
    private RelativeLayout mRelpop;
    private UserListAdapter mUserAdapter;
    /**
     * Placement passed to showBashOfAnchor; it is built at the very end of initData.
     */
    private CommonPopupWindow.LayoutGravity layoutGravity;



    public LoginView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected int bindLayout() {
        return R.layout.gy_user_login_layout;
    }

    @Override
    protected void findView(View view) {
        mbtnLogin = view.findViewById(R.id.mbtnLogin);
        mEtUserPassword = view.findViewById(R.id.mEtUserPassword);
        tvRegister = view.findViewById(R.id.tvRegister);
        mtbn_Mobilelogin = view.findViewById(R.id.mtbn_Mobilelogin);
        tvForgotpassword = view.findViewById(R.id.tvForgotpassword);
        mEtUserName = view.findViewById(R.id.mEtUserName);
        tvTourists = view.findViewById(R.id.tvTourists);
        mBtnQQLogin = view.findViewById(R.id.mBtnQQLogin);
        mBtnWxLogin = view.findViewById(R.id.mBtnWxLogin);
        mRelUserPaswd = view.findViewById(R.id.mRelUserPaswd);
        mBtndropDown = view.findViewById(R.id.BtndropDown);
        mRelpop = view.findViewById(R.id.mRelpop);
    }

    @Override
    protected void initListener() {
        mbtnLogin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        mtbn_Mobilelogin.setOnClickListener(this);
        tvForgotpassword.setOnClickListener(this);
        tvTourists.setOnClickListener(this);
        mBtnQQLogin.setOnClickListener(this);
        mBtnWxLogin.setOnClickListener(this);
        // Clearing the account name also clears the password and shows the password row again,
        // which setData or a list pick may have hidden for an account of type 2 or 3.
        mEtUserName.setClearEditTextListener(new ClearEditText.ClearEditTextListener() {
            @Override
            public void clear() {
                mEtUserPassword.setText("");
                mRelUserPaswd.setVisibility(VISIBLE);
            }
        });
        // Clearing the password wipes a masked placeholder only for a selected type 1 account; in
        // every other case this listener changes nothing.
        mEtUserPassword.setClearEditTextListener(new ClearEditText.ClearEditTextListener() {
            @Override
            public void clear() {
               if (userInfo != null) {
                    if (userInfo.getLogin_type() == 1
                            && mEtUserPassword.getText().toString().trim().contains("****")) {
                        mEtUserPassword.setText("");
                    }
                }
            }

        });
        mBtndropDown.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is re-read from the database each time the arrow is tapped, so
                // deletions and new logins show up. The popup opens only when at least one account
                // exists, and the opening is posted to mRelpop's message queue rather than run
                // inline.
                List<UserInfo> userInfos = filterUserList();
                if (mUserAdapter == null) {
                    mUserAdapter = new UserListAdapter(mContext, userInfos);
                }
                mUserAdapter.setUsers(userInfos);
                if (userInfos.size()>0 && mRelpop != null) {
                    mRelpop.post(new Runnable() {
                        @Override
                        public void run() {
                            // The arrow switches to its open icon here; the dismiss listener set
                            // in initWindow switches it back.
                            mCommonPopupWindow.showBashOfAnchor(mRelpop, layoutGravity, 0, 0);
                            mBtndropDown.setImageResource(R.drawable.gy_dk_right_up);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Each optional entry point shows only when SdkConfig enables it, and the drop-down arrow
        // shows only when saved accounts exist.
        tvRegister.setVisibility(SdkConfig.accountEnabled ? View.VISIBLE : View.GONE);
        mtbn_Mobilelogin.setVisibility(SdkConfig.smsLoginEnabled ? View.VISIBLE : View.GONE);
        tvTourists.setVisibility(SdkConfig.trialEnabled ? View.VISIBLE : View.GONE);
        mBtnQQLogin.setVisibility(SdkConfig.qqEnabled ? View.VISIBLE : View.GONE);
        mBtnWxLogin.setVisibility(SdkConfig.wechatEnabled ? View.VISIBLE : View.GONE);

         userInfoList = filterUserList();

        mBtndropDown.setVisibility(userInfoList.size()>0?View.VISIBLE:View.GONE);

        /**
         * 下拉框
         */
        mCommonPopupWindow = new CommonPopupWindow(mContext, R.layout.gy_list, ScreenUtils.dp2px(mContext, 265.0F), ViewGroup.LayoutParams.WRAP_CONTENT) {

            // Builds the adapter from the userInfoList read just above and attaches it to the
            // popup's ListView.
            @Override
            protected void initView() {
                View view = getContentView();
                RvList = view.findViewById(R.id.listview);
                mUserAdapter = new UserListAdapter(mContext, userInfoList);
                RvList.setAdapter(mUserAdapter);
            }

            @Override
            protected void initEvent() {
                /**
                 * 下拉选中事件
                 */
                mUserAdapter.setItemClickListener(new UserListAdapter.OnItemClickListener() {
                    @Override
                    public void OnItemOnClick(int position) {
                         // The clicked position is applied to a freshly queried list. The chosen
                         // account's name and a six-star mask then fill the fields. Login type 1
                         // keeps the password row visible; every other type hides it.
                         userInfoList = filterUserList();
                        if (userInfoList.size() > 0) {
                            if (userInfoList.get(position) != null) {
                                userInfo = userInfoList.get(position);
                                int sdkLoginType = userInfo.getLogin_type();
                                mEtUserName.setText(userInfo.getUsername());
                                mEtUserPassword.setText("******");
                                if (sdkLoginType == 1) {
                                    mRelUserPaswd.setVisibility(VISIBLE);
                                } else {
                                    mRelUserPaswd.setVisibility(GONE);
                                }
                                // Closing the popup fires the dismiss listener, which restores the
                                // window dimming and the arrow icon.
                                mCommonPopupWindow.getPopupWindow().dismiss();
                            }
                        }
                    }
                });

                mUserAdapter.setDeleteListener(new UserListAdapter.OnDeleteListener() {
                    @Override
                    public void onDelete(int position) {
                        // The account is removed from the database by user id and from the
                        // in-memory list, and the first remaining account becomes the selection
                        // shown through setData. When none remain, the popup closes, the arrow
                        // hides, the "userInfo" SharedPrefs entry and GYSDK's user are set to
                        // null, and setData(null) empties both fields.
                        userInfoList = filterUserList();
                        if (userDao == null) {
                            userDao = new UserDao(mContext);
                        }
                        if (userInfoList.size() > 0) {
                            userDao.deleteUser(userInfoList.get(position).getUser_id());
                            userInfoList.remove(position);
                            if (userInfoList.size() > 0) {
                                userInfo = userInfoList.get(0);
                            }else {
                                mCommonPopupWindow.getPopupWindow().dismiss();
                                //列表为空
                                mBtndropDown.setVisibility(GONE);
                                userInfo = null;
                                SharedPrefs.putObject(mContext,"userInfo",null);
                                GYSDK.setUserInfo(userInfo);
                            }
                            mUserAdapter.setUsers(userInfoList);
                            setData(userInfo);
                        }
                    }
                });

            }

            @Override
            protected void initWindow() {
                super.initWindow();
                // Whenever the popup closes, the host window gets full opacity back and loses
                // FLAG_DIM_BEHIND, and the arrow returns to its closed icon. The casts of mContext
                // to Activity mean this view must live inside an Activity.
                getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        /********关闭时恢复窗口透明度并取消背景变暗**************/
                        WindowManager.LayoutParams params = ((Activity) mContext) .getWindow().getAttributes();
                        params.alpha = 1.0f;
                        ((Activity) mContext) .getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        ((Activity) mContext) .getWindow().setAttributes(params);
                        mBtndropDown.setImageResource(R.drawable.gy_dk_right);//未选定底下框

                    }
                });
            }
        };
        // Refreshes the adapter if it already exists at this point.
        if (mUserAdapter != null) {
            mUserAdapter.notifyDataSetChanged();
        }
        layoutGravity = new CommonPopupWindow.LayoutGravity(CommonPopupWindow.LayoutGravity.TO_BOTTOM | CommonPopupWindow.LayoutGravity.ALIGN_LEFT);

    }

    /**
     * Created lazily by whichever method needs it first; filterUserList, the delete handler and
     * the guest click all share this one instance.
     */
    UserDao userDao = null;
    /**
     * Trimmed field values captured on the login click. userLogin reads them, so a call to it must
     * follow that capture.
     */
    String etUserName;
    String etUserPwd;
    private List<UserInfo> userInfoList = new ArrayList<>();
    /**
     * Currently selected saved account, set by setData, a list pick or a deletion. Having one,
     * together with a masked password, makes the login click use autoLogin.
     */
    private UserInfo userInfo;


    /**
     * Returns a new list on every call, holding accounts of login type 1, 2 or 3 in the order
     * queryAllUsers returns them. Accounts of any other type never appear in the drop-down.
     */
    private List<UserInfo> filterUserList() {
        List<UserInfo> userList = new ArrayList<UserInfo>();
        userList.clear();
        if (userDao == null) {
            userDao = new UserDao(mContext);
        }
        if (userDao != null) {
            List<UserInfo> allUsers = userDao.queryAllUsers();
            for (UserInfo user : allUsers) {
                int login_type = user.getLogin_type();
                if (login_type == 2 || login_type == 3 || login_type == 1) {
                    userList.add(user);
                }
            }
        }
        return userList;
    }


    /**
     * Type 1 shows the name and a masked password without touching the password row. Types 2 and 3
     * also hide that row. Any other type still becomes the selection but blanks both fields. A
     * null argument clears both fields and shows the row, leaving the current selection unchanged.
     */
    public void setData(UserInfo userInfo) {

        if (userInfo != null) {
            this.userInfo = userInfo;
            if(userInfo.getLogin_type() == 1){
                mEtUserName.setText(userInfo.getUsername());
                mEtUserPassword.setText("******");
            }else if(userInfo.getLogin_type() == 2 || userInfo.getLogin_type() == 3){

                mEtUserName.setText(userInfo.getUsername());
                mRelUserPaswd.setVisibility(GONE);
                mEtUserPassword.setText("******");
            }else {
                mEtUserName.setText("");
                mEtUserPassword.setText("");
            }
        } else {
            mEtUserPassword.setText("");
            mEtUserName.setText("");
            mRelUserPaswd.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();//登录
        if (i == R.id.mbtnLogin) {
            // An empty name or password after trimming stops with a prompt. A password that still
            // contains the "****" mask while an account is selected means the user did not retype
            // it, so autoLogin runs with scene 0; any other password goes through userLogin.
            etUserName = mEtUserName.getText().toString().trim();
            etUserPwd = mEtUserPassword.getText().toString().trim();
            if (TextUtils.isEmpty(etUserName)) {
                BaseToast("请输入用户名");
            } else if (TextUtils.isEmpty(etUserPwd)) {
                BaseToast("请输入密码");
            } else {
                //判断是否是列表里面的用户，是的话用户名，密码*号，直接走用户登录
                if (mEtUserPassword.getText().toString().contains("****") && userInfo != null) {
                    if (userInfo != null) {
                        autoLogin(userInfo, userInfo.getLogin_type(), false, 0);
                    }
                } else {
                    userLogin();
                }
            }

        }//注册
        else if (i == R.id.tvRegister) {
            if (mLoginViewListener != null) {
                mLoginViewListener.BtnRegister();
            }

        }//忘记密码
        else if (i == R.id.tvForgotpassword) {
            if (mLoginViewListener != null) {
                mLoginViewListener.BtnForgetPassword();
            }

        }//切换手机登录
        else if (i == R.id.mtbn_Mobilelogin) {
            if (mLoginViewListener != null) {
                mLoginViewListener.BtnPhoneLogin();
            }

        }//试玩登录
        else if (i == R.id.tvTourists) {
            // Guest sign-in reuses whatever account findLoginUser returns, through autoLogin. Only
            // when it returns null is a new trial account generated.
            if (userDao == null) {
                userDao = new UserDao(mContext);
            }
            UserInfo userInfo = userDao.findLoginUser();
            if (userInfo == null) {
                guestLogin();
            } else {
                autoLogin(userInfo, userInfo.getLogin_type(), false, 0);
            }
        } else if (i == R.id.mBtnQQLogin) {
            //qq授权
            ((GYLoginActivity) mContext).startQqLogin();

        } else if (i == R.id.mBtnWxLogin) {
            //微信授权
            ((GYLoginActivity) mContext).startWechatLogin(SdkConfig.wxAppId);
        }
    }


    /**
     * 用户登录
     */
    public void userLogin() {
        // Sends the captured name and password. On success the raw JSON goes to BtnLogin with
        // login type 1. The button label shows progress from GyonStart until GyOnEnd.
        AccountRequests.login((Activity) mContext, etUserName, etUserPwd, false, new HttpCallback() {
            @Override
            public void GyonStart() {
                if(mbtnLogin!=null){
                    //登陆中
                    mbtnLogin.setText("登录中...");
                }

            }

            @Override
            public void GyonSuccess(String strJson, String msg) {
                 if (mLoginViewListener != null) {
                    mLoginViewListener.BtnLogin(strJson, 1);
                }
            }

            @Override
            public void GyOnEnd() {
                if(mbtnLogin!=null){
                    mbtnLogin.setText("立即登录");
                }


            }

            @Override
            public void GyonError(String msg, String error, int code) {

                if(mContext != null){
                    // Code 202 opens a captcha and, once a token arrives, repeats the whole login
                    // with the same captured fields; the token itself is not passed on. Other
                    // codes go to GYLoginActivity.onLoginResult, which requires mContext to be
                    // that activity. The toast shows for every error, 202 included.
                    if (code==202){
                        //二次验证
                        showCaptcha(new CaptchaListener() {
                            @Override
                            public void basecaptchaToken(String token) {
                                userLogin();
                            }
                        });
                    }else {
                        ((GYLoginActivity)mContext).onLoginResult(code, error, "", 1);
                    }
                }
               BaseToast(msg, code);
            }
        });

    }

    /**
     * Authenticates a saved account by user id, token and name rather than a password. loginType
     * is only echoed to BtnGuestLogin, and only on a non-empty success response, so an empty body
     * reports nothing. The button is also unclickable while the request runs, which userLogin does
     * not do.
     */
    public void autoLogin(UserInfo userInfo, int loginType, boolean showLoading, int scene) {
        AccountRequests.authenticateWithScene((Activity) mContext, userInfo.getUser_id() + "", userInfo.getUser_token(), userInfo.getUsername(),
                scene, showLoading, new HttpCallback() {
                    @Override
                    public void GyonStart() {
                        if(mbtnLogin!=null){
                            mbtnLogin.setText("登录中...");
                            mbtnLogin.setClickable(false);
                        }
                    }

                    @Override
                    public void GyonSuccess(String strJson, String msg) {
                        if (!TextUtils.isEmpty(strJson)) {
                            if (mLoginViewListener != null) {
                                mLoginViewListener.BtnGuestLogin(strJson, loginType);
                            }
                        }
                    }

                    @Override
                    public void GyOnEnd() {
                        if(mbtnLogin!=null){
                            mbtnLogin.setText("立即登录");
                            mbtnLogin.setClickable(true);
                        }
                    }

                    @Override
                    public void GyonError(String msg, String error, int code) {
                        // Captcha retries happen only for scene 0, and they re-enter with
                        // showLoading true and the account's own login type. For any scene,
                        // codes 205, 400, 403 and 500 also ask the listener to show the login
                        // view.
                        if (scene == 0){
                            if(userInfo!=null){
                                if (code == 202) {
                                    showCaptcha(new CaptchaListener() {
                                        @Override
                                        public void basecaptchaToken(String token) {
                                            autoLogin(userInfo, userInfo.getLogin_type(), true, 0);
                                        }
                                    });
                                }
                            }
                        }

                        if (code == 205 || code == 400 || code == 500 || code == 403) {
                            if(mLoginViewListener!=null){
                                mLoginViewListener.showLoginView();
                            }
                        }
                        BaseToast(msg, code);
                    }

                });
    }

    /**
     * Requests a fresh trial account and reports it with login type 2. Nothing happens without a
     * context, and code 202 retries the same request once a captcha token arrives. No progress
     * state is shown on the button.
     */
    public void guestLogin() {
        if(mContext != null){
            AccountRequests.generateTrialAccount((Activity) mContext, new HttpCallback() {
                @Override
                public void GyonStart() {

                }

                @Override
                public void GyonSuccess(String strJson, String msg) {
                    if (mLoginViewListener != null) {
                        mLoginViewListener.BtnGuestLogin(strJson, 2);
                    }
                }

                @Override
                public void GyOnEnd() {

                }

                @Override
                public void GyonError(String msg, String error, int code) {
                    if (code == 202) {
                        showCaptcha(new CaptchaListener() {
                            @Override
                            public void basecaptchaToken(String token) {
                                guestLogin();
                            }
                        });
                    }

                    BaseToast(msg, code);
                }
            });
        }


    }


    /**
     * The single receiver of all results. Every call site null-checks it, so events are dropped
     * while none is set.
     */
    private LoginViewListener mLoginViewListener;

    public interface LoginViewListener {
        /**
         * 注册
         */
        void BtnRegister();

        /**
         * 忘记密码
         */
        void BtnForgetPassword();

        /**
         * 切换电话登录
         */
        void BtnPhoneLogin();


        /**
         * 登录，返回登录结果 JSON
         */
        void BtnLogin(String strJson, int loginType);


        /**
         * 游客登录
         *
         * @param strJson
         */
        void BtnGuestLogin(String strJson, int loginType);

        /**
         * 错误码 205、400、403、500 时回到登录页
         */
        void showLoginView();
    }

    public void setLoginViewListener(LoginViewListener baseLoginViewListener) {
        this.mLoginViewListener = baseLoginViewListener;
    }

    @Override
    public void setResponse(String response) {

    }
}
