/*
 * Holds the identifying constants for this bank version and the separator used in receipt file
 * names.
 */
package kd.ebg.receipt.banks.hzyq.dc.constants;

import com.google.common.collect.Lists;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;

public interface HzyqDcConstants {
    String VERSION_ID = "HZYQ_DC";
    String BANK_NAME = ResManager.loadKDString("杭州银行","HzyqDcConstants_0","ebg-receipt-banks-hzyq-dc", new Object[0]);
    String SHORT_NAME = "HZYQ";
    String DESCRIPTION = ResManager.loadKDString("杭州银行","HzyqDcConstants_0","ebg-receipt-banks-hzyq-dc", new Object[0]);
    List<String> BANK_NAMES = Lists.newArrayList(
            ResManager.loadKDString("杭州银行","HzyqDcConstants_0","ebg-receipt-banks-hzyq-dc", new Object[0]),
            ResManager.loadKDString("杭州","HzyqDcConstants_1","ebg-receipt-banks-hzyq-dc", new Object[0])
    );
    String VERSION_NAME = ResManager.loadKDString("杭州银行财资系统","HzyqDcConstants_2","ebg-receipt-banks-hzyq-dc", new Object[0]);
    /**
     * This separator joins account, date and receipt number in renamed PDFs, and HzyqFileParser
     * splits on it. As a regex, "_" matches literally.
     */
    String RECEIPTSEPERATOR = "_";
    String ENCODING = "GBK";
}
