#!/usr/bin/env bash
# Unpacks each AAR given (its classes into target/classes) and has aapt make R for the app and
# every library package, and the compiled resources (target/app.ap_) that Robolectric loads.
set -e
rm -rf target/aar target/r
mkdir -p target/aar target/classes target/r
res=() pkgs=()
for aar in "$@"; do
    dir=target/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d target/classes; fi
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
IFS=:
aapt package -f -m --auto-add-overlay --extra-packages "${pkgs[*]}" -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk -J target/r -F target/app.ap_
