/*
 * Reads email and phone rows from the device contacts provider in the background and keeps the
 * usable ones as ContactClientObjects. These are batched into ContactClientContainers tagged with
 * the device's unique id. While reading, it reports progress up to 90 and each row's display name
 * to the ResultListener. On the UI thread, an empty or failed result is reported as progress 100
 * and onTaskCompleted(null, null); otherwise a new thread runs UploadContactsRunnable with the
 * containers, a NetworkClient and an empty contact list. namesById maps each added row id to its
 * display name and reaches the runnable through static accessors.
 */
package com.fenmetro.cyberdust.tasks;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.util.Log;
import android.util.SparseArray;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.fenmetro.cyberdust.common.dtos.BasicContact;
import com.fenmetro.cyberdust.common.dtos.ContactClientContainer;
import com.fenmetro.cyberdust.common.dtos.ContactClientObject;
import com.fenmetro.cyberdust.service.NetworkClient;
import com.fenmetro.cyberdust.utils.common.helpers.AuxiliaryHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.UploadContactsRunnable;

public class UploadContactsMapperTask extends AsyncTask<Void, Integer, List<ContactClientContainer>> {

    public static final String TAG = "CyberDust - UploadContactsMapperTask";

    public interface ResultListener {
        void setProgress(int currentProgress);
        void setProgressText(String name);

        void onTaskCompleted(List<BasicContact> contactCompleteList,
                             SparseArray<String> namesById);
    }

    private final Context context;
    private final ResultListener resultListener;
    /**
     * Rebuilt in each doInBackground call and read later through getNamesById.
     */
    private SparseArray<String> namesById;

    // Accessors used by UploadContactsRunnable
    public static ResultListener getResultListener(UploadContactsMapperTask task) {
        return task.resultListener;
    }

    public static SparseArray<String> getNamesById(UploadContactsMapperTask task) {
        return task.namesById;
    }

    public UploadContactsMapperTask(Context context, ResultListener resultListener) {
        this.context = context;
        this.resultListener = resultListener;
    }

    @Override
    protected List<ContactClientContainer> doInBackground(Void ... params) {

        long timeStart = System.currentTimeMillis();

        int processedRows = 0;

        List<ContactClientContainer> clientContactsContainers = new ArrayList<>();
        namesById = new SparseArray<>();
        String deviceUniqueID;

        try {
            deviceUniqueID = AuxiliaryHelper.getDeviceUniqueID();
        } catch (IOException e) {
            e.printStackTrace();
            // Without a device id, the task returns null, which onPostExecute reports as a
            // completion with nulls.
            return null;
        }

        ContentResolver contentResolver = context.getContentResolver();

        // A null projection returns every column, and the loop reads several of them by name.
        final String[] projection = null;
        // Keeps rows whose visible-group flag is 0 or 1 and whose MIME type matches one of the two
        // placeholders. The placeholders are bound in order to the email and phone types in
        // selectionArgs.
        final String selection = "(" +
                ContactsContract.CommonDataKinds.Phone.IN_VISIBLE_GROUP + " = '0' OR " +
                ContactsContract.CommonDataKinds.Phone.IN_VISIBLE_GROUP + " = '1') AND (" +
                ContactsContract.RawContacts.Data.MIMETYPE + "=? OR " + ContactsContract.RawContacts.Data.MIMETYPE + "=?)";
        final String[] selectionArgs = new String[] { ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE , ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE};
        final String sortOrder = null;
        Cursor cursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, projection, selection, selectionArgs, sortOrder);

        final int total = cursor.getCount();

        float progress = 0;
        final float progressStep;

        if (total > 0) {
            // The 90 points of progress are spread across the rows. For example, 180 rows give 0.5
            // per row and reach 90 on the last row.
            progressStep = (float) 90 / total;
        } else {
            // With zero rows the loop never runs, so this value is never used.
            progressStep = 90;
        }

        while (cursor.moveToNext() && !isCancelled()) {

            progress += progressStep;
            // The float is truncated when published, so with a 0.5 step the first row reports 0
            // and the second reports 1.
            publishProgress(new Integer[] {(int)progress});

            // start a new container every 1000 contacts
            if (processedRows % 1000 == 0) {
                clientContactsContainers.add(new ContactClientContainer(deviceUniqueID));
            }

            // If any required column is missing, the whole result is discarded as null.
            if (cursor.getColumnIndex(ContactsContract.Data._ID) < 0 ||
                    cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME) < 0 ||
                    cursor.getColumnIndex(ContactsContract.Data.MIMETYPE) < 0 ||
                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA) < 0
                    ) {
                return null;
            }

            int id = cursor.getInt(cursor.getColumnIndex(ContactsContract.Data._ID));
            String displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
            String mimeType = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.MIMETYPE));
            String email = null;

            long phoneNumber = -1;

            String numberString = null;

            // The phone branch runs only for phone rows where the HAS_PHONE_NUMBER column index is
            // above 0; every other row is read as an email.
            if (cursor.getColumnIndex(ContactsContract.Data.HAS_PHONE_NUMBER) > 0 && mimeType.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE))  {

                numberString = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA));

                if (numberString != null) {
                    numberString = numberString.trim();

                    try {

                        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

                        // Non-digit characters are stripped before parsing with US as the default
                        // region, so "(212) 555-0147" becomes "2125550147" and yields the national
                        // number 2125550147.
                        numberString = PhoneNumberUtil.normalizeDigitsOnly(numberString);
                        phoneNumber = phoneUtil.parse(numberString, "US").getNationalNumber();

                    } catch (NumberParseException e) {
                        // A parse failure leaves phoneNumber at -1, but the digit string is kept,
                        // so the row can still pass the length check below.
                        e.printStackTrace();
                    }
                }
            } else {
                email = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
            }

            resultListener.setProgressText(displayName);

            // A row is skipped when it has no email and fewer than 7 digits; "12345", for example,
            // is skipped. A skipped row is not counted and not added to namesById.
            if ( (numberString == null || numberString.length() <= 6) && (email == null)) {
                continue;
            }
            final ContactClientObject contact = new ContactClientObject(id, displayName, phoneNumber, email);
            // Contacts always go into the most recently created container.
            clientContactsContainers.get(clientContactsContainers.size() - 1).getContacts().add(contact);

            processedRows++;

            namesById.put(id, displayName);
        }

        Log.i("CyberDust - UploadContactsTask", "Parsed " + processedRows + " contacts from " + total + " rows in "
        + (System.currentTimeMillis() - timeStart) + " milliseconds");

        cursor.close();

        return clientContactsContainers;
    }

    @Override
    protected void onProgressUpdate(Integer ... values) {
        // Progress arriving after cancellation is dropped.
        if (!isCancelled()) {
            resultListener.setProgress(values[0]);
        }
    }

    @Override
    protected void onPostExecute(final List<ContactClientContainer> clientContactsContainers) {

        // A cancelled task calls nothing on the listener.
        if( !isCancelled() ) {
            if( clientContactsContainers == null || clientContactsContainers.size() <= 0 ) {
                // Jumps progress to 100 so the listener's progress display completes even when
                // nothing is uploaded.
                resultListener.setProgress(100);
                resultListener.onTaskCompleted(null, null);
                return;
            }

            final List<BasicContact> contactCompleteList = new ArrayList<>();
            NetworkClient networkClient = new NetworkClient(context);

            // The upload runs on a plain background thread, so this method returns immediately.
            // The runnable receives this task, the containers, the client and the empty contact
            // list.
            Thread t = new Thread(new UploadContactsRunnable(UploadContactsMapperTask.this, clientContactsContainers, networkClient, contactCompleteList));
            t.start();


        }
    }
}
