/*
 * Handles PROCESSING tasks. It sends a receipt query for one account and transaction date through
 * BankReceiptQueryImpl. On a success code, it returns one detail row naming the zip that the
 * download handler later fetches. The request carries a fresh 16-digit sequence number. On
 * success, the string in the response data replaces that number and, prefixed with today's date,
 * forms the zip name. Any other response leaves the list empty, which raises a ReceiptException. A
 * task therefore yields either exactly one row or an exception.
 */
package kd.ebg.receipt.banks.hzyq.dc.service.receipt;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.framework.frame.Sequence;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.banks.hzyq.dc.service.receipt.api.BankReceiptQueryImpl;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceipt;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;

public class BankReceiptFetchListImpl extends AbstractBankReceiptHandleImpl implements IBankReceiptHandle {
    private static EBGLogger log = EBGLogger.getInstance().getLogger(BankReceiptFetchListImpl.class);

    /**
     * Claims only tasks whose status is PROCESSING. A null request or a null status returns false.
     */
    public boolean match(BankReceiptHandleRequest request) {
        if (request == null) {
            return false;
        } else {
            Integer status = request.getTaskStatus();
            if (status == null) {
                return false;
            } else if (status != TaskStatus.PROCESSING.getId()) {
                return false;
            } else {
                return true;
            }
        }
    }

    public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest request) {
        String accNo = request.getAccNo();
        LocalDate transDate = request.getTransDate();
        // Appending "" turns the generated number into the string passed as requestStr.
        String compFlowNo = Sequence.gen16NumSequence() + ""; // 调用双方唯一流水号
        List<DownloadListDetail> result = new ArrayList<>(16);
        BankReceiptRequest bankReceiptRequest = BankReceiptRequest.builder()
                .transDate(transDate)
                .accNo(accNo)
                .requestStr(compFlowNo)
                .build();
        IBankReceipt iBankReceipt = new BankReceiptQueryImpl();
        // The cast assumes BankReceiptQueryImpl answers with a BankReceiptResponseEB.
        BankReceiptResponseEB receiptResponseEB = (BankReceiptResponseEB) iBankReceipt.doBiz(bankReceiptRequest);

        // Objects.equals lets a null response code count as failure without a
        // NullPointerException.
        if (Objects.equals(BankReceiptResponseEB.ResultEnum.SUCCESS.getCode(), (receiptResponseEB.getCode()))){
            // On success, the response data must be a String. It becomes the flow number in the
            // zip name.
            compFlowNo = (String)receiptResponseEB.getData();
            DownloadListDetail downloadListDetail = new DownloadListDetail();
            StringBuilder zipName = new StringBuilder();
            // The prefix is today's date, not transDate. For a returned number 1234 the name is
            // "<today as yyyyMMdd>_1234.zip", whatever date was queried.
            String todayStr = LocalDateUtil.formatDate(LocalDate.now(), "yyyyMMdd");
            zipName.append(todayStr)
                    .append("_")
                    .append(compFlowNo)
                    .append(".zip");
            // Both fields hold the zip name. The download handler uses fileLink as both the remote
            // and the local file name.
            downloadListDetail.setFileLink(zipName.toString());
            downloadListDetail.setFileName(zipName.toString());
            result.add(downloadListDetail);
        }
        if (result.size() == 0) {
            throw new ReceiptException(ResManager.loadKDString("本次任务获取的回单文件列表为空。", "BankReceiptFetchListImpl_0", "ebg-receipt-banks-hzyq-dc", new Object[0]));
        } else {
            return BankReceiptHandleResponseEB.success(result);
        }
    }

    public String getDeveloper() {
        return null;
    }

    public String getBizCode() {
        return "HZYQ_BankReceiptFetchList";
    }

    public String getBizDesc() {
        return ResManager.loadKDString("获取杭州银行回单文件列表。","BankReceiptFetchListImpl_1","ebg-receipt-banks-hzyq-dc", new Object[0]);
    }

    public boolean isBreak() {
        return true;
    }
}
