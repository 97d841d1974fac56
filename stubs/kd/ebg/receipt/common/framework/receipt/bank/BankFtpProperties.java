// Stand-in for the host framework.
package kd.ebg.receipt.common.framework.receipt.bank;

import kd.ebg.receipt.common.framework.receipt.mark.EBConfigMark;

public class BankFtpProperties {
    @EBConfigMark(name = "receiptAchieveWay", defaultValue = "sftp")
    public String receiptAchieveWay;
    @EBConfigMark(name = "ftpIp")
    public String ftpIp;
    @EBConfigMark(name = "ftpPort", defaultValue = "22")
    public String ftpPort;
    @EBConfigMark(name = "ftpUser")
    public String ftpUser;
    @EBConfigMark(name = "ftpPassword")
    public String ftpPassword;
    @EBConfigMark(name = "ftpPath")
    public String ftpPath;
    @EBConfigMark(name = "frontProxyPath")
    public String frontProxyPath;

    public String getReceiptAchieveWay() {
        return receiptAchieveWay;
    }

    public String getFtpPath() {
        return ftpPath;
    }

    public String getFrontProxyPath() {
        return frontProxyPath;
    }
}
