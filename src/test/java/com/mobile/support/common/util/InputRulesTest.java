/*
 * Calls the static checks of CheckInput, IdcardUtils and PinyinUtils with sample input and fixed
 * expected results; the tests share no state. The length filter is driven straight through its
 * filter call, which takes the typed source range, the destination text and the span of it being
 * replaced.
 */
package com.mobile.support.common.util;

import android.app.Application;
import android.text.SpannableStringBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The input rules the report, result-entry and deployment forms rest on: emoji refused, lengths
 * capped, names and addresses limited to their characters, ID card numbers checked, pinyin initials.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InputRulesTest {

    @Test
    public void emojiIsFlaggedAndPlainTextIsNot() {
        // A surrogate-pair emoji and a single BMP symbol both count as emoji, while Chinese text,
        // ASCII punctuation and '#' do not; null gives false instead of throwing.
        assertTrue(CheckInput.limitInputemojiFilter("ok \uD83D\uDE00"));
        assertTrue(CheckInput.limitInputemojiFilter("\u2600"));
        assertFalse(CheckInput.limitInputemojiFilter("门口有积水, 请处理 #3"));
        assertFalse(CheckInput.limitInputemojiFilter(null));
    }

    @Test
    public void lengthFilterKeepsOnlyWhatFitsAndNeverSplitsASurrogatePair() {
        // A cap of 5 with "abc" present leaves room for 2: null keeps "de" as typed, "def" is cut
        // to "de", and a full field gets "" so the input is dropped.
        CheckInput.LimitCharLengthFilter filter = new CheckInput.LimitCharLengthFilter(5);
        SpannableStringBuilder dest = new SpannableStringBuilder("abc");
        assertNull(filter.filter("de", 0, 2, dest, 3, 3));
        assertEquals("de", filter.filter("def", 0, 3, dest, 3, 3).toString());
        assertEquals("", filter.filter("x", 0, 1, new SpannableStringBuilder("abcde"), 5, 5).toString());
        // one char left: the emoji's two chars do not fit and are dropped whole
        assertEquals("", filter.filter("\uD83D\uDE00", 0, 2, new SpannableStringBuilder("abcd"), 4, 4).toString());
        // replacing a selection frees its length
        assertNull(filter.filter("xy", 0, 2, new SpannableStringBuilder("abcde"), 3, 5));
    }

    @Test
    public void namesAndAddressesAllowOnlyTheirCharacters() {
        // Names take Chinese, Latin letters and spaces but not '#'; addresses also take digits and
        // parentheses but not angle brackets.
        assertTrue(CheckInput.checkName("张三 Li"));
        assertFalse(CheckInput.checkName("张三#"));
        assertTrue(CheckInput.checkAddress("中山路12号(东门)"));
        assertFalse(CheckInput.checkAddress("路<script>"));
        assertTrue(CheckInput.isChinese('汉'));
        assertFalse(CheckInput.isChinese('a'));
    }

    @Test
    public void idCardNeedsValidBirthDateAndCheckDigit() {
        // An 18-character number needs a real birth date and the right check character, X or x
        // alike; changing the check to 1, or the month to 13, fails it. A 15-digit number has no
        // check character to test, and 5 digits fail.
        assertTrue(IdcardUtils.validateCard("11010519491231002X"));
        assertTrue(IdcardUtils.validateCard("11010519491231002x"));
        assertFalse(IdcardUtils.validateCard("110105194912310021"));
        assertFalse(IdcardUtils.validateCard("110105194913310028"));
        assertTrue(IdcardUtils.validateCard("110105491231002"));
        assertFalse(IdcardUtils.validateCard("12345"));
    }

    @Test
    public void pinyinInitialsForSortingNames() {
        // Chinese characters become their lowercase pinyin initial, and Latin letters and digits
        // pass through unchanged.
        assertEquals("zgabc1", PinyinUtils.getFirstSpell("中国abc1"));
        assertEquals("bj", PinyinUtils.getFirstSpell("北京"));
    }
}
