#!/usr/bin/env bash
# Android resource/AAR step for a Maven build (no Gradle, no Android SDK).
# Usage: build-res.sh <basedir> <app-package>
# Expects maven-dependency-plugin (copy-dependencies, includeTypes=aar) to have copied AARs into:
#   target/aars/main/<artifact>-<version>.aar  (compile+runtime scope)
#   target/aars/all/<artifact>-<version>.aar   (all scopes, incl. test)
# Produces:
#   target/aar-classes/ and target/classes/  classes.jar (+libs/*.jar) of every main AAR
#   target/test-classes/...                  classes.jar of test-only AARs (e.g. androidx.test:monitor)
#   target/generated-sources/r/**/R.java     R for the app + every AAR package (same ids)
#   target/resources.ap_                     compiled resource APK (resources.arsc + binary XML + manifest)
#   target/test-classes/com/android/tools/test_config.properties  (for Robolectric BINARY mode)
set -euo pipefail
BASE=$(cd "${1:-.}" && pwd); PKG=$2
T=$BASE/target
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
APPRES=$BASE/src/main/res
GEN=$T/generated-sources/r
# the sources that the build compiles: src/main/java less build-excludes.txt, plus the stand-ins in stubs/android
SRC=$T/build-src; mkdir -p "$SRC"
rsync -a --delete --delete-excluded --exclude-from="$BASE/build-excludes.txt" "$BASE/src/main/java/" "$SRC/"
[ -d "$BASE/stubs/android" ] && rsync -a "$BASE/stubs/android/" "$SRC/"
rm -rf "$GEN" "$T/aar-res"; mkdir -p "$GEN" "$T/classes" "$T/test-classes/com/android/tools" "$T/aar-res"

# unzip each copied .aar into its own folder (plexus-archiver has no 'aar' unarchiver)
for scope in main all; do
  for f in "$T"/aars/$scope/*.aar; do
    d=${f%.aar}; [ -d "$d" ] || { mkdir -p "$d"; unzip -qo "$f" -d "$d"; }
  done
done
stamp=$T/aars/.extracted
declare -A main_seen=()
res_args=(); pkgs=()
# material first so it overrides appcompat where both define something (aapt v1: first -S wins)
dirs=$(ls -d "$T"/aars/main/*/ | awk '{p=3} /\/material-/{p=1} /\/appcompat-[0-9]/{p=2} {print p" "$0}' | sort -k1,1n -k2 | cut -d' ' -f2-)
for d in $dirs; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  name=$(basename "$d"); main_seen[$name]=1
  if [ ! -e "$stamp" ]; then
    [ -f "$d/classes.jar" ] && { unzip -qo "$d/classes.jar" -d "$T/aar-classes" || [ $? -eq 1 ]; }
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && { unzip -qo "$j" -d "$T/aar-classes" || [ $? -eq 1 ]; }; done
  fi
  lp=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # copy so we can patch (see API-31 attribute note below)
    cp -r "$d/res" "$T/aar-res/$name"
    res_args+=(-S "$T/aar-res/$name")
  fi
  if [ -s "$d/R.txt" ] || [ -d "$d/res" ]; then pkgs+=("$lp"); fi
done
for d in "$T"/aars/all/*/; do
  name=$(basename "$d"); [ -n "${main_seen[$name]:-}" ] && continue
  if [ ! -e "$stamp" ]; then
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/test-classes"
  fi
done
rm -f "$T/aar-classes/META-INF/MANIFEST.MF" "$T/test-classes/META-INF/MANIFEST.MF"
if [ ! -e "$stamp" ]; then cp -r "$T/aar-classes/." "$T/classes/"; fi   # javac + surefire see them via target/classes
touch "$stamp"

# aapt2-era syntax that aapt v1 rejects:
#  <id name="x"/>                         -> <item type="id" name="x"/>
#  <attr format="float" name="android:alpha"/> (format on a framework attr) -> <attr name="android:alpha"/>
find "$T/aar-res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"( */)?>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="android:([^"]*)"#<attr name="android:\1"#g'
#  forward references to ids ("@id/x" before the "@+id/x" that declares it) -> "@+id/x"
find "$T/aar-res" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
# UNTESTED hook: aapt v1 knows framework attrs up to API 29 only; STRIP_ANDROID_ATTRS="lStar ..." drops
# references to newer android: attrs (e.g. android:lStar, API 31, in androidx.core >= 1.7). Not needed with the versions in pom.xml.
if [ -n "${STRIP_ANDROID_ATTRS:-}" ]; then
  for a in $STRIP_ANDROID_ATTRS; do
    grep -rl "android:$a" "$T/aar-res" | xargs -r sed -i "/<attr name=\"android:$a\"\/>/d; /<item name=\"android:$a\">/d"
  done
fi

# kotlin-android-extensions (synthetics) compiler plugin: Maven Central has only the build for the
# *embeddable* compiler; kotlin-maven-plugin runs the unshaded kotlin-compiler -> relocate it once.
KP=$T/kplugins
if [ -f "$KP/kotlin-android-extensions.jar" ] && [ ! -f "$KP/kotlin-android-extensions-unshaded.jar" ]; then
  java -cp "$KP/asm.jar:$KP/asm-commons.jar" "$BASE/tools/Unshade.java" \
    "$KP/kotlin-android-extensions.jar" "$KP/kotlin-android-extensions-unshaded.jar"
fi

[ -f "$BASE/extra-r-packages.txt" ] && pkgs+=($(grep -v '^#' "$BASE/extra-r-packages.txt"))
assets=(); [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx "$PKG" | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FRAMEWORK" "${assets[@]}" -S "$APPRES" "${res_args[@]}" \
  --extra-packages "$extra" -J "$GEN" -F "$T/resources.ap_" --output-text-symbols "$T"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
P
echo "build-res: $(echo "$extra" | tr ':' '\n' | wc -l) library R packages, $(find "$GEN" -name R.java | wc -l) R.java"
