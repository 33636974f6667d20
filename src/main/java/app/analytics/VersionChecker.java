/*
 * Decides whether the installed version, fixed here as 6.6.2, meets the minimum version from
 * remote config. extractVersion pulls the first major.minor.patch triple out of a string, and
 * isUpdateAvailable compares the two triples component by component. An unparsable minimum counts
 * as a pass.
 */
package app.analytics;

import app.main.RemoteConfig;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class VersionChecker {

    public static final VersionChecker INSTANCE = new VersionChecker();

    private VersionChecker() {}

    // True when the app's version is at least the version given by the remote config.
    public static boolean isUpdateAvailable(RemoteConfig remoteConfigPort) {
        Intrinsics.checkNotNullParameter(remoteConfigPort, "remoteConfigPort");
        String currentVersionCode = extractVersion("6.6.2");
        String minimumSupportedVersionCode = extractVersion(remoteConfigPort.getMinimumSupportedVersion());
        if (minimumSupportedVersionCode.startsWith("Failed to parse version code: ")) {
            return true;
        }

        // Both strings split into three parts here: the current one is a matched triple, and a
        // failed minimum has already returned.
        List<String> currentCodeComponents = StringsKt.split(currentVersionCode, new String[]{"."}, false, 0);
        List<String> minimumSupportedCodeComponents = StringsKt.split(minimumSupportedVersionCode, new String[]{"."}, false, 0);

        // Components are compared major, then minor, then patch. For example, 6.6.2 against 6.5.9
        // returns true at the minor step. An unparsed minimum returns true above, before any
        // parseInt.
        if (Integer.parseInt(currentCodeComponents.get(0)) > Integer.parseInt(minimumSupportedCodeComponents.get(0))) {
            return true;
        } else if (Intrinsics.areEqual(currentCodeComponents.get(0), minimumSupportedCodeComponents.get(0)) &&
                Integer.parseInt(currentCodeComponents.get(1)) > Integer.parseInt(minimumSupportedCodeComponents.get(1))) {
            return true;
        } else {
            // Reached only when neither test above passed. For 6.6.2 against 6.7.0 the majors
            // match but the minors differ, so the result is false. Major and minor are compared
            // here as strings, while the tests above compare numbers.
            return Intrinsics.areEqual(currentCodeComponents.get(0), minimumSupportedCodeComponents.get(0)) &&
                    Intrinsics.areEqual(currentCodeComponents.get(1), minimumSupportedCodeComponents.get(1)) &&
                    Integer.parseInt(currentCodeComponents.get(2)) >= Integer.parseInt(minimumSupportedCodeComponents.get(2));
        }
    }

    /**
     * find() matches anywhere in the string, so "v7.1.0-beta" yields 7.1.0. On failure it logs the
     * exception and returns text that starts with the marker isUpdateAvailable checks for, rather
     * than throwing.
     */
    private static String extractVersion(String versionCode) {
        Pattern pattern = Pattern.compile("([0-9]+\\.[0-9]+\\.[0-9]+).*");
        Matcher matcher = pattern.matcher(versionCode);
        if (matcher.find()) {
            String invoke = matcher.group(1);
            return (invoke != null ? invoke : "Failed to parse version code: " + versionCode);
        } else {
            Logger.logException(new VersionParseException("Failed to parse version code: " + versionCode));
            return "Failed to parse version code: " + versionCode;
        }
    }
}
