/*
 * Reads the account, date and receipt number back out of a receipt file name split on "_". The
 * order matches the accNo_date_receiptNo.pdf names that BankReceiptDownloadImpl gives to PDFs.
 */
package kd.ebg.receipt.banks.hzyq.dc.service.receipt;

import java.time.LocalDate;

import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.banks.hzyq.dc.constants.HzyqDcConstants;
import kd.ebg.receipt.common.framework.receipt.parse.impl.AbstractFileParser;

public class HzyqFileParser extends AbstractFileParser {
    @Override
    public String getAccNo() {
        return getParsedString(0);
    }

    @Override
    public LocalDate getDate() {
        // The second part is the yyyyMMdd date string written when the file was renamed.
        return LocalDateUtil.parserDate(getParsedString(1));
    }

    @Override
    public String getReceiptNo() {
        return getParsedString(2);
    }

    @Override
    public String getFileSplit() {
        return HzyqDcConstants.RECEIPTSEPERATOR;
    }

    @Override
    public String getBankVersion() {
        return HzyqDcConstants.VERSION_ID;
    }
}
