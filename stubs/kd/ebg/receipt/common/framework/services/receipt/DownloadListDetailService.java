// Stand-in for the host framework.
package kd.ebg.receipt.common.framework.services.receipt;

import java.util.List;

import kd.ebg.receipt.common.model.receipt.DownloadListDetail;

/** The host's store of the files that a task's fetch-list step found. */
public interface DownloadListDetailService {
    List<DownloadListDetail> selectByRefId(long taskId);
}
