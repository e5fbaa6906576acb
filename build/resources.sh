#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AAR dependencies (target/aars) into target/classes, and
# makes the R classes and the resource apk (target/resources.ap_) with Debian's aapt2.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar $t/flat $t/generated-sources/r
mkdir -p $t/aar $t/flat $t/classes $t/generated-sources/r
links=() packages=()
for aar in $t/aars/*.aar; do
  name=$(basename "$aar" .aar) dir=$t/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $t/classes
  done
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  if [ -d "$dir/res" ]; then
    aapt2 compile --no-crunch --dir "$dir/res" -o $t/flat/$name.zip
    links+=(-R $t/flat/$name.zip)
  fi
done
aapt2 compile --no-crunch --dir src/main/res -o $t/flat/app.zip
aapt2 link -o $t/resources.ap_ -I /usr/share/android-framework-res/framework-res.apk \
  --manifest src/main/AndroidManifest.xml --auto-add-overlay "${links[@]}" -R $t/flat/app.zip \
  --java $t/generated-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")"
# The assets go in by jar, which marks names as UTF-8 (Robolectric misreads aapt2's unmarked non-ASCII names),
# stored uncompressed as fonts must be.
jar --update --file $t/resources.ap_ --no-manifest --no-compress -C src/main assets
