/*
 * Checks and requests Android runtime permissions for an Activity, and holds no state. Most
 * request methods go through requestWithRationale. When the system reports that a rationale is
 * due, it shows DialogHelper's permission dialog and requests only from that dialog's callback.
 * Otherwise it requests at once. Request codes come from permissionRequestCode. Contacts uses its
 * own dialog path with code 130, and notifications use code 131. Photo and storage access branch
 * on API level 33 (TIRAMISU): newer devices use READ_MEDIA_IMAGES and older ones use
 * READ_EXTERNAL_STORAGE.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import app.res.StringValueIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
public final class PermissionHelper {
    public static final PermissionHelper INSTANCE = new PermissionHelper();

    private PermissionHelper() {
    }

    /**
     * Maps a permission to the code its request result comes back with. Any permission not listed
     * gets 0, so on API 33+ a READ_MEDIA_IMAGES request made through requestPhotos is sent with
     * code 0.
     */
    private static int permissionRequestCode(String permission) {
        switch (permission) {
            case "android.permission.CAMERA":
                return 103;
            case "android.permission.SEND_SMS":
                return 129;
            case "android.permission.READ_EXTERNAL_STORAGE":
                return 109;
            case "android.permission.READ_CONTACTS":
                return 100;
            case "android.permission.RECORD_AUDIO":
                return 104;
            case "android.permission.ACCESS_FINE_LOCATION":
                return 105;
            default:
                return 0;
        }
    }

    /**
     * The first permission that needs a rationale, else the first given, picks the request code. All given
     * permissions are requested together either way.
     */
    private static void requestWithRationale(final Activity activity, String message, final String... permissions) {
        // An ObjectRef lets the anonymous dialog callback read the permission chosen here. It
        // stays empty when no permission needs a rationale.
        final ObjectRef rationalePermission = new ObjectRef();
        rationalePermission.element = "";
        // Stops at the first permission that needs a rationale. For example, if CAMERA does not
        // need one and RECORD_AUDIO does, the request uses code 104. If neither does, the direct
        // request below uses CAMERA's code, 103.
        for (String permission : permissions) {
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                rationalePermission.element = permission;
                break;
            }
        }

        if (((CharSequence) rationalePermission.element).length() > 0) {
            DialogHelper dialogHelper = DialogHelper.INSTANCE;
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
            // The message is lowercased with the device's default locale before it reaches the
            // dialog, so a resource string's capitals are lost.
            String lowerCase = message.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
            dialogHelper.showPermissionDialog(activity, lowerCase, new Function0() {
                @Override
                public Object invoke() {
                    // Runs only when the dialog invokes its callback. It asks for every permission
                    // passed in, not only the one that triggered the rationale.
                    activity.requestPermissions(permissions, permissionRequestCode((String) rationalePermission.element));
                    return Unit.INSTANCE;
                }
            });
            return;
        }

        // No rationale is due, so the request is made without a dialog, and the first permission
        // given picks the code.
        activity.requestPermissions(permissions, permissionRequestCode(permissions[0]));
    }

    public static boolean hasAudioAndCamera(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // True only when both permissions are granted. If audio is missing, the camera is not
        // checked.
        return hasPermission(activity, "android.permission.RECORD_AUDIO") && hasPermission(activity, "android.permission.CAMERA");
    }

    public static boolean hasStorageAccess(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? hasPermission(activity, "android.permission.READ_MEDIA_IMAGES") : hasPermission(activity, "android.permission.READ_EXTERNAL_STORAGE");
    }

    public static boolean hasPermission(Context context, String permission) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(permission, "permission");
        // 0 is PackageManager.PERMISSION_GRANTED; any other result counts as not granted.
        return context.checkSelfPermission(permission) == 0;
    }

    public static void requestCameraAndAudio(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        String string = activity.getString(StringValueIds.cameraAudioPermissionMessage);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        requestWithRationale(activity, string, "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
    }

    public static void requestContacts(final Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // With a rationale, the dialog callback opens the app settings with code 130. Without
        // one, READ_CONTACTS is requested directly with code 100.
        if (activity.shouldShowRequestPermissionRationale("android.permission.READ_CONTACTS")) {
            DialogHelper dialogHelper = DialogHelper.INSTANCE;
            String string = activity.getString(StringValueIds.contactsPermissionMessage);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            dialogHelper.showPermissionDialog(activity, string, new Function0() {
                @Override
                public Object invoke() {
                    ActivityNavigator.launchForResult(activity, 130);
                    return Unit.INSTANCE;
                }
            });
            return;
        }

        // Direct request with READ_CONTACTS's code, 100, unlike the dialog path above, which uses
        // 130.
        activity.requestPermissions(new String[]{"android.permission.READ_CONTACTS"}, permissionRequestCode("android.permission.READ_CONTACTS"));
    }

    public static void requestPhotos(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The dialog text here is a fixed English string, not a string resource.
            requestWithRationale(activity, "access your photos.", "android.permission.READ_MEDIA_IMAGES");
        } else {
            requestWithRationale(activity, "access your photos.", "android.permission.READ_EXTERNAL_STORAGE");
        }
    }

    public static void requestNotifications(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Below API 33 nothing is requested. On API 33+ nothing is requested if the permission is
        // already granted, and no rationale dialog is ever shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !hasPermission(activity, "android.permission.POST_NOTIFICATIONS")) {
            activity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 131);
        }
    }
}
