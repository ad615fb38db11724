/*
 * Tests the sync framework against an HTTP server started for each test on a free local port.
 * Every request's query and form fields are recorded in calls, and the answer function set by each
 * test supplies the body and the checksum header. A worker subscriber registered in setUp records
 * each success or failure together with the service object itself, and heard() searches those
 * records by identity. The tests cover the separation of the network and worker pools, how
 * failures are reported, the checksum comparison and paging.
 */
package com.talbevel.app.sync.syncmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.executor.BackgroundExecutor;
import app.sync.tasks.ConfigurationSync;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.function.Function;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.AndroidHost;

/**
 * The rules the sync services rest on: the queues, how a failure reaches the subscribers, the checksum
 * compare of an answer, paging by receivedCount / totalCount. Each against a web service played here,
 * whose answers (and checksum headers) the test chooses.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncFrameworkTest {

    private HttpServer server;
    /** The request fields (query and form) of each call, in order. */
    private final List<Map<String, String>> calls = new CopyOnWriteArrayList<>();
    /** Answers a call: {body, checksum header}. */
    private volatile Function<Map<String, String>, String[]> answer;
    private Context context;
    private DBAdapter db;
    /** The worker events the subscribers hear: "succeed <name>" / "failed <name>", with the service. */
    private final List<Object[]> workerEvents = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port. The chosen port is read back into SERVICE_URL,
        // so the services under test call this server.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One handler serves every path, and the tests tell calls apart by their wsfunction field.
        server.createContext("/", this::handle);
        server.start();
        ApplicationConstantBase.SERVICE_URL = "http://127.0.0.1:" + server.getAddress().getPort();
        context = RuntimeEnvironment.getApplication();
        // The application context is set before the database is created and opened.
        ApplicationUtil.setApplicatioContext(context);
        db = DBAdapter.getInstance2(context);
        db.createDataBase(context);
        DBAdapter.getWritableDatabase();
        DBAdapter.getReadableDatabase();
        db = DBAdapter.getInstance2(context);
        // The user id and token are set as static fields before any service is built.
        ApplicationUtil.userId = "3";
        ApplicationUtil.accessToken = "token-of-student1";
        // the database outlives a test method here
        db.deleteRows("event", "1=1");
        // The sync manager is created before any service is built or fired.
        SyncManager.getInstance();
        // Each event is stored with the service object so that heard() matches by identity. Some
        // tests run two services of the same class, and their names alone would not tell them
        // apart.
        SyncEventManager.getInstance().registerWorkerSubscriber(new ISyncWorkerSubscriber() {
            @Override
            public void startWorker(ISyncWorkerService service, boolean isUIThread) {
            }

            @Override
            public void workerSucceed(ISyncWorkerService service) {
                workerEvents.add(new Object[]{"succeed " + service.getWorkerServiceName(), service});
            }

            @Override
            public void workerFailed(ISyncWorkerService service) {
                workerEvents.add(new Object[]{"failed " + service.getWorkerServiceName(), service});
            }
        });
    }

    @After
    public void tearDown() {
        // Stopping with a delay of 0 releases the port at once.
        server.stop(0);
    }

    // ---- queueing

    /** Network calls run on the network pool, workers on the worker pool; a worker started from a screen does not wait behind a busy pool. */
    @Test
    public void aScreensWorkerDoesNotWaitBehindABusyWorkerPool() throws Exception {
        // Every call gets a configuration answer with its correct checksum, so both services are
        // expected to succeed.
        answer = call -> ok("[{\"data\":{\"multiplelogin\":\"1\",\"centralserverurl\":\"http://central/info.php\",\"logintype\":\"0\"}}]");
        // Six tasks take BackgroundExecutor's executor and block on release. Once busy reaches
        // zero all six are running, and the test expects that to leave the worker pool fully
        // occupied.
        CountDownLatch release = new CountDownLatch(1);
        CountDownLatch busy = new CountDownLatch(6);
        for (int i = 0; i < 6; i++) {
            BackgroundExecutor.getInstance().executor.execute(() -> {
                busy.countDown();
                try {
                    release.await();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that await cleared.
                    Thread.currentThread().interrupt();
                }
            });
        }
        // Fails if the six tasks have not all started within 5 s.
        assertTrue(busy.await(5, java.util.concurrent.TimeUnit.SECONDS));
        INetworkService ofTheSync = configurationSync(false);
        INetworkService ofAScreen = configurationSync(true);
        // The sync's service is fired first, so the screen's worker finishing first shows that it
        // did not queue behind the busy pool.
        SyncEventManager.getInstance().fireNetworkHit(ofTheSync);
        SyncEventManager.getInstance().fireNetworkHit(ofAScreen);

        assertTrue("the screen's worker waited", AndroidHost.waitFor(() -> heard("succeed", ofAScreen), 10_000));
        // Both network calls are made while the worker pool is blocked, which shows network calls
        // do not run on that pool.
        assertEquals(2, calls.size());
        assertFalse("the sync's worker did not wait for the pool", heard("succeed", ofTheSync));
        // Freeing the six tasks must let the sync's worker run.
        release.countDown();
        assertTrue("the sync's worker never ran", AndroidHost.waitFor(() -> heard("succeed", ofTheSync), 10_000));
    }

    // ---- failure reporting

    /**
     * A call the web service refuses reaches the worker subscribers as a failed worker and leaves the run's
     * pending list; a failed child call of one service does not fail another service (the login token).
     */
    @Test
    public void aFailureReachesTheSubscribersAsTheServiceThatFailed() throws Exception {
        // A refusal comes back as HTTP 200 with an exception body and a correct checksum, so the
        // failure can only be detected from the body.
        answer = call -> ok("{\"exception\":\"moodle_exception\",\"errorcode\":\"invalidtoken\",\"message\":\"Invalid token\"}");
        new LoginTokenSyncService();
        INetworkService refused = configurationSync(false);
        // The run's pending list holds only this service, and after the failure it must be empty.
        CopyOnWriteArrayList<String> pending = new CopyOnWriteArrayList<>();
        pending.add(refused.getServiceName());
        refused.setTotalServiceNameList(pending);
        SyncEventManager.getInstance().fireNetworkHit(refused);
        assertTrue("no failure was reported", AndroidHost.waitFor(() -> heard("failed", refused), 10_000));
        assertFalse(heard("succeed", refused));
        assertTrue("the failed service is still pending", pending.isEmpty());

        // The page detail child runs directly on this thread for entity 201, while every call is
        // still refused.
        PageDetailSyncService child = new PageDetailSyncService();
        child.setEntityID("201");
        child.setContext(context);
        child.setInput();
        child.run();
        // Gives any asynchronous failure reports 500 ms to arrive before the events are scanned.
        AndroidHost.settle(500);
        for (Object[] event : workerEvents) {
            assertFalse("a child call of the pages failed the login token: " + event[0],
                    event[0].equals("failed " + ApplicationConstantBase.GET_USER_TOKEN));
        }
    }

    /**
     * A pages sync that has ended (its call refused) leaves the internal subscribers: a later pages sync's
     * page detail is asked for once, and the ended sync is not reported again when that detail ends.
     */
    @Test
    public void aPagesSyncThatEndedHearsNoLaterPageDetail() throws Exception {
        // The first pages call is refused. Later pages calls list page 201, whose detail call
        // returns one record, and any other function gets an empty list.
        answer = call -> {
            String function = call.get("wsfunction");
            // A call is recorded before it is answered, so count(PAGES) is 1 while the first pages
            // call is being answered.
            if (PAGES.equals(function) && count(PAGES) == 1) {
                return ok("{\"exception\":\"moodle_exception\",\"errorcode\":\"invalidtoken\",\"message\":\"Invalid token\"}");
            }
            if (PAGES.equals(function)) {
                return ok("[{\"entityid\":\"201\",\"timemodified\":\"1700000000\",\"courseid\":\"2\",\"topicid\":\"11\","
                        + "\"topicname\":\"Algebra\",\"visible\":\"1\",\"sequence\":\"0\"}]");
            }
            if (PAGE_DETAIL.equals(function)) {
                return ok("[{\"data\":[{\"cmid\":\"\",\"content\":\"<p>Halves and quarters</p>\",\"contentImageString\":\"\","
                        + "\"courseid\":\"2\",\"description\":\"\",\"modname\":\"page\",\"name\":\"Fractions\","
                        + "\"pagecontentImageSize\":\"\",\"sequence\":\"0\",\"serverid\":\"201\",\"timemodified\":\"1700000000\","
                        + "\"topicid\":\"11\",\"topicname\":\"Algebra\",\"visible\":\"1\"}],\"totalrecords\":\"1\"}]");
            }
            return ok("[]");
        };
        INetworkService refused = pagesSync();
        SyncEventManager.getInstance().fireNetworkHit(refused);
        assertTrue("no failure was reported", AndroidHost.waitFor(() -> heard("failed", refused), 10_000));

        // pagesSync builds a new instance on each call, so the later sync is a separate service
        // from the refused one.
        INetworkService later = pagesSync();
        SyncEventManager.getInstance().fireNetworkHit(later);
        assertTrue("the later pages sync did not end",
                AndroidHost.waitFor(() -> heard("succeed", later) || heard("failed", later), 20_000));
        AndroidHost.settle(1000);
        // Exactly one detail call shows that the ended sync did not also request page 201's
        // detail.
        assertEquals("page detail calls", 1, count(PAGE_DETAIL));
        for (Object[] event : workerEvents) {
            // Matching is by identity: the refused service must never appear as succeeding.
            assertFalse("the refused pages sync was reported again: " + event[0],
                    event[1] == refused && event[0].equals("succeed " + PAGES));
        }
    }

    // ---- checksum compare

    /** An answer whose checksum header is not the MD5 of its body is not stored; the page is asked for again. */
    @Test
    public void anAnswerWithAWrongChecksumIsNotStored() throws Exception {
        answer = call -> {
            // handle records the call before answering, so calls.size() is 1 on the first request.
            // That answer's header is the MD5 of the body plus "x", so it cannot match the body.
            if (calls.size() == 1) {
                String body = page(1, event("1201", "Changed on the way"));
                return new String[]{body, md5(body + "x")};
            }
            return ok(page(1, event("1201", "Exam")));
        };
        EventListSyncService events = eventSync();
        events.run();
        // Two calls are made, the rejected page and then the repeat. Only the repeat's event is
        // stored, leaving "Exam" as the only row.
        assertEquals(2, calls.size());
        assertEquals(list("Exam"), column("select name from event"));
    }

    // ---- paging

    /** A list longer than one page is asked for again from receivedCount until totalCount rows are in. */
    @Test
    public void aListIsPagedUntilTotalCountIsReceived() throws Exception {
        // Three events are served two at a time starting at client_received. The first call has no
        // client_received, so it starts at 0 and gets rows 0 and 1 with a total of 3. The second
        // call sends 2 and gets row 2.
        List<String> all = list(event("1301", "First"), event("1302", "Second"), event("1303", "Third"));
        answer = call -> {
            int from = Integer.parseInt(call.getOrDefault("client_received", "0"));
            List<String> rows = all.subList(from, Math.min(from + 2, all.size()));
            return ok(page(all.size(), rows.toArray(new String[0])));
        };
        EventListSyncService events = eventSync();
        events.run();
        assertEquals(2, calls.size());
        // The second request's offset equals the number of rows received so far.
        assertEquals("2", calls.get(1).get("client_received"));
        assertEquals(list("First", "Second", "Third"), column("select name from event order by event_server_id"));
        // receivedCount ends at 3, the totalcount the server reported.
        assertEquals(3, events.receivedCount);
    }

    // ---- helpers

    private INetworkService configurationSync(boolean fromAScreen) {
        // The flag passed to setISUIThread marks the service as started from a screen or by the
        // sync, and setInput follows the context and the flag.
        INetworkService service = SyncManager.getInstance().createService(ConfigurationSync.class);
        service.setContext(context);
        service.setISUIThread(fromAScreen);
        service.setInput();
        return service;
    }

    private static final String PAGES = "local_melimucourse_get_pages_List";
    private static final String PAGE_DETAIL = "local_melimucourse_get_page_detail";

    /** A topic pages sync for course 2 (the data a push names), as the app starts it. */
    private INetworkService pagesSync() {
        INetworkService service = SyncManager.getInstance().createService(TopicPagesSyncService.class);
        service.setContext(context);
        service.setFromPush(true);
        service.setPushDataString("2,0,0");
        service.setInput();
        return service;
    }

    /** The calls made so far of this web service function. */
    private int count(String function) {
        // Counts the recorded calls whose wsfunction matches, and ignores calls without that
        // field.
        int n = 0;
        for (Map<String, String> call : calls) {
            if (function.equals(call.get("wsfunction"))) {
                n++;
            }
        }
        return n;
    }

    private EventListSyncService eventSync() {
        // A new instance is built on each call and run synchronously with run() by the tests that
        // use it.
        EventListSyncService service = new EventListSyncService();
        service.setContext(context);
        service.setEntityTime("0");
        service.setInput();
        return service;
    }

    private boolean heard(String what, INetworkService service) {
        for (Object[] event : workerEvents) {
            // The service is matched by identity, and the trailing space in the prefix ties
            // "succeed" and "failed" to the labels the subscriber writes.
            if (event[1] == service && ((String) event[0]).startsWith(what + " ")) {
                return true;
            }
        }
        return false;
    }

    private List<String> column(String sql) {
        List<String> out = new ArrayList<>();
        // Keeps only the first column of each row.
        for (ArrayList<String> row : db.selectRows(sql)) {
            out.add(row.get(0));
        }
        return out;
    }

    private static String event(String id, String name) {
        return "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"description\":\"\",\"courseid\":\"2\",\"groupid\":\"0\","
                + "\"userid\":\"0\",\"modulename\":\"\",\"instance\":\"0\",\"eventtype\":\"course\",\"timestart\":\"1800000000\","
                + "\"timeduration\":\"3600\",\"visible\":\"1\"}";
    }

    private static String page(int total, String... rows) {
        // The rows are joined into the data array, and totalcount is written as a number. For
        // example, page(3, a, b) reports 3 while carrying two rows.
        return "[{\"data\":[" + String.join(",", rows) + "],\"totalcount\":" + total + ",\"maxdate\":\"1700000000\"}]";
    }

    private static String[] ok(String body) {
        // Pairs the body with its correct MD5 checksum.
        return new String[]{body, md5(body)};
    }

    @SafeVarargs
    private static <T> List<T> list(T... values) {
        return new ArrayList<>(java.util.Arrays.asList(values));
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            // Hashes the UTF-8 bytes and writes each byte as two lowercase hex digits, so a byte
            // 0x0a becomes "0a".
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // Java platforms are required to provide MD5, so a failure here is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    private void handle(HttpExchange exchange) throws java.io.IOException {
        // The query fields and the form fields are merged into one map, and a form field
        // overwrites a query field of the same name.
        Map<String, String> fields = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), fields);
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        parse(bytes.toString(StandardCharsets.UTF_8), fields);
        // The call is recorded before the answer is computed, so the answer functions see the
        // current call already counted.
        calls.add(fields);
        String[] reply = answer.apply(fields);
        byte[] body = reply[0].getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.getResponseHeaders().set("checksum", reply[1]);
        // The status is always 200 with the exact body length, so a refusal can only be told from
        // the body.
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String query, Map<String, String> into) {
        // Null or empty input adds nothing. Pairs with no '=' or with '=' first are skipped, and
        // names and values are URL-decoded, so "a=1&b" yields only a -> 1.
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }
}
