#!/usr/bin/env bash
# Android resources + AARs for a Gradle-less Maven build; exec-maven-plugin runs it in generate-sources.
#   $1 = project basedir
#   $2 = file written by dependency:build-classpath (every resolved artifact, test scope, Maven's order)
#   $3 = a folder of AARs fetched outside dependency resolution (their POMs cannot be read)
# Needs: aapt and /usr/share/android-framework-res/framework-res.apk (apt-get install -y aapt
# android-framework-res), unzip, and python3 only when RES_SANITIZER names sanitize-res.py.
#  1. unpacks each AAR to target/aar/<artifactId-version>/ and its classes.jar (+ libs/*.jar) into
#     target/classes, so kotlinc, javac and surefire all see the AAR classes
#  2. copies each AAR's res/ to target/aar-res/<name>/, rewritten for aapt v1 (sed below, or RES_SANITIZER)
#  3. generates target/aapt-public/values/public.xml from the committed R.java (pins its ids) and
#     target/aapt-ids/values/ids.xml (every @+id, declared in values as aapt v1 wants)
#  4. links app res + AAR res with aapt v1 against API 29 framework-res.apk -> target/resources.ap_
#  5. writes one R.java per AAR package into target/aapt-r/ from the AAR's R.txt and the linked ids;
#     aapt's R for the app package is kept aside (target/aapt-app-R.java), never compiled
#  6. fails if any id in the committed R.java differs from the linked table
#  7. writes target/test-classes/com/android/tools/test_config.properties for Robolectric
set -euo pipefail

BASE=$(cd "${1:?basedir}" && pwd)
CP_FILE=${2:?classpath file}
APP_PKG=${APP_PKG:-com.dralator.fastfood}
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
RES_SANITIZER=${RES_SANITIZER:-}
T=$BASE/target
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_RES=$BASE/src/main/res
APP_ASSETS=$BASE/src/main/assets
COMMITTED_R=$BASE/src/main/java/${APP_PKG//.//}/R.java

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

# 1 + 2: AARs (redone only when the dependency list or this script changed)
STAMP=$T/aar/.stamp
if [ -f "$STAMP" ] && [ "$STAMP" -nt "$CP_FILE" ] && [ "$STAMP" -nt "$0" ] && [ -f "$T/classes/.aar-classes" ]; then
  FRESH=0
else
  FRESH=1
  rm -rf "$T/aar" "$T/aar-res"
fi
mkdir -p "$T/aar" "$T/aar-res" "$T/classes"
AAR_S=()
for f in $(tr ':' '\n' < "$CP_FILE" | grep '\.aar$') "${3:-/nonexistent}"/*.aar; do
  [ -f "$f" ] || continue
  name=$(basename "$f" .aar)
  d=$T/aar/$name
  if [ "$FRESH" = 1 ]; then
    mkdir -p "$d"
    unzip -qo "$f" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi
    done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      cp -r "$d/res" "$T/aar-res/$name"
      if [ -z "$RES_SANITIZER" ]; then
        # aapt2-only syntax used by lifecycle/savedstate (<id name=".."/>) and constraintlayout
        # (format on an android: attr in a declare-styleable), rewritten for aapt v1
        find "$T/aar-res/$name" -name '*.xml' -path '*/values*' -print0 | xargs -0 -r sed -i -E \
          -e 's#<id name="([^"]*)" ?/>#<item type="id" name="\1"/>#g' \
          -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
          -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
      fi
    fi
  fi
  # first -S wins in aapt v1: app res, then AARs in Maven's order (a library before its dependencies)
  if [ -d "$T/aar-res/$name" ]; then AAR_S+=(-S "$T/aar-res/$name"); fi
done
if [ "$FRESH" = 1 ] && [ -n "$RES_SANITIZER" ]; then
  "$AAPT" dump resources "$FRAMEWORK_RES" | grep -oE 'spec resource 0x[0-9a-f]+ android:[a-z]+/[A-Za-z0-9_.]+' |
    awk '{print $4}' | sed 's/^android://' | sort -u > "$T/aar/framework-names.txt"
  python3 "$RES_SANITIZER" "$T/aar/framework-names.txt" "$T"/aar-res/*
fi
touch "$STAMP" "$T/classes/.aar-classes"

# "type/name=value" lines of an R.java (the committed one, or aapt's)
norm() { sed -nE \
  -e 's/.*(static final|static) class ([A-Za-z0-9_]+) *\{.*/@\2/p' \
  -e 's/.*public static (final )?int ([A-Za-z0-9_]+) *= *(0x[0-9a-fA-F]+|[0-9]+);.*/\2=\3/p' "$1" |
  awk '/^@/{t=substr($0,2); next} {print t "/" $0}' | sort; }

# 3. ids.xml: aapt v1 cannot resolve a forward @id/x before the @+id/x defining it (aapt2 can; material
# does it), and wants every <public type="id"> declared in values.
APP_S=()
if [ -d "$APP_RES" ]; then APP_S=(-S "$APP_RES"); fi
mkdir -p "$T/aapt-ids/values"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  { grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$T/aar-res" ${APP_S[1]:+"$APP_RES"} || true; } | cut -d/ -f2 | sort -u |
    sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > "$T/aapt-ids/values/ids.xml"
# public.xml from the committed R.java, unless the app has its own res/values/public.xml. R field names
# lose the dots of resource names (Theme_FastFood), so those are looked up among the app's names.
# aapt v1 knows the API 29 attribute values only: it links a copy of the manifest without the
# newer foreground service type (Robolectric reads the manifest itself).
mkdir -p "$T/aapt-manifest"
sed 's/|specialUse//' "$MANIFEST" > "$T/aapt-manifest/AndroidManifest.xml"
AAPT_MANIFEST=$T/aapt-manifest/AndroidManifest.xml

# Only what the linked table holds is pinned and checked: a first link without pins lists it
# (the app writes only the resources its jobs use; the committed R.java names more).
rm -rf "$T/aapt-exist"; mkdir -p "$T/aapt-exist"
"$AAPT" package -f -m --auto-add-overlay --non-constant-id -M "$AAPT_MANIFEST" "${APP_S[@]}" "${AAR_S[@]}" \
  -S "$T/aapt-ids" -I "$FRAMEWORK_RES" -J "$T/aapt-exist"
norm "$T/aapt-exist/${APP_PKG//.//}/R.java" | cut -d= -f1 > "$T/r-exist.txt"
existing() { awk -F= -v have="$T/r-exist.txt" 'BEGIN { while ((getline n < have) > 0) ok[n] = 1 } ($1 in ok)'; }
PUB_S=()
if [ -f "$COMMITTED_R" ] && [ ! -f "$APP_RES/values/public.xml" ]; then
  mkdir -p "$T/aapt-public/values"
  { grep -rhoE '<[a-z-]+ [^>]*name="[^"]+\.[^"]+"' ${APP_S[1]:+"$APP_RES"} /dev/null || true; } |
    sed -E 's/.*name="([^"]+)".*/\1/' | sort -u > "$T/app-dotted-names.txt"
  { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
    norm "$COMMITTED_R" | grep -v '^styleable/' | existing | awk -F'[/=]' -v dotted="$T/app-dotted-names.txt" '
      BEGIN { while ((getline n < dotted) > 0) { f = n; gsub(/\./, "_", f); named[f] = n } }
      { name = $2; if ($2 in named) name = named[$2]
        printf "  <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", $1, name, $3 }'
    echo '</resources>'; } > "$T/aapt-public/values/public.xml"
  PUB_S=(-S "$T/aapt-public")
fi
ASSETS=()
if [ -d "$APP_ASSETS" ]; then ASSETS=(-A "$APP_ASSETS"); fi

# 4. link
rm -rf "$T/aapt-r" "$T/aapt-symbols"; mkdir -p "$T/aapt-r" "$T/aapt-symbols"
"$AAPT" package -f -m --auto-add-overlay --non-constant-id \
  -M "$AAPT_MANIFEST" "${APP_S[@]}" "${PUB_S[@]}" "${AAR_S[@]}" -S "$T/aapt-ids" "${ASSETS[@]}" \
  -I "$FRAMEWORK_RES" \
  -F "$T/resources.ap_" -J "$T/aapt-r" --output-text-symbols "$T/aapt-symbols"
mv "$T/aapt-r/${APP_PKG//.//}/R.java" "$T/aapt-app-R.java"
rm -rf "$T/aapt-r/${APP_PKG%%.*}"

# 5. One R per AAR package with only the symbols of that AAR's R.txt (what its classes were compiled
# against) and the linked ids: what aapt --extra-packages gives, with ~1/80 of the Java to compile.
R_COUNT=0
for d in "$T"/aar/*/; do
  [ -s "$d/R.txt" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  out=$T/aapt-r/${pkg//.//}/R.java
  if [ "$pkg" = "$APP_PKG" ] || [ -f "$out" ]; then continue; fi
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" -v lib="$(basename "$d")" '
    NR == FNR { key = $2 " " $3; line = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", line); val[key] = line; next }
    { key = $2 " " $3
      if (!(key in val) && $1 == "int" && $2 == "styleable" && $3 ~ /_android_/) {
        alt = key; sub(/_android_/, "_", alt)      # a sanitized-away android:lStar: reuse the index
        if (alt in val) { val[key] = val[alt]; aliased++ }  # of the same-named library attr (lStar)
      }
      if (!(key in val)) { missing++; next }       # symbols of older dependency versions: AGP drops them too
      if (seen[key]++) next
      v = val[key]; if ($1 == "int[]") { gsub(/[{}]/, "", v); v = "{" v "}" }
      if (!($2 in body)) types[++nt] = $2
      body[$2] = body[$2] "    public static " $1 " " $3 " = " v ";\n" }
    END { print "package " pkg ";\n\npublic final class R {\n  private R() {}"
          for (i = 1; i <= nt; i++) printf "  public static final class %s {\n    private %s() {}\n%s  }\n", types[i], types[i], body[types[i]]
          print "}"
          if (missing) printf "  %s: %d R.txt symbols not in the linked table, left out\n", lib, missing > "/dev/stderr"
          if (aliased) printf "  %s: %d styleable android: index(es) aliased\n", lib, aliased > "/dev/stderr" }
  ' "$T/aapt-symbols/R.txt" "$d/R.txt" > "$out"
  R_COUNT=$((R_COUNT + 1))
done

# 6. the committed R.java must agree with the linked table
CHECKED=0
if [ -f "$COMMITTED_R" ]; then
  norm "$COMMITTED_R" | existing > "$T/r-committed.txt"
  norm "$T/aapt-app-R.java" > "$T/r-aapt.txt"
  MISMATCH=$(comm -23 "$T/r-committed.txt" "$T/r-aapt.txt" || true)
  if [ -n "$MISMATCH" ]; then
    echo "Committed R.java disagrees with the linked resources:" >&2
    for l in $MISMATCH; do echo "  committed $l   aapt: $(grep "^${l%%=*}=" "$T/r-aapt.txt" || echo missing)" >&2; done
    exit 1
  fi
  CHECKED=$(wc -l < "$T/r-committed.txt")
fi

# 7. Robolectric's binary-resources config
mkdir -p "$T/test-classes/com/android/tools"
{ echo "android_merged_manifest=$MANIFEST"
  echo "android_resource_apk=$T/resources.ap_"
  if [ -d "$APP_ASSETS" ]; then echo "android_merged_assets=$APP_ASSETS"; fi
  echo "android_custom_package=$APP_PKG"; } > "$T/test-classes/com/android/tools/test_config.properties"
echo "android-res: $(( ${#AAR_S[@]} / 2 )) AAR res dirs linked, $R_COUNT library R classes, $CHECKED committed R ids match"
