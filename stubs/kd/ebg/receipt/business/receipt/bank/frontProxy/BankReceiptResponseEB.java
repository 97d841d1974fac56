// Stand-in for the host framework.
package kd.ebg.receipt.business.receipt.bank.frontProxy;

public class BankReceiptResponseEB {
    public enum ResultEnum {
        SUCCESS("0");

        private final String code;

        ResultEnum(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

    private final String code;
    private final Object data;

    private BankReceiptResponseEB(String code, Object data) {
        this.code = code;
        this.data = data;
    }

    public static BankReceiptResponseEB success(Object data) {
        return new BankReceiptResponseEB(ResultEnum.SUCCESS.getCode(), data);
    }

    public String getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
