#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied every
# AAR of the (transitive) dependency tree to target/aar/main (compile+runtime) and target/aar/test.
#  1. unzips each AAR, and puts its classes.jar (+ libs/*.jar) into target/classes
#     (test-scope AARs into target/test-classes), so javac, kotlinc and surefire see them
#  2. links src/main/res + every AAR's res/ with Debian's aapt (v1) against framework-res.apk
#     -> target/generated-sources/aapt/<pkg>/R.java (app + every library package) and target/resources.ap_
set -euo pipefail
BASE=$1; TARGET=$2; FRAMEWORK=$3
AAR=$TARGET/aar

explode() { # $1 = dir holding *.aar, $2 = classes dir they go to
  local dir=$1 dest=$2 a d jar fp
  mkdir -p "$dir" "$dest"
  fp=$(cd "$dir" && ls -l --time-style=+%s -- *.aar 2>/dev/null | awk '{print $5, $6, $7}' || true)
  if [ "$fp" != "$(cat "$dir/.fingerprint" 2>/dev/null || true)" ]; then
    # the set of AARs changed (or first build): start from scratch so no stale class survives
    find "$dir" -mindepth 1 -maxdepth 1 -type d -exec rm -rf {} +
    rm -rf "$dest"; mkdir -p "$dest"
    for a in "$dir"/*.aar; do
      [ -f "$a" ] || continue
      d=${a%.aar}; mkdir -p "$d"
      unzip -qo "$a" -d "$d"
      for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' -d "$dest"
      done
      [ -d "$d/res" ] && normalize_res "$d"
    done
    echo "$fp" > "$dir/.fingerprint"
  fi
}

normalize_res() { # make aapt2-era library resources acceptable to aapt v1
  local d=$1
  #  - drop resource folders qualified for API 30+ (they reference android: resources newer than framework-res API 29)
  find "$d/res" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])$' -exec rm -rf {} +
  #  - <id name="x"/> shorthand -> <item type="id" name="x"/>
  #  - <attr format=".." name="android:x"/> in a declare-styleable: v1 rejects a format on android: attrs
  find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<id name="([^"]+)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]+)">([-0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
  #  - v1 needs an id to exist before "@id/x" is used (aapt2 allows forward references):
  #    declare every id of the AAR's R.txt up front
  #    (except those its values/ already define: a second definition in the same folder is an error)
  if [ -f "$d/R.txt" ]; then
    mkdir -p "$d/res/values"
    grep -rhoE '<item[^>]*type="id"[^>]*>' "$d/res/values" 2>/dev/null \
      | grep -oE 'name="[^"]+"' | sed -E 's/name="([^"]+)"/\1/' | sort -u > "$d/.defined-ids" || true
    { echo '<resources>'
      awk 'NR==FNR {seen[$1]=1; next} $2=="id" && !($3 in seen) {print "  <item type=\"id\" name=\"" $3 "\"/>"}' \
        "$d/.defined-ids" "$d/R.txt"
      echo '</resources>'; } > "$d/res/values/zz-aapt1-ids.xml"
  fi
}

explode "$AAR/main" "$TARGET/classes"
explode "$AAR/test" "$TARGET/test-classes"

# resource dirs: the app's first (with several -S, the first one wins), then the libraries'.
# Old support-library AARs (com.android.support / android.arch, e.g. pulled in by arouter-api) keep their
# classes but not their resources: those clash with androidx's ("already defined with incompatible format").
RES_SKIP=${RES_SKIP:-'^(com\.android\.support|android\.arch)\.'}
RES_ARGS=(-S "$BASE/src/main/res")
PKGS=()
for d in "$AAR"/main/*/; do
  if [[ "$(basename "$d")" =~ $RES_SKIP ]]; then continue; fi
  if [ -d "${d}res" ] && [ -n "$(ls -A "${d}res")" ]; then
    RES_ARGS+=(-S "${d}res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -1)
    [ -n "$p" ] && PKGS+=("$p")
  fi
done
PKGS+=(com.cyrivia.base)
EXTRA=$(IFS=:; echo "${PKGS[*]}")
# the app's assets (e.g. the city picker's city.json) go into the resource package, where Robolectric reads them
ASSETS=; [ -d "$BASE/src/main/assets" ] && ASSETS="$BASE/src/main/assets"

rm -rf "$TARGET/generated-sources/aapt"; mkdir -p "$TARGET/generated-sources/aapt"
set -x
aapt package -f -m --auto-add-overlay \
  \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  ${ASSETS:+-A "$ASSETS"} \
  "${RES_ARGS[@]}" \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  -J "$TARGET/generated-sources/aapt" \
  -F "$TARGET/resources.ap_"
