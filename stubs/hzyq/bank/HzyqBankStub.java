// Stand-in for Hangzhou Bank's front machine (BY0010 over HTTP) and its SFTP server: not the bank's code.
package hzyq.bank;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import kd.ebg.receipt.common.utils.PropertiesConstantsUtils;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

public class HzyqBankStub {
    private final Path data, outbox;
    private final Map<String, String> flows = new ConcurrentHashMap<>();
    private final HttpServer http;
    private final SshServer sftp = SshServer.setUpDefaultServer();

    public HzyqBankStub(Properties settings) throws IOException {
        data = Paths.get(settings.getProperty("bankDataFolder"));
        outbox = Files.createDirectories(Paths.get(settings.getProperty("bankOutboxFolder"))).toAbsolutePath();
        String ip = settings.getProperty("ip");
        http = HttpServer.create(new InetSocketAddress(ip, Integer.parseInt(settings.getProperty("exchangePort"))), 0);
        http.createContext(settings.getProperty("uri"), exchange -> {
            byte[] reply = answer(exchange.getRequestBody().readAllBytes()).getBytes("GBK");
            exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=GBK");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        http.start();
        sftp.setHost(ip);
        sftp.setPort(Integer.parseInt(settings.getProperty("ftpPort")));
        sftp.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        sftp.setPasswordAuthenticator((user, password, session) ->
                user.equals(settings.getProperty("ftpUser")) && password.equals(settings.getProperty("ftpPassword")));
        sftp.setSubsystemFactories(List.of(new SftpSubsystemFactory()));
        sftp.setFileSystemFactory(new VirtualFileSystemFactory(outbox));
        sftp.start();
    }

    /** The request is an 8-digit GBK byte length, "10BY0010", then the GBK XML. */
    String answer(byte[] request) throws IOException {
        int length = Integer.parseInt(new String(request, 0, 8, StandardCharsets.US_ASCII));
        Element body;
        try {
            body = new SAXBuilder().build(new ByteArrayInputStream(request, 16, length - 8)).getRootElement();
        } catch (JDOMException e) {
            throw new IOException(e);
        }
        String flow = body.getChild("map").getChildText("compFlowNo");
        String date = body.getChild("map").getChildText("beginDate");
        String accNo = body.getChild("loopData").getChild("row").getChildText("bankAcc");
        Path folder = data.resolve(accNo).resolve(date);
        List<Path> pdfs = List.of();
        if (Files.isDirectory(folder)) {
            try (Stream<Path> files = Files.list(folder)) {
                pdfs = files.filter(file -> file.toString().endsWith(".pdf")).collect(Collectors.toList());
            }
        }
        if (pdfs.isEmpty()) {
            return reply("2", "账号" + accNo + "在" + date + "无回单", 0, null);
        }
        String first = flows.putIfAbsent(accNo + "/" + date, flow);
        if (first != null) {
            return reply("0", "交易成功", 0, PropertiesConstantsUtils.getValue("HZYQ_RECEIPT_EXIST_SERIAL") + ":[" + first + "]");
        }
        String zipName = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + "_" + flow + ".zip";
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(outbox.resolve(zipName)))) {
            for (Path pdf : pdfs) {
                zip.putNextEntry(new ZipEntry(pdf.getFileName().toString()));
                Files.copy(pdf, zip);
            }
        }
        return reply("0", "交易成功", pdfs.size(), null);
    }

    private static String reply(String retCode, String retMsg, int recordTotal, String existing) {
        Element loopData = new Element("loopData");
        if (existing != null) {
            loopData.addContent(new Element("row").addContent(text("orderSTT", "9")).addContent(text("orderSRR", existing)));
        }
        Element body = new Element("body")
                .addContent(new Element("head").addContent(text("retCode", retCode)).addContent(text("retMsg", retMsg)))
                .addContent(new Element("map").addContent(text("recordTotal", String.valueOf(recordTotal))))
                .addContent(loopData);
        return new XMLOutputter(Format.getCompactFormat().setEncoding("GBK")).outputString(new Document(body));
    }

    private static Element text(String name, String text) {
        return new Element(name).setText(text);
    }

    public void stop() throws IOException {
        http.stop(0);
        sftp.stop(true);
    }

    public int sftpSessions() {
        return sftp.getActiveSessions().size();
    }

    public static void main(String[] args) throws Exception {
        Properties settings = new Properties();
        try (var reader = Files.newBufferedReader(Paths.get(args[0]))) {
            settings.load(reader);
        }
        new HzyqBankStub(settings);
        System.out.println("Bank stand-in: HTTP on port " + settings.getProperty("exchangePort") + ", SFTP on port " + settings.getProperty("ftpPort"));
        Thread.currentThread().join();
    }
}
