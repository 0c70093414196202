#!/usr/bin/env bash
# The Android build's resource steps: unzips the AARs' classes into target/classes (main) and
# target/test-classes (test AARs), turns the data-binding layouts into plain layouts and their
# *Binding classes (build/BindingGen.java), and makes R and the resource table with aapt.
set -euo pipefail
T=target
rm -rf $T/aar/classes
mkdir -p $T/generated-sources/r $T/aar/classes
rm -rf $T/res
java build/BindingGen.java src/main/res $T/res $T/generated-sources/databinding
res=(-S $T/res); pkgs=(com.zalveren.page io.agora.rtc zalveren.com.zm)
for a in $T/aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/aar/classes -x 'META-INF/*'
  # Kotlin finds an AAR's top-level functions (such as lifecycleScope) through its module file
  [ -f "$d/classes.jar" ] && { unzip -qo "$d/classes.jar" 'META-INF/*.kotlin_module' -d $T/aar/classes 2>/dev/null || true; }
  if [ -d "$d/res" ]; then
    # aapt 1 knows <item type="id"> but not the <id> tag that newer AARs use, nor a format given
    # again for an android: attribute
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -e 's#<id name=\("[^"]*"\)/>#<item type="id" name=\1/>#g' \
      -e 's#<attr format="[^"]*" name="\(android:[^"]*\)"#<attr name="\1"#g' {} +
    res+=(-S "$d/res")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
mkdir -p $T/classes && cp -r $T/aar/classes/. $T/classes/
mkdir -p $T/test-classes
for a in $T/aar-test/*.aar; do unzip -p "$a" classes.jar > $T/aar-test/tmp.jar && unzip -qo $T/aar-test/tmp.jar -d $T/test-classes -x 'META-INF/*'; done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -A src/main/assets "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$extra" -F $T/resources.ap_
