#!/usr/bin/env bash
# Build step run by pom.xml in target/aars, where Maven has copied every AAR.
# 1. Unpacks each AAR and puts its classes.jar on the class path (the classes directory).
# 2. Has aapt generate R for this library and, with the same ids, for each AAR that has
#    resources, and the resource APK that Robolectric reads, with the app's manifest (the
#    library's own, or the example's).
set -euo pipefail
base=$1 manifest=$2 classes=$3 rdir=$4 apk=$5 framework=$6
mkdir -p "$classes"
res=() pkgs=()
for aar in *.aar; do
  name=${aar%.aar}
  rm -rf "$name" && mkdir "$name"
  (cd "$name" && jar xf "../$aar")
  if [ -f "$name/classes.jar" ]; then (cd "$classes" && jar xf "$OLDPWD/$name/classes.jar"); fi
  if [ -s "$name/R.txt" ]; then
    if [ -d "$name/res" ]; then res+=(-S "$name/res"); fi
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$name/AndroidManifest.xml" | head -1)")
  fi
done
# This aapt knows only the long form of an id declaration.
# Attributes newer than Debian's framework-res.apk are dropped.
sed -i -e '/<attr name="android:lStar"\/>/d' -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' */res/values*/*.xml
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$manifest" --custom-package net.dorvitia.sdk \
  -S "$base/src/main/res" "${res[@]}" -I "$framework" -J "$rdir" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$apk"
