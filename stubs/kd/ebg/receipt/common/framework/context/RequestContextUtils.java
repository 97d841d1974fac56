// Stand-in for the host framework.
package kd.ebg.receipt.common.framework.context;

import java.util.HashMap;
import java.util.Map;

/** The current request's context: the bank login it runs for, with that login's parameters. */
public class RequestContextUtils {
    private static final Map<String, Map<String, String>> LOGINS = new HashMap<>();
    private static String bankLoginId;
    private static String zipName;

    /** The host's part: the bank login that the following requests run for, and its parameters. */
    public static void setBankLogin(String bankLoginId, Map<String, String> parameters) {
        LOGINS.put(bankLoginId, parameters);
        RequestContextUtils.bankLoginId = bankLoginId;
    }

    public static Map<String, String> getBankParameters(String bankLoginId) {
        return LOGINS.getOrDefault(bankLoginId, Map.of());
    }

    public static String getBankParameterValue(String key) {
        return getBankParameters(bankLoginId).get(key);
    }

    public static String getCharset() {
        return getBankParameterValue("charset");
    }

    public static void setZipName(String zipName) {
        RequestContextUtils.zipName = zipName;
    }
}
