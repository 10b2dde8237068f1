/*
 * Pins the mapping from login type, net type and pay type to a service code in SupportServiceCode.
 * It also covers the two AuthInterface helpers that derive net type from a brand and pay type from
 * a status. These are called directly, with no Spring context.
 */
package com.n3.ecs.auth.component;

import com.n3.ecs.auth.component.impl.JUTAuth;

import org.junit.jupiter.api.Test;

import static com.n3.ecs.auth.component.SupportServiceCode.getUserServiceCode;
import static org.junit.jupiter.api.Assertions.*;

class ServiceCodeRulesTest {
    /**
     * Built with new, outside Spring, so nothing is injected into it.
     */
    private final AuthInterface auth = new JUTAuth();

    @Test
    void mobileCodesFollowNetTypeAndPayType() {
        // Login type 01 with net type 99 gives 2001 for pay type 1, and 06 gives 2002 for pay type
        // 2. Net type 03 has no code and yields null rather than an exception.
        assertEquals("2001", getUserServiceCode("01", "99", "1"));
        assertEquals("2002", getUserServiceCode("06", "99", "2"));
        assertEquals("2004", getUserServiceCode("01", "02", "2"));
        assertEquals("2005", getUserServiceCode("01", "01", "1"));
        assertNull(getUserServiceCode("01", "03", "1"));
    }

    @Test
    void otherLoginTypesAndMissingValues() {
        // Login type 11 maps to 2007, and 16 to 2008 even with pay type x. Login type 01 instead
        // returns null for an empty pay type.
        assertEquals("2007", getUserServiceCode("11", "99", "1"));
        assertEquals("2008", getUserServiceCode("16", "99", "x"));
        assertEquals("2009", getUserServiceCode("02", "01", "1"));
        assertEquals("2010", getUserServiceCode("02", "01", "2"));
        assertEquals("2011", getUserServiceCode("08", "01", "1"));
        assertEquals("2012", getUserServiceCode("03", "01", "2"));
        assertEquals("2013", getUserServiceCode("04", "01", "1"));
        // An unknown login type, an empty pay type or a null net type all return null.
        assertNull(getUserServiceCode("05", "99", "1"));
        assertNull(getUserServiceCode("01", "99", ""));
        assertNull(getUserServiceCode("01", null, "1"));
    }

    @Test
    void netTypeFromBrandWith4gFirst() {
        // Brands 4G00 and B both map to 99 and 3G00 maps to 02. Anything else, null included,
        // falls back to 01.
        assertEquals("99", auth.netTypeCheck("4G00"));
        assertEquals("99", auth.netTypeCheck("B"));
        assertEquals("02", auth.netTypeCheck("3G00"));
        assertEquals("01", auth.netTypeCheck("ZZ"));
        assertEquals("01", auth.netTypeCheck(null));
    }

    @Test
    void payTypeFromAGivenStatus() {
        // Status 0000 gives pay type 2 and 1000 gives 1. An empty status with third argument 02
        // gives the empty string.
        assertEquals("2", auth.payTypeCheck("186", "0000", "01"));
        assertEquals("1", auth.payTypeCheck("186", "1000", "01"));
        assertEquals("", auth.payTypeCheck("186", "", "02"));
    }
}
