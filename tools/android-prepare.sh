#!/bin/bash
# Run by exec-maven-plugin in generate-sources (see pom.xml).
#  1. unpacks each AAR copied by maven-dependency-plugin (target/aar-files/{main,test}/*.aar)
#     into target/aar/<name>/ and target/aar-test/<name>/
#  2. puts their classes.jar (+ libs/*.jar) on the class path by extracting them into
#     target/classes (main) and target/test-classes (test)
#  3. rewrites the few aapt2-only constructs of the AARs' res/ into aapt1 syntax
#  4. runs Debian's aapt (package "aapt") against Debian's framework-res.apk (package
#     "android-framework-res", API 29): R.java for the app package and for the AAR packages
#     (--extra-packages), and target/resources.ap_ (binary resources) for Robolectric.
#  5. generates view-binding classes from src/main/res/layout/*.xml (tools/ViewBindingGen.java)
# usage: android-prepare.sh <project.basedir> <project.build.directory>
set -euo pipefail
BASE=$(cd "$1" && pwd)
OUT=$2
mkdir -p "$OUT"
OUT=$(cd "$OUT" && pwd)
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install -y android-framework-res" >&2; exit 1; }
JAR=${JAVA_HOME:+$JAVA_HOME/bin/}jar

unpack() { # <aar-files dir> <unpack dir> <classes dir>
  local src=$1 dst=$2 classes=$3 f name
  mkdir -p "$dst" "$classes"
  for f in "$dst"/*/; do [ -e "$src/$(basename "$f").aar" ] || rm -rf "$f"; done
  for f in "$src"/*.aar; do
    [ -e "$f" ] || continue
    name=$(basename "$f" .aar)
    if [ ! -f "$dst/$name/.stamp" ] || [ "$f" -nt "$dst/$name/.stamp" ]; then
      rm -rf "${dst:?}/$name"; mkdir -p "$dst/$name"
      (cd "$dst/$name" && "$JAR" xf "$f")
      for j in "$dst/$name/classes.jar" "$dst/$name"/libs/*.jar; do
        [ -f "$j" ] && (cd "$classes" && "$JAR" xf "$j" && rm -f META-INF/MANIFEST.MF)
      done
      touch "$dst/$name/.stamp"
    fi
  done
}
unpack "$OUT/aar-files/main" "$OUT/aar" "$OUT/classes"
unpack "$OUT/aar-files/test" "$OUT/aar-test" "$OUT/test-classes"

# 3. aapt1 cannot read these (aapt2 can); the rewrites keep the meaning (idempotent):
#    <id name="x"/>                        -> <item type="id" name="x"/>   (lifecycle 2.3, savedstate 1.1)
#    <attr format="f" name="android:x"/>   -> <attr name="android:x"/>     (constraintlayout 2.x)
#    ="@id/x" (forward ref in a layout)    -> ="@+id/x"                     (material 1.3+ layouts)
find "$OUT/aar" -path '*/res/values*' -name '*.xml' -exec perl -pi -e \
  's#<id name="([^"]*)"\s*/>#<item type="id" name="$1"/>#g; s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="$1"#g' {} +
find "$OUT/aar" -path '*/res/layout*' -name '*.xml' -exec perl -pi -e 's#="\@id/#="\@+id/#g' {} +

# 4. one -S per AAR res dir (the app's first: it wins), one extra R package per AAR whose
#    R.txt is not empty (an AAR with an empty R.txt sees no resources, so its code uses no R)
S=(-S "$BASE/src/main/res")
PKGS=()
for d in "$OUT"/aar/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  [ -d "$d/res" ] && S+=(-S "${d}res")
  [ -s "$d/R.txt" ] || continue
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
A=()
[ -d "$BASE/src/main/assets" ] && A=(-A "$BASE/src/main/assets")
rm -rf "$OUT/generated-sources/r"
mkdir -p "$OUT/generated-sources/r"
set -x
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${S[@]}" "${A[@]}" \
  -I "$FRAMEWORK" \
  -J "$OUT/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -F "$OUT/resources.ap_"
set +x

# 5. view binding classes (what the Android Gradle plugin generates from res/layout/*.xml)
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
rm -rf "$OUT/generated-sources/viewbinding"
"${JAVA_HOME:+$JAVA_HOME/bin/}java" "$BASE/tools/ViewBindingGen.java" "$BASE/src/main/res" "$OUT/generated-sources/viewbinding" "$APP_PKG"

