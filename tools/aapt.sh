#!/bin/bash
# Runs in generate-sources (exec-maven-plugin). Input: target/cp.txt (test class path).
# For each class-path jar that came from an AAR (an .aar beside it in ./repo or ~/.m2), unpack res/,
# AndroidManifest.xml and R.txt; then one aapt (Debian's, Android 10) run links the app's res and all
# library res against framework-res.apk and writes
#   target/generated-sources/r/**/R.java  (app R + one R per library package via --extra-packages, same ids)
#   target/resources.ap_                  (binary resources + manifest, for Robolectric binary mode)
#   target/test-classes/com/android/tools/test_config.properties
set -euo pipefail
B=$(cd "$(dirname "$0")/.." && pwd); T=$B/target; M2=${M2_REPO:-$HOME/.m2/repository}
FW=/usr/share/android-framework-res/framework-res.apk
[ -x /usr/bin/aapt ] && [ -f $FW ] || { echo "need: apt-get install aapt android-framework-res" >&2; exit 1; }
rm -rf $T/aars $T/generated-sources/r; mkdir -p $T/aars $T/generated-sources/r $T/test-classes/com/android/tools
aapt dump resources $FW | grep -oE 'android:attr/[A-Za-z_0-9]+' | cut -d/ -f2 | sort -u > $T/fw-attrs.txt
RES=(); PKGS=()
for jar in $(tr ':' '\n' < $T/cp.txt); do
  rel=${jar#$M2/}; aar=
  for c in "$B/repo/${rel%.jar}.aar" "$M2/${rel%.jar}.aar"; do [ -f "$c" ] && { aar=$c; break; }; done
  [ -n "$aar" ] || continue
  d=$T/aars/$(echo "${rel%.jar}" | tr / _); mkdir -p $d
  (cd $d && unzip -q -o "$aar" 'res/*' AndroidManifest.xml R.txt 2>/dev/null || true)
  # aapt 10 links against API 29's framework-res: android:* attributes newer than that (e.g. android:lStar,
  # API 31) are unknown to it, so their uses are dropped (tools/rfix.py then restores the R fields)
  [ -d $d/res ] && for a in $(grep -rhoE '"android:[A-Za-z_0-9]+"' $d/res | tr -d '"' | cut -d: -f2 | sort -u | comm -23 - $T/fw-attrs.txt); do
    echo "  $(basename $d): dropping android:$a" >&2
    find $d/res -name '*.xml' -exec sed -i -E "/<(attr|item) name=\"android:$a\"/d" {} +
  done
  # aapt2-only shorthand <id name="x"/> -> <item type="id" name="x"/>
  [ -d $d/res ] && find $d/res -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
  [ -d $d/res ] && [ -n "$(ls -A $d/res)" ] && RES+=(-S $d/res)
  pkg=$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2)
  [ -s $d/R.txt ] && PKGS+=($pkg)
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
echo "aapt: ${#RES[@]} res args, extra packages: $EXTRA"
# API 29's aapt knows neither the specialUse service type nor <property>: it links a copy without them
mkdir -p $T/aapt-manifest; sed -e 's/ android:foregroundServiceType="specialUse"//' -e '/<property /d' $B/src/main/AndroidManifest.xml > $T/aapt-manifest/AndroidManifest.xml
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M $T/aapt-manifest/AndroidManifest.xml -S $B/src/main/res "${RES[@]}" -I $FW \
  --extra-packages "$EXTRA" -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=app.dorteto
PROPS
python3 $B/tools/rfix.py $T/generated-sources/r $T/aars
