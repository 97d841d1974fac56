// Stand-in for the host framework.
package kd.ebg.egf.common.model.bank.login;

public class BankLoginConfig {
    private final String key, name, desc, defaultValue;
    private boolean readOnly;

    public BankLoginConfig(String key, String name, String desc, String defaultValue) {
        this.key = key;
        this.name = name;
        this.desc = desc;
        this.defaultValue = defaultValue;
    }

    public BankLoginConfig set2ReadOnly() {
        readOnly = true;
        return this;
    }

    public String getKey() {
        return key;
    }
}
