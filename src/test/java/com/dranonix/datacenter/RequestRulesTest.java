/*
 * Exercises three static request helpers in isolation: the MD5 signature over name-sorted
 * parameters, the null-value check that rejects a parameter map, and the GET builder's query and
 * header handling. No request is sent to a server.
 */
package com.dranonix.datacenter;

import android.app.Application;

import com.dranonix.datacenter.encryption.EncryptUtil;
import com.dranonix.datacenter.remote.helper.BeanFieldNullChecker;
import com.dranonix.datacenter.remote.request.JsonBuildUtil;
import com.dranonix.network.HttpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The request rules the privacy calls rest on: parameter checks, the signature over sorted
 * parameters, and how a GET request carries its parameters and headers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestRulesTest {

    @Test
    public void signatureHashesParametersSortedByName() {
        // Inserted as b, a and then c, so the insertion order differs from name order and only
        // sorting can produce the expected string.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("b", "2");
        params.put("a", "1");
        // A null value contributes an empty value, so the string ends in "c=". The pairs are
        // joined with no separator: "a=1b=2c=".
        params.put("c", null);
        assertEquals(EncryptUtil.toMd5("a=1b=2c=".getBytes(StandardCharsets.UTF_8)),
                JsonBuildUtil.toMD5ForNetworkHelper(params));
        // Pins toMd5 to a fixed 32-character lowercase hex digest of "abc", which the first
        // assertion relies on.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", EncryptUtil.toMd5("abc".getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void nullParametersAreRefusedBeforeSending() {
        Map<String, String> params = new HashMap<>();
        params.put("softType", "Easy7App");
        // A null result means the map passes the check; anything else is a rejection.
        assertNull(BeanFieldNullChecker.check(params));
        params.put("language", null);
        assertNotNull(BeanFieldNullChecker.check(params));
        // A null map is rejected in the same way as a null value.
        assertNotNull(BeanFieldNullChecker.check(null));
    }

    @Test
    public void getRequestCarriesQueryAndHeaders() {
        Map<String, String> params = new LinkedHashMap<>();
        // The space in the value checks that the query is encoded and decodes back unchanged.
        params.put("softType", "Easy7 App");
        params.put("urlType", "1");
        Map<String, String> headers = new HashMap<>();
        headers.put("token", "t-1");
        // build only creates the Request, so nothing needs to listen on the address.
        Request request = HttpUtil.get("http://127.0.0.1:8080/wsp2p/rest/system/getPrivacyUrl")
                .headers(headers).params(params).build();
        assertEquals("GET", request.method());
        assertEquals("Easy7 App", request.url().queryParameter("softType"));
        assertEquals("1", request.url().queryParameter("urlType"));
        assertEquals("t-1", request.header("token"));
    }
}
