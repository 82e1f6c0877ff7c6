#!/usr/bin/env bash
# Unpacks the AARs (classes onto the class path, res into aapt) and makes R for the app, for
# cn.welravio.library and for each library package, plus the resource apk that Robolectric reads.
set -euo pipefail
base=$1 out=$2 minsdk=$3 targetsdk=$4
unpack() { # <dir of .aar files> <unpack root> <classes dir> [dir whose .aar files to skip]
  mkdir -p "$2" "$3"
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue; [ -n "${4:-}" ] && [ -e "$4/$(basename "$f")" ] && continue
    local d=$2/$(basename "$f" .aar)
    [ -f "$d/.unpacked" ] && [ "$d/.unpacked" -nt "$f" ] && continue
    rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$f" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do if [ -e "$j" ]; then unzip -q -o "$j" -d "$3"; fi; done
    rm -f "$3/META-INF/MANIFEST.MF"  # next: aapt v1 rejects format= on android: attrs in declare-styleable
    [ -d "$d/res" ] && find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    touch "$d/.unpacked"
  done
}
unpack "$out/aar-files" "$out/aar" "$out/classes"
unpack "$out/aar-test-files" "$out/aar-test" "$out/test-classes" "$out/aar-files"
gen=$out/generated-sources/r; rm -rf "$gen" && mkdir -p "$gen"; res=() pkgs=(cn.welravio.library com.jph.takephoto)
for d in "$out"/aar/*/; do d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -s "$d/R.txt" ] && [ -n "$pkg" ]; then pkgs+=("$pkg"); fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --min-sdk-version "$minsdk" --target-sdk-version "$targetsdk" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$gen" -F "$out/resources.ap_"
