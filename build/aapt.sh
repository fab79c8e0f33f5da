# Unpacks each AAR (classes into target/classes, res/ and package for aapt), makes R and the
# resources .ap_ with Debian's aapt, and writes Robolectric's test_config.properties.
set -e
T=target; rm -rf $T/aar; S=""; P=""
for a in $T/aars/*.aar; do n=$(basename $a .aar); d=$T/aar/$n; mkdir -p $d; unzip -qo $a -d $d
  [ -f $d/classes.jar ] && mkdir -p $T/classes && (cd $T/classes && unzip -qo ../aar/$n/classes.jar)
  [ -d $d/res ] && S="$S -S $d/res"
  [ -s $d/R.txt ] && P="$P:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"; done
OWN=com.gm.login:com.gm.lib:com.gm.photo.choose:com.gm.richedit:com.gm.share:com.gm.image:com.gm.image.loader:com.sytalio.image:com.sytalio.lib
mkdir -p $T/generated-sources/r $T/classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages ${P#:}:$OWN
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.sytalio.forum\n' \
  $PWD/$T/resources.ap_ $PWD/src/main/AndroidManifest.xml > $T/classes/com/android/tools/test_config.properties
