// The example: does the host's part for one account and date, against the bank stand-in in stubs/.
package hzyq.example;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;

import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.banks.hzyq.dc.HzyqMetaDataImpl;
import kd.ebg.receipt.banks.hzyq.dc.constants.HzyqDcConstants;
import kd.ebg.receipt.banks.hzyq.dc.service.receipt.HzyqDcCommConfig;
import kd.ebg.receipt.banks.hzyq.dc.service.receipt.HzyqFileParser;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;
import kd.ebg.receipt.common.framework.receipt.util.EBConfigBuilder;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;

/**
 * Runs the host's side of one receipt job for an account and date. main loads a properties file
 * and calls run. run registers the bank from those settings, prints its metadata and comm config,
 * and creates the business classes. It then hands them a PROCESSING task through fetchList and a
 * DOWNLOADING task through download, and prints each returned file as HzyqFileParser reads it
 * back. register must come first, since it stores the settings as login parameters under
 * BANK_LOGIN_ID, the id buildConfig and every task carry; fetchList must precede download with the
 * same task id, since its registered DownloadListDetailService gives the list back only for that
 * id.
 */
public class HzyqExample {
    /**
     * The login id that register files the settings under; task puts it into every request, and
     * run passes it to buildConfig.
     */
    public static final String BANK_LOGIN_ID = "hzyq-example";

    /** Arguments: the settings file, an account number, a date (yyyy-MM-dd). */
    public static void main(String[] args) throws IOException {
        Properties settings = new Properties();
        try (var reader = Files.newBufferedReader(Paths.get(args[0]))) {
            settings.load(reader);
        }
        // Only a RuntimeException from run is caught, and then just its message is printed and the
        // process exits with status 1. So a missing account argument (an index-out-of-bounds
        // message) or a date LocalDate.parse rejects ends here, while a missing settings path or
        // an IOException while reading the file is thrown out of main.
        try {
            run(settings, args[1], LocalDate.parse(args[2]));
        } catch (RuntimeException e) {
            System.out.println(e.getMessage());
            System.exit(1);
        }
    }

    public static void run(Properties settings, String accNo, LocalDate transDate) {
        HzyqMetaDataImpl metaData = register(settings);
        System.out.println("Bank: " + metaData.getBankName() + ", version " + metaData.getBankVersionID()
                + ", property config " + metaData.getPropertyConfig().getBankVersionID());
        System.out.println("Login fields: " + metaData.getBankLoginExtraConfig().stream().map(BankLoginConfig::getKey).collect(Collectors.toList()));
        HzyqDcCommConfig commConfig = EBConfigBuilder.getInstance().buildConfig(HzyqDcCommConfig.class, BANK_LOGIN_ID);
        System.out.println("HzyqDcCommConfig: custNo " + commConfig.getCustNo() + ", erpSysCode " + commConfig.getErpSysCode());
        List<IBankService> services = services(metaData);

        // Both tasks share this id, and the list fetchList registers is handed back only for it.
        long taskId = 1;
        for (DownloadListDetail detail : fetchList(services, taskId, accNo, transDate)) {
            System.out.println("Receipt list: " + detail.getFileName());
        }

        // The folder is only printed in front of each name; download is not given it.
        String folder = FileStorageUtil.getFileBakPathByAccNoAndDate(metaData.getBankVersionID(), accNo, LocalDateUtil.formatDate(transDate));
        for (DownloadListDetail file : download(services, taskId, accNo, transDate)) {
            // A new parser for each file; parse reads the account, date and receipt number back
            // out of the file name alone, in the account_yyyyMMdd_receipt.pdf form the download
            // gives.
            HzyqFileParser parser = new HzyqFileParser();
            parser.parse(file.getFileName());
            System.out.println("Filed: " + folder + File.separator + file.getFileName() + " (account " + parser.getAccNo()
                    + ", date " + parser.getDate() + ", receipt " + parser.getReceiptNo() + ")");
        }
    }

    /** Sets the settings as the bank login's parameters and registers the bank. */
    public static HzyqMetaDataImpl register(Properties settings) {
        Map<String, String> parameters = new HashMap<>();
        // stringPropertyNames gives the keys whose key and value are both strings, defaults
        // included, so the map holds a plain String copy of every usable setting.
        settings.stringPropertyNames().forEach(key -> parameters.put(key, settings.getProperty(key)));
        RequestContextUtils.setBankLogin(BANK_LOGIN_ID, parameters);
        HzyqMetaDataImpl metaData = new HzyqMetaDataImpl();
        metaData.baseConfigInit();
        metaData.metaDataInit();
        return metaData;
    }

    /**
     * Builds one fresh instance of each class the metadata lists, through its no-argument
     * constructor; a class without one, with one that can't be accessed, or whose constructor
     * throws, stops the whole list with an IllegalStateException naming that class.
     */
    public static List<IBankService> services(HzyqMetaDataImpl metaData) {
        List<IBankService> services = new ArrayList<>();
        for (Class<? extends IBankService> cls : metaData.getBizImplClasses()) {
            try {
                services.add(cls.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Can't create " + cls.getName(), e);
            }
        }
        return services;
    }

    /** Hands on the PROCESSING task, and keeps the list it returns, given the task's account and date, for the download. */
    public static List<DownloadListDetail> fetchList(List<IBankService> services, long taskId, String accNo, LocalDate transDate) {
        // Each entry gets the task's account and date before the list is registered; the returned
        // list is the same object the service gives back.
        List<DownloadListDetail> list = handle(services, task(taskId, TaskStatus.PROCESSING, accNo, transDate));
        for (DownloadListDetail detail : list) {
            detail.setAccNo(accNo);
            detail.setTransDate(transDate);
        }
        // The bean is a function of the task id: for taskId it yields this list, for any other id
        // an empty list.
        SpringContextUtil.registerBean(DownloadListDetailService.class, id -> id == taskId ? list : List.of());
        return list;
    }

    /**
     * Give the taskId that fetchList used, since the service it registered hands the fetched list
     * back only for that id.
     */
    public static List<DownloadListDetail> download(List<IBankService> services, long taskId, String accNo, LocalDate transDate) {
        return handle(services, task(taskId, TaskStatus.DOWNLOADING, accNo, transDate));
    }

    /**
     * The two task kinds differ only in status: the status's id, the fixed
     * HzyqDcConstants.VERSION_ID and BANK_LOGIN_ID go in with the account and date.
     */
    public static BankReceiptHandleRequest task(long taskId, TaskStatus status, String accNo, LocalDate transDate) {
        return new BankReceiptHandleRequest(taskId, status.getId(), HzyqDcConstants.VERSION_ID, BANK_LOGIN_ID, accNo, transDate);
    }

    /** Hands the task to the business class whose match takes it, and returns its list. */
    public static List<DownloadListDetail> handle(List<IBankService> services, BankReceiptHandleRequest task) {
        // Services are tried in the order getBizImplClasses listed them, and the first
        // IBankReceiptHandle whose match accepts the task wins; services of other types are
        // skipped, and when none matches, the exception names the task status.
        for (IBankService service : services) {
            if (service instanceof IBankReceiptHandle && ((IBankReceiptHandle) service).match(task)) {
                return ((IBankReceiptHandle) service).doBiz(task).getData();
            }
        }
        throw new IllegalStateException("No business class takes task status " + task.getTaskStatus());
    }
}
