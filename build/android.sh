#!/bin/bash
# Called by Maven at generate-sources: unpacks the AARs' classes onto the class paths, makes R and
# the resources apk with Debian's aapt, and tells Robolectric where they are.
set -euo pipefail
T=target
rm -rf $T/aar && mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
res=() pkgs=(br.com.lanvato)
for f in $T/aars/all/*.aar; do
  name=$(basename "$f" .aar) d=$T/aar/$name
  unzip -qo "$f" -d "$d"
  out=$T/test-classes
  if [ -f "$T/aars/main/$name.aar" ]; then
    out=$T/classes
    if [ -d "$d/res" ] || [ -s "$d/R.txt" ]; then
      [ -d "$d/res" ] && res+=(-S "$d/res")
      pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
  fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && { unzip -qqo "$j" -d $out -x 'META-INF/*' >/dev/null 2>&1 || [ $? -eq 11 ]; }; done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" -A src/main/assets \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=br.com.lanvato.consultaplaca
P
