#!/usr/bin/env bash
# Unpacks every AAR that Maven copied to $1/aars: classes.jar and libs/*.jar into $1/classes,
# res/ into $1/aar-res/<aar>/res. Writes $1/aar-res/res-dirs.txt and $1/aar-res/packages.txt
# (the AARs' packages that have res, for aapt's --extra-packages). The support library's res
# clash with androidx's and are left out; its classes stay (version A compiles against them).
set -euo pipefail
target=$1
out=$target/aar-res
rm -rf "$out" && mkdir -p "$out" "$target/classes"
: > "$out/res-dirs.txt"; : > "$out/packages.txt"
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  tmp=$out/$name
  mkdir -p "$tmp"
  unzip -qo "$aar" 'classes.jar' 'libs/*' 'res/*' AndroidManifest.xml -d "$tmp" 2>/dev/null || [ $? -eq 11 ]
  for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    [ -f "$jar" ] && { unzip -qqo "$jar" -x 'META-INF/*' -d "$target/classes" || [ $? -eq 11 ]; }
    # Kotlin finds the top-level functions of a library through its META-INF/*.kotlin_module.
    [ -f "$jar" ] && { unzip -qqo "$jar" 'META-INF/*.kotlin_module' -d "$target/classes" 2>/dev/null || [ $? -eq 11 ]; }
  done
  rm -rf "$tmp/classes.jar" "$tmp/libs"
  case $name in com.android.support.*) rm -rf "$tmp/res";; esac
  # Android 12's splash-screen attributes are unknown to the API 29 framework aapt reads.
  case $name in androidx.core.core-splashscreen-*) rm -rf "$tmp/res/values-v31";; esac
  if [ -d "$tmp/res" ] && [ -n "$(ls -A "$tmp/res")" ]; then
    echo "$tmp/res" >> "$out/res-dirs.txt"
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$tmp/AndroidManifest.xml" | head -1 >> "$out/packages.txt"
  fi
done
