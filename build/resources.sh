#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes onto the class path, resources for aapt) and runs Debian's aapt:
# R classes for the app and its libraries, and the resources apk that Robolectric loads.
set -euo pipefail
target=$1 framework=$2
work=$target/aars gen=$target/generated-sources/r
rm -rf "$work" "$gen"
mkdir -p "$work" "$gen" "$target/classes" "$target/test-classes"
unpack() { # list-file classes-dir
  { tr ':' '\n' < "$1"; echo; } | while read -r aar; do
    [ -n "$aar" ] || continue
    dir=$work/$(basename "$aar" .aar)
    [ -d "$dir" ] && continue
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    echo "$dir"
  done
}
unpack "$target/aars.txt" "$target/classes" > "$work/main.list"
unpack "$target/test-aars.txt" "$target/test-classes" > /dev/null
res_args=() packages=()
while read -r dir; do
  [ -d "$dir/res" ] || continue
  # aapt v1 reads what aapt2 wrote only after these rewrites
  find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
  find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  find "$dir/res" -name '*.xml' -path '*/values*' -exec python3 "$(dirname "$0")/styleables.py" {} +
  res_args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done < "$work/main.list"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res_args[@]}" -J "$gen" --extra-packages "$extra" -F "$target/resources.ap_"
