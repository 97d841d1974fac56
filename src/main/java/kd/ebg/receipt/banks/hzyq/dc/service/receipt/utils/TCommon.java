/*
 * Frames outgoing messages for this bank and reads framed replies. createCommonMsg puts the body's
 * byte length in front, counted by getLength under the bank charset parameter and formatted to 8
 * characters with '0' fill by formatLen. recvMessage reads a 10-character length, two marker bytes
 * and then the rest of the body, while parseRecvMsg drops the same 12 leading characters from a
 * string already read. parseBankResponse condenses a head element into a BankResponse code and
 * message.
 */
package kd.ebg.receipt.banks.hzyq.dc.service.receipt.utils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.string.StringFormater;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;
import kd.ebg.receipt.common.framework.frame.EBGLogger;

import org.jdom2.Element;

public class TCommon {
	
	private static final EBGLogger log = EBGLogger.getInstance().getLogger(TCommon.class);
	
	/**
	 * create common msg: 8 digital msg length + msg body
	 */
	public static String createCommonMsg(String xml) throws EBServiceException {

		// 获取报文主体长度 
		int msgBodyLen = getLength(xml);  
		
		// 获取报文头长度
		String msgHead = formatLen(String.valueOf(msgBodyLen), 8);
		return msgHead + xml;
	}

	public static int getLength(String str) throws EBServiceException {
		String encoding = getEncoding();
		try {
			// An unsupported or null charset name makes getBytes throw, which is wrapped into a
			// service exception naming the encoding.
			return str.getBytes(encoding).length;
		} catch (Exception e) {
			log.error("获取字符串长度出错：" + str + ", encoding:" + encoding, e);
			throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("不支持%s字符编码。", "TCommon_7", "ebg-receipt-banks-hzyq-dc", new Object[0]), encoding), e);
		}
	}

	/**
	 * 格式化字符串为自定义长度
	 */
	public static String formatLen(String msgLen, int len) {

		// Any formatter failure is logged and swallowed, and an empty string is returned in place
		// of a header.
		try {
			return StringFormater.formatLen(msgLen, len, false, '0', getEncoding());
		} catch (Exception e) {
			log.error("格式化字符串出错。", e);
		}
		return "";
	}

	public static String getEncoding() throws EBServiceException {
		return RequestContextUtils.getBankParameterValue("charset");
	}
	
	private static byte[] read(DataInputStream dis, int length) throws EBServiceException {
		byte[] bytes = new byte[length];
		try {
			// readNBytes blocks until length bytes arrive or the stream ends; a short read is only
			// logged, and the unfilled tail stays as zero bytes.
			int result = dis.readNBytes(bytes, 0, length);
			if (result != length) {
				log.info("目标读取长度:" + length + ", 实际读取长度:" + result);
			}
			return bytes;
		} catch (IOException e) {
			throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("读取流失败，IOException %s。", "TCommon_6", "ebg-receipt-banks-hzyq-dc", new Object[0]), e.getMessage()), e);
		}
	}
	
	private static String read2String(DataInputStream dis, int length, String encoding) throws EBServiceException {
		try {
			String str = new String(read(dis, length), encoding);
			if (StringUtils.isEmpty(str)) {
				str = "";
			} else {
				// trim also removes zero bytes left by a short read, since they sort below the
				// space character.
				str = str.trim();
			}
			return str;
		} catch (EBServiceException e) {
			throw e;
		} catch (UnsupportedEncodingException e) {
			throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("不支持%s字符编码。", "TCommon_7", "ebg-receipt-banks-hzyq-dc", new Object[0]), encoding), e);
		}
	}
	
	/**
	 * 读取长度＋报文
	 */
	public static String recvMessage(InputStream inputStream) throws EBServiceException {
		String encoding = RequestContextUtils.getCharset();
		try {
			// step1: 读取 10位长度数字
			DataInputStream dis = new DataInputStream(inputStream);
			String length = read2String(dis, 10, encoding);
			// The length covers the two marker bytes plus the body, so the body read is len - 2: a
			// header of 0000000120 leads to reading 2 bytes and then 118; a non-numeric header
			// fails here and is caught below.
			int len = Integer.parseInt(length);
			// step2: 读取报体前两字节
			String str = read2String(dis, 2, encoding);
			
			// step3: 读取报文内容
			String xmlString = read2String(dis, len - 2, encoding);
			log.info("##接收报文长度：" + length + ", 报体前两字节：" + str + ", 报体内容：" + xmlString);
			return xmlString;
		} catch (Exception e) {
			// Parse errors and read failures alike are rewrapped with the original message.
			throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("接收数据异常%s。", "TCommon_8", "ebg-receipt-banks-hzyq-dc", new Object[0]), e.getMessage()), e);
		}
	}

	/**
	 * 跳过接收报文前12位定长部分
	 */
	public static String parseRecvMsg(String input) {
		log.info("###recv data：" + input);
		// 12 is the 10 length characters plus the 2 marker characters; non-empty input shorter
		// than 12 makes substring throw.
		return StringUtils.isEmpty(input) ? "" : input.substring(12);
	}
	
	

	public static BankResponse parseBankResponse(Element head) throws EBServiceException {
		BankResponse response = new BankResponse();
		// getChildTextTrim returns null for a missing child, so absent fields show up as null in
		// the code and message.
		String succ_flag = head.getChildTextTrim("succ_flag");
		String ret_code = head.getChildTextTrim("ret_code");
		String ret_info = head.getChildTextTrim("ret_info");
		String ext_info = head.getChildTextTrim("ext_info");

		String responseMessage = String.format(ResManager.loadKDString("银行返回信息：%s。", "TCommon_9", "ebg-receipt-banks-hzyq-dc", new Object[0]), ret_info);
		// The extra text is appended only when ext_info is non-empty.
		if (!StringUtils.isEmpty(ext_info)) {
			responseMessage += String.format(ResManager.loadKDString("；银行返回附加信息：%s", "TCommon_10", "ebg-receipt-banks-hzyq-dc", new Object[0]), ext_info);
		}
		// Joins both values with an underscore, so succ_flag S and ret_code 00 give S_00.
		response.setResponseCode(succ_flag + "_" + ret_code);
		response.setResponseMessage(responseMessage);
		return response;
	}
    
}
