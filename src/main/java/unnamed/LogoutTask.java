package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.fenmetro.cyberdust.common.businessutils.BusinessUtils;
import com.fenmetro.cyberdust.common.completionhandlers.BooleanCompletionHandler;
import com.fenmetro.cyberdust.common.datastore.AccountStore;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.service.AccountService;
import com.fenmetro.cyberdust.service.NetworkClient;

/**
 * Asks whether to log out. On yes, the server is told and the device returns to the launcher
 * with its data cleared, whether or not the server could be reached. BusinessUtils.logout hands
 * over the dialog's title, message and button texts; a null cancel text gives no cancel button.
 */
public class LogoutTask implements Runnable, BooleanCompletionHandler {

    private final Context context;
    private final String title;
    private final String message;
    private final String okText;
    private final boolean autoLogout;
    private final String cancelText;

    public LogoutTask(Context context, String title, String message, String okText, boolean autoLogout, String cancelText) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.okText = okText;
        this.autoLogout = autoLogout;
        this.cancelText = cancelText;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AccountService.logout(new NetworkClient(context), AccountStore.getInstance().getLoggedInAccountId(), LogoutTask.this);
                    }
                });
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, null);
        }
        builder.show();
    }

    @Override
    public void onComplete(boolean success, boolean result, CustomError customError, CustomWarning customWarning) {
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                BusinessUtils.clearContentsAndReturnToLauncher(autoLogout);
            }
        });
    }
}
