// Stand-in for the host framework.
package kd.ebg.egf.common.framework.conf;

import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public class BankLoginConfigUtil {
    public static BankLoginConfig getBankLoginConfig(String key, String name, String defaultValue) {
        return new BankLoginConfig(key, name, name, defaultValue);
    }

    public static BankLoginConfig getBankLoginConfig(String key, String name, String desc, String defaultValue) {
        return new BankLoginConfig(key, name, desc, defaultValue);
    }

    public static BankLoginConfig getBankLoginConfig(String key, String name, String defaultValue, boolean required, boolean readOnly) {
        BankLoginConfig config = new BankLoginConfig(key, name, name, defaultValue);
        return readOnly ? config.set2ReadOnly() : config;
    }
}
