/*
 * Maps this bank version's business settings onto two required text fields. The framework finds
 * the class through annotations keyed by version ID.
 */
package kd.ebg.receipt.banks.hzyq.dc.service.receipt;

import kd.ebg.receipt.banks.hzyq.dc.HzyqMetaDataImpl;
import kd.ebg.receipt.banks.hzyq.dc.constants.HzyqDcConstants;
import kd.ebg.receipt.common.framework.receipt.constant.ConfigDataType;
import kd.ebg.receipt.common.framework.receipt.constant.ConfigType;
import kd.ebg.receipt.common.framework.receipt.mark.EBConfigMark;
import kd.ebg.receipt.common.framework.receipt.mark.EBConfigMarkType;

/**
 * An annotation attribute must be a compile-time constant, which is why VERSION_ID is a plain
 * literal.
 */
@EBConfigMarkType(configType = ConfigType.BANKBUSINESS, bankVersionID = HzyqDcConstants.VERSION_ID)
public class HzyqDcCommConfig {

    /**
     * Only custNo and erpSysCode are bound here, both required with empty defaults. Their names
     * reuse HzyqMetaDataImpl's login keys, so one key identifies each setting in both classes.
     */
    @EBConfigMark(name = HzyqMetaDataImpl.custNo, configName = "", dataType = ConfigDataType.TEXT, required = true, defaultValue = "", desc = "")
    public String custNo;
    @EBConfigMark(name = HzyqMetaDataImpl.erpSysCode, configName = "", dataType = ConfigDataType.TEXT, required = true, defaultValue = "", desc = "")
    public String erpSysCode;


    public String getCustNo() {
        return custNo;
    }

    public void setCustNo(String custNo) {
        this.custNo = custNo;
    }

    public String getErpSysCode() {
        return erpSysCode;
    }

    public void setErpSysCode(String erpSysCode) {
        this.erpSysCode = erpSysCode;
    }
}
