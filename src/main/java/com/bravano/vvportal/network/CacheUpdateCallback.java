/*
 * Hands a network response to RequestUtils on the app's data executor and, when the parsed type
 * equals the type held in the CacheUpdateInfo, runs CacheUpdater against the write database. Any
 * other type leaves the cache as it is. Both database managers are opened before the work and
 * closed in finally, so they are released even when handling throws. Failures while handling are
 * only logged, and network errors are dropped.
 */
package com.bravano.vvportal.network;

import com.bravano.vvportal.VVPApplication;
import com.bravano.vvportal.cache.CacheUpdateInfo;
import com.bravano.vvportal.database.core.manager.ReadDbManager;
import com.bravano.vvportal.database.core.manager.ReadDatabase;
import com.bravano.vvportal.database.core.manager.WriteDbManager;
import com.bravano.vvportal.database.core.manager.WriteDatabase;
import com.bravano.vvportal.database.dao.cache.CacheUpdater;
import com.bravano.vvportal.logs.LogTool;

import java.util.Map;

class CacheUpdateCallback implements ResponseCallback {
    final ResultListener dispatcher;
    final CacheUpdateInfo dbHandler;

    CacheUpdateCallback(ResultListener dispatcher, CacheUpdateInfo dbHandler) {
        this.dispatcher = dispatcher;
        this.dbHandler = dbHandler;
    }

    @Override
    public void onData(String url, Map<String, String> params) {
        VVPApplication.instance.dataExecutor.execute(() -> {
            WriteDatabase writeDb = WriteDbManager.getInstance().open();
            ReadDatabase readDb = ReadDbManager.getInstance().open();
            try {
                int type = RequestUtils.handleResponse(readDb, url, params);
                if (type == dbHandler.type) {
                    CacheUpdater.getInstance().update(writeDb, dbHandler);
                }
            } catch (Exception e) {
                LogTool.log(e);
            } finally {
                ReadDbManager.getInstance().close();
                WriteDbManager.getInstance().close();
            }
        });
    }

    @Override
    public void onError(Throwable error) {
        // Errors are ignored
    }
}
