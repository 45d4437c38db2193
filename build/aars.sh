#!/usr/bin/env bash
# Unpacks each AAR, puts its classes on the class path, and runs aapt for R and for the binary
# resources that Robolectric loads. Argument: the framework-res.apk that aapt links against.
set -e
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r $t/test-config/com/android/tools
unpack() {
  for a in $t/$1/*.aar; do
    d=$t/aars/$(basename $a .aar)
    mkdir -p $d && unzip -qo $a -d $d
    for j in $d/classes.jar $d/libs/*.jar; do
      if [ -f $j ]; then unzip -qo $j -d $t/$2; fi
    done
  done
}
unpack aar-test test-classes
unpack aar-main classes
res=()
pkgs=()
for a in $t/aar-main/*.aar; do
  d=$t/aars/$(basename $a .aar)
  if [ -d $d/res ]; then
    res+=(-S $d/res)
    pkgs+=($(sed -n 's/.*package="\([a-zA-Z0-9_.]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I "$1" -J $t/generated-sources/r -F $t/app.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.galvovex.liaoyang\n' \
  "$PWD/$t/app.ap_" "$PWD/src/main/AndroidManifest.xml" > $t/test-config/com/android/tools/test_config.properties
