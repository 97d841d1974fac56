/*
 * Plugs this bank version into the framework's property configuration under the shared version ID
 * and declares no extra property items.
 */
package kd.ebg.receipt.banks.hzyq.dc;

import com.google.common.collect.Lists;

import java.util.List;

import kd.ebg.receipt.banks.hzyq.dc.constants.HzyqDcConstants;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;
import kd.ebg.receipt.common.framework.properties.PropertyConfigItem;

public class BankBusinessConfig extends BankPropertyConfig {

    @Override
    public String getBankVersionID() {
        return HzyqDcConstants.VERSION_ID;
    }


    /**
     * The empty list means no bank-specific property items are offered for this version.
     */
    @Override
    public List<PropertyConfigItem> getAllPropertyConfigItems() {
        return Lists.newArrayList();
    }
}
