#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources:  android-prepare.sh <target dir> <java.home>
#  - builds the location data from the pinned npm package bd-geojs (scripts/location-data.js):
#      R.array.division -> target/generated-res, location.json -> target/generated-assets
#  - unpacks every AAR copied by maven-dependency-plugin (target/aar/{main,test}/*.aar)
#    classes.jar + libs/*.jar -> target/classes (main) or target/test-classes (test)
#  - runs aapt (v1) over src/main/res, the generated res and every AAR's res/:
#      R.java for the app and for each library package  -> target/generated-sources/aapt
#      resources apk (resources.arsc + compiled xml + assets) -> target/android/resources.ap_
#  - writes com/android/tools/test_config.properties for Robolectric into target/test-classes
set -euo pipefail
TARGET=$1
JAR="$2/bin/jar"
BASE=$(cd "$(dirname "$0")/.." && pwd)
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK_RES" ]; then
  echo "android-prepare: needs Debian's aapt and android-framework-res (apt-get install -y aapt android-framework-res)" >&2
  exit 1
fi
# R classes kept as source in the app (ids pinned by src/main/res/values/public.xml): aapt must not write them
KEEP_R_PACKAGES=" androidx.cardview "

UNPACKED=$TARGET/aar/unpacked
GEN=$TARGET/generated-sources/aapt
OUT=$TARGET/android
GEO_RES=$TARGET/generated-res
GEO_ASSETS=$TARGET/generated-assets
rm -rf "$UNPACKED" "$GEN" "$OUT" "$GEO_RES" "$GEO_ASSETS"
mkdir -p "$UNPACKED" "$GEN" "$OUT" "$TARGET/classes" "$TARGET/test-classes/com/android/tools"

if [ ! -d "$TARGET/npm/node_modules/bd-geojs" ]; then
  npm install --prefix "$TARGET/npm" --no-save --no-audit --no-fund bd-geojs@1.0.1 >&2
fi
node "$BASE/scripts/location-data.js" "$TARGET/npm/node_modules/bd-geojs" "$GEO_RES" "$GEO_ASSETS"

unjar() { # unjar <archive> <dest dir>
  mkdir -p "$2"; (cd "$2" && "$JAR" xf "$1")
}

RES_ARGS=()
PACKAGES=()
for scope in main test; do
  [ -d "$TARGET/aar/$scope" ] || continue
  if [ $scope = main ]; then CLASSES=$TARGET/classes; else CLASSES=$TARGET/test-classes; fi
  for aar in "$TARGET/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$UNPACKED/$(basename "$aar" .aar)
    unjar "$aar" "$dir"
    if [ -f "$dir/classes.jar" ]; then unjar "$dir/classes.jar" "$CLASSES"; fi
    for lib in "$dir"/libs/*.jar; do if [ -e "$lib" ]; then unjar "$lib" "$CLASSES"; fi; done
    [ $scope = main ] || continue          # test AARs (androidx.test:monitor ...) need classes only
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES_ARGS+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then
      pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
      case "$KEEP_R_PACKAGES" in *" $pkg "*) ;; *) PACKAGES+=("$pkg") ;; esac
    fi
  done
done
EXTRA=$(printf '%s\n' "${PACKAGES[@]}" | sort -u | paste -sd: -)

# app res first: with aapt v1 each further -S is an overlay and the first definition wins
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  -S "$BASE/src/main/res" -S "$GEO_RES" "${RES_ARGS[@]}" -A "$GEO_ASSETS" \
  --extra-packages "$EXTRA" \
  -J "$GEN" \
  -F "$OUT/resources.ap_"

cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
PROPS
