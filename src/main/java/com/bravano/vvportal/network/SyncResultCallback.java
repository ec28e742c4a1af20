/*
 * Turns the outcome of a sync request into a database sync through DataSyncManager. A response is
 * parsed by RequestUtils on the data executor. A type equal to the SyncRequest's type gets an
 * incremental sync, and anything else gets a full sync. When parsing or the incremental sync
 * throws, the error is logged and a full sync runs as a fallback. A network error also triggers a
 * full sync, on the background executor. Each task opens both database managers and closes them in
 * finally.
 */
package com.bravano.vvportal.network;

import com.bravano.vvportal.VVPApplication;
import com.bravano.vvportal.database.core.manager.ReadDbManager;
import com.bravano.vvportal.database.core.manager.ReadDatabase;
import com.bravano.vvportal.database.core.manager.WriteDbManager;
import com.bravano.vvportal.database.core.manager.WriteDatabase;
import com.bravano.vvportal.logs.LogTool;
import com.bravano.vvportal.module.content.bean.sync.SyncRequest;
import com.bravano.vvportal.sync.DataSyncManager;

import java.sql.SQLException;
import java.util.Map;

final class SyncResultCallback implements ResponseCallback {
    final SyncRequest listener;

    SyncResultCallback(SyncRequest listener) {
        this.listener = listener;
    }

    @Override public void onData(String url, Map<String, String> params) {
        VVPApplication.instance.dataExecutor.execute(() -> {
            WriteDatabase writeDb = WriteDbManager.getInstance().open();
            ReadDatabase readDb = ReadDbManager.getInstance().open();
            try {
                int type = RequestUtils.handleResponse(readDb, url, params);
                // Incremental sync only when the response matches the requested type
                if (type == listener.type) {
                    DataSyncManager.getInstance().syncIncremental(readDb, writeDb, listener);
                } else {
                    DataSyncManager.getInstance().syncFull(readDb, writeDb, listener);
                }
            } catch (Exception e) {
                LogTool.log(e);
                // Fallback full sync after a failure above; its own SQLException is only logged,
                // so the finally block still closes both databases.
                try {
                    DataSyncManager.getInstance().syncFull(readDb, writeDb, listener);
                } catch (SQLException e1) {
                    LogTool.log(e1);
                }
            } finally {
                WriteDbManager.getInstance().close();
                ReadDbManager.getInstance().close();
            }
        });
    }

    @Override
    public void onError(Throwable error) {
        VVPApplication.instance.backgroundExecutor.execute(() -> {
            WriteDatabase writeDb = WriteDbManager.getInstance().open();
            ReadDatabase readDb = ReadDbManager.getInstance().open();
            try {
                // With no response to compare types against, only a full sync is possible here.
                DataSyncManager.getInstance().syncFull(readDb, writeDb, listener);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                WriteDbManager.getInstance().close();
                ReadDbManager.getInstance().close();
            }
        });
    }
}
