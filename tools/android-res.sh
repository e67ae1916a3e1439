#!/bin/sh
# Android resource step of the Maven build (called by exec-maven-plugin in generate-sources).
#  1. copies the sources named in tools/sources.txt into target/listed (the build's source root)
#  2. puts the classes of every AAR (classes.jar, libs/*.jar) into target/classes
#  3. compiles every AAR's res/ and the app's res/ with aapt2 and links them against Debian's
#     framework-res.apk -> target/aapt/resources.ap_ + R.java for the app's package
#  4. writes an R class for every library package and for com.draroto.cover (subclasses of the app's R.<type>, so ids are shared)
#  5. writes com/android/tools/test_config.properties for Robolectric
set -eu
command -v aapt2 >/dev/null || { echo "aapt2 missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
BASE=$1 OUT=$2 PKG=$3 FW=$4
[ -f "$FW" ] || { echo "$FW missing: apt-get install -y android-framework-res" >&2; exit 1; }
AAR=$OUT/aar; GEN=$OUT/generated-sources/aapt; WORK=$OUT/aapt; FLAT=$WORK/flat; LISTED=$OUT/listed
rm -rf "$GEN" "$FLAT" "$LISTED"; mkdir -p "$OUT/classes" "$GEN" "$FLAT" "$LISTED" "$OUT/test-classes/com/android/tools"

# 1. the listed sources (paths relative to the project, one a line; # starts a comment)
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$BASE/tools/sources.txt" | grep -v '^$' | while read -r f; do
  [ -f "$BASE/$f" ] || { echo "listed source missing: $f" >&2; exit 1; }
  d=$LISTED/$(dirname "${f#src/main/java/}"); mkdir -p "$d"; cp "$BASE/$f" "$d/"
done

# 2. AAR classes (copied to target/aar-files by maven-dependency-plugin)
for a in "$OUT"/aar-files/*.aar; do
  d=$AAR/$(basename "$a" .aar)
  [ -d "$d" ] && continue
  mkdir -p "$d"; rc=0; unzip -qo "$a" 'classes.jar' 'libs/*' 'res/*' 'assets/*' 'AndroidManifest.xml' -d "$d" 2>/dev/null || rc=$?
  [ $rc -eq 0 ] || [ $rc -eq 11 ] || { echo "unzip $a failed ($rc)" >&2; exit 1; }   # 11: a pattern matched nothing
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    rc=0; unzip -qo "$j" -d "$OUT/classes" -x module-info.class 'META-INF/versions/*' 2>/dev/null || rc=$?
    [ $rc -eq 0 ] || [ $rc -eq 11 ] || { echo "unzip $j failed ($rc)" >&2; exit 1; }
  done
done

# 3. resources
for res in "$AAR"/*/res; do
  [ -n "$(ls -A "$res")" ] && echo "$res"
done | xargs -P "$(nproc)" -I{} sh -c 'n=$(basename "$(dirname "{}")"); aapt2 compile --dir "{}" -o "'"$FLAT"'/lib-$n.zip"'
aapt2 compile --dir "$BASE/src/main/res" -o "$FLAT/app.zip"
RES=""; for z in "$FLAT"/lib-*.zip; do RES="$RES -R $z"; done
aapt2 link -o "$WORK/resources.ap_" -I "$FW" --manifest "$BASE/src/main/AndroidManifest.xml" \
  $RES -R "$FLAT/app.zip" --auto-add-overlay --java "$GEN" --output-text-symbols "$WORK/R.txt"
[ -d "$BASE/src/main/assets" ] && (cd "$BASE/src/main" && zip -qr "$WORK/resources.ap_" assets)
for d in "$AAR"/*/assets; do [ -d "$d" ] && (cd "$d/.." && zip -qr "$WORK/resources.ap_" assets); done   # e.g. threetenabp's TZDB.dat

# 4. library R classes
APPR=$GEN/$(echo "$PKG" | tr . /)/R.java
sed -i 's/public static final class /public static class /' "$APPR"
TYPES=$(sed -n 's/^ *public static class \([a-z_]*\) {.*/\1/p' "$APPR")
# com.draroto.cover: the namespace the app's own code names R under inline (com.draroto.cover.R.id.x)
for m in "$AAR"/*/AndroidManifest.xml com.draroto.cover; do
  [ -f "$m" ] && p=$(tr '\n' ' ' < "$m" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p') || p=$m
  [ -n "$p" ] && [ "$p" != "$PKG" ] || continue
  f=$GEN/$(echo "$p" | tr . /)/R.java; [ -f "$f" ] && continue
  mkdir -p "$(dirname "$f")"
  { echo "package $p;"; echo "public final class R {"
    for t in $TYPES; do echo "  public static final class $t extends $PKG.R.$t {}"; done; echo "}"; } > "$f"
done

# 5. Robolectric's view of the app
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$WORK/resources.ap_
android_custom_package=$PKG
PROPS
