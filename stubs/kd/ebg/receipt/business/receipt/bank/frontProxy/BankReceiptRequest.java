// Stand-in for the host framework.
package kd.ebg.receipt.business.receipt.bank.frontProxy;

import java.time.LocalDate;

public class BankReceiptRequest {
    private LocalDate transDate;
    private String accNo;
    private String requestStr;

    public static BankReceiptRequest builder() {
        return new BankReceiptRequest();
    }

    public BankReceiptRequest transDate(LocalDate transDate) {
        this.transDate = transDate;
        return this;
    }

    public BankReceiptRequest accNo(String accNo) {
        this.accNo = accNo;
        return this;
    }

    public BankReceiptRequest requestStr(String requestStr) {
        this.requestStr = requestStr;
        return this;
    }

    public BankReceiptRequest build() {
        return this;
    }

    public LocalDate getTransDate() {
        return transDate;
    }

    public String getAccNo() {
        return accNo;
    }

    public String getRequestStr() {
        return requestStr;
    }
}
