/*
 * Builds the BY0010 receipt query request for this bank and turns its XML reply into a bank flow
 * number. pack assembles a body from head, map and loopData elements, puts the trade marker from
 * headNumber in front, and passes the text to TCommon.createCommonMsg for the length header.
 * configFactory points the connection at the configured uri with an XML content type. parse hands
 * the reply to receiptResponse, which checks the head return code and scans rows for a bracketed
 * serial, and wraps the result as a success; failures surface as ReceiptException.
 */
package kd.ebg.receipt.banks.hzyq.dc.service.receipt.api;

import java.time.LocalDate;
import java.util.List;
import java.util.Objects;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.banks.hzyq.dc.service.receipt.utils.TCommon;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceipt;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.receipt.util.JDomExtUtils;
import kd.ebg.receipt.common.utils.PropertiesConstantsUtils;

import org.jdom2.Document;
import org.jdom2.Element;

public class BankReceiptQueryImpl extends AbstractBankReceiptImpl implements IBankReceipt {
	private static EBGLogger logger = EBGLogger.getInstance().getLogger(BankReceiptQueryImpl.class);

	@Override
	public String pack(BankReceiptRequest request) {
		String accNo = request.getAccNo();
		LocalDate transDate = request.getTransDate();
		// The request string is sent as compFlowNo and is also what receiptResponse returns when
		// no row yields a serial.
		String compFlowNo = request.getRequestStr();
		String transDateStr = LocalDateUtil.formatDate(transDate, "yyyy-MM-dd");

		Element root = new Element("body");

		Element head = createHZYQRoot("BY0010");
		Element loopData = new Element("loopData");

		Element map= new Element("map");
		JDomUtils.addChild(map,"compFlowNo",compFlowNo);
		// Begin and end dates are the same day, so the query covers only the transaction date in
		// yyyy-MM-dd form.
		JDomUtils.addChild(map,"beginDate",transDateStr);
		JDomUtils.addChild(map,"endDate",transDateStr);

		Element row= new Element("row");
		JDomUtils.addChild(row,"bankAcc",accNo);

		JDomUtils.addChild(loopData,row);
		JDomUtils.addChild(root,head);
		JDomUtils.addChild(root,map);
		JDomUtils.addChild(root,loopData);

		String encoding = RequestContextUtils.getCharset();
		String reqBody = JDomUtils.root2String(root,encoding);

		// For BY0010 the prefix is 10BY0010, so the text becomes 10BY0010 plus the XML before the
		// 8-character length is put in front; the log line shows it without that length.
		String reqMsg = headNumber("BY0010") + reqBody;
		String requestStr = TCommon.createCommonMsg(reqMsg);
		logger.info("杭州银行回单信息查询(BY0010) 请求：{}", reqMsg);
		return requestStr;
	}

	@Override
	public BankReceiptResponseEB parse(BankReceiptRequest request, String responseStr) {
		logger.info("杭州银行回单单笔信息查询(BY0010) 响应：{}", responseStr);
		return BankReceiptResponseEB.success(receiptResponse(responseStr, request));
	}

	@Override
	public String getDeveloper() {
		return null;
	}

	@Override
	public String getBizCode() {
		return "BY0010";
	}

	@Override
	public String getBizDesc() {
		return ResManager.loadKDString("杭州银行回单信息查询请求", "BankReceiptQueryImpl_0", "ebg-receipt-banks-hzyq-dc", new Object[0]);
	}

	@Override
	public void configFactory(ConnectionFactory factory) {
		super.configFactory(factory);
		String uri = "";
		try {
			// Lookup failures are logged and rethrown unchanged, so the factory is never left
			// without a uri set.
			uri = RequestContextUtils.getBankParameterValue("uri");
		} catch (Exception e) {
			logger.error("杭州银企获取uri异常",e);
			throw e;
		}
		logger.info("杭州财政系统URI路径:{}",uri);
		factory.setUri(uri);
		factory.setHttpHeader("Content-Type","application/xml");
	}

	/**
	 * Reads erpSysCode and custNo from the bank parameters, so it needs a request context that
	 * holds them.
	 */
	public static Element createHZYQRoot(String tradeName) throws EBServiceException {
		Element head = new Element("head");
		JDomUtils.addChild(head, "erpSysCode", RequestContextUtils.getBankParameterValue("erpSysCode"));
		JDomUtils.addChild(head, "custNo", RequestContextUtils.getBankParameterValue("custNo"));
		JDomUtils.addChild(head, "tradeName", tradeName);
		return head;
	}

	/**
	 * Puts the last two characters in front of the name: BY0010 gives 10BY0010; a name shorter
	 * than two characters makes substring throw.
	 */
	public static String headNumber(String tradeName){
		return tradeName.substring(tradeName.length() - 2) + tradeName;
	}

    public static String receiptResponse (String response,BankReceiptRequest request){
        // Null, empty or whitespace-only replies are rejected before any parsing.
        if (response == null || response.trim().length() == 0) {
            throw new ReceiptException(ResManager.loadKDString("银行返回响应报文为空。", "BankReceiptQueryImpl_1", "ebg-receipt-banks-hzyq-dc", new Object[0]));
        }
        Document doc = JDomUtils.str2DocGBK(response);
        Element root = doc.getRootElement();

		//银行头部
		Element head = JDomUtils.getUnNullChildElement(root, "head");
		String retCode = JDomUtils.getUnNullChildText(head, "retCode");
		String retMsg = JDomUtils.getUnNullChildText(head, "retMsg");
		//先外部设置一个值,等成功取到值再修改,报错态可以返回这个请求值
		String compFlowNo = request.getRequestStr();
		// Only retCode 0 leads to row inspection; 9 is reported as a timeout, and 2 or any other
		// code as a failed transaction, each carrying retCode and retMsg.
		if ("0".equalsIgnoreCase(retCode)) {
			//返回信息
			Element map = JDomUtils.getUnNullChildElement(root, "map");
			//获取回单数量
			String totalNum = JDomUtils.getUnNullChildText(map, "recordTotal");
			logger.info("杭州银行本次获取回单数量："+ totalNum);
			
			Element loopData = JDomUtils.getUnNullChildElement(root, "loopData");
			List<Element> rows = JDomExtUtils.getChildrenElement(loopData, "row");
			for (Element e : rows) {
				String orderSTT = JDomUtils.getUnNullChildText(e, "orderSTT");
				String orderSRR = JDomUtils.getUnNullChildText(e, "orderSRR");
				// Rows with any other orderSTT are skipped; the first row with 9 or 91 ends the
				// method, either by returning a serial or by throwing.
				if (Objects.equals(orderSTT,"9") || Objects.equals(orderSTT,"91")){
					if (StringUtils.isNotEmpty(orderSRR) && orderSRR.contains(PropertiesConstantsUtils.getValue("HZYQ_RECEIPT_EXIST_SERIAL"))){
						//从返回说明中截取方括号内的流水号
						String[] strings = orderSRR.split(
								PropertiesConstantsUtils.getValue("HZYQ_RECEIPT_EXIST_SERIAL") + ":");
						if (strings.length>1){
							compFlowNo = strings[1].substring(1, strings[1].indexOf("]"));
							return compFlowNo;
						}
					}
					throw new ReceiptException(String.format(ResManager.loadKDString("回单处理失败，银行接口返回错误码为[%1$s]，响应说明为：[%2$s]。","BankReceiptQueryImpl_8","ebg-receipt-banks-hzyq-dc",new Object[0]),orderSTT,orderSRR));
				}
			}
		} else if ("9".equalsIgnoreCase(retCode)){
			throw new ReceiptException(String.format(ResManager.loadKDString("通讯超时或异常，银行返回码：%1$s，返回信息：%2$s。","BankReceiptQueryImpl_9","ebg-receipt-banks-hzyq-dc",new Object[0]),retCode,retMsg));
		}else if ("2".equalsIgnoreCase(retCode)){
			throw new ReceiptException(String.format(ResManager.loadKDString("交易失败。银行返回码：%1$s，返回信息：%2$s。","BankReceiptQueryImpl_10","ebg-receipt-banks-hzyq-dc",new Object[0]),retCode,retMsg));
		}else{
			throw new ReceiptException(String.format(ResManager.loadKDString("交易失败。银行返回码：%1$s，返回信息：%2$s。","BankReceiptQueryImpl_10","ebg-receipt-banks-hzyq-dc",new Object[0]),retCode,retMsg));
		}
		// Reached when retCode is 0 and no row had status 9 or 91, so the request string comes
		// back unchanged.
		return compFlowNo;
	}
}
