package kd.ebg.receipt.banks.hzyq.dc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hzyq.bank.HzyqBankStub;
import hzyq.example.HzyqExample;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;

import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.receipt.banks.hzyq.dc.service.receipt.BankReceiptDownloadImpl;
import kd.ebg.receipt.banks.hzyq.dc.service.receipt.BankReceiptFetchListImpl;
import kd.ebg.receipt.banks.hzyq.dc.service.receipt.HzyqFileParser;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Registering the bank and its receipt tasks, as the example joins them, against the bank stand-in on free ports. */
class HzyqReceiptTasksTest {
    static final LocalDate DATE = LocalDate.of(2026, 12, 10);
    /**
     * Static so the BeforeAll method can use it; all tests share this one folder.
     */
    @TempDir
    static Path tmp;
    static Properties settings = new Properties();
    static HzyqBankStub bank;

    @BeforeAll
    static void startBank() throws IOException {
        try (var reader = Files.newBufferedReader(Paths.get("example/hzyq.properties"))) {
            settings.load(reader);
        }
        settings.setProperty("exchangePort", String.valueOf(freePort()));
        settings.setProperty("ftpPort", String.valueOf(freePort()));
        settings.setProperty("bankDataFolder", tmp.resolve("data").toString());
        settings.setProperty("bankOutboxFolder", tmp.resolve("outbox").toString());
        settings.setProperty("frontProxyPath", tmp.resolve("outbox").toString());
        for (String accNo : List.of("1001", "1002")) {
            Path folder = Files.createDirectories(tmp.resolve("data").resolve(accNo).resolve("2026-12-10"));
            Files.writeString(folder.resolve("hzyq_receipt_R0001_a.pdf"), "%PDF-1.4 A");
            Files.writeString(folder.resolve("hzyq_receipt_R0002_b.pdf"), "%PDF-1.4 B");
        }
        // The constructor starts the HTTP and SFTP servers at once; stopBank stops both after the
        // last test.
        bank = new HzyqBankStub(settings);
    }

    static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @AfterAll
    static void stopBank() throws IOException {
        bank.stop();
    }

    /**
     * Each call sets the way and a storage root of its own, so files filed by one way are checked
     * under that way's folder, then registers afresh and builds new service instances.
     */
    static List<IBankService> register(String receiptAchieveWay) {
        settings.setProperty("receiptAchieveWay", receiptAchieveWay);
        settings.setProperty("storageRoot", tmp.resolve(receiptAchieveWay).toString());
        return HzyqExample.services(HzyqExample.register(settings));
    }

    @Test
    void registerMatchesEachTaskToOneBusinessClass() {
        List<IBankService> services = register("sftp");
        for (TaskStatus status : TaskStatus.values()) {
            List<Class<?>> takers = services.stream()
                    .filter(s -> s instanceof IBankReceiptHandle && ((IBankReceiptHandle) s).match(HzyqExample.task(1, status, "1001", DATE)))
                    .map(Object::getClass).collect(Collectors.toList());
            // The one-element list proves there is exactly one taker: BankReceiptFetchListImpl for
            // PROCESSING and BankReceiptDownloadImpl for every other status.
            assertEquals(List.of(status == TaskStatus.PROCESSING ? BankReceiptFetchListImpl.class : BankReceiptDownloadImpl.class), takers);
        }
    }

    @Test
    void fetchListNamesTheZipAndReusesTheFirstFlowNumber() {
        List<IBankService> services = register("sftp");
        List<DownloadListDetail> first = HzyqExample.fetchList(services, 1, "1001", DATE);
        assertEquals(1, first.size());
        String zipName = first.get(0).getFileLink();
        assertTrue(zipName.matches(LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + "_\\d{16}\\.zip"), zipName);
        assertTrue(Files.exists(tmp.resolve("outbox").resolve(zipName)));
        assertEquals(zipName, HzyqExample.fetchList(services, 2, "1001", DATE).get(0).getFileLink());
    }

    @Test
    void downloadFilesEachReceiptOverSftpAndThroughTheFrontProxy() throws InterruptedException {
        for (String way : List.of("sftp", "bank_login")) {
            List<IBankService> services = register(way);
            HzyqExample.fetchList(services, 3, "1002", DATE);
            List<String> filed = HzyqExample.download(services, 3, "1002", DATE).stream()
                    .map(DownloadListDetail::getFileName).sorted().collect(Collectors.toList());
            // Filed names are account_yyyyMMdd_receipt.pdf, with R0001 and R0002 matching the
            // receipt numbers in the seeded PDF names.
            assertEquals(List.of("1002_20261210_R0001.pdf", "1002_20261210_R0002.pdf"), filed, way);
            Path folder = tmp.resolve(way).resolve("HZYQ_DC/1002/20261210");
            assertTrue(filed.stream().allMatch(name -> Files.exists(folder.resolve(name))), way);
            // A second download of the same task gives as many files again rather than failing.
            assertEquals(filed.size(), HzyqExample.download(services, 3, "1002", DATE).size(), way);
            for (int i = 0; i < 50 && bank.sftpSessions() > 0; i++) {
                Thread.sleep(100);
            }
            assertEquals(0, bank.sftpSessions(), way);

            DownloadListDetail missing = new DownloadListDetail();
            missing.setAccNo("1002");
            missing.setTransDate(DATE);
            missing.setFileLink("20261210_0.zip");
            // This bean answers every task id with one entry whose zip isn't in the outbox, so the
            // download under task 4 has to fail with the download-failed message.
            SpringContextUtil.registerBean(DownloadListDetailService.class, id -> List.of(missing));
            assertEquals("下载回单文件失败。", assertThrows(ReceiptException.class, () -> HzyqExample.download(services, 4, "1002", DATE)).getMessage());
        }
    }

    @Test
    void fileParserReadsAFiledNameBack() {
        HzyqFileParser parser = new HzyqFileParser();
        // Round trip of a name in the form the download gives.
        parser.parse("1002_20261210_R0001.pdf");
        assertEquals(List.of("1002", DATE, "R0001"), List.of(parser.getAccNo(), parser.getDate(), parser.getReceiptNo()));
    }
}
