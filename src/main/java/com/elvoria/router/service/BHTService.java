package com.elvoria.router.service;

import com.elvoria.common.utils.CommonLogUtil;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Reports each ad request and what came of it. A request gets a new sequence value, which the
 * reports that follow it carry. No server exists here, so the reports are recorded in the log.
 */
public class BHTService {
    private static final String TAG = BHTService.class.getSimpleName();
    private final AtomicInteger mSeqNo = new AtomicInteger();

    public enum AdType {
        RVIDEO
    }

    public int isRequestReport(AdType adType, String adid) {
        int seqNo = mSeqNo.incrementAndGet();
        record(adType, seqNo, "request " + adid);
        return seqNo;
    }

    public void isReqResultReport(AdType adType, int seqNo, String result) {
        record(adType, seqNo, "result " + result);
    }

    public void isShowedEndCardReport(AdType adType, int seqNo) {
        record(adType, seqNo, "showed end card");
    }

    public void isCloseReport(AdType adType, int seqNo) {
        record(adType, seqNo, "close");
    }

    public void isClickedReport(AdType adType, int seqNo) {
        record(adType, seqNo, "click");
    }

    private void record(AdType adType, int seqNo, String what) {
        CommonLogUtil.i(TAG, adType + " #" + seqNo + " " + what);
    }
}
