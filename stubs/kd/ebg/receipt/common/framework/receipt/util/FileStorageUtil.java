// Stand-in for the host framework.
package kd.ebg.receipt.common.framework.receipt.util;

import java.io.File;

import kd.ebg.receipt.common.framework.context.RequestContextUtils;

public class FileStorageUtil {
    public static String getFileBakPathByAccNoAndDate(String version, String accNo, String date) {
        File folder = new File(String.join(File.separator, RequestContextUtils.getBankParameterValue("storageRoot"), version, accNo, date));
        folder.mkdirs();
        return folder.getPath();
    }
}
