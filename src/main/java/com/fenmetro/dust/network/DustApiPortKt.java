/*
 * Holds the shared deleted-user signal and a contact upload helper that writes contacts as JSON to
 * a file, then posts that file with the device id as multipart form data.
 */
package com.fenmetro.dust.network;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenmetro.dust.model.Contact;
import com.fenmetro.dust.model.Success;

import network.MediaTypes;

import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Set;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class DustApiPortKt {
    /**
     * Shared across the process; ResponseInterceptor completes it, after which further completions
     * are ignored.
     */
    static final PublishSubject deletedUserEvent;

    static {
        PublishSubject subject = PublishSubject.create();
        Intrinsics.checkNotNullExpressionValue(subject, "create(...)");
        deletedUserEvent = subject;
    }

    public static final PublishSubject deletedUserEvent() {
        return deletedUserEvent;
    }

    public static final Single<Success> uploadContacts(DustApiPort dustApiPort, String accountId, String deviceUUID, String filesDir, Set<Contact> contacts) {
        Intrinsics.checkNotNullParameter(dustApiPort, "<this>");
        Intrinsics.checkNotNullParameter(accountId, "accountId");
        Intrinsics.checkNotNullParameter(deviceUUID, "deviceUUID");
        Intrinsics.checkNotNullParameter(filesDir, "filesDir");
        Intrinsics.checkNotNullParameter(contacts, "contacts");
        // The Set is serialized with an ArrayList<Contact> type token, so the JSON is an array in
        // the set's iteration order.
        String json = new Gson().toJson(contacts, new TypeToken<ArrayList<Contact>>() {
        }.getType());
        File file = new File(filesDir + "/contacts");
        File file2 = new File(file, "contacts.json");
        file.mkdirs();
        try {
            // Opening overwrites any earlier contacts.json, so each call uploads only the current
            // set.
            Writer writer = new OutputStreamWriter(new FileOutputStream(file2), "UTF-8");
            try {
                writer.write(json);
                Unit unit = Unit.INSTANCE;
            } catch (Throwable th) {
                CloseableKt.closeFinally(writer, th);
                throw th;
            }
            CloseableKt.closeFinally(writer, null);
        } catch (IOException e) {
            // Write errors are rethrown as RuntimeException at call time, before any Single
            // exists.
            throw new RuntimeException(e);
        }
        // Form has two parts: the file under field contacts, named by its path and typed as JSON,
        // and the device UUID under deviceUuid.
        return dustApiPort.uploadContactsInternal(accountId, new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("contacts", file2.getPath(), RequestBody.Companion.create(file2, MediaTypes.INSTANCE.getJsonMediaType())).addFormDataPart("deviceUuid", deviceUUID).build());
    }
}
