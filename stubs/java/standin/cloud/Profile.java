// Part of the cloud stand-in: the backend's profile paths (name, phone, avatar and its upload, logout,
// feedback, FAQ) and the two policy pages, from the data files beside this class.
package standin.cloud;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static standin.cloud.CloudServer.result;

class Profile {

    static void register(CloudServer server) throws Exception {
        Accounts accounts = server.accounts;
        // Phone → the feedback texts it sent.
        Map<String, List<String>> feedback = new ConcurrentHashMap<>();
        server.route("/api/user/name", call -> user(accounts.signedIn(call), account -> account.nickname = call.field("username")));
        server.route("/api/user/avatar", call -> user(accounts.signedIn(call), account -> account.avatar = call.field("avatar")));
        server.route("/api/user/phone", call -> user(accounts.signedIn(call), account -> {
            // The account keeps its identity, tokens and sessions under the new number.
            accounts.byPhone.remove(account.phone);
            account.phone = call.field("phone");
            accounts.byPhone.put(account.phone, account);
        }));
        // The body is the image file itself; it is served back at the img_path answered.
        server.route("/api/user/avatar/upload", call -> {
            accounts.signedIn(call);
            String path = "avatar/" + UUID.randomUUID().toString().replace("-", "") + ".jpg";
            byte[] image = call.raw;
            server.route("/" + path, get -> image);
            Map<String, Object> message = new HashMap<>();
            message.put("img_path", path);
            return result(0, message);
        });
        // Logout: the access token no longer works, and the account's platform sessions end.
        server.route("/api/user/logout", call -> {
            Accounts.Account account = accounts.signedIn(call);
            accounts.tokens.remove(call.header("Authorization").replaceFirst("^Token ", ""));
            accounts.sessions.values().removeIf(account::equals);
            return result(0, "");
        });
        server.route("/api/feedback", call -> {
            Accounts.Account account = accounts.signedIn(call);
            String content = call.field("content");
            if (content == null || content.trim().isEmpty()) {
                throw new CloudServer.Refused(400, "内容不能为空");
            }
            feedback.computeIfAbsent(account.phone, phone -> new CopyOnWriteArrayList<>()).add(content);
            return result(0, "");
        });
        // The feedback inbox, for a try or a test: what a phone sent, one text a line.
        server.route("/standin/feedback", call -> String.join("\n", feedback.getOrDefault(call.field("phone"), new ArrayList<>())));
        List<Map<String, String>> faq = new ArrayList<>();
        for (String[] row : Devices.table("faq.tsv")) {
            Map<String, String> entry = new HashMap<>();
            entry.put("id", row[0]);
            entry.put("title", row[1]);
            entry.put("content", row[2].replace("\\n", "\n"));
            faq.add(entry);
        }
        Map<String, Object> faqList = new HashMap<>();
        faqList.put("data", faq);
        server.route("/api/faq", call -> result(0, faqList));
        for (String page : new String[]{"user_agreement.html", "privacy_policy.html"}) {
            byte[] html = read(page);
            server.route("/public/" + page, call -> html);
        }
    }

    interface Change {
        void apply(Accounts.Account account) throws Exception;
    }

    /** Changes the account and answers it in UserBean's form. */
    private static Object user(Accounts.Account account, Change change) throws Exception {
        change.apply(account);
        return result(0, Backend.user(account));
    }

    private static byte[] read(String name) throws Exception {
        try (InputStream in = Profile.class.getResourceAsStream(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
