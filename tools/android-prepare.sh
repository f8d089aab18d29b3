#!/usr/bin/env bash
# Prepares the Android side of the JVM build; Maven runs it in generate-sources.
#   bash tools/android-prepare.sh <target dir> <app package> <framework-res.apk> <max res api>
# 1. Unpacks each AAR that Maven copied to <target>/aar/{main,test}, puts the classes of its jars into
#    <target>/classes (test AARs: <target>/test-classes) and makes its res/ readable by Debian's aapt (v1).
# 2. Links src/main/res and the AARs' res with aapt into <target>/app-resources.apk and R.java.
# 3. Lays out src/main/java and stubs/java, less the files named in tools/excluded-sources.txt, as links
#    in <target>/generated-sources/app: that is what kotlinc and javac compile.
set -euo pipefail
target=$1 pkg=$2 framework=$3 maxapi=$4
base=$(cd "$(dirname "$0")/.." && pwd)
aapt_bin=${AAPT:-aapt}

# --- 1. AARs -------------------------------------------------------------------------------------
set_now=$(ls "$target"/aar/main/*.aar "$target"/aar/test/*.aar 2>/dev/null | xargs -n1 basename | sort | tr '\n' ' ')
if [ "$set_now" != "$(cat "$target/aar/.set" 2>/dev/null)" ]; then
  rm -rf "$target/classes" "$target/test-classes"   # classes of AARs no longer used must go
  echo "$set_now" > "$target/aar/.set"
fi
res_dirs=() packages=()
for scope in main test; do
  out="$target/classes"; [ "$scope" = test ] && out="$target/test-classes"
  mkdir -p "$out"
  for aar in "$target"/aar/"$scope"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar) dir="$target/aar/$scope/$(basename "$aar" .aar)"
    if [ ! -e "$dir/.stamp" ] || [ "$aar" -nt "$dir/.stamp" ]; then
      rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
      [ -d "$dir/res" ] && python3 "$base/tools/aar-res-fix.py" "$dir/res" "$maxapi"
      touch "$dir/.stamp"
    fi
    if [ ! -e "$out/.aar-$name" ]; then
      for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -e "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*'
      done
      touch "$out/.aar-$name"
    fi
    if [ "$scope" = main ] && [ -d "$dir/res" ] && [ -s "$dir/R.txt" ]; then
      res_dirs+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done

# --- 2. resources --------------------------------------------------------------------------------
app_res=()
[ -d "$base/src/main/res" ] && app_res=(-S "$base/src/main/res")
python3 "$base/tools/aar-res-fix.py" --ids "$target/aar/ids-res" "$base/src/main/res" "$target"/aar/main/*/res
rm -rf "$target/generated-sources/r" && mkdir -p "$target/generated-sources/r"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${packages[*]:-}")
"$aapt_bin" package -f -m --auto-add-overlay --no-crunch --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
  "${app_res[@]}" "${res_dirs[@]}" -S "$target/aar/ids-res" "${assets[@]}" -I "$framework" \
  -J "$target/generated-sources/r" ${extra:+--extra-packages "$extra"} -F "$target/app-resources.apk"

# --- 3. sources ----------------------------------------------------------------------------------
src="$target/generated-sources/app"
rm -rf "$src" && mkdir -p "$src"
python3 - "$base" "$src" <<'EOF'
import os, sys
base, out = sys.argv[1], sys.argv[2]
excluded = []
for line in open(os.path.join(base, "tools/excluded-sources.txt")):
    path = line.split("#", 1)[0].strip()
    if path:
        excluded.append(path)
for root in ("src/main/java", "stubs/java"):
    top = os.path.join(base, root)
    for folder, _, files in os.walk(top):
        for f in files:
            if not f.endswith((".java", ".kt")):
                continue
            rel = os.path.relpath(os.path.join(folder, f), top)
            if any(rel == e or (e.endswith("/") and rel.startswith(e)) for e in excluded):
                continue
            dest = os.path.join(out, root.split("/")[0], rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            os.symlink(os.path.join(folder, f), dest)
EOF
