/*
 * Exercises CompareServer's polling and the caches behind it against the replacement server,
 * signed in as a fresh member. A posted help must reach HelpInfoDao and the listener through one
 * compare round, and it is cached even when no listener is set. A read of the help cache must wait
 * for a concurrent save and still see its row. A queued transfer must end with its rows marked
 * synced in both the mount's compare_sync table and the library's file_sync table.
 */
package com.meltavio.redscarf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.meltavio.redscarf.data.HelpInfo;
import com.meltavio.redscarf.db.HelpInfoDao;
import com.meltavio.redscarf.net.CompareListener;
import com.meltavio.redscarf.net.CompareServer;
import com.meltavio.redscarf.server.ReplacementServer;
import com.velvovik.library.database.DatabaseFactory;
import com.velvovik.library.database.SyncStatus;
import com.velvovik.library.support.TransferDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class CompareServerTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ApiClient.baseUrl = "http://127.0.0.1:" + ReplacementServer.start(0);
        PeopleTest.signUp("Asker");
    }

    @Test
    public void aCompareRoundCachesTheNewHelpsAndHandsThemToTheListenerSetBeforeTheServiceStarted()
            throws Exception {
        // The help is posted before the service starts, so the first round finds it.
        ApiClient.getInstance().request(app, 0, "POST", "/help",
                PeopleTest.fields("range", "1", "content", "Carry a desk"), null);
        final List<HelpInfo> loaded = new CopyOnWriteArrayList<HelpInfo>();
        final List<Boolean> firstLoads = new CopyOnWriteArrayList<Boolean>();
        // HomeFragment registers through getInstance, before the system creates the service.
        CompareServer.getInstance().setListener(new CompareListener() {
            public void onRefresh() {
            }

            public void onHelpInfoLoaded(List<HelpInfo> dataList, boolean isFirstLoad) {
                loaded.addAll(dataList);
                firstLoads.add(isFirstLoad);
            }
        });
        ServiceController<CompareServer> service = Robolectric.buildService(CompareServer.class).create();
        // Calling onBind starts polling, as a bind from the app would; the test then waits until a
        // page reaches the listener.
        service.get().onBind(new Intent());
        PeopleTest.await(() -> !loaded.isEmpty());
        service.destroy();

        assertEquals("Carry a desk", loaded.get(0).getContent());
        assertEquals(Boolean.TRUE, firstLoads.get(0));
        boolean cached = false;
        // The delivered help must also be in the cache, matched by its id.
        for (HelpInfo help : HelpInfoDao.getInstance().getHelpInfosAfter(0)) {
            cached |= help.getHelpId().equals(loaded.get(0).getHelpId());
        }
        assertTrue(cached);
    }

    @Test
    public void aRoundBeforeAnyListenerIsSetStillCachesItsPage() throws Exception {
        ApiClient.getInstance().request(app, 0, "POST", "/help",
                PeopleTest.fields("range", "1", "content", "Water the plants"), null);
        // A fresh install: the service polls before the home screen listens.
        CompareServer.getInstance().setListener(null);
        ServiceController<CompareServer> service = Robolectric.buildService(CompareServer.class).create();
        service.get().onBind(new Intent());
        // With no listener, the round still has to save its page; the wait ends only when the
        // posted help is in the cache.
        PeopleTest.await(() -> HelpInfoDao.getInstance().getHelpInfosAfter(0).stream()
                .anyMatch(help -> "Water the plants".equals(help.getContent())));
        service.destroy();
    }

    @Test
    public void aReadOfTheHelpCacheWaitsForASaveUnderWayInsteadOfClosingItsDatabase() throws Exception {
        final List<HelpInfo> read = new CopyOnWriteArrayList<HelpInfo>();
        // getContent is overridden so that, while saveAll reads it, a second thread reads the
        // cache. The join times out after one second, so a reader blocked behind the save cannot
        // hold up the save. Once the save completes, the blocked read must include this help.
        HelpInfo help = new HelpInfo() {
            @Override
            public String getContent() {
                // The main thread reads the cache while the poll thread saves this help.
                Thread reader = new Thread(() -> read.addAll(HelpInfoDao.getInstance().getHelpInfosAfter(0)));
                reader.start();
                try {
                    reader.join(1000);
                } catch (InterruptedException e) {
                }
                return "Lend a pen";
            }
        };
        // The nanoTime id keeps this row apart from helps that other tests save.
        help.setHelpId("pen" + System.nanoTime());
        help.setState(1);
        help.setCreateTime(System.currentTimeMillis());
        help.setImageUrls(new ArrayList<String>());
        HelpInfoDao.getInstance().saveAll(Arrays.asList(help));
        PeopleTest.await(() -> read.stream().anyMatch(cached -> "Lend a pen".equals(cached.getContent())));
    }

    @Test
    public void aQueuedMissingFileIsFetchedAndMarkedSyncedInTheCompareAndFileTablesEvenWithAQuoteInItsPath() throws Exception {
        // "twelve bytes" is twelve UTF-8 bytes, which matches the size 12 given to addTask. The
        // apostrophe in the file name and the server path checks that rows are still matched.
        File file = new File(app.getCacheDir(), "it's-notes.txt");
        FileOutputStream out = new FileOutputStream(file);
        out.write("twelve bytes".getBytes("UTF-8"));
        out.close();
        String serverPath = "/docs/it's notes.txt";
        // Mount 7 is the same 7 passed to addTask, so the task updates this compare_sync row,
        // which starts as UPLOADING.
        SQLiteDatabase mount = DatabaseFactory.getDatabase(app, 7).getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put("path", serverPath);
        row.put("status", SyncStatus.UPLOADING.ordinal());
        mount.insert("compare_sync", null, row);
        SQLiteDatabase library = DatabaseFactory.getInstance(app).getWritableDatabase();
        ContentValues local = new ContentValues();
        local.put("uriPath", file.getPath());
        local.put("status", 1);
        library.insert("file_sync", null, local);

        TransferDao.addTask(app, Uri.fromFile(file), 7, serverPath, 12, 1, "hash", 0);
        Cursor queued = TransferDao.queryByServerPath(app, serverPath);
        assertEquals(1, queued.getCount());
        queued.close();
        // The file table is written last, after the compare table.
        PeopleTest.await(() -> status(library, "file_sync", "uriPath", file.getPath()) == 3);
        assertEquals(SyncStatus.SYNCED.ordinal(), status(mount, "compare_sync", "path", serverPath));
    }

    /**
     * Reads the status of the first matching row. The value is bound through the ? placeholder, so
     * a quote in it needs no escaping.
     */
    static int status(SQLiteDatabase db, String table, String column, String value) {
        Cursor c = db.query(table, new String[] {"status"}, column + " = ?", new String[] {value}, null, null, null);
        c.moveToFirst();
        int status = c.getInt(0);
        c.close();
        return status;
    }
}
