// Stand-in for the game's account and pay server: a plain local HTTP server, its state in memory.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers /api/<name> with the envelope {"code":200,"message":...,"data":...} (another code and a
 * non-empty message on failure) and /page/<name> with plain HTML. Every reply is computed from the
 * request and the accounts, codes, tokens, roles and orders kept here; nothing is persisted.
 */
public class BackendServer {
    private static final Map<Integer, BackendServer> running = new HashMap<>();

    private final int port;
    private final HttpServer server;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();

    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> emailCodes = new HashMap<>();
    /** bind_account_token of a 206 reply -> the phone it was given for */
    private final Map<String, String> bindTokens = new HashMap<>();
    private final Map<String, Account> resetTokens = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private int nextUserId = 10001;
    private int nextOrder = 1;

    public static class Account {
        public int id;
        public String username = "";
        public String password = "";
        public String token = "";
        public String mobile = "";
        public String realName = "";
        public String idCard = "";
        public boolean trial;
        public String wechatOpenid = "";
        public String qqOpenid = "";
        public String email = "";
        public String createdAt = "";
        /** the account a phone login with its mobile signs into */
        public boolean mobileLogin;
        /** set by a wrong password, cleared by a login that brings a captcha_token */
        public boolean captchaNeeded;
        public final Map<String, Role> roles = new LinkedHashMap<>();
        public final List<Order> orders = new ArrayList<>();
    }

    public static class Role {
        public String serverId = "";
        public String serverName = "";
        public String roleId = "";
        public String roleName = "";
        public int level;
        public String power = "";
    }

    public static class Order {
        public String sn;
        public String money;
        public String payType;
        public String time;
        public int status;
    }

    private static class Reply {
        int code;
        String message;
        Object data;

        Reply(int code, String message, Object data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }
    }

    private BackendServer(int port) throws IOException {
        this.port = port;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts a server on 127.0.0.1:port, or returns the one already running there.
     */
    public static synchronized BackendServer start(int port) {
        BackendServer s = running.get(port);
        if (s == null) {
            try {
                s = new BackendServer(port);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            running.put(port, s);
        }
        return s;
    }

    public void stop() {
        synchronized (BackendServer.class) {
            running.remove(port);
        }
        server.stop(0);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18765;
        start(port);
        System.out.println("BackendServer listening on http://127.0.0.1:" + port + "/");
    }

    /******************************************** test accessors ********************************************/

    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized String lastEmailCode(String email) {
        return emailCodes.get(email);
    }

    public synchronized Account account(String username) {
        return findByUsername(username);
    }

    public synchronized Account account(int userId) {
        return findById(userId);
    }

    public synchronized List<Role> roleReports(int userId) {
        Account a = findById(userId);
        return a == null ? new ArrayList<>() : new ArrayList<>(a.roles.values());
    }

    /******************************************** HTTP ********************************************/

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
            parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
        }
        // The SDK sends a '+' in a password as the text %2B.
        if (p.containsKey("password")) {
            p.put("password", p.get("password").replace("%2B", "+"));
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) {
            host = "127.0.0.1:" + port;
        }
        String path = ex.getRequestURI().getPath();
        int status = 200;
        String type;
        String body;
        if (path.startsWith("/page/")) {
            type = "text/html; charset=utf-8";
            synchronized (this) {
                body = page(path.substring("/page/".length()), p);
            }
            if (body == null) {
                status = 404;
                body = html("404", "页面不存在");
            }
        } else {
            type = "application/json; charset=utf-8";
            Reply r;
            synchronized (this) {
                r = path.startsWith("/api/") ? api(path.substring("/api/".length()), p, host) : null;
            }
            if (r == null) {
                status = 404;
                r = fail(404, "未知接口 " + path);
            }
            JsonObject env = new JsonObject();
            env.addProperty("code", r.code);
            env.addProperty("message", r.message);
            env.add("data", gson.toJsonTree(r.data == null ? new LinkedHashMap<>() : r.data));
            body = gson.toJson(env);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> p) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /******************************************** API ********************************************/

    private Reply api(String name, Map<String, String> p, String host) {
        switch (name) {
            case "configInfo": return configInfo(p);
            case "timestamp": return ok("", map("timestamp", System.currentTimeMillis() / 1000));
            case "areaCodeList": return areaCodeList();
            case "login": return login(p);
            case "authenticate": return authenticate(p);
            case "generateTrial": return generateTrial();
            case "completeAccount": return completeAccount(p);
            case "queryAccount": return queryAccount(p);
            case "register": return register(p);
            case "smsSend": return smsSend(p);
            case "smsLogin": return smsLogin(p);
            case "smsBind": return smsBind(p);
            case "bindMobile": return bindMobile(p);
            case "bindLoginUsername": return bindLoginUsername(p);
            case "wechatLogin": return wechatLogin(p);
            case "qqLogin": return qqLogin(p);
            case "wechatBindLogin": return wechatBindLogin(p);
            case "qqBindLogin": return qqBindLogin(p);
            case "findPwdUser": return findPwdUser(p);
            case "sendMobileCode": return sendMobileCode(p);
            case "sendEmailCode": return sendEmailCode(p);
            case "verifyMobileCode": return verifyMobileCode(p);
            case "verifyEmailCode": return verifyEmailCode(p);
            case "resetPwd": return resetPwd(p);
            case "userInfo": return userInfo(p);
            case "floatBallInfo": return floatBallInfo(p, host);
            case "payOrder": return payOrder(p, host);
            case "payReport": return payReport(p);
            case "createRole": return reportRole(p, false);
            case "pushLevel": return reportRole(p, true);
            default: return null;
        }
    }

    /** The config's switches, every one on unless a test turns one off. */
    public final Map<String, Integer> switches = new LinkedHashMap<>();
    {
        for (String k : new String[]{"qq_login", "weixin_login", "real_auth", "register", "trial_login", "mobile_login",
                "ball_switch", "alipay_app", "wxpay_app", "wxpay_h5", "yeepay", "init_view", "real_auth_bind_mobile"}) {
            switches.put(k, 1);
        }
    }

    private Reply configInfo(Map<String, String> p) {
        Map<String, Object> c = new LinkedHashMap<>(switches);
        c.put("game_id", 1);
        c.put("slug", s(p, "slug"));
        return ok("", c);
    }

    private Reply areaCodeList() {
        String[][] codes = {{"中国", "86"}, {"中国香港", "852"}, {"中国澳门", "853"}, {"中国台湾", "886"},
                {"美国", "1"}, {"日本", "81"}, {"韩国", "82"}, {"新加坡", "65"}};
        List<Object> list = new ArrayList<>();
        for (String[] c : codes) {
            list.add(map("name", c[0], "code", c[1]));
        }
        return ok("", list);
    }

    private Reply login(Map<String, String> p) {
        Account a = findByUsername(s(p, "username"));
        if (a == null) {
            return fail(400, "帐号不存在");
        }
        Reply r = checkPassword(a, s(p, "password"), p);
        return r != null ? r : loginReply(a, "登录成功");
    }

    private Reply authenticate(Map<String, String> p) {
        Account a = byToken(p);
        return a == null ? expired() : ok("登录成功", user(a));
    }

    private Reply generateTrial() {
        Account a = newAccount();
        a.trial = true;
        a.username = "guest" + a.id;
        return ok("试玩帐号已生成", user(a));
    }

    private Reply completeAccount(Map<String, String> p) {
        Account a = byToken(p);
        if (a == null) {
            return expired();
        }
        if (!a.trial) {
            return fail(400, "该帐号不是试玩帐号");
        }
        Reply r = checkNewName(s(p, "username"), s(p, "password"), a);
        if (r == null) {
            r = checkSmsIfGiven(p);
        }
        if (r != null) {
            return r;
        }
        a.trial = false;
        a.username = s(p, "username");
        a.password = s(p, "password");
        fillRealNameAndPhone(a, p);
        return ok("激活成功", user(a));
    }

    private Reply queryAccount(Map<String, String> p) {
        Reply r = checkNewName(s(p, "username"), "-", null);
        return r != null ? r : ok("该用户名可以使用", map("username", s(p, "username")));
    }

    private Reply register(Map<String, String> p) {
        Reply r = checkNewName(s(p, "username"), s(p, "password"), null);
        if (r == null) {
            r = checkSmsIfGiven(p);
        }
        if (r != null) {
            return r;
        }
        Account a = newAccount();
        a.username = s(p, "username");
        a.password = s(p, "password");
        fillRealNameAndPhone(a, p);
        return ok("注册成功", user(a));
    }

    private Reply smsSend(Map<String, String> p) {
        String mobile = s(p, "mobile");
        if (mobile.isEmpty()) {
            return fail(400, "请输入手机号");
        }
        sendSms(mobile);
        return ok("验证码已发送", map("mobile", mobile, "area_code", s(p, "area_code")));
    }

    private Reply smsLogin(Map<String, String> p) {
        String mobile = s(p, "mobile");
        Reply r = checkSms(mobile, s(p, "vcode"));
        if (r != null) {
            return r;
        }
        List<Account> bound = new ArrayList<>();
        for (Account a : accounts) {
            if (mobile.equals(a.mobile)) {
                if (a.mobileLogin) {
                    return loginReply(a, "登录成功");
                }
                bound.add(a);
            }
        }
        if (!bound.isEmpty()) {
            String token = newToken();
            bindTokens.put(token, mobile);
            List<Object> list = new ArrayList<>();
            for (Account a : bound) {
                list.add(map("user_id", String.valueOf(a.id), "username", a.username));
            }
            return fail(206, "该手机号已绑定过帐号", map("phone", mobile, "account_list", list, "bind_account_token", token));
        }
        Account a = newAccount();
        a.mobile = mobile;
        a.mobileLogin = true;
        return loginReply(a, "登录成功");
    }

    private Reply smsBind(Map<String, String> p) {
        String token = s(p, "bind_account_token");
        String mobile = bindTokens.get(token);
        if (mobile == null) {
            return fail(400, "绑定凭证无效，请重新登录");
        }
        String uid = s(p, "user_id");
        Account a;
        if (uid.isEmpty() || uid.equals("0")) {
            a = newAccount();
            a.mobile = mobile;
        } else {
            a = findById(toInt(uid));
            if (a == null || !mobile.equals(a.mobile)) {
                return fail(400, "该帐号未绑定此手机号");
            }
            if (!a.username.equals(s(p, "username"))) {
                return fail(400, "帐号与所选的不一致");
            }
            Reply r = checkPassword(a, s(p, "password"), p);
            if (r != null) {
                return r;
            }
        }
        for (Account other : accounts) {
            if (mobile.equals(other.mobile)) {
                other.mobileLogin = other == a;
            }
        }
        bindTokens.remove(token);
        return loginReply(a, "绑定成功");
    }

    /** real-name verification, with the phone and its code when a phone is given */
    private Reply bindMobile(Map<String, String> p) {
        Account a = byToken(p);
        if (a == null) {
            return expired();
        }
        if (s(p, "real_name").isEmpty() || s(p, "id_card").isEmpty()) {
            return fail(400, "请填写真实姓名和身份证号");
        }
        Reply r = checkSmsIfGiven(p);
        if (r != null) {
            return r;
        }
        fillRealNameAndPhone(a, p);
        return ok("实名认证成功", user(a));
    }

    private Reply bindLoginUsername(Map<String, String> p) {
        Account a = byToken(p);
        if (a == null) {
            return expired();
        }
        if (!a.username.isEmpty()) {
            return fail(400, "该帐号已有用户名");
        }
        Reply r = checkNewName(s(p, "username"), s(p, "password"), a);
        if (r != null) {
            return r;
        }
        a.username = s(p, "username");
        a.password = s(p, "password");
        return ok("绑定成功", user(a));
    }

    private Reply wechatLogin(Map<String, String> p) {
        return openidLogin(s(p, "code"), false);
    }

    private Reply qqLogin(Map<String, String> p) {
        return openidLogin(s(p, "open_id"), true);
    }

    /** The account signed in with this QQ or WeChat openid, made on its first login. */
    private Reply openidLogin(String openid, boolean qq) {
        if (openid.isEmpty()) {
            return fail(400, qq ? "QQ授权失败" : "微信授权失败");
        }
        Account a = findByOpenid(openid, qq);
        if (a == null) {
            a = newAccount();
            if (qq) {
                a.qqOpenid = openid;
            } else {
                a.wechatOpenid = openid;
            }
        }
        return loginReply(a, "登录成功");
    }

    private Reply wechatBindLogin(Map<String, String> p) {
        return bindOpenid(p, s(p, "code"), false);
    }

    private Reply qqBindLogin(Map<String, String> p) {
        return bindOpenid(p, s(p, "open_id"), true);
    }

    private Reply bindOpenid(Map<String, String> p, String openid, boolean qq) {
        Account a = byToken(p);
        if (a == null) {
            return expired();
        }
        if (openid.isEmpty()) {
            return fail(400, "授权失败");
        }
        Account other = findByOpenid(openid, qq);
        if (other != null && other != a) {
            return fail(400, qq ? "该QQ已绑定其他帐号" : "该微信已绑定其他帐号");
        }
        if (qq) {
            a.qqOpenid = openid;
        } else {
            a.wechatOpenid = openid;
        }
        return ok("绑定成功", user(a));
    }

    private Reply findPwdUser(Map<String, String> p) {
        Account a = findByUsername(s(p, "username"));
        if (a == null) {
            return fail(400, "帐号不存在");
        }
        return ok("", map("mobile", mask(a.mobile), "email", mask(a.email),
                "is_bind_mobile", a.mobile.isEmpty() ? 0 : 1, "is_bind_email", a.email.isEmpty() ? 0 : 1));
    }

    private Reply sendMobileCode(Map<String, String> p) {
        Account a = findByUsername(s(p, "username"));
        if (a == null) {
            return fail(400, "帐号不存在");
        }
        if (a.mobile.isEmpty() || !a.mobile.equals(s(p, "mobile"))) {
            return fail(400, "手机号与帐号绑定的手机号不一致");
        }
        sendSms(a.mobile);
        return ok("验证码已发送", map("mobile", a.mobile, "area_code", s(p, "area_code")));
    }

    private Reply sendEmailCode(Map<String, String> p) {
        Account a = findByUsername(s(p, "username"));
        if (a == null) {
            return fail(400, "帐号不存在");
        }
        if (a.email.isEmpty() || !a.email.equals(s(p, "email"))) {
            return fail(400, "邮箱与帐号绑定的邮箱不一致");
        }
        String code = newCode();
        emailCodes.put(a.email, code);
        System.out.println("EMAIL " + a.email + " " + code);
        return ok("验证码已发送", map("email", a.email));
    }

    private Reply verifyMobileCode(Map<String, String> p) {
        Account a = findByUsername(s(p, "username"));
        if (a == null) {
            return fail(400, "帐号不存在");
        }
        if (a.mobile.isEmpty() || !a.mobile.equals(s(p, "mobile"))) {
            return fail(400, "手机号与帐号绑定的手机号不一致");
        }
        Reply r = checkSms(a.mobile, s(p, "vcode"));
        return r != null ? r : resetToken(a);
    }

    private Reply verifyEmailCode(Map<String, String> p) {
        Account a = findByUsername(s(p, "username"));
        if (a == null) {
            return fail(400, "帐号不存在");
        }
        String code = emailCodes.get(a.email);
        if (a.email.isEmpty() || !a.email.equals(s(p, "email")) || code == null || !code.equals(s(p, "vcode"))) {
            return fail(400, "验证码错误");
        }
        emailCodes.remove(a.email);
        return resetToken(a);
    }

    private Reply resetToken(Account a) {
        String token = newToken();
        resetTokens.put(token, a);
        return ok("验证成功", map("username", a.username, "reset_pwd_token", token));
    }

    private Reply resetPwd(Map<String, String> p) {
        Account a = resetTokens.get(s(p, "reset_pwd_token"));
        if (a == null || !a.username.equals(s(p, "username"))) {
            return fail(400, "重置凭证无效，请重新验证");
        }
        if (s(p, "password").isEmpty()) {
            return fail(400, "请输入新密码");
        }
        resetTokens.remove(s(p, "reset_pwd_token"));
        a.password = s(p, "password");
        // The old user_token ends with the old password.
        tokens.remove(a.token);
        a.token = newToken();
        tokens.put(a.token, a);
        return ok("密码重置成功", map("username", a.username));
    }

    private Reply userInfo(Map<String, String> p) {
        Account a = byToken(p);
        return a == null ? expired() : ok("", user(a));
    }

    private Reply floatBallInfo(Map<String, String> p, String host) {
        Account a = byToken(p);
        if (a == null) {
            return expired();
        }
        String base = "http://" + host + "/page/";
        return ok("", map("user_center_url", base + "userCenter", "url", base + "social", "lottery_url", base + "lottery"));
    }

    private Reply payOrder(Map<String, String> p, String host) {
        Account a = byToken(p);
        if (a == null) {
            return expired();
        }
        if (a.trial) {
            return fail(204, "试玩帐号需要激活后才能充值");
        }
        if (a.realName.isEmpty()) {
            return fail(203, "根据国家规定，充值前需要完成实名认证");
        }
        String payType = s(p, "pay_type");
        if (!payType.equals("alipay") && !payType.equals("wechat_h5") && !payType.equals("yeepay")) {
            return fail(400, "不支持的支付方式");
        }
        Order o = new Order();
        o.time = now();
        o.sn = "GY" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", nextOrder++);
        o.money = s(p, "money");
        o.payType = payType;
        o.status = 0;
        a.orders.add(o);
        orders.put(o.sn, o);
        String payUrl;
        if (payType.equals("alipay")) {
            // The order string handed to the Alipay app; no sign, nothing here is a key.
            String biz = gson.toJson(map("out_trade_no", o.sn, "total_amount", o.money, "subject", s(p, "product_id")));
            payUrl = "method=alipay.trade.app.pay&charset=utf-8&version=1.0&timestamp=" + enc(o.time) + "&biz_content=" + enc(biz);
        } else {
            payUrl = "http://" + host + "/page/pay?sn=" + o.sn + "&pay_type=" + payType;
        }
        return ok("下单成功", map("pay_url", payUrl));
    }

    /** the records of the orders made: status 2 all, 1 paid, 0 not paid */
    private Reply payReport(Map<String, String> p) {
        Account a = byToken(p);
        if (a == null) {
            return expired();
        }
        int status = toInt(s(p, "status"));
        List<Object> list = new ArrayList<>();
        for (int i = a.orders.size() - 1; i >= 0; i--) {
            Order o = a.orders.get(i);
            if (status == 2 || o.status == status) {
                list.add(map("sn", o.sn, "time", o.time, "money", o.money, "status", o.status));
            }
        }
        return ok("", list);
    }

    private Reply reportRole(Map<String, String> p, boolean levelUp) {
        Account a = byToken(p);
        if (a == null) {
            return expired();
        }
        String serverId = s(p, "server_id");
        String roleId = s(p, "role_id");
        if (serverId.isEmpty() || roleId.isEmpty()) {
            return fail(400, "缺少区服或角色");
        }
        Role role = a.roles.get(serverId + "/" + roleId);
        if (role == null) {
            role = new Role();
            role.serverId = serverId;
            role.roleId = roleId;
            a.roles.put(serverId + "/" + roleId, role);
        }
        role.serverName = s(p, "server_name");
        role.roleName = s(p, "role_name");
        if (levelUp) {
            role.level = toInt(s(p, "role_level"));
            role.power = s(p, "role_power");
        }
        return ok("", map("user_id", String.valueOf(a.id), "server_id", role.serverId, "server_name", role.serverName,
                "role_id", role.roleId, "role_name", role.roleName, "role_level", role.level, "role_power", role.power));
    }

    /******************************************** rules ********************************************/

    /**
     * A WeChat, QQ or phone account without a user name answers 207, an account without real name
     * 203, others log in.
     */
    private Reply loginReply(Account a, String message) {
        if (!a.trial && a.username.isEmpty()) {
            return new Reply(207, "请绑定帐号", user(a));
        }
        if (!a.trial && a.realName.isEmpty()) {
            return new Reply(203, "请先完成实名认证", user(a));
        }
        return ok(message, user(a));
    }

    /**
     * After a wrong password the account answers 202 until a request brings a captcha_token.
     */
    private Reply checkPassword(Account a, String password, Map<String, String> p) {
        if (a.captchaNeeded && s(p, "captcha_token").isEmpty()) {
            return fail(202, "请完成安全验证");
        }
        if (a.password.isEmpty() || !a.password.equals(password)) {
            a.captchaNeeded = true;
            return fail(400, "密码错误");
        }
        a.captchaNeeded = false;
        return null;
    }

    private Reply checkNewName(String username, String password, Account self) {
        if (username.isEmpty()) {
            return fail(400, "请输入用户名");
        }
        if (password.isEmpty()) {
            return fail(400, "请输入密码");
        }
        Account other = findByUsername(username);
        if (other != null && other != self) {
            return fail(400, "该用户名已被注册");
        }
        return null;
    }

    private Reply checkSmsIfGiven(Map<String, String> p) {
        return s(p, "mobile").isEmpty() ? null : checkSms(s(p, "mobile"), s(p, "vcode"));
    }

    private Reply checkSms(String mobile, String vcode) {
        String code = smsCodes.get(mobile);
        if (mobile.isEmpty() || code == null || !code.equals(vcode)) {
            return fail(400, "验证码错误");
        }
        smsCodes.remove(mobile);
        return null;
    }

    private void fillRealNameAndPhone(Account a, Map<String, String> p) {
        if (!s(p, "mobile").isEmpty()) {
            a.mobile = s(p, "mobile");
        }
        if (!s(p, "real_name").isEmpty() && !s(p, "id_card").isEmpty()) {
            a.realName = s(p, "real_name");
            a.idCard = s(p, "id_card");
        }
    }

    private void sendSms(String mobile) {
        String code = newCode();
        smsCodes.put(mobile, code);
        System.out.println("SMS " + mobile + " " + code);
    }

    /******************************************** accounts ********************************************/

    private Account newAccount() {
        Account a = new Account();
        a.id = nextUserId++;
        a.token = newToken();
        a.createdAt = now();
        accounts.add(a);
        tokens.put(a.token, a);
        return a;
    }

    private Account byToken(Map<String, String> p) {
        Account a = tokens.get(s(p, "user_token"));
        return a != null && String.valueOf(a.id).equals(s(p, "user_id")) ? a : null;
    }

    private Account findById(int id) {
        for (Account a : accounts) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    private Account findByUsername(String username) {
        if (username == null || username.isEmpty()) {
            return null;
        }
        for (Account a : accounts) {
            if (username.equals(a.username)) {
                return a;
            }
        }
        return null;
    }

    private Account findByOpenid(String openid, boolean qq) {
        for (Account a : accounts) {
            if (openid.equals(qq ? a.qqOpenid : a.wechatOpenid)) {
                return a;
            }
        }
        return null;
    }

    /** the UserInfo JSON the SDK parses, with login_data for the game */
    private Map<String, Object> user(Account a) {
        int age = age(a.idCard);
        int adult = age >= 18 ? 1 : 0;
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nickname = !a.username.isEmpty() ? a.username
                : !a.wechatOpenid.isEmpty() ? "微信用户" + a.id
                : !a.qqOpenid.isEmpty() ? "QQ用户" + a.id : a.mobile;
        Map<String, Object> game = map("user_id", String.valueOf(a.id), "user_type", a.trial ? 2 : 1, "age", age,
                "is_adult", adult, "is_bind_mobile", a.mobile.isEmpty() ? 0 : 1, "timestamp", timestamp,
                "ext_param", "", "signature", md5(a.id + timestamp + a.token));
        return map("user_id", a.id, "username", a.username, "user_type", a.trial ? 2 : 1, "user_token", a.token,
                "created_at", a.createdAt, "is_adult", adult, "is_real_name", a.realName.isEmpty() ? 0 : 1,
                "is_bind_mobile", a.mobile.isEmpty() ? 0 : 1, "nickname", nickname, "mobile", a.mobile, "login_data", game);
    }

    /** age from the birth date in an 18-character id card number, 0 when there is none */
    private static int age(String idCard) {
        try {
            if (idCard.length() == 18) {
                LocalDate birth = LocalDate.of(Integer.parseInt(idCard.substring(6, 10)),
                        Integer.parseInt(idCard.substring(10, 12)), Integer.parseInt(idCard.substring(12, 14)));
                return Math.max(0, Period.between(birth, LocalDate.now()).getYears());
            }
        } catch (RuntimeException e) {
            // not a date: no age
        }
        return 0;
    }

    /******************************************** pages ********************************************/

    private String page(String name, Map<String, String> p) {
        switch (name) {
            case "userCenter": return html("用户中心", "帐号、实名和绑定信息。");
            case "social": return html("社区", "游戏社区。");
            case "lottery": return html("主播抽奖", "当前没有进行中的抽奖。");
            case "agreement": return html("用户协议", "使用本游戏的帐号服务即表示同意本协议。");
            case "privacy": return html("隐私政策", "帐号服务只保存登录所需的信息。");
            case "pay":
                Order o = orders.get(s(p, "sn"));
                return html("支付", o == null ? "订单不存在" : "订单 " + o.sn + "（" + o.payType + "，" + o.money + "）："
                        + (o.status == 1 ? "已支付" : "未支付"));
            default: return null;
        }
    }

    private static String html(String title, String line) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + line + "</p></body></html>";
    }

    /******************************************** helpers ********************************************/

    private static Reply ok(String message, Object data) {
        return new Reply(200, message, data);
    }

    private static Reply fail(int code, String message) {
        return new Reply(code, message, null);
    }

    private static Reply fail(int code, String message, Object data) {
        return new Reply(code, message, data);
    }

    private static Reply expired() {
        return fail(205, "登录已失效，请重新登录");
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static String s(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String mask(String s) {
        int at = s.indexOf('@');
        if (at > 0) {
            return s.charAt(0) + "***" + s.substring(at);
        }
        return s.length() >= 7 ? s.substring(0, 3) + "****" + s.substring(s.length() - 4) : s;
    }

    private String newCode() {
        return String.format("%06d", random.nextInt(1000000));
    }

    private String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
