/*
 * Plain settings holder: fourteen int values plus a slug string, each with a getter and setter,
 * and a toString that prints them all. Nothing here validates or converts values, so callers read
 * back exactly what was stored.
 */
package jalvero.sdk.lib.model;

public class ConfigBean {

    /**
     * Every int field starts at 0 until set, so an unset value and an explicit 0 cannot be told
     * apart through the getters.
     */
    private int qq_login;
    private int weixin_login;
    private int real_auth;
    private int register;
    private int trial_login;
    private int mobile_login;
    private int ball_switch;
    private int alipay_app;
    private int wxpay_app;
    private int wxpay_h5;
    private int yeepay;
    private int game_id;
    /**
     * slug is the only reference field. It stays null until setSlug is called, and toString then
     * prints slug='null'.
     */
    private String slug;
    /**
     * init_view and real_auth_bind_mobile are declared last and printed last by toString, though
     * their accessors come first in the class.
     */
    private int init_view;
    private int real_auth_bind_mobile;

    /**
     * Accessor names keep the underscore field names, so bean-style introspection of
     * getReal_auth_bind_mobile yields the property real_auth_bind_mobile, matching the field.
     */
    public int getReal_auth_bind_mobile() {
        return real_auth_bind_mobile;
    }

    public void setReal_auth_bind_mobile(int real_auth_bind_mobile) {
        this.real_auth_bind_mobile = real_auth_bind_mobile;
    }

    public int getInit_view() {
        return init_view;
    }

    public void setInit_view(int init_view) {
        this.init_view = init_view;
    }

    public int getQq_login() {
        return qq_login;
    }

    public void setQq_login(int qq_login) {
        this.qq_login = qq_login;
    }

    public int getWeixin_login() {
        return weixin_login;
    }

    public void setWeixin_login(int weixin_login) {
        this.weixin_login = weixin_login;
    }

    public int getReal_auth() {
        return real_auth;
    }

    public void setReal_auth(int real_auth) {
        this.real_auth = real_auth;
    }

    public int getRegister() {
        return register;
    }

    public void setRegister(int register) {
        this.register = register;
    }

    public int getTrial_login() {
        return trial_login;
    }

    public void setTrial_login(int trial_login) {
        this.trial_login = trial_login;
    }

    public int getMobile_login() {
        return mobile_login;
    }

    public void setMobile_login(int mobile_login) {
        this.mobile_login = mobile_login;
    }

    public int getBall_switch() {
        return ball_switch;
    }

    public void setBall_switch(int ball_switch) {
        this.ball_switch = ball_switch;
    }

    public int getAlipay_app() {
        return alipay_app;
    }

    public void setAlipay_app(int alipay_app) {
        this.alipay_app = alipay_app;
    }

    public int getWxpay_app() {
        return wxpay_app;
    }

    public void setWxpay_app(int wxpay_app) {
        this.wxpay_app = wxpay_app;
    }

    public int getWxpay_h5() {
        return wxpay_h5;
    }

    public void setWxpay_h5(int wxpay_h5) {
        this.wxpay_h5 = wxpay_h5;
    }

    public int getYeepay() {
        return yeepay;
    }

    public void setYeepay(int yeepay) {
        this.yeepay = yeepay;
    }

    public int getGame_id() {
        return game_id;
    }

    /**
     * Any int is accepted, including negatives; no range is enforced.
     */
    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    @Override
    public String toString() {
        // Concatenates the fields in declaration order and wraps only slug in single quotes; for
        // game_id 7 and slug abc the text contains game_id=7, slug='abc'.
        return "ConfigBean{" +
                "qq_login=" + qq_login +
                ", weixin_login=" + weixin_login +
                ", real_auth=" + real_auth +
                ", register=" + register +
                ", trial_login=" + trial_login +
                ", mobile_login=" + mobile_login +
                ", ball_switch=" + ball_switch +
                ", alipay_app=" + alipay_app +
                ", wxpay_app=" + wxpay_app +
                ", wxpay_h5=" + wxpay_h5 +
                ", yeepay=" + yeepay +
                ", game_id=" + game_id +
                ", slug='" + slug + '\'' +
                ", init_view=" + init_view +
                ", real_auth_bind_mobile=" + real_auth_bind_mobile +
                '}';
    }
}
