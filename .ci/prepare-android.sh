#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs and the apklib that
# maven-dependency-plugin copied to target/android-libs, puts their classes on the class path
# (target/classes), links the resources with Debian's aapt into R classes and a resource package,
# and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
libs=target/android-libs
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p target/classes target/test-classes/com/android/tools target/generated-sources/r
res_args=()
packages=()
for aar in "$libs"/*.aar; do
  dir="${aar%.aar}"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d target/classes
    done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
for apklib in "$libs"/*.apklib; do
  dir="$libs/pulltorefresh"
  [ -d "$dir" ] || unzip -q -o "$apklib" -d "$dir"
  res_args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
packages+=(com.m7.imkfsdk)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets -I "$framework" -J target/generated-sources/r --extra-packages "$extra" \
  -F target/resources.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$(pwd)/target/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_merged_assets=$(pwd)/src/main/assets
PROPS
