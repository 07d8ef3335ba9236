/*
 * Runs one task described by a payload string and a kind. As a mapper, it executes the payload as
 * SQL on the given connection and returns null, whatever the kind. As a source, kind 1 geocodes
 * the payload as a city name. Kinds 2 and 3 and every other kind upload the payload file to OSS
 * under an avatar/, appraise/ or signature/ key. Kind 3 blocks and emits the key itself, while the
 * other uploads hand the emitter and key to an OssPutCallbackBeta.
 */
package app.runtime;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.cyrivia.client.account.AccountManager;
import com.cyrivia.client.account.AccountProfile;

import app.handler.AppraiseProgress;
import app.handler.DateFormatter;
import camera.ErrorAction;
import app.handler.ObjectKeyBuilder;
import app.handler.DateSuffixWriter;
import app.location.GeocodeListener;
import app.location.LocationHelper;
import app.oss.OssPutCallbackBeta;
import app.oss.OssClientHolder;
import app.handler.RefreshHeaderFactory;

import creation.Observable;
import mapping.Mapper;
import single.Emitter;
import single.Source;
import sqlite.Connection;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class UploadTask implements Mapper, Source {

    public final int kind;
    public final String payload;

    /**
     * Every branch stores the payload as given, so the kind matters only in subscribe.
     */
    public UploadTask(String payload, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.payload = payload;
                break;
            case 2:
                this.payload = payload;
                break;
            case 3:
                this.payload = payload;
                break;
            default:
                this.payload = payload;
                break;
        }
    }

    @Override
    public Object apply(Object db) {
        String sql = payload;
        ((Connection) db).execSQL(sql);
        return null;
    }

    @Override
    @SuppressWarnings({"unchecked", "CheckResult"})
    public void subscribe(Emitter emitter) {
        switch (kind) {
            // The listener must be set on the shared LocationHelper.geocodeSearch before the query
            // starts, because results arrive through it; a later subscription replaces it. The
            // payload serves as both the name and the city of the query.
            case 1: {
                String cityName = payload;
                GeocodeQuery query = new GeocodeQuery(cityName, cityName);
                GeocodeSearch search = LocationHelper.geocodeSearch;
                search.setOnGeocodeSearchListener(new GeocodeListener(emitter));
                LocationHelper.geocodeSearch.getFromLocationNameAsyn(query);
                break;
            }
            case 2: {
                String filename = payload;
                // The object key is built from today's date in the default locale, the current
                // time, the signed-in account id (null when no profile is set), the ".png" suffix
                // and the "avatar/" prefix. The payload is the local file path to upload.
                Date date = new Date();
                StringBuilder sb = new StringBuilder();
                DateFormatter.appendDate(date.getTime(), new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()),
                        "format.format(date)", sb, '/');
                DateSuffixWriter.appendTime(date, sb, '_');
                AccountProfile profile = AccountManager.profile;
                Long l = profile == null ? null : Long.valueOf(profile.getId());
                String string = ObjectKeyBuilder.build(sb, l, ".png", "avatar/");
                PutObjectRequest request = new PutObjectRequest("jinlianlian", string, filename);
                request.setProgressCallback(RefreshHeaderFactory.progressCallback);
                OSSClient client = OssClientHolder.client;
                // Completion is left to OssPutCallbackBeta, which receives the emitter and the
                // key.
                client.asyncPutObject(request, new OssPutCallbackBeta(emitter, string));
                break;
            }
            case 3: {
                String filename = payload;
                Date date = new Date();
                StringBuilder sb = new StringBuilder();
                DateFormatter.appendDate(date.getTime(), new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()),
                        "format.format(date)", sb, '/');
                DateSuffixWriter.appendTime(date, sb, '_');
                AccountProfile profile = AccountManager.profile;
                Long l = profile == null ? null : Long.valueOf(profile.getId());
                String string = ObjectKeyBuilder.build(sb, l, ".png", "appraise/");
                PutObjectRequest request = new PutObjectRequest("jinlianlian", string, filename);
                request.setProgressCallback(AppraiseProgress.progressCallback);
                OSSClient client = OssClientHolder.client;
                try {
                    // putObject blocks the calling thread, and on status 200 the key becomes the
                    // success value. Its checked exceptions are rethrown unchanged through
                    // sneakyThrow.
                    if (client.putObject(request).getStatusCode() == 200) {
                        ((Observable.Emitter) emitter).onSuccess(string);
                        break;
                    }
                } catch (Exception e) {
                    throw sneakyThrow(e);
                }
                break;
            }
            default: {
                String filename = payload;
                Date date = new Date();
                StringBuilder sb = new StringBuilder();
                DateFormatter.appendDate(date.getTime(), new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()),
                        "format.format(date)", sb, '/');
                DateSuffixWriter.appendTime(date, sb, '_');
                AccountProfile profile = AccountManager.profile;
                Long l = profile == null ? null : Long.valueOf(profile.getId());
                String string = ObjectKeyBuilder.build(sb, l, ".png", "signature/");
                PutObjectRequest request = new PutObjectRequest("jinlianlian", string, filename);
                // Uses the same key scheme, with the "signature/" prefix and the ErrorAction
                // progress callback.
                request.setProgressCallback(ErrorAction.progressCallback);
                OSSClient client = OssClientHolder.client;
                client.asyncPutObject(request, new OssPutCallbackBeta(emitter, string));
                break;
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original exception object is thrown as is.
        // The RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
