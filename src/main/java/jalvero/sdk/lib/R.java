package jalvero.sdk.lib;

public final class R {
    private R() {}

    public static final class xml {
        private xml() {}

        public static final int network_security_config = 2131492864;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] CardView = new int[] {
            0x0101013f, 0x01010140, 0x7f020000, 0x7f020001, 0x7f020002, 0x7f020003, 0x7f020004, 0x7f020005, 0x7f020007, 0x7f020008, 0x7f020009, 0x7f02000a, 0x7f02000b
        };

        public static final int CardView_android_minWidth = 0;

        public static final int CardView_android_minHeight = 1;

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

        public static final int AppThemeNoAnimation = 2131361792;

        public static final int Base_CardView = 2131361793;

        public static final int CardView = 2131361795;

        public static final int CardView_Dark = 2131361796;

        public static final int CardView_Light = 2131361797;

        public static final int Dialog_Comment = 2131361798;

        public static final int TranslucentTheme = 2131361799;

        public static final int dialog = 2131361802;

        public static final int loaddialog = 2131361803;

        public static final int noAnimation = 2131361804;

        public static final int style_active_size = 2131361805;

        public static final int style_base_margin = 2131361806;

        public static final int style_base_rel_et_height = 2131361807;

        public static final int style_base_size = 2131361808;

        public static final int style_btn = 2131361809;

        public static final int style_btn_back = 2131361810;

        public static final int style_btn_close = 2131361811;

        public static final int style_btn_forget = 2131361812;

        public static final int style_et = 2131361813;

        public static final int style_landscape_left_block_size = 2131361814;

        public static final int style_landscape_left_size = 2131361815;

        public static final int style_line = 2131361816;

        public static final int style_list = 2131361817;

        public static final int style_login_img = 2131361818;

        public static final int style_portrait_bottom_block_size = 2131361819;

        public static final int style_portrait_bottom_size = 2131361820;

        public static final int style_real_btn_close = 2131361821;

        public static final int style_titlebar = 2131361822;

        public static final int style_vcode = 2131361823;
    }

    public static final class string {
        private string() {}

        public static final int agreement = 2131296256;

        public static final int auto_welcome = 2131296258;

        public static final int bind_account_tips = 2131296259;

        public static final int bind_accout = 2131296260;

        public static final int bind_accout_tipss = 2131296261;

        public static final int bind_helper = 2131296262;

        public static final int bind_later = 2131296263;

        public static final int bind_login = 2131296264;

        public static final int bind_old_account = 2131296265;

        public static final int btn_next = 2131296266;

        public static final int complete_bind_account = 2131296267;

        public static final int copy_tel = 2131296268;

        public static final int danmu_agreement = 2131296269;

        public static final int danmu_privacy = 2131296270;

        public static final int demo_account_actives = 2131296271;

        public static final int demo_actives_tips = 2131296272;

        public static final int demo_activies = 2131296273;

        public static final int demo_tips = 2131296274;

        public static final int demo_username_hint = 2131296275;

        public static final int demo_userpwd_hint = 2131296276;

        public static final int dialog_cancel = 2131296277;

        public static final int dialog_content = 2131296278;

        public static final int dialog_ok = 2131296279;

        public static final int first_login_input_hint = 2131296280;

        public static final int first_login_phone = 2131296281;

        public static final int forget_email = 2131296282;

        public static final int forget_email_pwd = 2131296283;

        public static final int forget_email_vcode = 2131296284;

        public static final int forget_email_verify = 2131296285;

        public static final int forget_input_email_hint = 2131296286;

        public static final int forget_input_tips = 2131296287;

        public static final int forget_new_pwd = 2131296288;

        public static final int forget_ok_pwd = 2131296289;

        public static final int forget_onsuccess = 2131296290;

        public static final int forget_phone = 2131296291;

        public static final int forget_phone_pwd = 2131296292;

        public static final int forget_pwd = 2131296293;

        public static final int forget_qq_helper = 2131296294;

        public static final int forget_reset_pwd = 2131296295;

        public static final int forget_rest = 2131296296;

        public static final int forget_username = 2131296297;

        public static final int froget_input_phone_hint = 2131296298;

        public static final int loading = 2131296300;

        public static final int loading_text = 2131296301;

        public static final int login_agreement = 2131296302;

        public static final int login_forgetpwd = 2131296303;

        public static final int login_register = 2131296304;

        public static final int login_registers = 2131296305;

        public static final int login_tourists = 2131296306;

        public static final int login_userlogin = 2131296307;

        public static final int login_username_digits = 2131296308;

        public static final int login_username_hint = 2131296309;

        public static final int login_username_hints = 2131296310;

        public static final int login_username_hintss = 2131296311;

        public static final int login_userpwd_digits = 2131296312;

        public static final int login_userpwd_hint = 2131296313;

        public static final int no_more = 2131296314;

        public static final int pay_go = 2131296315;

        public static final int pay_goback_ganme = 2131296316;

        public static final int pay_helper = 2131296317;

        public static final int pay_mode_of_no_payment = 2131296318;

        public static final int pay_mode_of_payment = 2131296319;

        public static final int pay_money = 2131296320;

        public static final int pay_records = 2131296321;

        public static final int pay_voucher_center = 2131296322;

        public static final int pay_voucher_money = 2131296323;

        public static final int pay_voucher_records = 2131296324;

        public static final int phone_login_tips = 2131296325;

        public static final int phone_tel = 2131296326;

        public static final int phone_vcode = 2131296327;

        public static final int pwd_login = 2131296328;

        public static final int qq_help = 2131296329;

        public static final int qq_tel = 2131296330;

        public static final int real_certification = 2131296331;

        public static final int real_idcard_digits = 2131296332;

        public static final int real_phone = 2131296333;

        public static final int real_provisions = 2131296334;

        public static final int real_usercard = 2131296335;

        public static final int real_username = 2131296336;

        public static final int sdk_name = 2131296337;

        public static final int time_tel = 2131296504;

        public static final int txt_getMsgCode_validate = 2131296505;

        public static final int user_agree = 2131296506;

        public static final int vcode = 2131296507;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_anchor_draw_landscape = 2131165184;

        public static final int activity_anchor_draw_portait = 2131165185;

        public static final int activity_gy_landscape_pay = 2131165186;

        public static final int activity_gy_portrait_pay = 2131165187;

        public static final int activity_real_name = 2131165188;

        public static final int activity_social = 2131165189;

        public static final int gy_active_layout = 2131165191;

        public static final int gy_active_next_layout = 2131165192;

        public static final int gy_activity_login = 2131165193;

        public static final int gy_auto_login_layout = 2131165194;

        public static final int gy_bind_account_layout = 2131165195;

        public static final int gy_bind_account_remind_layout = 2131165196;

        public static final int gy_bind_old_account_layout = 2131165197;

        public static final int gy_bind_phone_item_layout = 2131165198;

        public static final int gy_captcha_layout = 2131165199;

        public static final int gy_common_view_layout = 2131165200;

        public static final int gy_first_phone_layout = 2131165201;

        public static final int gy_forget_five_layout = 2131165202;

        public static final int gy_forget_four_layout = 2131165203;

        public static final int gy_forget_one_layout = 2131165204;

        public static final int gy_forget_onsuccess_layout = 2131165205;

        public static final int gy_forget_three_layout = 2131165206;

        public static final int gy_forget_two_layout = 2131165207;

        public static final int gy_forgetpwd_web_landscape_layout = 2131165208;

        public static final int gy_forgetpwd_web_portrait_layout = 2131165209;

        public static final int gy_landscape_left_layout = 2131165210;

        public static final int gy_list = 2131165211;

        public static final int gy_load_yout = 2131165212;

        public static final int gy_pay_help_layout = 2131165213;

        public static final int gy_pay_item_layout = 2131165214;

        public static final int gy_pay_records_item_layout = 2131165215;

        public static final int gy_pay_records_layout = 2131165216;

        public static final int gy_phone_login_bindremind_layout = 2131165217;

        public static final int gy_phone_login_layout = 2131165218;

        public static final int gy_phone_login_next_layout = 2131165219;

        public static final int gy_phonetype_item = 2131165220;

        public static final int gy_portail_buttom_layout = 2131165221;

        public static final int gy_realname_layout = 2131165222;

        public static final int gy_records_list_item = 2131165223;

        public static final int gy_social_next_landscape = 2131165224;

        public static final int gy_social_next_portait = 2131165225;

        public static final int gy_terms_landscape_service = 2131165226;

        public static final int gy_terms_portrait_service = 2131165227;

        public static final int gy_titlebar_layout = 2131165228;

        public static final int gy_user_item_layout = 2131165229;

        public static final int gy_user_login_layout = 2131165230;

        public static final int gy_user_register_layout = 2131165231;

        public static final int gy_user_register_next_layout = 2131165232;
    }

    public static final class id {
        private id() {}

        public static final int BtnCancel = 2131099648;

        public static final int BtnGoPay = 2131099649;

        public static final int BtnRealName = 2131099650;

        public static final int BtnShiWanActive = 2131099651;

        public static final int BtnTermsClose = 2131099652;

        public static final int BtndropDown = 2131099653;

        public static final int Btnonfirm = 2131099654;

        public static final int RelContent = 2131099655;

        public static final int RelTitle = 2131099656;

        public static final int ViewPaybg = 2131099657;

        public static final int gy_icon = 2131099658;

        public static final int imagelogo = 2131099659;

        public static final int iv_showpass = 2131099660;

        public static final int line = 2131099661;

        public static final int listview = 2131099662;

        public static final int llautoview = 2131099663;

        public static final int mActivesTitleTips = 2131099664;

        public static final int mAutoLoginTileView = 2131099665;

        public static final int mAutoUserName = 2131099666;

        public static final int mBindoldAccountView = 2131099667;

        public static final int mBtnBindAccount = 2131099668;

        public static final int mBtnBindAccountOk = 2131099669;

        public static final int mBtnBindOldAccount = 2131099670;

        public static final int mBtnBindOldAccountPwsd = 2131099671;

        public static final int mBtnBindoldAccount = 2131099672;

        public static final int mBtnClose = 2131099673;

        public static final int mBtnFinsh = 2131099674;

        public static final int mBtnFirstPhoneSendCode = 2131099675;

        public static final int mBtnFirstQQLogin = 2131099676;

        public static final int mBtnFirstWxLogin = 2131099677;

        public static final int mBtnForgetEmailVerify = 2131099678;

        public static final int mBtnForgetOne = 2131099679;

        public static final int mBtnForgetPhoneVerify = 2131099680;

        public static final int mBtnForgetRest = 2131099681;

        public static final int mBtnPhoneLogin = 2131099682;

        public static final int mBtnPhoneSendCode = 2131099683;

        public static final int mBtnQQLogin = 2131099684;

        public static final int mBtnRegister = 2131099685;

        public static final int mBtnRegisterNext = 2131099686;

        public static final int mBtnShiWanActiveNext = 2131099687;

        public static final int mBtnSwitchAccount = 2131099688;

        public static final int mBtnTermsBack = 2131099689;

        public static final int mBtnWxLogin = 2131099690;

        public static final int mChoxAgreement = 2131099691;

        public static final int mChoxAgreement1 = 2131099692;

        public static final int mEtBindUserNmae = 2131099693;

        public static final int mEtBindUserPawsd = 2131099694;

        public static final int mEtFirstPhoneRegister = 2131099695;

        public static final int mEtForgetPwdUserName = 2131099696;

        public static final int mEtMibaoEmail = 2131099697;

        public static final int mEtMibaoEmailVcode = 2131099698;

        public static final int mEtMibaoPhone = 2131099699;

        public static final int mEtMibaoPhoneVcode = 2131099700;

        public static final int mEtOldAccontName = 2131099701;

        public static final int mEtOldAccontPwd = 2131099702;

        public static final int mEtPhoneCodeNext = 2131099703;

        public static final int mEtPhoneRealVcode = 2131099704;

        public static final int mEtPhoneRegister = 2131099705;

        public static final int mEtRealCard = 2131099706;

        public static final int mEtRealName = 2131099707;

        public static final int mEtRealPhone = 2131099708;

        public static final int mEtRealVcode = 2131099709;

        public static final int mEtRegisterUserName = 2131099710;

        public static final int mEtRegisterUserPassword = 2131099711;

        public static final int mEtRestOkPwd = 2131099712;

        public static final int mEtRestnewPwd = 2131099713;

        public static final int mEtShiWanPhone = 2131099714;

        public static final int mEtShiWanRealCard = 2131099715;

        public static final int mEtShiWanRealName = 2131099716;

        public static final int mEtShiWanUserName = 2131099717;

        public static final int mEtShiWanUserpwsd = 2131099718;

        public static final int mEtShiWanVcode = 2131099719;

        public static final int mEtTrueName = 2131099720;

        public static final int mEtUserIdCard = 2131099721;

        public static final int mEtUserName = 2131099722;

        public static final int mEtUserPassword = 2131099723;

        public static final int mEtUserPhone = 2131099724;

        public static final int mFirstPhoneLoginView = 2131099725;

        public static final int mForgetPwdView = 2131099726;

        public static final int mGuestLoginView = 2131099727;

        public static final int mImageView = 2131099728;

        public static final int mIvClose = 2131099729;

        public static final int mIvDeleteUser = 2131099730;

        public static final int mIvEmpty = 2131099731;

        public static final int mIvIcon = 2131099732;

        public static final int mIvShiWanBack = 2131099733;

        public static final int mIvShiWanClose = 2131099734;

        public static final int mIvShiWanShowPawsd = 2131099735;

        public static final int mIvUserType = 2131099736;

        public static final int mLinFirstView = 2131099737;

        public static final int mLinShiWanPhoneView = 2131099738;

        public static final int mLittlerabbitjump = 2131099739;

        public static final int mLoginView = 2131099740;

        public static final int mMarkImage = 2131099741;

        public static final int mPayGridView = 2131099742;

        public static final int mPhoneBinRremindView = 2131099743;

        public static final int mPhoneGridView = 2131099744;

        public static final int mPhoneLoginView = 2131099745;

        public static final int mPhoneNextLoginView = 2131099746;

        public static final int mPhoneRegisterRealVcode = 2131099747;

        public static final int mProgressBar = 2131099748;

        public static final int mRealGusetPwdView = 2131099749;

        public static final int mRealNameView = 2131099750;

        public static final int mRecordslistview = 2131099751;

        public static final int mRegisterNextView = 2131099752;

        public static final int mRegisterView = 2131099753;

        public static final int mRelAutoView = 2131099754;

        public static final int mRelBottomView = 2131099755;

        public static final int mRelDXCaptchaView = 2131099756;

        public static final int mRelForgetLeftRootView = 2131099757;

        public static final int mRelLandscapeView = 2131099758;

        public static final int mRelLeftForgetView = 2131099759;

        public static final int mRelLeftView = 2131099760;

        public static final int mRelNextWebViewRootView = 2131099761;

        public static final int mRelRegiserPwdView = 2131099762;

        public static final int mRelRightView = 2131099763;

        public static final int mRelRootView = 2131099764;

        public static final int mRelSocialNextRootView = 2131099765;

        public static final int mRelTitle = 2131099766;

        public static final int mRelUserItem = 2131099767;

        public static final int mRelUserPaswd = 2131099768;

        public static final int mRelVcodeView = 2131099769;

        public static final int mRelVocdeView = 2131099770;

        public static final int mRelpop = 2131099771;

        public static final int mRootView = 2131099772;

        public static final int mTVForgetPwdMibaoEmail = 2131099773;

        public static final int mTVForgetPwdMibaoPhone = 2131099774;

        public static final int mTVMibaoPhoneCode = 2131099775;

        public static final int mTVTime = 2131099776;

        public static final int mTermsServiceView = 2131099777;

        public static final int mTitleBarView = 2131099778;

        public static final int mTvBindOldAccount = 2131099779;

        public static final int mTvBindOldPhone = 2131099780;

        public static final int mTvBindPhone = 2131099781;

        public static final int mTvBindPhoneTips = 2131099782;

        public static final int mTvContent = 2131099783;

        public static final int mTvForgetUserName = 2131099784;

        public static final int mTvMibaoEmailVcode = 2131099785;

        public static final int mTvMoney = 2131099786;

        public static final int mTvName = 2131099787;

        public static final int mTvPayment = 2131099788;

        public static final int mTvQQHelp = 2131099789;

        public static final int mTvRealNameVcode = 2131099790;

        public static final int mTvRecordName = 2131099791;

        public static final int mTvResetPwdUserName = 2131099792;

        public static final int mTvShiWanSendMesg = 2131099793;

        public static final int mTvShowPhone = 2131099794;

        public static final int mTvSn = 2131099795;

        public static final int mTvStatus = 2131099796;

        public static final int mTvTel = 2131099797;

        public static final int mTvType = 2131099798;

        public static final int mTvUserName = 2131099799;

        public static final int mTvcontent = 2131099800;

        public static final int mTvname = 2131099801;

        public static final int mTvphone = 2131099802;

        public static final int mTvphone1 = 2131099803;

        public static final int mTvphone2 = 2131099804;

        public static final int mTvphone3 = 2131099805;

        public static final int mTvphone4 = 2131099806;

        public static final int mTvphone5 = 2131099807;

        public static final int mTvsendCode = 2131099808;

        public static final int mbtnLogin = 2131099810;

        public static final int mbtn_back = 2131099811;

        public static final int mbtn_close = 2131099812;

        public static final int mbtn_real_close = 2131099813;

        public static final int mlinRecordRootView = 2131099814;

        public static final int mllBackGame = 2131099815;

        public static final int mllBindAccountRemindView = 2131099816;

        public static final int mllBindAccountView = 2131099817;

        public static final int mllBottom = 2131099818;

        public static final int mllEtPhoneTypeDrawer = 2131099819;

        public static final int mllForgetEmail = 2131099820;

        public static final int mllForgetFourView = 2131099821;

        public static final int mllForgetNo = 2131099822;

        public static final int mllForgetPawsdResultView = 2131099823;

        public static final int mllForgetPhone = 2131099824;

        public static final int mllForgetThreeEmailView = 2131099825;

        public static final int mllForgetThreePhoneView = 2131099826;

        public static final int mllHelpView = 2131099827;

        public static final int mllLinForgetOneView = 2131099828;

        public static final int mllLinForgetTwoView = 2131099829;

        public static final int mllLoginView = 2131099830;

        public static final int mllPayBack = 2131099831;

        public static final int mllPhoneTypeDrawer = 2131099832;

        public static final int mllPhoneTypeDrawer1 = 2131099833;

        public static final int mllPhoneTypeDrawer2 = 2131099834;

        public static final int mllPhoneTypeDrawer3 = 2131099835;

        public static final int mllPhoneTypeDrawer4 = 2131099836;

        public static final int mllPhoneTypeDrawer5 = 2131099837;

        public static final int mllPhoneVivew = 2131099838;

        public static final int mllRealisBindMobile = 2131099839;

        public static final int mllRecordsClick = 2131099840;

        public static final int mllRecordsDrawClick = 2131099841;

        public static final int mllRecordsView = 2131099842;

        public static final int mllRegisterPhoneVivew = 2131099843;

        public static final int mllRootLoginView = 2131099844;

        public static final int mllRootPayView = 2131099845;

        public static final int mllShiWanFirstView = 2131099846;

        public static final int mllShiWanNextView = 2131099847;

        public static final int mllSocialBack = 2131099848;

        public static final int mllSocialBackGame = 2131099849;

        public static final int mllTermsClick = 2131099850;

        public static final int mllTermsClick1 = 2131099851;

        public static final int mllTermsClick2 = 2131099852;

        public static final int mllTypelogin1 = 2131099853;

        public static final int mllTypelogin2 = 2131099854;

        public static final int mllWebViewRootView = 2131099855;

        public static final int mll_left_view = 2131099856;

        public static final int mllhelpClick = 2131099857;

        public static final int mlllItem = 2131099858;

        public static final int mllmWebView = 2131099859;

        public static final int mllweb = 2131099860;

        public static final int mpayImage = 2131099861;

        public static final int mrelRootView = 2131099862;

        public static final int mrelhead = 2131099863;

        public static final int mtbn_Mobilelogin = 2131099864;

        public static final int mtvTips = 2131099865;

        public static final int progress = 2131099866;

        public static final int record_name = 2131099867;

        public static final int tvFirstPawsdLogin = 2131099877;

        public static final int tvFirstTourists = 2131099878;

        public static final int tvForgotpassword = 2131099879;

        public static final int tvRegister = 2131099880;

        public static final int tvTitle = 2131099881;

        public static final int tvTitleImage = 2131099882;

        public static final int tvTourists = 2131099883;
    }

    public static final class drawable {
        private drawable() {}

        public static final int et_bg_foucs = 2131034114;

        public static final int et_bg_foucs_normal = 2131034115;

        public static final int float_anim_1 = 2131034116;

        public static final int float_anim_10 = 2131034117;

        public static final int float_anim_2 = 2131034118;

        public static final int float_anim_3 = 2131034119;

        public static final int float_anim_4 = 2131034120;

        public static final int float_anim_5 = 2131034121;

        public static final int float_anim_6 = 2131034122;

        public static final int float_anim_7 = 2131034123;

        public static final int float_anim_8 = 2131034124;

        public static final int float_anim_9 = 2131034125;

        public static final int forget_pwd_pop_bg = 2131034126;

        public static final int gamebg = 2131034127;

        public static final int gy_agreement_checkbox = 2131034128;

        public static final int gy_alipay = 2131034129;

        public static final int gy_alipay_ed = 2131034130;

        public static final int gy_arrow_left_normal = 2131034131;

        public static final int gy_auto_btn_bg = 2131034132;

        public static final int gy_back_selector = 2131034133;

        public static final int gy_bg_edittext_focused = 2131034134;

        public static final int gy_bg_edittext_normal = 2131034135;

        public static final int gy_bind_phone = 2131034136;

        public static final int gy_bind_qq = 2131034137;

        public static final int gy_bind_wechat = 2131034138;

        public static final int gy_btn_activies_selector = 2131034139;

        public static final int gy_btn_bind_old_account_selector = 2131034140;

        public static final int gy_btn_email = 2131034141;

        public static final int gy_btn_ljactivies_selector = 2131034142;

        public static final int gy_btn_next_selector = 2131034143;

        public static final int gy_btn_phone = 2131034144;

        public static final int gy_btn_register_selector = 2131034145;

        public static final int gy_btn_set_new_account_selector = 2131034146;

        public static final int gy_btn_social = 2131034147;

        public static final int gy_btn_switch_account_selector = 2131034148;

        public static final int gy_cancel_btn_bg = 2131034149;

        public static final int gy_captcha_bg = 2131034150;

        public static final int gy_cb_normal = 2131034151;

        public static final int gy_cb_pressed = 2131034152;

        public static final int gy_close = 2131034153;

        public static final int gy_close_ed = 2131034154;

        public static final int gy_close_selector = 2131034155;

        public static final int gy_delete = 2131034156;

        public static final int gy_dk_right = 2131034157;

        public static final int gy_dk_right_up = 2131034158;

        public static final int gy_et_bg = 2131034159;

        public static final int gy_et_cursor = 2131034160;

        public static final int gy_firm_btn1_bg = 2131034161;

        public static final int gy_firm_btn_bg = 2131034162;

        public static final int gy_floatball_enable = 2131034163;

        public static final int gy_floatball_move = 2131034164;

        public static final int gy_forgetpswd_bg = 2131034165;

        public static final int gy_head_icon = 2131034166;

        public static final int gy_help = 2131034167;

        public static final int gy_help_ed = 2131034168;

        public static final int gy_help_phone = 2131034169;

        public static final int gy_help_qq = 2131034170;

        public static final int gy_help_selector = 2131034171;

        public static final int gy_help_time = 2131034172;

        public static final int gy_ic_info_outline_black_24dp = 2131034173;

        public static final int gy_icon_menu = 2131034174;

        public static final int gy_image_back = 2131034175;

        public static final int gy_image_back_ed = 2131034176;

        public static final int gy_iron_01 = 2131034177;

        public static final int gy_item_selector = 2131034178;

        public static final int gy_load_bg = 2131034179;

        public static final int gy_login_bg = 2131034180;

        public static final int gy_login_btn_bg = 2131034181;

        public static final int gy_logo = 2131034182;

        public static final int gy_mail_found = 2131034183;

        public static final int gy_mail_founded = 2131034184;

        public static final int gy_net_error = 2131034185;

        public static final int gy_no_data = 2131034186;

        public static final int gy_pay_draw = 2131034187;

        public static final int gy_pay_other = 2131034188;

        public static final int gy_pay_record_bg = 2131034189;

        public static final int gy_pay_record_draw = 2131034190;

        public static final int gy_pay_return = 2131034191;

        public static final int gy_pay_return_ed = 2131034192;

        public static final int gy_pay_selected = 2131034193;

        public static final int gy_phone = 2131034194;

        public static final int gy_phone_found = 2131034195;

        public static final int gy_phone_founded = 2131034196;

        public static final int gy_phone_selector = 2131034197;

        public static final int gy_phoneloginbtn = 2131034198;

        public static final int gy_phoneloginbtn_ed = 2131034199;

        public static final int gy_please_choose_selector = 2131034200;

        public static final int gy_pop_bg = 2131034201;

        public static final int gy_progress_bg = 2131034202;

        public static final int gy_progressbar = 2131034203;

        public static final int gy_qqlogin_selector = 2131034204;

        public static final int gy_qqloginbtn = 2131034205;

        public static final int gy_qqloginbtn_ed = 2131034206;

        public static final int gy_rabbit_anim = 2131034207;

        public static final int gy_radio_checked_bg = 2131034208;

        public static final int gy_radio_nomal_bg = 2131034209;

        public static final int gy_record_selector = 2131034210;

        public static final int gy_recording = 2131034211;

        public static final int gy_recording_ed = 2131034212;

        public static final int gy_return_selector = 2131034213;

        public static final int gy_right_anim_1 = 2131034214;

        public static final int gy_right_anim_2 = 2131034215;

        public static final int gy_right_anim_3 = 2131034216;

        public static final int gy_right_anim_4 = 2131034217;

        public static final int gy_right_anim_5 = 2131034218;

        public static final int gy_right_anim_6 = 2131034219;

        public static final int gy_right_anim_7 = 2131034220;

        public static final int gy_right_anim_8 = 2131034221;

        public static final int gy_selected = 2131034222;

        public static final int gy_selector_password = 2131034223;

        public static final int gy_shi = 2131034224;

        public static final int gy_showpass_close = 2131034225;

        public static final int gy_showpass_open = 2131034226;

        public static final int gy_social_close = 2131034227;

        public static final int gy_sucess = 2131034228;

        public static final int gy_title_login = 2131034229;

        public static final int gy_title_register = 2131034230;

        public static final int gy_toast_fail = 2131034231;

        public static final int gy_unselected = 2131034232;

        public static final int gy_user = 2131034233;

        public static final int gy_vcode_bg_selector = 2131034234;

        public static final int gy_webview_back = 2131034235;

        public static final int gy_webview_back_ed = 2131034236;

        public static final int gy_webview_back_selector = 2131034237;

        public static final int gy_wxlogin_selector = 2131034238;

        public static final int gy_wxloginbtn = 2131034239;

        public static final int gy_wxloginbtn_ed = 2131034240;

        public static final int gy_wxpay = 2131034241;

        public static final int gy_wxpay_ed = 2131034242;

        public static final int gy_ylpay = 2131034243;

        public static final int gy_ylpay_ed = 2131034244;

        public static final int progressbar_anim = 2131034245;
    }

    public static final class dimen {
        private dimen() {}

        public static final int cardview_compat_inset_shadow = 2130968576;

        public static final int cardview_default_elevation = 2130968577;

        public static final int cardview_default_radius = 2130968578;

        public static final int dp1 = 2130968579;

        public static final int dp10 = 2130968580;

        public static final int dp100 = 2130968581;

        public static final int dp108 = 2130968582;

        public static final int dp11 = 2130968583;

        public static final int dp111 = 2130968584;

        public static final int dp115 = 2130968585;

        public static final int dp12 = 2130968586;

        public static final int dp13 = 2130968587;

        public static final int dp14 = 2130968588;

        public static final int dp15 = 2130968589;

        public static final int dp16 = 2130968590;

        public static final int dp17 = 2130968591;

        public static final int dp170 = 2130968592;

        public static final int dp18 = 2130968593;

        public static final int dp19 = 2130968594;

        public static final int dp2 = 2130968595;

        public static final int dp20 = 2130968596;

        public static final int dp200 = 2130968597;

        public static final int dp21 = 2130968598;

        public static final int dp22 = 2130968599;

        public static final int dp220 = 2130968600;

        public static final int dp23 = 2130968601;

        public static final int dp24 = 2130968602;

        public static final int dp240 = 2130968603;

        public static final int dp25 = 2130968604;

        public static final int dp26 = 2130968605;

        public static final int dp27 = 2130968606;

        public static final int dp28 = 2130968607;

        public static final int dp285 = 2130968608;

        public static final int dp29 = 2130968609;

        public static final int dp3 = 2130968610;

        public static final int dp30 = 2130968611;

        public static final int dp300 = 2130968612;

        public static final int dp305 = 2130968613;

        public static final int dp31 = 2130968614;

        public static final int dp32 = 2130968615;

        public static final int dp320 = 2130968616;

        public static final int dp33 = 2130968617;

        public static final int dp34 = 2130968618;

        public static final int dp340 = 2130968619;

        public static final int dp35 = 2130968620;

        public static final int dp36 = 2130968621;

        public static final int dp37 = 2130968622;

        public static final int dp38 = 2130968623;

        public static final int dp39 = 2130968624;

        public static final int dp4 = 2130968625;

        public static final int dp40 = 2130968626;

        public static final int dp41 = 2130968627;

        public static final int dp42 = 2130968628;

        public static final int dp43 = 2130968629;

        public static final int dp44 = 2130968630;

        public static final int dp45 = 2130968631;

        public static final int dp46 = 2130968632;

        public static final int dp47 = 2130968633;

        public static final int dp48 = 2130968634;

        public static final int dp49 = 2130968635;

        public static final int dp5 = 2130968636;

        public static final int dp50 = 2130968637;

        public static final int dp51 = 2130968638;

        public static final int dp52 = 2130968639;

        public static final int dp53 = 2130968640;

        public static final int dp54 = 2130968641;

        public static final int dp55 = 2130968642;

        public static final int dp56 = 2130968643;

        public static final int dp57 = 2130968644;

        public static final int dp58 = 2130968645;

        public static final int dp59 = 2130968646;

        public static final int dp6 = 2130968647;

        public static final int dp60 = 2130968648;

        public static final int dp61 = 2130968649;

        public static final int dp62 = 2130968650;

        public static final int dp63 = 2130968651;

        public static final int dp64 = 2130968652;

        public static final int dp65 = 2130968653;

        public static final int dp66 = 2130968654;

        public static final int dp67 = 2130968655;

        public static final int dp68 = 2130968656;

        public static final int dp69 = 2130968657;

        public static final int dp7 = 2130968658;

        public static final int dp70 = 2130968659;

        public static final int dp71 = 2130968660;

        public static final int dp72 = 2130968661;

        public static final int dp73 = 2130968662;

        public static final int dp74 = 2130968663;

        public static final int dp75 = 2130968664;

        public static final int dp76 = 2130968665;

        public static final int dp77 = 2130968666;

        public static final int dp78 = 2130968667;

        public static final int dp79 = 2130968668;

        public static final int dp8 = 2130968669;

        public static final int dp80 = 2130968670;

        public static final int dp81 = 2130968671;

        public static final int dp82 = 2130968672;

        public static final int dp83 = 2130968673;

        public static final int dp84 = 2130968674;

        public static final int dp85 = 2130968675;

        public static final int dp86 = 2130968676;

        public static final int dp87 = 2130968677;

        public static final int dp88 = 2130968678;

        public static final int dp89 = 2130968679;

        public static final int dp9 = 2130968680;

        public static final int dp90 = 2130968681;

        public static final int dp91 = 2130968682;

        public static final int dp92 = 2130968683;

        public static final int dp93 = 2130968684;

        public static final int dp94 = 2130968685;

        public static final int dp95 = 2130968686;

        public static final int dp96 = 2130968687;

        public static final int dp97 = 2130968688;

        public static final int dp98 = 2130968689;

        public static final int dp99 = 2130968690;

        public static final int sp12 = 2130968691;
    }

    public static final class color {
        private color() {}

        public static final int auto_titlebar_bg = 2130903040;

        public static final int bind_phone_adapter_normal_text_color = 2130903041;

        public static final int bind_phone_adapter_text_color = 2130903042;

        public static final int black = 2130903043;

        public static final int cardview_dark_background = 2130903044;

        public static final int cardview_light_background = 2130903045;

        public static final int cardview_shadow_end_color = 2130903046;

        public static final int cardview_shadow_start_color = 2130903047;

        public static final int color_0cacff = 2130903048;

        public static final int color_3dbdff = 2130903049;

        public static final int color_4ab08f = 2130903050;

        public static final int color_6 = 2130903051;

        public static final int color_9 = 2130903052;

        public static final int color_c = 2130903053;

        public static final int color_e6 = 2130903054;

        public static final int color_f4 = 2130903055;

        public static final int color_f5 = 2130903056;

        public static final int color_f8fafc = 2130903057;

        public static final int color_fe5252 = 2130903058;

        public static final int common_dialog_color = 2130903059;

        public static final int forget_pop_text_color = 2130903060;

        public static final int forget_vcode_color = 2130903061;

        public static final int pay_text_color = 2130903062;

        public static final int pop_text_color = 2130903063;

        public static final int spannable_text_color_checked = 2130903064;

        public static final int spannable_text_color_normal = 2130903065;

        public static final int text_color = 2130903066;

        public static final int text_hint_color = 2130903067;

        public static final int text_tips_color = 2130903068;

        public static final int titlebar_text_color = 2130903069;

        public static final int translucent = 2130903070;

        public static final int vcode_color = 2130903071;

        public static final int white = 2130903072;
    }

    public static final class attr {
        private attr() {}

        public static final int cardBackgroundColor = 2130837504;

        public static final int cardCornerRadius = 2130837505;

        public static final int cardElevation = 2130837506;

        public static final int cardMaxElevation = 2130837507;

        public static final int cardPreventCornerOverlap = 2130837508;

        public static final int cardUseCompatPadding = 2130837509;

        public static final int cardViewStyle = 2130837510;

        public static final int contentPadding = 2130837511;

        public static final int contentPaddingBottom = 2130837512;

        public static final int contentPaddingLeft = 2130837513;

        public static final int contentPaddingRight = 2130837514;

        public static final int contentPaddingTop = 2130837515;
    }
}
