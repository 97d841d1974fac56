/*
 * Describes this bank version to the receipt framework: its base communication settings, its
 * identifying metadata, the login fields a user fills in, and the handler classes that carry out
 * receipt tasks. The framework gets the fetch-list and download handlers from getBizImplClasses
 * and the property config from getPropertyConfig. The string constants declared here are keys of
 * login fields. HzyqDcCommConfig reuses two of them as annotation names, so the same key names a
 * setting in both classes. All identifying values come from HzyqDcConstants, which keeps them
 * consistent with BankBusinessConfig and HzyqDcCommConfig.
 */
package kd.ebg.receipt.banks.hzyq.dc;

import com.google.common.collect.Lists;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.framework.bank.api.IBankBatchSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankDetailSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.conf.BankLoginConfigUtil;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.banks.hzyq.dc.constants.HzyqDcConstants;
import kd.ebg.receipt.banks.hzyq.dc.service.receipt.BankReceiptDownloadImpl;
import kd.ebg.receipt.banks.hzyq.dc.service.receipt.BankReceiptFetchListImpl;
import kd.ebg.receipt.business.receipt.query.FileReceiptImpl;
import kd.ebg.receipt.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.receipt.common.framework.bank.meta.template.FBEMetaDataTemplate;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;

public class HzyqMetaDataImpl extends FBEMetaDataTemplate implements BankMetaDataCollector {
    /**
     * These are login-field keys and compile-time constants. HzyqDcCommConfig uses custNo and
     * erpSysCode inside annotations, so changing a value here changes the setting key there too.
     */
    public static final String erpSysCode = "erpSysCode";
    public static final String erpPayerCorpCode = "erpPayerCorpCode";
    public static final String custNo = "custNo";
    public static final String uri = "uri";

    @Override
    public void baseConfigInit() {
        // The same HTTP, 3 and GBK values appear as defaults in getBankLoginExtraConfig. Changing
        // one side without the other makes the form disagree with the base config.
        setExchangeProtocol("HTTP");
        setTimeOut(3);
        setCharSet("GBK");
    }

    @Override
    public void metaDataInit() {
        // Every value comes from HzyqDcConstants, so the version ID here is the one that
        // BankBusinessConfig and HzyqDcCommConfig's annotation use.
        setBankName(HzyqDcConstants.BANK_NAME);
        setBankVersionID(HzyqDcConstants.VERSION_ID);
        setBankShortName(HzyqDcConstants.SHORT_NAME);
        setBankVersionName(HzyqDcConstants.VERSION_NAME);
        setDescription(HzyqDcConstants.DESCRIPTION);
        setKeyNames(HzyqDcConstants.BANK_NAMES);
    }

    @Override
    public List<BankLoginConfig> getBankLoginExtraConfig() {
        // Labels and descriptions are loaded through ResManager under this module's resource keys.
        // Protocol and charset are marked read-only, so users cannot change the fixed transport
        // settings. The overloads differ in argument count: erpSysCode and uri pass an extra
        // descriptive string, and the other custom keys pass their own key name as the last
        // argument.
        return Lists.newArrayList(

                BankLoginConfigUtil.getBankLoginConfig("ip", ResManager.loadKDString("前置机IP地址","HzyqMetaDataImpl_0","ebg-receipt-banks-hzyq-dc", new Object[0]), "",false,false),
                BankLoginConfigUtil.getBankLoginConfig("exchangePort", ResManager.loadKDString("通信端口","HzyqMetaDataImpl_1","ebg-receipt-banks-hzyq-dc", new Object[0]), "",false,false),
                BankLoginConfigUtil.getBankLoginConfig("exchangeProtocol", ResManager.loadKDString("通讯协议","HzyqMetaDataImpl_2","ebg-receipt-banks-hzyq-dc", new Object[0]), "http").set2ReadOnly(),
                BankLoginConfigUtil.getBankLoginConfig("timeout", ResManager.loadKDString("超时设置","HzyqMetaDataImpl_3","ebg-receipt-banks-hzyq-dc", new Object[0]), "3"),
                BankLoginConfigUtil.getBankLoginConfig("charset", ResManager.loadKDString("字符集","HzyqMetaDataImpl_4","ebg-receipt-banks-hzyq-dc", new Object[0]), "GBK").set2ReadOnly(),
                BankLoginConfigUtil.getBankLoginConfig(erpSysCode, ResManager.loadKDString("ERP标识","HzyqMetaDataImpl_5","ebg-receipt-banks-hzyq-dc", new Object[0]), ResManager.loadKDString("财资系统分配给该接入ERP的接入代号。","HzyqMetaDataImpl_6","ebg-receipt-banks-hzyq-dc", new Object[0]), erpSysCode),
                BankLoginConfigUtil.getBankLoginConfig(erpPayerCorpCode, ResManager.loadKDString("ERP单位代码","HzyqMetaDataImpl_7","ebg-receipt-banks-hzyq-dc", new Object[0]), erpPayerCorpCode),
                BankLoginConfigUtil.getBankLoginConfig(custNo, ResManager.loadKDString("系统客户号","HzyqMetaDataImpl_8","ebg-receipt-banks-hzyq-dc", new Object[0]), custNo),
                BankLoginConfigUtil.getBankLoginConfig(uri,ResManager.loadKDString("URI路径","HzyqMetaDataImpl_9","ebg-receipt-banks-hzyq-dc", new Object[0]),
                        ResManager.loadKDString("URI路径","HzyqMetaDataImpl_9","ebg-receipt-banks-hzyq-dc", new Object[0]),"")
        );
    }

    @Override
    public List<BankLoginConfig> getBankLoginReceiptBaseConfig() {
        // No receipt base config fields are added for this version.
        return Lists.newArrayList();
    }

    @Override
    public List<Class<? extends IBankService>> getBizImplClasses() {
        // The framework runs the handler whose match accepts the task. BankReceiptFetchListImpl
        // takes PROCESSING tasks and BankReceiptDownloadImpl takes DOWNLOADING tasks. The shared
        // FileReceiptImpl completes the set.
        return Lists.newArrayList(BankReceiptDownloadImpl.class,
                BankReceiptFetchListImpl.class,
                FileReceiptImpl.class);
    }

    @Override
    public List<Class<? extends IBankBatchSeqIDCreator>> getBatchSeqIDClasses() {
        // No batch or detail sequence ID creators are registered, so both lists are empty.
        return Lists.newArrayList();
    }

    @Override
    public List<Class<? extends IBankDetailSeqIDCreator>> getDetailSeqIDClasses() {
        return Lists.newArrayList();
    }

    /**
     * Returns a new BankBusinessConfig on every call, not a cached instance.
     */
    public BankPropertyConfig getPropertyConfig() {
        return new BankBusinessConfig();
    }

}
