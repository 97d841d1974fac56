// Stand-in for the host framework.
package kd.ebg.receipt.common.framework.receipt.parse.impl;

import java.time.LocalDate;

public abstract class AbstractFileParser {
    private String[] parsed;

    public abstract String getAccNo();

    public abstract LocalDate getDate();

    public abstract String getReceiptNo();

    public abstract String getFileSplit();

    public abstract String getBankVersion();

    public void parse(String fileName) {
        int dot = fileName.lastIndexOf('.');
        parsed = (dot < 0 ? fileName : fileName.substring(0, dot)).split(getFileSplit());
    }

    public String getParsedString(int i) {
        return parsed[i];
    }
}
