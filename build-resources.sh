#!/usr/bin/env bash
# Run by the pom in generate-sources: unpacks the AARs that Maven copied to target/aars, puts their
# classes on the class path, and links the app's and the libraries' resources with aapt into R
# classes and the resources apk that Robolectric reads.
set -euo pipefail
target=target
res_args=(-S src/main/res)
packages=()
rm -rf $target/aars/unpacked
for scope in main test; do
  classes=$target/classes
  [ "$scope" = test ] && classes=$target/test-classes
  mkdir -p "$classes"
  while IFS= read -r aar; do
    rel=${aar#$target/aars/}
    dir=$target/aars/unpacked/${rel//\//_}
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
    if [ "$scope" = main ]; then
      [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done < <(find "$target/aars/$scope" -name '*.aar' 2>/dev/null | sort)
done
mkdir -p $target/generated-sources/r
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res_args[@]}" -A src/main/assets \
  -J $target/generated-sources/r -F $target/resources.ap_ --extra-packages "$extra"
config=$target/test-classes/com/android/tools
mkdir -p $config
cat > $config/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=com.mivorio.dev811354.app926222
EOF
