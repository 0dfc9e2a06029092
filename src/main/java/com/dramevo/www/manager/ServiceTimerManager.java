/*
 * Shared static timestamps, one per screen area, that callers test with isExceedIntervalTime
 * against a two-hour window. The clear methods zero them so the next check passes.
 */
package com.dramevo.www.manager;

public class ServiceTimerManager {

    public static long sTodayRecommendTime = 0;
    public static long sQuestionAnswerTime = 0;
    public static long sPlantIdentificationTime = 0;
    public static long sTradeMarketTime = 0;

    public static long sFindFlowerDiaryTime = 0;
    public static long sFindKnowledgeTime = 0;
    public static long sFindNewsTime = 0;

    public static long sPersonalInfoTime = 0;

    public static long sQuestionDetailTime = 0;
    public static long sCollectionTime = 0;

    public static long sGardenListTime = 0;
    public static long sGardenRecordListTime = 0;

    /**
     * 2 × 60 × 60 × 1000 = 7,200,000 ms.
     */
    private static final long INTERVAL_TIME = 2 * 60 * 60 * 1000;

    /**
     * Zeroes ten timestamps; sCollectionTime and sGardenRecordListTime keep their values.
     */
    public static void clearAllTime() {
        sTodayRecommendTime = 0;
        sQuestionAnswerTime = 0;
        sPlantIdentificationTime = 0;
        sFindFlowerDiaryTime = 0;
        sFindKnowledgeTime = 0;
        sFindNewsTime = 0;
        sPersonalInfoTime = 0;
        sQuestionDetailTime = 0;
        sTradeMarketTime = 0;
        sGardenListTime = 0;
    }

    public static void clearFindTab() {
        sFindFlowerDiaryTime = 0;
        sFindKnowledgeTime = 0;
        sFindNewsTime = 0;
    }

    public static void clearPersonalInfoTime() {
        sPersonalInfoTime = 0;
    }

    public static void clearFlowerDiaryTime() {
        sFindFlowerDiaryTime = 0;
    }

    public static void clearNewsListTime() {
        sFindNewsTime = 0;
    }

    public static void clearKnowledgeTime() {
        sFindKnowledgeTime = 0;
    }

    public static void clearCollectionTime() {
        sCollectionTime = 0;
    }

    /**
     * True once at least INTERVAL_TIME has passed since currentTime. For a stored value t, a clock
     * of t + 7,199,999 gives false and t + 7,200,000 gives true. A zeroed timestamp always gives
     * true, since the clock is far past 7,200,000 ms.
     */
    public static boolean isExceedIntervalTime(long currentTime) {
        boolean isExceed = false;
        if ((System.currentTimeMillis() - currentTime) >= ServiceTimerManager.INTERVAL_TIME) {
            isExceed = true;
        }
        return isExceed;
    }
}
