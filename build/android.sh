#!/usr/bin/env bash
# Unpacks the AARs' classes onto the class path and makes R and the resource apk with Debian's aapt;
# writes the test_config.properties through which Robolectric finds the app. Run by Maven in generate-sources.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target; x=$t/aar-x; rm -rf "$x" "$t/generated-sources/r"; mkdir -p "$x" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=(); pkgs=()
unpack() { # aar dir, class output
  local n; n=$(basename "$1" .aar); mkdir -p "$x/$n"; unzip -qqo "$1" -d "$x/$n"
  [ -f "$x/$n/classes.jar" ] && unzip -qqo "$x/$n/classes.jar" -d "$2"
  for j in "$x/$n"/libs/*.jar; do [ -f "$j" ] && unzip -qqo "$j" -d "$2"; done
  if [ -d "$x/$n/res" ] && [ -n "$(ls -A "$x/$n/res")" ]; then
    res+=(-S "$x/$n/res"); pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/$n/AndroidManifest.xml" | head -1)")
  fi
  return 0
}
for a in $t/aar/*.aar; do unpack "$a" $t/classes; done
for a in $t/aar-test/*.aar; do [ -f "$a" ] && unpack "$a" $t/test-classes; done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r --extra-packages "$extra" -F $t/resources.ap_
root=$(pwd)
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.belderix.johnson\n' \
  "$root/$t/resources.ap_" "$root/src/main/AndroidManifest.xml" > $t/test-classes/com/android/tools/test_config.properties
