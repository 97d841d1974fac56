/*
 * Holds only a logger for this bank's receipt utilities and has no parsing logic.
 */
package kd.ebg.receipt.banks.hzyq.dc.service.receipt.utils;

import kd.ebg.receipt.common.framework.frame.EBGLogger;

public class ReponseParse {

	private static EBGLogger logger = EBGLogger.getInstance().getLogger(ReponseParse.class);
}
