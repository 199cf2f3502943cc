#!/bin/bash
# The build's resource step, run by Maven in generate-sources: unpacks the AARs that
# maven-dependency-plugin copied to target/aar, puts their classes on the class path, and compiles
# the app's res with theirs through aapt into R.java (for the app and each library package) and
# the resource package that Robolectric reads through test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf $t/aar-x $t/generated-sources/r
mkdir -p $t/aar-x $t/generated-sources/r $t/classes $t/test-classes/com/android/tools
res=()
pkgs=()
for aar in $t/aar/*.aar; do
    d=$t/aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    # androidx.test:monitor and espresso-idling-resource come with Robolectric: tests only.
    case "$aar" in */monitor-*|*/espresso-*) out=$t/test-classes ;; *) out=$t/classes ;; esac
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$out"; fi
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
    --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.gartetra.gameapp\n' \
    "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
