#!/usr/bin/env bash
# Android build steps Maven cannot do by itself (called by exec-maven-plugin in generate-sources):
#  1. explode every AAR copied by maven-dependency-plugin (target/aar-files/*.aar) into target/aar/<name>/
#  2. put each AAR's classes.jar + libs/*.jar contents into target/classes (=> on kotlinc/javac/surefire classpath)
#  3. run Debian's aapt (v1) over app res + manifest + all AAR res folders:
#     R.java for the app package and every AAR package (one shared id space, like an app build),
#     and a resource apk (resources.arsc + compiled xml) for Robolectric's binary resource mode.
# usage: android-prep.sh <basedir> <build-dir> [framework-res.apk]
set -euo pipefail
BASEDIR=$1
TARGET=$2
FRAMEWORK=${3:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
MANIFEST=${MANIFEST:-$BASEDIR/src/main/AndroidManifest.xml}
RES=${RES:-$BASEDIR/src/main/res}
GEN=$TARGET/generated-sources/r
CLASSES=$TARGET/classes
AARS=$TARGET/aar

extract() { # extract <zip> <destdir> [entries...]
  local zip=$1 dest=$2; shift 2
  mkdir -p "$dest"
  if [ -z "${NO_UNZIP:-}" ] && command -v unzip >/dev/null; then unzip -qo "$zip" "$@" -d "$dest" 2>/dev/null || [ $? -eq 11 ]  # 11 = no matching entry
  else (cd "$dest" && jar xf "$zip"); fi
}

# 1+2. explode AARs, copy their classes
mkdir -p "$AARS" "$CLASSES"
shopt -s nullglob
for aar in "$TARGET"/aar-files/*.aar; do
  name=$(basename "$aar" .aar); d=$AARS/$name
  if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
    rm -rf "$d"
    extract "$aar" "$d" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' 'R.txt' 'assets/*'
    # aapt2-only syntax that aapt (v1) rejects:
    #  - <id name="x"/> shorthand                           -> <item type="id" name="x"/>
    #  - format= on a reused android: attr in a styleable   -> "Attribute android:alpha has already been defined"
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
      #  - forward references to ids declared later in the same layout ("@id/x" before "@+id/x")
      find "$d/res" -path '*/layout*/*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
    fi
    touch "$d/.done"
  fi
  stamp=$CLASSES/META-INF/aar-classes/$name   # redo if target/classes was wiped without target/aar
  if [ ! -f "$stamp" ] || [ "$d/.done" -nt "$stamp" ]; then
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then extract "$j" "$CLASSES" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class' 'META-INF/versions/*'; fi
    done
    mkdir -p "$(dirname "$stamp")"; touch "$stamp"
  fi
done

# 3. aapt
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 2; }
[ -f "$FRAMEWORK" ] || { echo "framework-res.apk not found: $FRAMEWORK" >&2; exit 2; }
rm -rf "$GEN"; mkdir -p "$GEN"
app_pkg=$(grep -o ' package="[^"]*"' "$MANIFEST" | head -1 | cut -d'"' -f2)
res_args=()
[ -d "$RES" ] && res_args+=(-S "$RES")
[ -d "$BASEDIR/src/main/assets" ] && res_args+=(-A "$BASEDIR/src/main/assets")  # assets into resources.ap_ (Robolectric reads them there)
pkgs=()
for man in "$AARS"/*/AndroidManifest.xml; do
  d=$(dirname "$man")
  pkg=$(grep -o ' package="[^"]*"' "$man" | head -1 | cut -d'"' -f2)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  if [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ]; then pkgs+=("$pkg"); fi
done
pkgs+=(mx.com.dradatro.bancadigital com.dradatro.basaair)  # the code's secondary R classes
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
echo "aapt: app=$app_pkg, ${#res_args[@]} res args, extra packages: $extra"
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FRAMEWORK" "${res_args[@]}" \
  ${extra:+--extra-packages "$extra"} \
  -J "$GEN" -F "$TARGET/resources.ap_"
echo "aapt: wrote $(find "$GEN" -name R.java | wc -l) R.java files and $TARGET/resources.ap_"
