#!/bin/sh
# Build step run by Maven (antrun) before compiling: unpacks the AARs that the dependency plugin
# copied, mends the library resources that Debian's aapt 10 rejects, links the app's and the
# libraries' resources into R and target/resources.ap_, and tells Robolectric where they are.
set -e
T=target
rm -rf $T/aar $T/gen
mkdir -p $T/aar $T/gen $T/classes $T/test-classes/com/android/tools
RES="" PKGS=""
for f in $T/aars/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  PKGS="$PKGS:$p"
  [ -d "$d/res" ] || continue
  rm -rf "$d"/res/*-v3? "$d"/res/*-v4?
  find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[^>]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
    -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
  find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  RES="$RES -S $d/res"
done
for f in $T/test-aars/*.aar; do
  unzip -qo -j "$f" classes.jar -d $T/aar/test
  unzip -qo $T/aar/test/classes.jar -d $T/test-classes
done
aapt package -f -m -J $T/gen -M src/main/AndroidManifest.xml -S src/main/res $RES --auto-add-overlay \
  --extra-packages "${PKGS#:}" -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/$T/resources.ap_
android_custom_package=com.melveza.powerpro
EOF
