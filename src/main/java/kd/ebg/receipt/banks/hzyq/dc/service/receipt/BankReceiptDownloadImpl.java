/*
 * Handles DOWNLOADING tasks. It fetches each zip named by the task's detail rows and unzips it
 * into a temp folder. Each PDF is then moved into the account-and-date backup folder under an
 * accNo_date_receiptNo name. doBiz loads the rows, opens one SFTP channel when the login's
 * receiptAchieveWay is "sftp", and passes that channel to download for every row. It closes the
 * channel in a finally block. download either fetches the file or reuses a zip already on disk,
 * and hands each extracted file to parseReceiptFile, which builds the detail rows that are
 * returned. If no PDF is produced across all rows, the task fails.
 */
package kd.ebg.receipt.banks.hzyq.dc.service.receipt;

import com.jcraft.jsch.ChannelSftp;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.receipt.banks.hzyq.dc.constants.HzyqDcConstants;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.business.receipt.utils.BankReceiptApiUtil;
import kd.ebg.receipt.common.core.utils.GZFileUtils;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.bank.BankFtpProperties;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.receipt.util.EBConfigBuilder;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.receipt.util.SFTPUtils;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.FileCommonUtils;
import kd.ebg.receipt.common.utils.SpringContextUtil;

public class BankReceiptDownloadImpl extends AbstractBankReceiptHandleImpl implements IBankReceiptHandle {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(BankReceiptDownloadImpl.class);
    /**
     * This field is filled from the Spring context in init, which doBiz calls first, so it is null
     * until doBiz has run.
     */
    public DownloadListDetailService downloadListDetailService;

    public void init(BankReceiptHandleRequest request) {
        downloadListDetailService = SpringContextUtil.getBean(DownloadListDetailService.class);
    }

    /**
     * Claims only tasks whose status is DOWNLOADING. A null request or a null status returns
     * false.
     */
    public boolean match(BankReceiptHandleRequest request) {
        if (request == null) {
            return false;
        } else {
            Integer status = request.getTaskStatus();
            if (status == null) {
                return false;
            } else if (status != TaskStatus.DOWNLOADING.getId()) {
                return false;
            } else {
                return true;
            }
        }
    }

    public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest request) {
        this.init(request);
        //初始化对地址
        String bankVersionId = request.getBankVersionId();
        String accNo = request.getAccNo();
        LocalDate transDate = request.getTransDate();
        // Both the downloaded zip and the renamed PDFs land in this backup folder, which is keyed
        // by version, account and formatted date.
        String bakFilePath = FileStorageUtil.getFileBakPathByAccNoAndDate(bankVersionId, accNo, LocalDateUtil.formatDate(transDate));

        long taskId = request.getTaskId();
        String bankLogin = request.getBankLoginId();
        // These are the detail rows stored against this task ID. Each row's fileLink names the zip
        // to fetch.
        List<DownloadListDetail> downloadListDetails = this.downloadListDetailService.selectByRefId(taskId);
        List<DownloadListDetail> result = new ArrayList<>(16);
        // Per-login FTP settings pick the transport, either "sftp" or "bank_login". With any other
        // value, only zips already present in the folder can produce results.
        BankFtpProperties bankFtpProperties = EBConfigBuilder.getInstance().buildConfig(BankFtpProperties.class, bankLogin);
        ChannelSftp sftp = null;
        if (bankFtpProperties.getReceiptAchieveWay().equals("sftp")) {
            if (SFTPUtils.getInstance().isAbort(sftp)) {
                sftp = SFTPUtils.getInstance().getSftp(bankLogin);
            }
        }
        boolean isLastFile = false;
        try {
            for (int i = 0; i < downloadListDetails.size(); i++) {
                // With three rows, isLastFile turns true only at i == 2. download uses the flag to
                // close the SFTP channel after the final fetch.
                if (i == downloadListDetails.size() - 1) {
                    isLastFile = true;
                }
                // Reconnects when the shared channel has dropped between files, so one lost
                // connection does not fail the remaining rows.
                if (sftp != null && SFTPUtils.getInstance().isAbort(sftp)) {
                    sftp = SFTPUtils.getInstance().getSftp(bankLogin);
                }
                DownloadListDetail downloadListDetail = downloadListDetails.get(i);
                result.addAll(this.download(downloadListDetail, bakFilePath, bankLogin, isLastFile, sftp, bankFtpProperties));
            }
        } finally {
            // The finally block releases the channel even when a download throws.
            if (sftp != null) {
                SFTPUtils.getInstance().close(sftp);
            }
        }
        // This also fires when the task has zero detail rows.
        if (result.size() == 0) {
            throw new ReceiptException(ResManager.loadKDString("下载回单文件失败。","BankReceiptDownloadImpl_0","ebg-receipt-banks-hzyq-dc", new Object[0]));
        }
        return BankReceiptHandleResponseEB.success(result);
    }

    /**
     * Returns the detail rows for the PDFs taken from one zip. The list is empty when the download
     * or the unzip fails. The sftp argument may be null when the way is "bank_login".
     */
    public List<DownloadListDetail> download(DownloadListDetail detail, String destFolder, String bankLogin, boolean isLastFile, ChannelSftp sftp, BankFtpProperties bankFtpProperties) {
        String accNo = detail.getAccNo();
        accNo.substring(accNo.length() - 4);
        LocalDate transDate = detail.getTransDate();
        String transDateStr = LocalDateUtil.formatDate(transDate, "yyyyMMdd");
        String sftp_path = bankFtpProperties.getFtpPath();
        // An empty FTP path falls back to the server root "/".
        sftp_path = StringUtils.isEmpty(sftp_path) ? "/" : sftp_path;

        String newFileName = detail.getFileLink();
        //总的下载明细
        List<DownloadListDetail> downloadListDetailList = new ArrayList<>(16);

        // A zip already in destFolder, for example from an earlier run of the same task, is
        // treated as downloaded and is not fetched again.
        File oldZipFile = FileCommonUtils.getFileByPath(destFolder + File.separator + newFileName);
        boolean result = false;
        if (!oldZipFile.exists()) {
            if (bankFtpProperties.getReceiptAchieveWay().equals("sftp")) {
                // The channel may have dropped since doBiz checked it, so it is reopened here
                // before the transfer.
                if (SFTPUtils.getInstance().isAbort(sftp)) {
                    sftp = SFTPUtils.getInstance().getSftp(bankLogin);
                }
                result = SFTPUtils.getInstance().downloadSingleFile(sftp_path, detail.getFileLink(), destFolder, sftp);
                if (isLastFile) {
                    SFTPUtils.getInstance().close(sftp);
                }
            } else if (bankFtpProperties.getReceiptAchieveWay().equals("bank_login")) {
                // For the "bank_login" way, the file is fetched through the front proxy path, with
                // a BankReceiptApiUtil scoped to this account and date.
                String receiptPath = bankFtpProperties.getFrontProxyPath();
                BankReceiptApiUtil bankReceiptApiUtil = new BankReceiptApiUtil(accNo, transDate);
                result = bankReceiptApiUtil.downloadReceiptFileWithPath(receiptPath, detail.getFileLink(), destFolder);
            }
        }else{
            result = true;
        }

        if (result) {
            // Records the zip name in the request context before extraction.
            RequestContextUtils.setZipName(newFileName);
            String zipPath = destFolder + File.separator + newFileName;
            // Extracted files go into a "temp" subfolder of destFolder. Only PDFs are moved out of
            // it.
            String tempPath = destFolder + File.separator + "temp";
            // If the unzip fails, this row contributes nothing, and an empty list is returned.
            if (GZFileUtils.unZipFiles(zipPath, tempPath)) {
                File unZipFile = FileCommonUtils.getFileByPath(tempPath);
                File[] listFiles = unZipFile.listFiles();
                // Visits top-level entries plus one level of subdirectories. Files nested deeper
                // are never passed to parseReceiptFile.
                for (File file : listFiles) {
                    logger.info("杭州银行-{}-{}-回单压缩包目录结构：{}",accNo, transDateStr, file.getPath());
                    if (file.isDirectory()){
                        File[] receiptFiles = file.listFiles();
                        for (File receiptFile : receiptFiles) {
                            logger.info("杭州银行-{}-{}-回单压缩包目录结构：{}",accNo, transDateStr, receiptFile.getPath());
                            this.parseReceiptFile(destFolder, accNo, transDateStr, newFileName, downloadListDetailList, receiptFile);
                        }
                    } else {
                        this.parseReceiptFile(destFolder, accNo, transDateStr, newFileName, downloadListDetailList, file);
                    }
                }
            }
        }
        return downloadListDetailList;
    }

    // Moves a receipt PDF into destFolder as accNo_transDate_receiptNo.pdf, the receipt number being
    // the third "_"-separated part of the bank's file name.
    public void parseReceiptFile(String destFolder, String accNo, String transDateStr, String newFileName, List<DownloadListDetail> downloadListDetailList, File file) {
        if (file.getName().endsWith(".pdf")){
            String fileName = file.getName();
            // The name needs at least three "_" parts. For "x_y_0001_z.pdf", the receipt number is
            // "0001", and with account 1234 and date string D the new name is "1234_D_0001.pdf".
            String receiptNo = fileName.split(HzyqDcConstants.RECEIPTSEPERATOR)[2];
            StringBuilder newReceiptFileName = new StringBuilder();
            newReceiptFileName.append(accNo)
                    .append(HzyqDcConstants.RECEIPTSEPERATOR)
                    .append(transDateStr)
                    .append(HzyqDcConstants.RECEIPTSEPERATOR)
                    .append(receiptNo)
                    .append(".pdf");
            // A row is added only when the move succeeds. fileLink keeps the source zip name,
            // while fileName holds the new PDF name in the account_date_receiptNo layout that
            // HzyqFileParser reads.
            boolean isMove = FileCommonUtils.moveFile(file, destFolder, newReceiptFileName.toString());
            if (isMove) {
                DownloadListDetail downloadListDetail = new DownloadListDetail();
                downloadListDetail.setFileLink(newFileName);
                downloadListDetail.setFileName(newReceiptFileName.toString());
                downloadListDetailList.add(downloadListDetail);
            }
        }
    }




    public String getDeveloper() {
        return null;
    }

    /**
     * This fixed code identifies the download handler.
     */
    public String getBizCode() {
        return "HZYQ_BankReceiptDownload";
    }

    public String getBizDesc() {
        return ResManager.loadKDString("杭州银行回单文件下载。","BankReceiptDownloadImpl_1","ebg-receipt-banks-hzyq-dc", new Object[0]);
    }

}
