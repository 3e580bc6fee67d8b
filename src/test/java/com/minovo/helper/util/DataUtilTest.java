/*
 * Checks that DataUtil.encrypt returns the MD5 digest of a string as 32 lowercase hex characters,
 * including for non-ASCII input.
 */
package com.minovo.helper.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DataUtilTest {

    @Test
    public void passwordIsSentAsLowerCaseHexMd5() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", DataUtil.encrypt("123456"));
        assertEquals("a8105204604a0b11e916f3879aae3b0b", DataUtil.encrypt("密码"));
    }
}
