/*
 * Uses the Robolectric application context, in which nothing is saved when a test starts, and
 * drives PT_LoginUtils through add, read and delete, checking the order and contents of the list
 * after each step.
 */
package com.mobile.cbgauthkit.ptloginutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The saved platforms of the login screen and the platform manager: an entry is replaced by its id,
 * others are added in order, deleted by id; nothing saved gives an empty list and no user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PT_LoginUtilsTest {

    /**
     * Robolectric gives each test a new application, so saved entries do not carry over between
     * tests.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds an entry with only id, name, IP and port 8080 set; every other field keeps its
     * default.
     */
    private static PTLoginInfo platform(String id, String name, String ip) {
        PTLoginInfo info = new PTLoginInfo();
        info.setId(id);
        info.setStrName(name);
        info.setServerIP(ip);
        info.setPort(8080);
        return info;
    }

    @Test
    public void savedPlatformsAreReplacedByIdAddedInOrderAndDeletedById() {
        // With nothing saved, the list is empty rather than null, and getUserInfo returns null.
        assertTrue(PT_LoginUtils.getAllPTLoginInfos(context).isEmpty());
        assertNull(PT_LoginUtils.getUserInfo(context));

        PT_LoginUtils.addPTLoginInfo(platform("a", "Head office", "10.0.0.1"), context);
        PT_LoginUtils.addPTLoginInfo(platform("b", "Branch", "10.0.0.2"), context);
        PTLoginInfo edited = platform("a", "Head office", "10.0.0.9");
        edited.setUse(true);
        // Uses the same id "a" as the first entry, so it replaces that entry instead of adding a
        // third.
        PT_LoginUtils.addPTLoginInfo(edited, context);

        List<PTLoginInfo> saved = PT_LoginUtils.getAllPTLoginInfos(context);
        assertEquals(2, saved.size());
        // The replaced entry keeps first place with its new IP and in-use flag, so a replacement
        // keeps its position.
        assertEquals("10.0.0.9", saved.get(0).getServerIP());
        assertTrue(saved.get(0).isUse());
        assertEquals("Branch", saved.get(1).getStrName());

        // Deletion matches by id alone: an entry with empty name and IP still removes "a".
        PT_LoginUtils.deletePTLogininfos(Collections.singletonList(platform("a", "", "")), context);
        saved = PT_LoginUtils.getAllPTLoginInfos(context);
        // Only "b" remains, and the size check below rules out a leftover copy of "a".
        assertEquals(Arrays.asList("b"), Arrays.asList(saved.get(0).getId()));
        assertEquals(1, saved.size());
    }
}
