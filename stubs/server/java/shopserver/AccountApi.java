// Part of the shop server replacement.
package shopserver;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.Random;

/**
 * Accounts: login, ThreeLogin, getCodeR, getCodeF, getCodeT, regist, forget, bindingPhone,
 * tonglian/sendVerificationCode, tonglian/setRealName2. No SMS is sent: a code is made, kept in
 * "codes" (kind "R" register, "F" forgotten password, "T" third-party bind, "tl" + codeType for
 * the payment provider's codes) and returned in data[0].code.
 */
class AccountApi {

    private static final Random RANDOM = new Random();

    static void register(ShopServer server) {
        Store store = server.store();

        server.route("login", req -> {
            JSONObject user = store.find("users", "telephone", req.str("userName"));
            if (user == null) {
                return Reply.fail(400, "该手机号未注册");
            }
            if (!user.getString("password").equals(req.str("password"))) {
                return Reply.fail(400, "密码错误");
            }
            return Reply.ok("登录成功", userInfo(user));
        });

        server.route("ThreeLogin", req -> {
            String column = openidColumn(req.str("type"));
            if (column == null || req.str("openid").isEmpty()) {
                return Reply.fail(400, "登录方式不正确");
            }
            JSONObject user = store.find("users", column, req.str("openid"));
            if (user == null) {
                return Reply.fail(300, "请先绑定手机号");
            }
            return Reply.ok("登录成功", userInfo(user));
        });

        server.route("getCodeR", req -> {
            if (!isMobile(req.str("telephone"))) {
                return Reply.fail(400, "请输入正确的手机号");
            }
            if (store.find("users", "telephone", req.str("telephone")) != null) {
                return Reply.fail(400, "该手机号已注册");
            }
            return codeSent(store, req.str("telephone"), "R");
        });

        server.route("getCodeF", req -> {
            if (store.find("users", "telephone", req.str("telephone")) == null) {
                return Reply.fail(400, "该手机号未注册");
            }
            return codeSent(store, req.str("telephone"), "F");
        });

        server.route("getCodeT", req -> {
            if (!isMobile(req.str("telephone"))) {
                return Reply.fail(400, "请输入正确的手机号");
            }
            return codeSent(store, req.str("telephone"), "T");
        });

        server.route("regist", req -> {
            String phone = req.str("telephone");
            if (!isMobile(phone)) {
                return Reply.fail(400, "请输入正确的手机号");
            }
            if (req.str("password").isEmpty()) {
                return Reply.fail(400, "请输入密码");
            }
            if (store.find("users", "telephone", phone) != null) {
                return Reply.fail(400, "该手机号已注册");
            }
            String column = openidColumn(req.str("type"));
            if (!req.str("openid").isEmpty() && column == null) {
                return Reply.fail(400, "登录方式不正确");
            }
            JSONObject user = new JSONObject();
            user.put("telephone", phone);
            user.put("password", req.str("password"));
            user.put("trueName", req.str("trueName"));
            user.put("imgPath", req.str("image"));
            user.put("birthday", "");
            user.put("email", "");
            user.put("IDNum", "");
            user.put("TLmobile", "");
            user.put("istlshiming", false);
            user.put("userType", false);
            user.put("store_status", "0");
            user.put("hxUserName", "u" + phone);
            user.put("hxPassWord", String.valueOf(100000 + RANDOM.nextInt(900000)));
            if (column != null && !req.str("openid").isEmpty()) {
                user.put(column, req.str("openid"));
            }
            int id = store.insert("users", user);
            JSONObject row = new JSONObject();
            row.put("userId", id);
            return Reply.ok("注册成功", row);
        });

        server.route("forget", req -> {
            JSONObject user = store.find("users", "telephone", req.str("userName"));
            if (user == null) {
                return Reply.fail(400, "该手机号未注册");
            }
            if (!useCode(store, req.str("userName"), "F", req.str("code"))) {
                return Reply.fail(400, "验证码错误");
            }
            if (req.str("newPassword").isEmpty()) {
                return Reply.fail(400, "请输入新密码");
            }
            user.put("password", req.str("newPassword"));
            return Reply.ok("密码重置成功");
        });

        server.route("bindingPhone", req -> {
            String column = openidColumn(req.str("type"));
            if (column == null || req.str("openid").isEmpty()) {
                return Reply.fail(400, "登录方式不正确");
            }
            JSONObject user = store.find("users", "telephone", req.str("telephone"));
            if (user == null) {
                return Reply.fail(300, "该手机号未注册，请设置登录密码");
            }
            user.put(column, req.str("openid"));
            return Reply.ok("绑定成功", userInfo(user));
        });

        server.route("tonglian/sendVerificationCode", req -> {
            if (store.find("users", "id", req.str("user_id")) == null) {
                return Reply.fail(400, "用户不存在");
            }
            if (!isMobile(req.str("phone"))) {
                return Reply.fail(400, "请输入正确的手机号");
            }
            Reply sent = codeSent(store, req.str("phone"), "tl" + req.str("codeType"));
            return Reply.ok("成功", sent.data);
        });

        server.route("tonglian/setRealName2", req -> {
            JSONObject user = store.find("users", "id", req.str("user_id"));
            if (user == null) {
                return Reply.fail(400, "用户不存在");
            }
            if (!req.str("name").matches("\\p{IsHan}{2,6}")) {
                return Reply.fail(400, "姓名格式不正确");
            }
            String idNo = req.str("identityNo").toUpperCase();
            if (!isIdNumber(idNo)) {
                return Reply.fail(400, "身份证号格式不正确");
            }
            if (!useCode(store, req.str("phone"), "tl9", req.str("verificationCode"))) {
                return Reply.fail(400, "验证码错误");
            }
            user.put("trueName", req.str("name"));
            user.put("IDNum", idNo);
            user.put("TLmobile", req.str("phone"));
            user.put("istlshiming", true);
            return Reply.ok("成功");
        });
    }

    /** The UserInfo keys login-like answers carry. */
    static JSONObject userInfo(JSONObject user) {
        JSONObject info = new JSONObject();
        info.put("userId", String.valueOf(user.getIntValue("id")));
        for (String key : new String[] {"hxUserName", "hxPassWord", "imgPath", "telephone", "trueName",
                "userType", "istlshiming", "store_status"}) {
            info.put(key, user.get(key));
        }
        return info;
    }

    /** Makes a six-digit code for the phone (replacing an earlier one of that kind) and returns it. */
    static String issueCode(Store store, String phone, String kind) {
        store.table("codes").removeIf(o -> sameCode((JSONObject) o, phone, kind));
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        JSONObject row = new JSONObject();
        row.put("phone", phone);
        row.put("kind", kind);
        row.put("code", code);
        store.insert("codes", row);
        return code;
    }

    /** Whether the code is the last one issued for the phone and kind; a matching code is used up. */
    static boolean useCode(Store store, String phone, String kind, String code) {
        for (JSONObject row : store.where("codes", "phone", phone)) {
            if (kind.equals(row.getString("kind")) && !code.isEmpty() && code.equals(row.getString("code"))) {
                store.table("codes").remove(row);
                return true;
            }
        }
        return false;
    }

    private static boolean sameCode(JSONObject row, String phone, String kind) {
        return phone.equals(row.getString("phone")) && kind.equals(row.getString("kind"));
    }

    private static Reply codeSent(Store store, String phone, String kind) {
        JSONObject row = new JSONObject();
        row.put("code", issueCode(store, phone, kind));
        return Reply.ok("验证码已发送", row);
    }

    /** The users column holding the openid of a sign-in type: 1 QQ, 2 WeChat. */
    private static String openidColumn(String type) {
        return "1".equals(type) ? "qq_openid" : "2".equals(type) ? "wx_openid" : null;
    }

    static boolean isMobile(String phone) {
        return phone.matches("1[3-9]\\d{9}");
    }

    /** 18 characters: 17 digits holding a real birth date, then the ISO 7064 check character. */
    static boolean isIdNumber(String id) {
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        try {
            LocalDate birth = LocalDate.parse(id.substring(6, 14),
                    DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT));
            if (birth.isAfter(LocalDate.now()) || birth.getYear() < 1900) {
                return false;
            }
        } catch (DateTimeParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        return id.charAt(17) == "10X98765432".charAt(sum % 11);
    }
}
