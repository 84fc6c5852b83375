#!/bin/sh
# Unpacks the AAR dependencies (copied by maven-dependency-plugin) and runs Debian's aapt to make
# R.java for the app, the base library (android.pattern) and each AAR, plus target/resources.ap_
# for Robolectric. Called by maven-antrun-plugin in the initialize phase.
set -e
target="$1"
framework=/usr/share/android-framework-res/framework-res.apk
unpack() { # $1 folder of .aar files, $2 folder their classes go into
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir="$target/aar-unpacked/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir"
      (cd "$dir" && jar xf "$aar")
    fi
    if [ -f "$dir/classes.jar" ]; then
      mkdir -p "$2"
      (cd "$2" && jar xf "$dir/classes.jar")
    fi
  done
}
unpack "$target/aars" "$target/classes"
unpack "$target/test-aars" "$target/test-classes"
rm -rf "$target/classes/META-INF" "$target/test-classes/META-INF"
resdirs=""
packages="android.pattern"
for aar in "$target"/aars/*.aar; do
  [ -e "$aar" ] || continue
  dir="$target/aar-unpacked/$(basename "$aar" .aar)"
  if [ -d "$dir/res" ]; then
    resdirs="$resdirs -S $dir/res"
  fi
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  if [ -n "$package" ]; then
    packages="$packages:$package"
  fi
done
assets=""
if [ -d src/main/assets ]; then
  assets="-A src/main/assets"
fi
mkdir -p "$target/generated-sources/r"
aapt package -f -m -J "$target/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res $resdirs $assets --auto-add-overlay --custom-package cn.velravo.webexpo --extra-packages "$packages" \
  -I "$framework" -F "$target/resources.ap_"
