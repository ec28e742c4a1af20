/*
 * Runs RequestHelper's two fetches against an in-process PortalServer that serves a temporary data
 * folder. Setup writes the folder, starts the server on a free port and stores its URL as the API
 * domain, so relative paths such as "a.json" resolve against it. Teardown stops the server and
 * clears the domain. The tests cover pairing a response with its params, downloading bytes into a
 * file, rejecting an empty body and reporting a connection failure as an IOException.
 */
package com.bravano.vvportal.network.request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.util.Pair;

import com.bravano.vvportal.preference.AppPrefs;
import com.bravano.vvportal.stub.PortalServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestHelperTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private PortalServer server;
    /**
     * A binary body of 3000 bytes, compared byte for byte after the download.
     */
    private final byte[] cardBytes = new byte[3000];

    @Before
    public void startServer() throws IOException {
        Path data = tmp.newFolder("data").toPath();
        Files.write(data.resolve("a.json"), "{\"a\":1}".getBytes("UTF-8"));
        Files.createDirectories(data.resolve("cards"));
        Files.write(data.resolve("cards/b.json"), "[\"b\"]".getBytes("UTF-8"));
        for (int i = 0; i < cardBytes.length; i++) {
            // The cast wraps each value modulo 256, so the file holds varied non-text bytes; for
            // example i = 37 gives 259, which is stored as 3.
            cardBytes[i] = (byte) (i * 7);
        }
        Files.write(data.resolve("cards/c1"), cardBytes);
        // A zero-length file, which the server answers with status 200 and no body; both fetches
        // must report it as an error.
        Files.write(data.resolve("empty"), new byte[0]);
        server = PortalServer.start(data, 0);
        AppPrefs.saveApiDomain(server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        AppPrefs.saveApiDomain(null);
    }

    @Test
    public void fetchPairPairsEachResponseWithItsParams() {
        Map<String, String> first = Collections.singletonMap("id", "1");
        Map<String, String> second = Collections.singletonMap("name", "b c&d");
        Pair<String, Map<String, String>> a = RequestHelper.fetchPairWithParams("a.json", first).blockingGet();
        // A full URL is fetched here, besides the relative path above; assertSame checks that the
        // very map passed in is handed back.
        Pair<String, Map<String, String>> b = RequestHelper.fetchPairWithParams(server.url() + "cards/b.json", second).blockingGet();
        assertEquals("{\"a\":1}", a.first);
        assertSame(first, a.second);
        assertEquals("[\"b\"]", b.first);
        assertSame(second, b.second);
    }

    @Test
    public void fetchStringDownloadsIntoTheFileAndAnswersOk() throws IOException {
        File target = new File(tmp.getRoot(), "c1");
        assertEquals("OK", RequestHelper.fetchString("cards/c1", target.getAbsolutePath()).blockingGet());
        assertArrayEquals(cardBytes, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void emptyResponseFailsBothFetches() {
        RequestHelper.fetchPairWithParams("empty", Collections.emptyMap()).test().assertErrorMessage("response is empty");
        File target = new File(tmp.getRoot(), "e");
        RequestHelper.fetchString("empty", target.getAbsolutePath()).test()
                .assertErrorMessage("response is empty");
        // A failed download must not leave a file behind.
        assertFalse(target.exists());
    }

    @Test
    public void unreachableServerReachesOnError() {
        // Stopping the server first closes the port, so both fetches fail to connect.
        server.stop();
        RequestHelper.fetchPairWithParams("a.json", Collections.emptyMap()).test().assertError(IOException.class);
        RequestHelper.fetchString("cards/c1", new File(tmp.getRoot(), "x").getAbsolutePath()).test()
                .assertError(IOException.class);
    }
}
