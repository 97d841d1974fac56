// Stand-in for the host framework.
package kd.ebg.receipt.common.framework.services.receipt;

import java.util.List;

import kd.ebg.receipt.common.model.receipt.DownloadListDetail;

public interface DownloadListDetailService {
    List<DownloadListDetail> selectByRefId(long taskId);
}
