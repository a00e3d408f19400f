#!/usr/bin/env bash
# Unpacks the AARs in target/aar: classes to target/classes (androidx.test:monitor's, for
# Robolectric, to target/test-classes), resources with the app's to aapt, which writes R.
set -e
cd "$(dirname "$0")"
res=() packages=()
for aar in target/aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"
  unzip -qo "$aar" -d "$dir"
  classes=target/classes
  case "$aar" in */monitor-*) classes=target/test-classes ;; esac
  mkdir -p "$classes"
  [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d "$classes"
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -F target/res.ap_ \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
