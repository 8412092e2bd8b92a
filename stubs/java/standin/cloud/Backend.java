// Part of the cloud stand-in: the backend's account paths (as http.ApiService declares them) and the
// platform sign-in that checks the backend's access token.
package standin.cloud;

import java.util.HashMap;
import java.util.Map;

import static standin.cloud.CloudServer.result;

class Backend {

    static final int SEND_FAILED = 10003;
    static final int WRONG_CODE = 10005;
    static final int WRONG_PASSWORD = 10006;

    static void register(CloudServer server) {
        Accounts accounts = server.accounts;
        server.route("/api/user/check_phone", call -> {
            Map<String, Object> message = new HashMap<>();
            message.put("flag", accounts.byPhone.containsKey(call.field("phone")));
            return result(0, message);
        });
        server.route("/api/sms/send", call -> {
            String phone = call.field("phone");
            String purpose = call.field("purpose");
            boolean registered = phone != null && accounts.byPhone.containsKey(phone);
            String refused = phone == null || !phone.matches("1\\d{10}") ? "手机号格式不正确"
                    : "1".equals(purpose) && registered ? "该手机号已注册"
                    : "2".equals(purpose) && !registered ? "该手机号未注册" : null;
            if (refused != null) {
                Map<String, Object> message = new HashMap<>();
                message.put("message", refused);
                return result(SEND_FAILED, message);
            }
            // No SMS goes out here: sendCode prints the code, and /standin/sms answers it.
            accounts.sendCode(phone, purpose);
            return result(0, "");
        });
        server.route("/api/user/register", call -> {
            String phone = call.field("phone");
            if (!accounts.takeCode(phone, "1", call.field("code"))) {
                return result(WRONG_CODE, "验证码错误");
            }
            Accounts.Account account = accounts.byPhone.computeIfAbsent(phone, Accounts.Account::new);
            // This access token never lapses here, whatever expires_at says, and its refresh_token
            // is not accepted by any route.
            return result(0, accounts.newToken(account));
        });
        server.route("/api/user/login", call -> {
            Accounts.Account account = accounts.byPhone.get(call.field("phone"));
            if (account == null || account.password == null || !account.password.equals(call.field("password"))) {
                return result(WRONG_PASSWORD, "密码错误");
            }
            return result(0, accounts.newToken(account));
        });
        server.route("/api/user/login_code", call -> {
            String phone = call.field("phone");
            Accounts.Account account = accounts.byPhone.get(phone);
            if (account == null || !accounts.takeCode(phone, "2", call.field("code"))) {
                return result(WRONG_CODE, "验证码错误");
            }
            return result(0, accounts.newToken(account));
        });
        server.route("/api/sms/check", call ->
                accounts.takeCode(call.field("phone"), "1", call.field("code")) ? result(0, "") : result(WRONG_CODE, "验证码错误"));
        server.route("/api/user/password", call -> {
            Accounts.Account account = accounts.signedIn(call);
            account.password = call.field("password");
            return result(0, "");
        });
        server.route("/api/push/register", call -> {
            Accounts.Account account = accounts.signedIn(call);
            account.clientId = call.field("clientId");
            return result(0, "");
        });
        server.route("/api/user/info", call -> result(0, user(accounts.signedIn(call))));
        // The platform's sign-in with the backend's access token as the auth code.
        server.route("/iot/account/authCodeLogin", call -> {
            Accounts.Account account = accounts.byToken(call.field("authCode"));
            Map<String, Object> answer = new HashMap<>();
            answer.put("code", account == null ? 401 : 200);
            if (account != null) {
                Map<String, Object> session = new HashMap<>();
                // The platform session made here lasts until /standin/session/expire removes it;
                // nothing else ends it.
                session.put("iotToken", accounts.newSession(account));
                session.put("identityId", account.phone);
                answer.put("data", session);
            }
            return answer;
        });
        // The SMS gateway stand-in's inbox: the last code sent to a phone for a purpose, for a try or a test.
        server.route("/standin/sms", call -> {
            String code = accounts.codes.get(call.field("phone") + "/" + call.field("purpose"));
            return code == null ? "" : code;
        });
    }

    /** UserBean's form. */
    static Map<String, Object> user(Accounts.Account account) {
        Map<String, Object> user = new HashMap<>();
        user.put("username", account.nickname);
        user.put("phone", account.phone);
        user.put("avatar", account.avatar);
        return user;
    }
}
