#!/usr/bin/env bash
# The Android resource step of the Maven build (run by exec-maven-plugin in generate-sources):
# unpacks each AAR that Maven resolved (target/aars.txt) into target/classes, and runs Debian's
# aapt over src/main/res, every AAR's res/ and src/main/assets to make R for the app and each
# library package, and target/resources.ap_ for Robolectric.
set -euo pipefail
fw=${1:-/usr/share/android-framework-res/framework-res.apk}
t=target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r" src/main/assets
res=() pkgs=()
IFS=: read -ra aars < "$t/aars.txt" || true
for a in "${aars[@]}"; do
  d=$t/aar/$(basename "$a" .aar)
  unzip -q -o "$a" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$t/classes"
  done
  if [ -d "$d/res" ]; then
    # aapt v1 reads none of aapt2's shorthands: rewrite them in the unpacked copy
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[^>]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<id name="([^"]*)"[^>]*>[^<]*</id>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*")[^>]*format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
      -e 's#<dimen name="([^"]*)">([^<]*%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I "$fw" --extra-packages "$extra" -J "$t/generated-sources/r" -F "$t/resources.ap_"
