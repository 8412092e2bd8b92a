// Part of the cloud stand-in: the accounts, their access tokens, platform sessions and SMS codes, in memory.
package standin.cloud;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

class Accounts {

    static class Account {
        /** The account's own id, kept when its phone number changes. */
        final String id = UUID.randomUUID().toString();
        String phone;
        String password;
        String nickname;
        String avatar = "";
        String clientId;
        boolean channelBound;

        Account(String phone) {
            this.phone = phone;
            this.nickname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        }
    }

    private final SecureRandom random = new SecureRandom();
    final Map<String, Account> byPhone = new ConcurrentHashMap<>();
    /** access token → account */
    final Map<String, Account> tokens = new ConcurrentHashMap<>();
    /** platform iotToken → account */
    final Map<String, Account> sessions = new ConcurrentHashMap<>();
    /** phone + "/" + purpose → the last code sent */
    final Map<String, String> codes = new ConcurrentHashMap<>();

    /** The account of an "Authorization: Token x" header, or null. */
    Account byToken(String header) {
        if (header == null) {
            return null;
        }
        return tokens.get(header.startsWith("Token ") ? header.substring(6) : header);
    }

    /** The account of the call's access token; a call without a valid one is refused. */
    Account signedIn(CloudServer.Call call) throws CloudServer.Refused {
        Account account = byToken(call.header("Authorization"));
        if (account == null) {
            throw new CloudServer.Refused(401, "登录已过期");
        }
        return account;
    }

    Account bySession(String iotToken) {
        return iotToken == null ? null : sessions.get(iotToken);
    }

    String sendCode(String phone, String purpose) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + "/" + purpose, code);
        // The SMS gateway's stand-in: the message goes to the server's output.
        System.out.println("SMS to " + phone + " (purpose " + purpose + "): code " + code);
        return code;
    }

    /** True once, for the code last sent to the phone for that purpose. */
    boolean takeCode(String phone, String purpose, String code) {
        return code != null && codes.remove(phone + "/" + purpose, code);
    }

    /** A fresh access token for the account, in TokenBean's form. */
    Map<String, String> newToken(Account account) {
        String access = UUID.randomUUID().toString().replace("-", "");
        tokens.put(access, account);
        long now = System.currentTimeMillis() / 1000;
        Map<String, String> token = new java.util.HashMap<>();
        token.put("access_token", access);
        token.put("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        token.put("expires_in", "7200");
        token.put("expires_at", String.valueOf(now + 7200));
        return token;
    }

    String newSession(Account account) {
        String iotToken = UUID.randomUUID().toString().replace("-", "");
        sessions.put(iotToken, account);
        return iotToken;
    }
}
