#!/usr/bin/env bash
# Makes R (for com.fenmetro.cyberdust, the AARs' packages and the other R packages the code
# imports) and the resource table that Robolectric reads, with Debian's aapt.
# Arguments: <android-libs aar-res dir> <R source dir> <out .ap_> <framework-res.apk>
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
aarres=$1; gen=$2; out=$3; framework=$4
rm -rf "$gen" && mkdir -p "$gen"
args=()
while read -r dir; do args+=(-S "$dir"); done < "$aarres/res-dirs.txt"
packages=$(paste -sd: "$aarres/packages.txt"):app.res:res:com.fenmetro.dust:dust.domain:dust.e2ee:com.stfalcon.chatkit
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$here/AndroidManifest.xml" -S "$here/res" "${args[@]}" \
  -I "$framework" -J "$gen" -F "$out" --extra-packages "$packages"
