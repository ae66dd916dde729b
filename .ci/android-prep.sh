#!/bin/sh
# Run by Maven (generate-sources): unpacks the AARs that Maven resolved (their classes into
# target/classes), links the app's and the AARs' resources with Debian's aapt into
# target/resources.ap_, writes R, and tells Robolectric where the manifest and resources are.
set -e
T=target; A=$T/aar; G=$T/generated-sources/r
rm -rf $A $G; mkdir -p $A $G $T/classes $T/test-classes/com/android/tools
res=""; pkgs=""
for aar in $(tr ':' ' ' < $T/aars.txt); do
  d=$A/$(basename "$aar" .aar); mkdir -p $d; unzip -qo "$aar" -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes -x 'META-INF/*'; done
  if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then
    # aapt v1 reads none of these newer forms
    find $d/res -name '*.xml' -exec sed -i -e 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' {} +
    find $d/res -path '*layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
    res="$res -S $d/res"
  fi
  pkgs="$pkgs $(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -n 1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $G -F $T/resources.ap_
# Library code reads its own R: each library package gets an R whose classes extend the app's.
R=$G/com/rensavex/gifmaker/R.java
sed -i 's/public static final class/public static class/' $R
kinds=$(sed -n 's/.*public static class \([a-z]*\) {.*/\1/p' $R)
for p in $(echo $pkgs | tr ' ' '\n' | sort -u); do
  [ "$p" = com.rensavex.gifmaker ] && continue
  f=$G/$(echo $p | tr . /)/R.java; mkdir -p $(dirname $f)
  { echo "package $p;"; echo "public final class R {"
    for k in $kinds; do echo "  public static class $k extends com.rensavex.gifmaker.R.$k {}"; done
    echo "}"; } > $f
done
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.rensavex.gifmaker
P
