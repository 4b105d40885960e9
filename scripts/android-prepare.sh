#!/usr/bin/env bash
# Unpacks the AAR dependencies onto the class path and runs aapt to make R and the resources apk.
# Called by Maven (maven-antrun-plugin) in generate-sources, from the project's folder.
set -euo pipefail
target=target
aars="$target/aars"
exploded="$target/aars-exploded"
classes="$target/classes"
gen="$target/generated-sources/aapt"
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$exploded" "$gen"
mkdir -p "$exploded" "$classes" "$gen" "$target/test-classes/com/android/tools"

res_args=()
packages=()
for aar in $(ls "$aars"/*.aar | sort); do
    name=$(basename "$aar" .aar)
    dir="$exploded/$name"
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$classes"; fi
    for jar in "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
packages+=(org.priroro.apps)

asset_args=()
[ -d src/main/assets ] && asset_args=(-A src/main/assets)

aapt package -f -m --auto-add-overlay --no-version-vectors --custom-package com.quasatra.seven \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${asset_args[@]}" \
    -I "$framework" -J "$gen" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F "$target/resources.ap_"
# The checked-in com.quasatra.seven.Manifest is the one the code uses.
rm -f "$gen/com/quasatra/seven/Manifest.java"

# Robolectric reads the resources apk and the manifest from this file on the test class path.
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(pwd)/$target/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.quasatra.seven
PROPS
