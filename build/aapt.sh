#!/usr/bin/env bash
# Packs src/main/res (with the served AARs' res) by Debian's aapt into R classes and a
# resources apk, puts the AARs' classes on the class path (target/classes), and writes the
# config Robolectric reads. Run by the pom at generate-sources: build/aapt.sh <basedir> <builddir>
set -euo pipefail
base=$1; out=$2
gen=$out/generated-sources/r
mkdir -p "$gen" "$out/aar" "$out/classes" "$out/test-classes/com/android/tools"
# packages whose R the code imports but no source file holds
pkgs=com.mobile.widget.easy7:com.mobile.support.common:com.mobile.bcwprivacy:com.mobile.opensdk:com.mobile.cbgnetwork:com.mobile.cbgmessagepush:com.example.authkit:com.example.widget_door
res=(-S "$base/src/main/res")
for f in "$out"/aar-files/*.aar; do
  d=$out/aar/$(basename "$f" .aar)
  [ -d "$d" ] || unzip -qo "$f" -d "$d"
done
for d in "$out"/aar/*/; do
  if [ -f "$d/classes.jar" ] && [ "$d/classes.jar" -nt "$out/classes/.aar-$(basename "$d")" ]; then
    unzip -qo "$d/classes.jar" -d "$out/classes" && touch "$out/classes/.aar-$(basename "$d")"
  fi
  # the support library's resources duplicate androidx's; only its classes are used
  if [ -d "$d/res" ] && [[ $(basename "$d") != com.android.support.* && $(basename "$d") != android.arch.* ]]; then
    res+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs=$pkgs:$p
  fi
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" --extra-packages "$pkgs" \
  -F "$out/resources.ap_"
python3 "$base/build/swap_types.py" "$out/resources.ap_" "$gen"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<CFG
android_resource_apk=$out/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.mobile.E7
CFG
