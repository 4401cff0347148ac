#!/bin/bash
# Run by Maven in generate-sources. Puts the classes of every AAR that Maven copied into target/aar
# on the class path (target/classes), then compiles the app's res/ and the AARs' res/ with Debian's
# aapt into one R for all their packages (target/r) and the resource apk Robolectric loads.
set -e
cd target
mkdir -p classes r ex
res=() pkgs=()
for aar in aar/*.aar; do
  d=ex/$(basename "$aar" .aar)
  [ -d "$d" ] || unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qqn "$jar" -d classes
  done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"))
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J r -F res.apk
