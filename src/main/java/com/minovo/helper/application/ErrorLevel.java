/*
 * Sorts integer error codes into severity levels by numeric range and lists the known codes in
 * three groups. levelOf is the only logic, and ErrorMessages uses the level it returns to decide
 * what text, if any, to show. The nested interfaces only declare constants, each falling into one
 * band.
 */
package com.minovo.helper.application;

public class ErrorLevel {

    /**
     * levelOf never returns this value; it returns only OK, MINOR, MAJOR or SEVERE.
     */
    public static final int LEVEL_UNKNOWN = -1;

    public static final int LEVEL_OK = 0;

    public static final int LEVEL_MINOR = 1;

    public static final int LEVEL_MAJOR = 2;

    public static final int LEVEL_SEVERE = 3;

    /**
     * The level for any code below 1000, negatives included, so such codes count as no error.
     */
    public static final int LEVEL_DEFAULT = LEVEL_OK;

    /**
     * Thresholds are tested from the highest down, so each code lands in its top band: 12006 gives
     * SEVERE, 2003 gives MAJOR, 1005 gives MINOR and 999 gives OK. Testing 1000 first would make
     * every code of 1000 or more MINOR.
     */
    public static int levelOf(int errCode) {
        if (errCode >= 10000) {
            return LEVEL_SEVERE;
        } else if (errCode >= 2000) {
            return LEVEL_MAJOR;
        } else if (errCode >= 1000) {
            return LEVEL_MINOR;
        }

        return LEVEL_DEFAULT;
    }

    /**
     * Every value lies between 1000 and 1005 and so maps to LEVEL_MINOR.
     */
    public interface MinorErrorCodes {

        int MINOR_ERROR_1000 = 1000;

        int MINOR_ERROR_1001 = 1001;

        int MINOR_ERROR_1002 = 1002;

        int MINOR_ERROR_1003 = 1003;

        int MINOR_ERROR_1004 = 1004;

        int MINOR_ERROR_1005 = 1005;

    }

    /**
     * Every value lies between 2000 and 2005 and so maps to LEVEL_MAJOR.
     */
    public interface MajorErrorCodes {

        int MAJOR_ERROR_2000 = 2000;

        int MAJOR_ERROR_2001 = 2001;

        int MAJOR_ERROR_2002 = 2002;

        int MAJOR_ERROR_2003 = 2003;

        int MAJOR_ERROR_2004 = 2004;

        int MAJOR_ERROR_2005 = 2005;

    }

    /**
     * @see ErrorMessages
     */
    public interface ErrorCodes {
        /**
         * Every code in this interface is at least 10000, so levelOf rates all of them SEVERE, and
         * ErrorMessages looks each one up in its per-code table with a generic fallback.
         */
        int ERROR_12006 = 12006;

        int ERROR_12007 = 12007;

        int ERROR_12008 = 12008;

        int ERROR_12009 = 12009;

        int ERROR_13001 = 13001;

        int ERROR_14001 = 14001;

        int ERROR_30000 = 30000;

        int ERROR_30001 = 30001;

        int ERROR_30002 = 30002;

        int ERROR_30003 = 30003;

        int ERROR_30004 = 30004;

        int ERROR_30005 = 30005;

        int ERROR_30006 = 30006;

        int ERROR_30007 = 30007;

        int ERROR_30008 = 30008;

        int ERROR_30009 = 30009;

        int ERROR_100001 = 100001;

        int ERROR_100002 = 100002;

        int ERROR_100003 = 100003;

        int ERROR_100004 = 100004;

        int ERROR_100005 = 100005;

        int ERROR_100006 = 100006;

        int ERROR_100007 = 100007;

        int ERROR_100008 = 100008;

        int ERROR_100009 = 100009;

        int ERROR_100010 = 100010;

        /**
         * 10000 is the lowest SEVERE code; 9999 would be MAJOR.
         */
        int ERROR_10000 = 10000;

        int ERROR_110503 = 110503;

        int ERROR_110601 = 110601;

        int ERROR_110701 = 110701;

        int ERROR_110702 = 110702;

        int ERROR_110801 = 110801;

        int ERROR_110802 = 110802;

        int ERROR_110803 = 110803;

        int ERROR_110804 = 110804;

        int ERROR_120100 = 120100;

        int ERROR_120101 = 120101;

        int ERROR_120103 = 120103;

        int ERROR_120201 = 120201;

        int ERROR_120202 = 120202;

        int ERROR_120203 = 120203;

        int ERROR_120204 = 120204;

        int ERROR_120205 = 120205;

        int ERROR_120301 = 120301;

        int ERROR_120302 = 120302;

        int ERROR_120303 = 120303;

        int ERROR_120401 = 120401;

        int ERROR_120402 = 120402;

        int ERROR_120403 = 120403;

        int ERROR_120404 = 120404;

        int ERROR_120405 = 120405;

        int ERROR_120406 = 120406;

        int ERROR_120407 = 120407;

        /**
         * getErrorMessage turns this one code into a null message, so it is logged rather than
         * shown to the user.
         */
        int ERROR_100011 = 100011;

        int ERROR_100012 = 100012;

        int ERROR_100013 = 100013;

        int ERROR_100014 = 100014;

        int ERROR_100015 = 100015;

        int ERROR_110100 = 110100;

        int ERROR_110101 = 110101;

        int ERROR_110102 = 110102;

        int ERROR_110201 = 110201;

        int ERROR_110202 = 110202;

        int ERROR_110204 = 110204;

        int ERROR_110205 = 110205;

        int ERROR_110206 = 110206;

        int ERROR_110207 = 110207;

        int ERROR_110301 = 110301;

        int ERROR_110302 = 110302;

        int ERROR_110303 = 110303;

        int ERROR_110304 = 110304;

        int ERROR_110305 = 110305;

        int ERROR_110306 = 110306;

        int ERROR_110307 = 110307;

        int ERROR_110401 = 110401;

        int ERROR_110402 = 110402;

        int ERROR_110403 = 110403;

        int ERROR_110501 = 110501;

        int ERROR_110502 = 110502;

        int ERROR_10001 = 10001;

        int ERROR_120408 = 120408;

        int ERROR_120409 = 120409;

        int ERROR_120410 = 120410;

        int ERROR_10002 = 10002;

        int ERROR_10003 = 10003;

        int ERROR_10004 = 10004;

        int ERROR_10005 = 10005;

        int ERROR_10006 = 10006;

        int ERROR_10007 = 10007;

        int ERROR_10008 = 10008;

        int ERROR_10009 = 10009;

        int ERROR_10010 = 10010;

        int ERROR_10011 = 10011;

        int ERROR_10012 = 10012;

        int ERROR_10013 = 10013;

        int ERROR_10014 = 10014;

        int ERROR_11001 = 11001;

        int ERROR_11002 = 11002;

        int ERROR_11003 = 11003;

        int ERROR_11004 = 11004;

        int ERROR_11005 = 11005;

        int ERROR_11006 = 11006;

        int ERROR_12001 = 12001;

        int ERROR_12002 = 12002;

        int ERROR_12003 = 12003;

        int ERROR_12004 = 12004;

        int ERROR_12005 = 12005;

    }

}
