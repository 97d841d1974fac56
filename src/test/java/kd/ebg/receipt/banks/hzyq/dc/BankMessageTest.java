/*
 * Checks the BY0010 message format without a network. It covers TCommon framing an outgoing body
 * with an 8-digit GBK byte length, reading a framed reply even when it arrives in pieces, and
 * turning a reply head into a BankResponse. It also covers BankReceiptQueryImpl packing a request
 * into the framed BY0010 message, and receiptResponse turning each kind of reply into either the
 * request string or a ReceiptException. Every test runs after login, which sets GBK and the
 * erpSysCode and custNo the packed head carries.
 */
package kd.ebg.receipt.banks.hzyq.dc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.charset.Charset;
import java.time.LocalDate;
import java.util.Map;

import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.banks.hzyq.dc.service.receipt.api.BankReceiptQueryImpl;
import kd.ebg.receipt.banks.hzyq.dc.service.receipt.utils.TCommon;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;

import org.jdom2.Element;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** TCommon's framing and BankReceiptQueryImpl's BY0010 request and reply rules. */
class BankMessageTest {
    /**
     * Byte counts are checked in GBK, the charset the login sets.
     */
    static final Charset GBK = Charset.forName("GBK");
    /**
     * pack puts requestStr 77 ahead of the two dates in the map, and receiptResponse returns it
     * for a successful reply with no rows.
     */
    static final BankReceiptRequest REQUEST = BankReceiptRequest.builder().accNo("1001").transDate(LocalDate.of(2026, 12, 10)).requestStr("77").build();

    @BeforeEach
    void login() {
        RequestContextUtils.setBankLogin("test", Map.of("charset", "GBK", "erpSysCode", "ERP01", "custNo", "C0001"));
    }

    @Test
    void tCommonFramesInGbkBytesAndReadsAFramedReply() {
        // <a> is 3 bytes, </a> is 4, and the two characters are 2 GBK bytes each, so 3 + 4 + 4 =
        // 11, zero-padded to 00000011.
        assertEquals("00000011<a>杭州</a>", TCommon.createCommonMsg("<a>杭州</a>"));
        // This reply has 12 header characters, then 9 GBK bytes of XML: 3 for <r>, 2 for the
        // character, 4 for </r>.
        byte[] reply = "000000001110<r>杭</r>".getBytes(GBK);
        assertEquals("<r>杭</r>", TCommon.recvMessage(new ByteArrayInputStream(reply)));
        // The two streams split the 21 bytes into 15 and 6, cutting into the XML, so recvMessage
        // has to keep reading after a short read to return the whole body.
        InputStream split = new SequenceInputStream(new ByteArrayInputStream(reply, 0, 15), new ByteArrayInputStream(reply, 15, 6));
        assertEquals("<r>杭</r>", TCommon.recvMessage(split));
    }

    @Test
    void tCommonReadsTheReplyHeadWithAndWithoutExtInfo() {
        Element head = new Element("head");
        JDomUtils.addChild(head, "succ_flag", "0");
        JDomUtils.addChild(head, "ret_code", "000");
        JDomUtils.addChild(head, "ret_info", "ok");
        // The code joins succ_flag and ret_code with an underscore; the message wraps ret_info,
        // and once ext_info exists it is appended after a full-width semicolon.
        BankResponse response = TCommon.parseBankResponse(head);
        assertEquals("0_000", response.getResponseCode());
        assertEquals("银行返回信息：ok。", response.getResponseMessage());
        JDomUtils.addChild(head, "ext_info", "more");
        assertEquals("银行返回信息：ok。；银行返回附加信息：more", TCommon.parseBankResponse(head).getResponseMessage());
    }

    @Test
    void packFramesBy0010WithTheHeadDatesAndAccount() {
        String message = new BankReceiptQueryImpl().pack(REQUEST);
        // The prefix counts the GBK bytes of everything after it, the 8-character 10BY0010 tag
        // included, and the XML starts at character 16.
        assertEquals(message.substring(8).getBytes(GBK).length, Integer.parseInt(message.substring(0, 8)));
        assertEquals("10BY0010", message.substring(8, 16));
        Element body = JDomUtils.str2DocGBK(message.substring(16)).getRootElement();
        assertEquals("ERP01C0001BY0010", body.getChild("head").getValue());
        // The map's text is 77 followed by the begin and end date, both the request date in
        // yyyy-MM-dd.
        assertEquals("772026-12-102026-12-10", body.getChild("map").getValue());
        assertEquals("1001", body.getChild("loopData").getChild("row").getChildText("bankAcc"));
    }

    @Test
    void receiptResponseRefusesEmptyAndFailedReplies() {
        assertEquals("银行返回响应报文为空。", refused(" "));
        assertTrue(refused(reply("9", "")).startsWith("通讯超时或异常，银行返回码：9，返回信息：busy"));
        assertTrue(refused(reply("2", "")).startsWith("交易失败。银行返回码：2，返回信息：busy"));
        String row = "<row><orderSTT>9</orderSTT><orderSRR>other:[12]</orderSRR></row>";
        assertEquals("回单处理失败，银行接口返回错误码为[9]，响应说明为：[other:[12]]。", refused(reply("0", row)));
        assertEquals("77", BankReceiptQueryImpl.receiptResponse(reply("0", ""), REQUEST));
    }

    /**
     * Builds a GBK-declared reply with retMsg busy, recordTotal 0 and the given rows inside
     * loopData; an empty rows string leaves loopData empty.
     */
    static String reply(String retCode, String rows) {
        return "<?xml version=\"1.0\" encoding=\"GBK\"?><body><head><retCode>" + retCode + "</retCode><retMsg>busy</retMsg></head>"
                + "<map><recordTotal>0</recordTotal></map><loopData>" + rows + "</loopData></body>";
    }

    /**
     * Returns the message of the ReceiptException receiptResponse has to throw; the assertion
     * fails if it returns normally instead.
     */
    static String refused(String reply) {
        return assertThrows(ReceiptException.class, () -> BankReceiptQueryImpl.receiptResponse(reply, REQUEST)).getMessage();
    }
}
