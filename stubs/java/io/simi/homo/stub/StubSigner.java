// Part of the stand-ins for LeanCloud's cloud functions, Qiniu's upload and the file host: the
// secret they share in this process, to sign and check upload tokens and download URLs.
package io.simi.homo.stub;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC-SHA1 signatures under a key made fresh for each process. An upload token is
 * "homo:sign:policy" with the policy {"scope": "homo:KEY", "deadline": seconds}; a signed URL
 * carries "e=deadline&token=sign" over its path and deadline.
 */
public final class StubSigner {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final byte[] SECRET = new byte[20];

    static {
        new SecureRandom().nextBytes(SECRET);
    }

    private StubSigner() {
    }

    private static String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET, "HmacSHA1"));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(data.getBytes(UTF8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String uploadToken(String key, long deadlineSeconds) {
        String policy;
        try {
            policy = new JSONObject().put("scope", "homo:" + key).put("deadline", deadlineSeconds).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        String encoded = Base64.getUrlEncoder().withoutPadding().encodeToString(policy.getBytes(UTF8));
        return "homo:" + sign(encoded) + ":" + encoded;
    }

    /**
     * True when the token was signed here, names this key and has not expired.
     */
    public static boolean checkUploadToken(String token, String key) {
        String[] parts = token == null ? new String[0] : token.split(":");
        // parts[0] is never checked, unlike Qiniu, where it names the access key.
        if (parts.length != 3 || !parts[1].equals(sign(parts[2]))) return false;
        try {
            JSONObject policy = new JSONObject(new String(Base64.getUrlDecoder().decode(parts[2]), UTF8));
            return ("homo:" + key).equals(policy.getString("scope"))
                    && policy.getLong("deadline") * 1000 > System.currentTimeMillis();
        } catch (JSONException | IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Appends "e=deadline&token=signature" (after "?" or "&") to the URL.
     */
    public static String signUrl(String url, long deadlineSeconds) {
        // Qiniu signs the whole URL and puts the access key before the signature; this stub signs
        // only path and deadline.
        String path = java.net.URI.create(url).getRawPath();
        return url + (url.contains("?") ? "&" : "?") + "e=" + deadlineSeconds
                + "&token=" + sign(path + "?e=" + deadlineSeconds);
    }

    /**
     * True when e and token in the query sign this path and the deadline has not passed.
     */
    public static boolean checkUrl(String path, String query) {
        String e = null;
        String token = null;
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("e=")) e = pair.substring(2);
            if (pair.startsWith("token=")) token = pair.substring(6);
        }
        if (e == null || token == null || !token.equals(sign(path + "?e=" + e))) return false;
        try {
            return Long.parseLong(e) * 1000 > System.currentTimeMillis();
        } catch (NumberFormatException ex) {
            return false;
        }
    }
}
