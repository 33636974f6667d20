package com.fenmetro.cyberdust.tasks;

import android.content.Context;
import android.util.SparseArray;

import com.fenmetro.cyberdust.common.dtos.BasicContact;

import java.util.List;

/**
 * Reads the address book and uploads it (see UploadContactsMapperTask), then reports the matched
 * contacts, or an error when the address book could not be read.
 */
public class UploadContactsTask extends UploadContactsMapperTask {

    public interface IBackgroundCompletion {
        void onSuccess(Object object);

        void onError(Exception exception);
    }

    public UploadContactsTask(Context context, final IBackgroundCompletion completion) {
        super(context, new ResultListener() {
            @Override
            public void setProgress(int currentProgress) {
            }

            @Override
            public void setProgressText(String name) {
            }

            @Override
            public void onTaskCompleted(List<BasicContact> contactCompleteList, SparseArray<String> namesById) {
                if (contactCompleteList != null) {
                    completion.onSuccess(contactCompleteList);
                } else {
                    completion.onError(new Exception("The address book could not be read"));
                }
            }
        });
    }
}
