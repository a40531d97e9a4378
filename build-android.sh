#!/usr/bin/env bash
# Run by Maven before compiling: unpacks the AARs that dependency:copy-dependencies put in target/aar
# (classes into target/classes; test-only ones into target/test-classes), then has aapt make R and
# target/resources.ap_, and writes Robolectric's test_config.properties.
set -eu
cd "$(dirname "$0")"
t=$PWD/target
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/aar-x"
res=() pkgs=()
for aar in "$t"/aar-test/*.aar; do
  name=$(basename "$aar" .aar) dir="$t/aar-x/$name"
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  if [ -f "$t/aar/$name.aar" ]; then
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$t/classes"
    if [ -d "$dir/res" ]; then
      res+=(-S "$dir/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  else
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$t/test-classes"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  -F "$t/resources.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=independenceday.aajkamausam
PROPS
