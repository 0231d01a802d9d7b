#!/usr/bin/env bash
# Unzips the AARs, puts their classes on the class paths and runs Debian's aapt to make R and resources.ap_.
set -euo pipefail
base=$1; target=$2
fw=/usr/share/android-framework-res/framework-res.apk
rm -rf "$target/aars" "$target/test-aars" "$target/generated-sources/r"
mkdir -p "$target/aars" "$target/test-aars" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
unpack() { # aar, dest dir, classes dir
  local name; name=$(basename "$1" .aar); mkdir -p "$2/$name"; unzip -qo "$1" -d "$2/$name"
  for j in "$2/$name/classes.jar" "$2/$name"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$3"; done
  if [ -d "$2/$name/res" ]; then
    find "$2/$name/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
  fi
  return 0
}
for a in "$target"/aar-files/main/*.aar; do unpack "$a" "$target/aars" "$target/classes"; done
for a in "$target"/aar-files/test/*.aar; do
  [ -f "$target/aar-files/main/$(basename "$a")" ] || unpack "$a" "$target/test-aars" "$target/test-classes"
done
res=(-S "$base/src/main/res"); pkgs=()
for d in $(ls -d "$target"/aars/*/ | sort); do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  if [ -d "$d/res" ] || [ -s "$d/R.txt" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && [ "$p" != com.ac.one_number_pass ] && pkgs+=("$p")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-crunch -M "$base/src/main/AndroidManifest.xml" -I "$fw" "${res[@]}" \
  -J "$target/generated-sources/r" --extra-packages "$extra" --output-text-symbols "$target" -F "$target/resources.ap_"
# aapt refuses non-ASCII asset names (隐私政策.txt), so the assets go into the package afterwards.
[ -d "$base/src/main/assets" ] && (cd "$base/src/main" && jar ufM "$target/resources.ap_" assets)
# src/main/java holds the Manifest class already: drop aapt's copy.
rm -f "$target/generated-sources/r/com/ac/one_number_pass/Manifest.java"
