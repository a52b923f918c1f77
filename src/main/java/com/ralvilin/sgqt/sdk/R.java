package com.ralvilin.sgqt.sdk;

public final class R {
    private R() {}

    public static final class xml {
        private xml() {}

        public static final int network_security_config = 0x7f0c0000;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] CardView = { 0x0101013f, 0x01010140, 0x7f020000, 0x7f020001, 0x7f020002, 0x7f020003, 0x7f020004, 0x7f020005, 0x7f020007, 0x7f020008, 0x7f020009, 0x7f02000a, 0x7f02000b };

        public static final int CardView_android_minHeight = 1;

        public static final int CardView_android_minWidth = 0;

        public static final int CardView_cardBackgroundColor = 2;

        public static final int CardView_cardCornerRadius = 3;

        public static final int CardView_cardElevation = 4;

        public static final int CardView_cardMaxElevation = 5;

        public static final int CardView_cardPreventCornerOverlap = 6;

        public static final int CardView_cardUseCompatPadding = 7;

        public static final int CardView_contentPadding = 8;

        public static final int CardView_contentPaddingBottom = 9;

        public static final int CardView_contentPaddingLeft = 10;

        public static final int CardView_contentPaddingRight = 11;

        public static final int CardView_contentPaddingTop = 12;
    }

    public static final class style {
        private style() {}

        public static final int AppThemeNoAnimation = 0x7f0a0000;

        public static final int Base_CardView = 0x7f0a0001;

        public static final int CardView = 0x7f0a0003;

        public static final int CardView_Dark = 0x7f0a0004;

        public static final int CardView_Light = 0x7f0a0005;

        public static final int Dialog_Comment = 0x7f0a0006;

        public static final int TranslucentTheme = 0x7f0a0007;

        public static final int UnityThemeSelector = 0x7f0a0008;

        public static final int dialog = 0x7f0a000a;

        public static final int loaddialog = 0x7f0a000b;

        public static final int noAnimation = 0x7f0a000c;

        public static final int style_active_size = 0x7f0a000d;

        public static final int style_base_margin = 0x7f0a000e;

        public static final int style_base_rel_et_height = 0x7f0a000f;

        public static final int style_base_size = 0x7f0a0010;

        public static final int style_btn = 0x7f0a0011;

        public static final int style_btn_back = 0x7f0a0012;

        public static final int style_btn_close = 0x7f0a0013;

        public static final int style_btn_forget = 0x7f0a0014;

        public static final int style_et = 0x7f0a0015;

        public static final int style_landscape_left_block_size = 0x7f0a0016;

        public static final int style_landscape_left_size = 0x7f0a0017;

        public static final int style_line = 0x7f0a0018;

        public static final int style_list = 0x7f0a0019;

        public static final int style_login_img = 0x7f0a001a;

        public static final int style_portrait_bottom_block_size = 0x7f0a001b;

        public static final int style_portrait_bottom_size = 0x7f0a001c;

        public static final int style_real_btn_close = 0x7f0a001d;

        public static final int style_titlebar = 0x7f0a001e;

        public static final int style_vcode = 0x7f0a001f;
    }

    public static final class string {
        private string() {}

        public static final int agreement = 0x7f090000;

        public static final int app_name = 0x7f090001;

        public static final int auto_welcome = 0x7f090002;

        public static final int bind_account_tips = 0x7f090003;

        public static final int bind_accout = 0x7f090004;

        public static final int bind_accout_tipss = 0x7f090005;

        public static final int bind_helper = 0x7f090006;

        public static final int bind_later = 0x7f090007;

        public static final int bind_login = 0x7f090008;

        public static final int bind_old_account = 0x7f090009;

        public static final int btn_next = 0x7f09000a;

        public static final int complete_bind_account = 0x7f09000b;

        public static final int demo_account_actives = 0x7f09000f;

        public static final int demo_actives_tips = 0x7f090010;

        public static final int demo_activies = 0x7f090011;

        public static final int demo_tips = 0x7f090012;

        public static final int demo_username_hint = 0x7f090013;

        public static final int demo_userpwd_hint = 0x7f090014;

        public static final int dialog_cancel = 0x7f090015;

        public static final int dialog_content = 0x7f090016;

        public static final int dialog_ok = 0x7f090017;

        public static final int first_login_input_hint = 0x7f090018;

        public static final int first_login_phone = 0x7f090019;

        public static final int forget_email = 0x7f09001a;

        public static final int forget_email_pwd = 0x7f09001b;

        public static final int forget_email_vcode = 0x7f09001c;

        public static final int forget_email_verify = 0x7f09001d;

        public static final int forget_input_email_hint = 0x7f09001e;

        public static final int forget_input_tips = 0x7f09001f;

        public static final int forget_new_pwd = 0x7f090020;

        public static final int forget_ok_pwd = 0x7f090021;

        public static final int forget_onsuccess = 0x7f090022;

        public static final int forget_phone = 0x7f090023;

        public static final int forget_phone_pwd = 0x7f090024;

        public static final int forget_pwd = 0x7f090025;

        public static final int forget_qq_helper = 0x7f090026;

        public static final int forget_reset_pwd = 0x7f090027;

        public static final int forget_rest = 0x7f090028;

        public static final int forget_username = 0x7f090029;

        public static final int froget_input_phone_hint = 0x7f09002a;

        public static final int loading = 0x7f09002c;

        public static final int loading_text = 0x7f09002d;

        public static final int login_agreement = 0x7f09002e;

        public static final int login_forgetpwd = 0x7f09002f;

        public static final int login_register = 0x7f090030;

        public static final int login_registers = 0x7f090031;

        public static final int login_tourists = 0x7f090032;

        public static final int login_userlogin = 0x7f090033;

        public static final int login_username_digits = 0x7f090034;

        public static final int login_username_hint = 0x7f090035;

        public static final int login_username_hints = 0x7f090036;

        public static final int login_username_hintss = 0x7f090037;

        public static final int login_userpwd_digits = 0x7f090038;

        public static final int login_userpwd_hint = 0x7f090039;

        public static final int no_more = 0x7f09003a;

        public static final int pay_go = 0x7f09003b;

        public static final int pay_goback_ganme = 0x7f09003c;

        public static final int pay_helper = 0x7f09003d;

        public static final int pay_mode_of_no_payment = 0x7f09003e;

        public static final int pay_mode_of_payment = 0x7f09003f;

        public static final int pay_money = 0x7f090040;

        public static final int pay_records = 0x7f090041;

        public static final int pay_voucher_center = 0x7f090042;

        public static final int pay_voucher_money = 0x7f090043;

        public static final int pay_voucher_records = 0x7f090044;

        public static final int phone_login_tips = 0x7f090045;

        public static final int phone_tel = 0x7f090046;

        public static final int phone_vcode = 0x7f090047;

        public static final int pwd_login = 0x7f090048;

        public static final int qq_help = 0x7f090049;

        public static final int qq_tel = 0x7f09004a;

        public static final int real_certification = 0x7f09004b;

        public static final int real_idcard_digits = 0x7f09004c;

        public static final int real_phone = 0x7f09004d;

        public static final int real_provisions = 0x7f09004e;

        public static final int real_usercard = 0x7f09004f;

        public static final int real_username = 0x7f090050;

        public static final int sdk_name = 0x7f090051;

        public static final int time_tel = 0x7f0900f8;

        public static final int txt_getMsgCode_validate = 0x7f0900f9;

        public static final int user_agree = 0x7f0900fa;

        public static final int vcode = 0x7f0900fb;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_anchor_draw_landscape = 0x7f070000;

        public static final int activity_anchor_draw_portait = 0x7f070001;

        public static final int activity_gy_landscape_pay = 0x7f070002;

        public static final int activity_gy_portrait_pay = 0x7f070003;

        public static final int activity_real_name = 0x7f070004;

        public static final int activity_social = 0x7f070005;

        public static final int basicmap_activity = 0x7f070006;

        public static final int gy_active_layout = 0x7f070007;

        public static final int gy_active_next_layout = 0x7f070008;

        public static final int gy_activity_login = 0x7f070009;

        public static final int gy_auto_login_layout = 0x7f07000a;

        public static final int gy_bind_account_layout = 0x7f07000b;

        public static final int gy_bind_account_remind_layout = 0x7f07000c;

        public static final int gy_bind_old_account_layout = 0x7f07000d;

        public static final int gy_bind_phone_item_layout = 0x7f07000e;

        public static final int gy_captcha_layout = 0x7f07000f;

        public static final int gy_common_view_layout = 0x7f070010;

        public static final int gy_first_phone_layout = 0x7f070011;

        public static final int gy_forget_five_layout = 0x7f070012;

        public static final int gy_forget_four_layout = 0x7f070013;

        public static final int gy_forget_one_layout = 0x7f070014;

        public static final int gy_forget_onsuccess_layout = 0x7f070015;

        public static final int gy_forget_three_layout = 0x7f070016;

        public static final int gy_forget_two_layout = 0x7f070017;

        public static final int gy_forgetpwd_web_landscape_layout = 0x7f070018;

        public static final int gy_forgetpwd_web_portrait_layout = 0x7f070019;

        public static final int gy_landscape_left_layout = 0x7f07001a;

        public static final int gy_list = 0x7f07001b;

        public static final int gy_load_yout = 0x7f07001c;

        public static final int gy_pay_help_layout = 0x7f07001d;

        public static final int gy_pay_item_layout = 0x7f07001e;

        public static final int gy_pay_records_item_layout = 0x7f07001f;

        public static final int gy_pay_records_layout = 0x7f070020;

        public static final int gy_phone_login_bindremind_layout = 0x7f070021;

        public static final int gy_phone_login_layout = 0x7f070022;

        public static final int gy_phone_login_next_layout = 0x7f070023;

        public static final int gy_phonetype_item = 0x7f070024;

        public static final int gy_portail_buttom_layout = 0x7f070025;

        public static final int gy_realname_layout = 0x7f070026;

        public static final int gy_records_list_item = 0x7f070027;

        public static final int gy_social_next_landscape = 0x7f070028;

        public static final int gy_social_next_portait = 0x7f070029;

        public static final int gy_terms_landscape_service = 0x7f07002a;

        public static final int gy_terms_portrait_service = 0x7f07002b;

        public static final int gy_titlebar_layout = 0x7f07002c;

        public static final int gy_user_item_layout = 0x7f07002d;

        public static final int gy_user_login_layout = 0x7f07002e;

        public static final int gy_user_register_layout = 0x7f07002f;

        public static final int gy_user_register_next_layout = 0x7f070030;
    }

    public static final class id {
        private id() {}

        public static final int BtnCancel = 0x7f060000;

        public static final int BtnGoPay = 0x7f060001;

        public static final int BtnRealName = 0x7f060002;

        public static final int BtnShiWanActive = 0x7f060003;

        public static final int BtnTermsClose = 0x7f060004;

        public static final int BtndropDown = 0x7f060005;

        public static final int Btnonfirm = 0x7f060006;

        public static final int RelContent = 0x7f060007;

        public static final int RelTitle = 0x7f060008;

        public static final int ViewPaybg = 0x7f060009;

        public static final int gy_icon = 0x7f06000a;

        public static final int imagelogo = 0x7f06000b;

        public static final int iv_showpass = 0x7f06000c;

        public static final int line = 0x7f06000d;

        public static final int listview = 0x7f06000e;

        public static final int llautoview = 0x7f06000f;

        public static final int mActivesTitleTips = 0x7f060010;

        public static final int mAutoLoginTileView = 0x7f060011;

        public static final int mAutoUserName = 0x7f060012;

        public static final int mBindoldAccountView = 0x7f060013;

        public static final int mBtnBindAccount = 0x7f060014;

        public static final int mBtnBindAccountOk = 0x7f060015;

        public static final int mBtnBindOldAccount = 0x7f060016;

        public static final int mBtnBindOldAccountPwsd = 0x7f060017;

        public static final int mBtnBindoldAccount = 0x7f060018;

        public static final int mBtnClose = 0x7f060019;

        public static final int mBtnFinsh = 0x7f06001a;

        public static final int mBtnFirstPhoneSendCode = 0x7f06001b;

        public static final int mBtnFirstQQLogin = 0x7f06001c;

        public static final int mBtnFirstWxLogin = 0x7f06001d;

        public static final int mBtnForgetEmailVerify = 0x7f06001e;

        public static final int mBtnForgetOne = 0x7f06001f;

        public static final int mBtnForgetPhoneVerify = 0x7f060020;

        public static final int mBtnForgetRest = 0x7f060021;

        public static final int mBtnPhoneLogin = 0x7f060022;

        public static final int mBtnPhoneSendCode = 0x7f060023;

        public static final int mBtnQQLogin = 0x7f060024;

        public static final int mBtnRegister = 0x7f060025;

        public static final int mBtnRegisterNext = 0x7f060026;

        public static final int mBtnShiWanActiveNext = 0x7f060027;

        public static final int mBtnSwitchAccount = 0x7f060028;

        public static final int mBtnTermsBack = 0x7f060029;

        public static final int mBtnWxLogin = 0x7f06002a;

        public static final int mChoxAgreement = 0x7f06002b;

        public static final int mChoxAgreement1 = 0x7f06002c;

        public static final int mEtBindUserNmae = 0x7f06002d;

        public static final int mEtBindUserPawsd = 0x7f06002e;

        public static final int mEtFirstPhoneRegister = 0x7f06002f;

        public static final int mEtForgetPwdUserName = 0x7f060030;

        public static final int mEtMibaoEmail = 0x7f060031;

        public static final int mEtMibaoEmailVcode = 0x7f060032;

        public static final int mEtMibaoPhone = 0x7f060033;

        public static final int mEtMibaoPhoneVcode = 0x7f060034;

        public static final int mEtOldAccontName = 0x7f060035;

        public static final int mEtOldAccontPwd = 0x7f060036;

        public static final int mEtPhoneCodeNext = 0x7f060037;

        public static final int mEtPhoneRealVcode = 0x7f060038;

        public static final int mEtPhoneRegister = 0x7f060039;

        public static final int mEtRealCard = 0x7f06003a;

        public static final int mEtRealName = 0x7f06003b;

        public static final int mEtRealPhone = 0x7f06003c;

        public static final int mEtRealVcode = 0x7f06003d;

        public static final int mEtRegisterUserName = 0x7f06003e;

        public static final int mEtRegisterUserPassword = 0x7f06003f;

        public static final int mEtRestOkPwd = 0x7f060040;

        public static final int mEtRestnewPwd = 0x7f060041;

        public static final int mEtShiWanPhone = 0x7f060042;

        public static final int mEtShiWanRealCard = 0x7f060043;

        public static final int mEtShiWanRealName = 0x7f060044;

        public static final int mEtShiWanUserName = 0x7f060045;

        public static final int mEtShiWanUserpwsd = 0x7f060046;

        public static final int mEtShiWanVcode = 0x7f060047;

        public static final int mEtTrueName = 0x7f060048;

        public static final int mEtUserIdCard = 0x7f060049;

        public static final int mEtUserName = 0x7f06004a;

        public static final int mEtUserPassword = 0x7f06004b;

        public static final int mEtUserPhone = 0x7f06004c;

        public static final int mFirstPhoneLoginView = 0x7f06004d;

        public static final int mForgetPwdView = 0x7f06004e;

        public static final int mGuestLoginView = 0x7f06004f;

        public static final int mImageView = 0x7f060050;

        public static final int mIvClose = 0x7f060051;

        public static final int mIvDeleteUser = 0x7f060052;

        public static final int mIvEmpty = 0x7f060053;

        public static final int mIvIcon = 0x7f060054;

        public static final int mIvShiWanBack = 0x7f060055;

        public static final int mIvShiWanClose = 0x7f060056;

        public static final int mIvShiWanShowPawsd = 0x7f060057;

        public static final int mIvUserType = 0x7f060058;

        public static final int mLinFirstView = 0x7f060059;

        public static final int mLinShiWanPhoneView = 0x7f06005a;

        public static final int mLittlerabbitjump = 0x7f06005b;

        public static final int mLoginView = 0x7f06005c;

        public static final int mMarkImage = 0x7f06005d;

        public static final int mPayGridView = 0x7f06005e;

        public static final int mPhoneBinRremindView = 0x7f06005f;

        public static final int mPhoneGridView = 0x7f060060;

        public static final int mPhoneLoginView = 0x7f060061;

        public static final int mPhoneNextLoginView = 0x7f060062;

        public static final int mPhoneRegisterRealVcode = 0x7f060063;

        public static final int mProgressBar = 0x7f060064;

        public static final int mRealGusetPwdView = 0x7f060065;

        public static final int mRealNameView = 0x7f060066;

        public static final int mRecordslistview = 0x7f060067;

        public static final int mRegisterNextView = 0x7f060068;

        public static final int mRegisterView = 0x7f060069;

        public static final int mRelAutoView = 0x7f06006a;

        public static final int mRelBottomView = 0x7f06006b;

        public static final int mRelDXCaptchaView = 0x7f06006c;

        public static final int mRelForgetLeftRootView = 0x7f06006d;

        public static final int mRelLandscapeView = 0x7f06006e;

        public static final int mRelLeftForgetView = 0x7f06006f;

        public static final int mRelLeftView = 0x7f060070;

        public static final int mRelNextWebViewRootView = 0x7f060071;

        public static final int mRelRegiserPwdView = 0x7f060072;

        public static final int mRelRightView = 0x7f060073;

        public static final int mRelRootView = 0x7f060074;

        public static final int mRelSocialNextRootView = 0x7f060075;

        public static final int mRelTitle = 0x7f060076;

        public static final int mRelUserItem = 0x7f060077;

        public static final int mRelUserPaswd = 0x7f060078;

        public static final int mRelVcodeView = 0x7f060079;

        public static final int mRelVocdeView = 0x7f06007a;

        public static final int mRelpop = 0x7f06007b;

        public static final int mRootView = 0x7f06007c;

        public static final int mTVForgetPwdMibaoEmail = 0x7f06007d;

        public static final int mTVForgetPwdMibaoPhone = 0x7f06007e;

        public static final int mTVMibaoPhoneCode = 0x7f06007f;

        public static final int mTVTime = 0x7f060080;

        public static final int mTermsServiceView = 0x7f060081;

        public static final int mTitleBarView = 0x7f060082;

        public static final int mTvBindOldAccount = 0x7f060083;

        public static final int mTvBindOldPhone = 0x7f060084;

        public static final int mTvBindPhone = 0x7f060085;

        public static final int mTvBindPhoneTips = 0x7f060086;

        public static final int mTvContent = 0x7f060087;

        public static final int mTvForgetUserName = 0x7f060088;

        public static final int mTvMibaoEmailVcode = 0x7f060089;

        public static final int mTvMoney = 0x7f06008a;

        public static final int mTvName = 0x7f06008b;

        public static final int mTvPayment = 0x7f06008c;

        public static final int mTvQQHelp = 0x7f06008d;

        public static final int mTvRealNameVcode = 0x7f06008e;

        public static final int mTvRecordName = 0x7f06008f;

        public static final int mTvResetPwdUserName = 0x7f060090;

        public static final int mTvShiWanSendMesg = 0x7f060091;

        public static final int mTvShowPhone = 0x7f060092;

        public static final int mTvSn = 0x7f060093;

        public static final int mTvStatus = 0x7f060094;

        public static final int mTvTel = 0x7f060095;

        public static final int mTvType = 0x7f060096;

        public static final int mTvUserName = 0x7f060097;

        public static final int mTvcontent = 0x7f060098;

        public static final int mTvname = 0x7f060099;

        public static final int mTvphone = 0x7f06009a;

        public static final int mTvphone1 = 0x7f06009b;

        public static final int mTvphone2 = 0x7f06009c;

        public static final int mTvphone3 = 0x7f06009d;

        public static final int mTvphone4 = 0x7f06009e;

        public static final int mTvphone5 = 0x7f06009f;

        public static final int mTvsendCode = 0x7f0600a0;

        public static final int map = 0x7f0600a1;

        public static final int mbtnLogin = 0x7f0600a2;

        public static final int mbtn_back = 0x7f0600a3;

        public static final int mbtn_close = 0x7f0600a4;

        public static final int mbtn_real_close = 0x7f0600a5;

        public static final int mlinRecordRootView = 0x7f0600a6;

        public static final int mllBackGame = 0x7f0600a7;

        public static final int mllBindAccountRemindView = 0x7f0600a8;

        public static final int mllBindAccountView = 0x7f0600a9;

        public static final int mllBottom = 0x7f0600aa;

        public static final int mllEtPhoneTypeDrawer = 0x7f0600ab;

        public static final int mllForgetEmail = 0x7f0600ac;

        public static final int mllForgetFourView = 0x7f0600ad;

        public static final int mllForgetNo = 0x7f0600ae;

        public static final int mllForgetPawsdResultView = 0x7f0600af;

        public static final int mllForgetPhone = 0x7f0600b0;

        public static final int mllForgetThreeEmailView = 0x7f0600b1;

        public static final int mllForgetThreePhoneView = 0x7f0600b2;

        public static final int mllHelpView = 0x7f0600b3;

        public static final int mllLinForgetOneView = 0x7f0600b4;

        public static final int mllLinForgetTwoView = 0x7f0600b5;

        public static final int mllLoginView = 0x7f0600b6;

        public static final int mllPayBack = 0x7f0600b7;

        public static final int mllPhoneTypeDrawer = 0x7f0600b8;

        public static final int mllPhoneTypeDrawer1 = 0x7f0600b9;

        public static final int mllPhoneTypeDrawer2 = 0x7f0600ba;

        public static final int mllPhoneTypeDrawer3 = 0x7f0600bb;

        public static final int mllPhoneTypeDrawer4 = 0x7f0600bc;

        public static final int mllPhoneTypeDrawer5 = 0x7f0600bd;

        public static final int mllPhoneVivew = 0x7f0600be;

        public static final int mllRealisBindMobile = 0x7f0600bf;

        public static final int mllRecordsClick = 0x7f0600c0;

        public static final int mllRecordsDrawClick = 0x7f0600c1;

        public static final int mllRecordsView = 0x7f0600c2;

        public static final int mllRegisterPhoneVivew = 0x7f0600c3;

        public static final int mllRootLoginView = 0x7f0600c4;

        public static final int mllRootPayView = 0x7f0600c5;

        public static final int mllShiWanFirstView = 0x7f0600c6;

        public static final int mllShiWanNextView = 0x7f0600c7;

        public static final int mllSocialBack = 0x7f0600c8;

        public static final int mllSocialBackGame = 0x7f0600c9;

        public static final int mllTermsClick = 0x7f0600ca;

        public static final int mllTermsClick1 = 0x7f0600cb;

        public static final int mllTermsClick2 = 0x7f0600cc;

        public static final int mllTypelogin1 = 0x7f0600cd;

        public static final int mllTypelogin2 = 0x7f0600ce;

        public static final int mllWebViewRootView = 0x7f0600cf;

        public static final int mll_left_view = 0x7f0600d0;

        public static final int mllhelpClick = 0x7f0600d1;

        public static final int mlllItem = 0x7f0600d2;

        public static final int mllmWebView = 0x7f0600d3;

        public static final int mllweb = 0x7f0600d4;

        public static final int mpayImage = 0x7f0600d5;

        public static final int mrelRootView = 0x7f0600d6;

        public static final int mrelhead = 0x7f0600d7;

        public static final int mtbn_Mobilelogin = 0x7f0600d8;

        public static final int mtvTips = 0x7f0600d9;

        public static final int progress = 0x7f0600da;

        public static final int record_name = 0x7f0600db;

        public static final int tvFirstPawsdLogin = 0x7f0600e5;

        public static final int tvFirstTourists = 0x7f0600e6;

        public static final int tvForgotpassword = 0x7f0600e7;

        public static final int tvRegister = 0x7f0600e8;

        public static final int tvTitle = 0x7f0600e9;

        public static final int tvTitleImage = 0x7f0600ea;

        public static final int tvTourists = 0x7f0600eb;
    }

    public static final class drawable {
        private drawable() {}

        public static final int app_icon = 0x7f050001;

        public static final int et_bg_foucs = 0x7f050002;

        public static final int et_bg_foucs_normal = 0x7f050003;

        public static final int float_anim_1 = 0x7f050004;

        public static final int float_anim_10 = 0x7f050005;

        public static final int float_anim_2 = 0x7f050006;

        public static final int float_anim_3 = 0x7f050007;

        public static final int float_anim_4 = 0x7f050008;

        public static final int float_anim_5 = 0x7f050009;

        public static final int float_anim_6 = 0x7f05000a;

        public static final int float_anim_7 = 0x7f05000b;

        public static final int float_anim_8 = 0x7f05000c;

        public static final int float_anim_9 = 0x7f05000d;

        public static final int forget_pwd_pop_bg = 0x7f05000e;

        public static final int gamebg = 0x7f05000f;

        public static final int gy_agreement_checkbox = 0x7f050010;

        public static final int gy_alipay = 0x7f050011;

        public static final int gy_alipay_ed = 0x7f050012;

        public static final int gy_arrow_left_normal = 0x7f050013;

        public static final int gy_auto_btn_bg = 0x7f050014;

        public static final int gy_back_selector = 0x7f050015;

        public static final int gy_bg_edittext_focused = 0x7f050016;

        public static final int gy_bg_edittext_normal = 0x7f050017;

        public static final int gy_bind_phone = 0x7f050018;

        public static final int gy_bind_qq = 0x7f050019;

        public static final int gy_bind_wechat = 0x7f05001a;

        public static final int gy_btn_activies_selector = 0x7f05001b;

        public static final int gy_btn_bind_old_account_selector = 0x7f05001c;

        public static final int gy_btn_email = 0x7f05001d;

        public static final int gy_btn_ljactivies_selector = 0x7f05001e;

        public static final int gy_btn_next_selector = 0x7f05001f;

        public static final int gy_btn_phone = 0x7f050020;

        public static final int gy_btn_register_selector = 0x7f050021;

        public static final int gy_btn_set_new_account_selector = 0x7f050022;

        public static final int gy_btn_social = 0x7f050023;

        public static final int gy_btn_switch_account_selector = 0x7f050024;

        public static final int gy_cancel_btn_bg = 0x7f050025;

        public static final int gy_captcha_bg = 0x7f050026;

        public static final int gy_cb_normal = 0x7f050027;

        public static final int gy_cb_pressed = 0x7f050028;

        public static final int gy_close = 0x7f050029;

        public static final int gy_close_ed = 0x7f05002a;

        public static final int gy_close_selector = 0x7f05002b;

        public static final int gy_delete = 0x7f05002c;

        public static final int gy_dk_right = 0x7f05002d;

        public static final int gy_dk_right_up = 0x7f05002e;

        public static final int gy_et_bg = 0x7f05002f;

        public static final int gy_et_cursor = 0x7f050030;

        public static final int gy_firm_btn1_bg = 0x7f050031;

        public static final int gy_firm_btn_bg = 0x7f050032;

        public static final int gy_floatball_enable = 0x7f050033;

        public static final int gy_floatball_move = 0x7f050034;

        public static final int gy_forgetpswd_bg = 0x7f050035;

        public static final int gy_head_icon = 0x7f050036;

        public static final int gy_help = 0x7f050037;

        public static final int gy_help_ed = 0x7f050038;

        public static final int gy_help_phone = 0x7f050039;

        public static final int gy_help_qq = 0x7f05003a;

        public static final int gy_help_selector = 0x7f05003b;

        public static final int gy_help_time = 0x7f05003c;

        public static final int gy_ic_info_outline_black_24dp = 0x7f05003d;

        public static final int gy_icon_menu = 0x7f05003e;

        public static final int gy_image_back = 0x7f05003f;

        public static final int gy_image_back_ed = 0x7f050040;

        public static final int gy_iron_01 = 0x7f050041;

        public static final int gy_item_selector = 0x7f050042;

        public static final int gy_load_bg = 0x7f050043;

        public static final int gy_login_bg = 0x7f050044;

        public static final int gy_login_btn_bg = 0x7f050045;

        public static final int gy_logo = 0x7f050046;

        public static final int gy_mail_found = 0x7f050047;

        public static final int gy_mail_founded = 0x7f050048;

        public static final int gy_net_error = 0x7f050049;

        public static final int gy_no_data = 0x7f05004a;

        public static final int gy_pay_draw = 0x7f05004b;

        public static final int gy_pay_other = 0x7f05004c;

        public static final int gy_pay_record_bg = 0x7f05004d;

        public static final int gy_pay_record_draw = 0x7f05004e;

        public static final int gy_pay_return = 0x7f05004f;

        public static final int gy_pay_return_ed = 0x7f050050;

        public static final int gy_pay_selected = 0x7f050051;

        public static final int gy_phone = 0x7f050052;

        public static final int gy_phone_found = 0x7f050053;

        public static final int gy_phone_founded = 0x7f050054;

        public static final int gy_phone_selector = 0x7f050055;

        public static final int gy_phoneloginbtn = 0x7f050056;

        public static final int gy_phoneloginbtn_ed = 0x7f050057;

        public static final int gy_please_choose_selector = 0x7f050058;

        public static final int gy_pop_bg = 0x7f050059;

        public static final int gy_progress_bg = 0x7f05005a;

        public static final int gy_progressbar = 0x7f05005b;

        public static final int gy_qqlogin_selector = 0x7f05005c;

        public static final int gy_qqloginbtn = 0x7f05005d;

        public static final int gy_qqloginbtn_ed = 0x7f05005e;

        public static final int gy_rabbit_anim = 0x7f05005f;

        public static final int gy_radio_checked_bg = 0x7f050060;

        public static final int gy_radio_nomal_bg = 0x7f050061;

        public static final int gy_record_selector = 0x7f050062;

        public static final int gy_recording = 0x7f050063;

        public static final int gy_recording_ed = 0x7f050064;

        public static final int gy_return_selector = 0x7f050065;

        public static final int gy_right_anim_1 = 0x7f050066;

        public static final int gy_right_anim_2 = 0x7f050067;

        public static final int gy_right_anim_3 = 0x7f050068;

        public static final int gy_right_anim_4 = 0x7f050069;

        public static final int gy_right_anim_5 = 0x7f05006a;

        public static final int gy_right_anim_6 = 0x7f05006b;

        public static final int gy_right_anim_7 = 0x7f05006c;

        public static final int gy_right_anim_8 = 0x7f05006d;

        public static final int gy_selected = 0x7f05006e;

        public static final int gy_selector_password = 0x7f05006f;

        public static final int gy_shi = 0x7f050070;

        public static final int gy_showpass_close = 0x7f050071;

        public static final int gy_showpass_open = 0x7f050072;

        public static final int gy_social_close = 0x7f050073;

        public static final int gy_sucess = 0x7f050074;

        public static final int gy_title_login = 0x7f050075;

        public static final int gy_title_register = 0x7f050076;

        public static final int gy_toast_fail = 0x7f050077;

        public static final int gy_unselected = 0x7f050078;

        public static final int gy_user = 0x7f050079;

        public static final int gy_vcode_bg_selector = 0x7f05007a;

        public static final int gy_webview_back = 0x7f05007b;

        public static final int gy_webview_back_ed = 0x7f05007c;

        public static final int gy_webview_back_selector = 0x7f05007d;

        public static final int gy_wxlogin_selector = 0x7f05007e;

        public static final int gy_wxloginbtn = 0x7f05007f;

        public static final int gy_wxloginbtn_ed = 0x7f050080;

        public static final int gy_wxpay = 0x7f050081;

        public static final int gy_wxpay_ed = 0x7f050082;

        public static final int gy_ylpay = 0x7f050083;

        public static final int gy_ylpay_ed = 0x7f050084;

        public static final int progressbar_anim = 0x7f050085;
    }

    public static final class dimen {
        private dimen() {}

        public static final int cardview_compat_inset_shadow = 0x7f040000;

        public static final int cardview_default_elevation = 0x7f040001;

        public static final int cardview_default_radius = 0x7f040002;

        public static final int dp1 = 0x7f040003;

        public static final int dp10 = 0x7f040004;

        public static final int dp100 = 0x7f040005;

        public static final int dp108 = 0x7f040006;

        public static final int dp11 = 0x7f040007;

        public static final int dp111 = 0x7f040008;

        public static final int dp115 = 0x7f040009;

        public static final int dp12 = 0x7f04000a;

        public static final int dp13 = 0x7f04000b;

        public static final int dp14 = 0x7f04000c;

        public static final int dp15 = 0x7f04000d;

        public static final int dp16 = 0x7f04000e;

        public static final int dp17 = 0x7f04000f;

        public static final int dp170 = 0x7f040010;

        public static final int dp18 = 0x7f040011;

        public static final int dp19 = 0x7f040012;

        public static final int dp2 = 0x7f040013;

        public static final int dp20 = 0x7f040014;

        public static final int dp200 = 0x7f040015;

        public static final int dp21 = 0x7f040016;

        public static final int dp22 = 0x7f040017;

        public static final int dp220 = 0x7f040018;

        public static final int dp23 = 0x7f040019;

        public static final int dp24 = 0x7f04001a;

        public static final int dp240 = 0x7f04001b;

        public static final int dp25 = 0x7f04001c;

        public static final int dp26 = 0x7f04001d;

        public static final int dp27 = 0x7f04001e;

        public static final int dp28 = 0x7f04001f;

        public static final int dp285 = 0x7f040020;

        public static final int dp29 = 0x7f040021;

        public static final int dp3 = 0x7f040022;

        public static final int dp30 = 0x7f040023;

        public static final int dp300 = 0x7f040024;

        public static final int dp305 = 0x7f040025;

        public static final int dp31 = 0x7f040026;

        public static final int dp32 = 0x7f040027;

        public static final int dp320 = 0x7f040028;

        public static final int dp33 = 0x7f040029;

        public static final int dp34 = 0x7f04002a;

        public static final int dp340 = 0x7f04002b;

        public static final int dp35 = 0x7f04002c;

        public static final int dp36 = 0x7f04002d;

        public static final int dp37 = 0x7f04002e;

        public static final int dp38 = 0x7f04002f;

        public static final int dp39 = 0x7f040030;

        public static final int dp4 = 0x7f040031;

        public static final int dp40 = 0x7f040032;

        public static final int dp41 = 0x7f040033;

        public static final int dp42 = 0x7f040034;

        public static final int dp43 = 0x7f040035;

        public static final int dp44 = 0x7f040036;

        public static final int dp45 = 0x7f040037;

        public static final int dp46 = 0x7f040038;

        public static final int dp47 = 0x7f040039;

        public static final int dp48 = 0x7f04003a;

        public static final int dp49 = 0x7f04003b;

        public static final int dp5 = 0x7f04003c;

        public static final int dp50 = 0x7f04003d;

        public static final int dp51 = 0x7f04003e;

        public static final int dp52 = 0x7f04003f;

        public static final int dp53 = 0x7f040040;

        public static final int dp54 = 0x7f040041;

        public static final int dp55 = 0x7f040042;

        public static final int dp56 = 0x7f040043;

        public static final int dp57 = 0x7f040044;

        public static final int dp58 = 0x7f040045;

        public static final int dp59 = 0x7f040046;

        public static final int dp6 = 0x7f040047;

        public static final int dp60 = 0x7f040048;

        public static final int dp61 = 0x7f040049;

        public static final int dp62 = 0x7f04004a;

        public static final int dp63 = 0x7f04004b;

        public static final int dp64 = 0x7f04004c;

        public static final int dp65 = 0x7f04004d;

        public static final int dp66 = 0x7f04004e;

        public static final int dp67 = 0x7f04004f;

        public static final int dp68 = 0x7f040050;

        public static final int dp69 = 0x7f040051;

        public static final int dp7 = 0x7f040052;

        public static final int dp70 = 0x7f040053;

        public static final int dp71 = 0x7f040054;

        public static final int dp72 = 0x7f040055;

        public static final int dp73 = 0x7f040056;

        public static final int dp74 = 0x7f040057;

        public static final int dp75 = 0x7f040058;

        public static final int dp76 = 0x7f040059;

        public static final int dp77 = 0x7f04005a;

        public static final int dp78 = 0x7f04005b;

        public static final int dp79 = 0x7f04005c;

        public static final int dp8 = 0x7f04005d;

        public static final int dp80 = 0x7f04005e;

        public static final int dp81 = 0x7f04005f;

        public static final int dp82 = 0x7f040060;

        public static final int dp83 = 0x7f040061;

        public static final int dp84 = 0x7f040062;

        public static final int dp85 = 0x7f040063;

        public static final int dp86 = 0x7f040064;

        public static final int dp87 = 0x7f040065;

        public static final int dp88 = 0x7f040066;

        public static final int dp89 = 0x7f040067;

        public static final int dp9 = 0x7f040068;

        public static final int dp90 = 0x7f040069;

        public static final int dp91 = 0x7f04006a;

        public static final int dp92 = 0x7f04006b;

        public static final int dp93 = 0x7f04006c;

        public static final int dp94 = 0x7f04006d;

        public static final int dp95 = 0x7f04006e;

        public static final int dp96 = 0x7f04006f;

        public static final int dp97 = 0x7f040070;

        public static final int dp98 = 0x7f040071;

        public static final int dp99 = 0x7f040072;

        public static final int sp12 = 0x7f040073;
    }

    public static final class color {
        private color() {}

        public static final int auto_titlebar_bg = 0x7f030000;

        public static final int bind_phone_adapter_normal_text_color = 0x7f030001;

        public static final int bind_phone_adapter_text_color = 0x7f030002;

        public static final int black = 0x7f030003;

        public static final int cardview_dark_background = 0x7f030004;

        public static final int cardview_light_background = 0x7f030005;

        public static final int cardview_shadow_end_color = 0x7f030006;

        public static final int cardview_shadow_start_color = 0x7f030007;

        public static final int color_0cacff = 0x7f030008;

        public static final int color_3dbdff = 0x7f030009;

        public static final int color_4ab08f = 0x7f03000a;

        public static final int color_6 = 0x7f03000b;

        public static final int color_9 = 0x7f03000c;

        public static final int color_c = 0x7f03000d;

        public static final int color_e6 = 0x7f03000e;

        public static final int color_f4 = 0x7f03000f;

        public static final int color_f5 = 0x7f030010;

        public static final int color_f8fafc = 0x7f030011;

        public static final int color_fe5252 = 0x7f030012;

        public static final int common_dialog_color = 0x7f030013;

        public static final int forget_pop_text_color = 0x7f030014;

        public static final int forget_vcode_color = 0x7f030015;

        public static final int pay_text_color = 0x7f030016;

        public static final int pop_text_color = 0x7f030017;

        public static final int spannable_text_color_checked = 0x7f030018;

        public static final int spannable_text_color_normal = 0x7f030019;

        public static final int text_color = 0x7f03001a;

        public static final int text_hint_color = 0x7f03001b;

        public static final int text_tips_color = 0x7f03001c;

        public static final int titlebar_text_color = 0x7f03001d;

        public static final int translucent = 0x7f03001e;

        public static final int vcode_color = 0x7f03001f;

        public static final int white = 0x7f030020;
    }

    public static final class attr {
        private attr() {}

        public static final int cardBackgroundColor = 0x7f020000;

        public static final int cardCornerRadius = 0x7f020001;

        public static final int cardElevation = 0x7f020002;

        public static final int cardMaxElevation = 0x7f020003;

        public static final int cardPreventCornerOverlap = 0x7f020004;

        public static final int cardUseCompatPadding = 0x7f020005;

        public static final int cardViewStyle = 0x7f020006;

        public static final int contentPadding = 0x7f020007;

        public static final int contentPaddingBottom = 0x7f020008;

        public static final int contentPaddingLeft = 0x7f020009;

        public static final int contentPaddingRight = 0x7f02000a;

        public static final int contentPaddingTop = 0x7f02000b;
    }
}
